/*
 * Declares Realm getter and setter pairs for a book chapter record, including a link to its parent
 * BookRealm and fields for pricing, ordering and reading state.
 */
package io.realm;

import anim.dqh.tvw.database.table.BookRealm;

public interface BookChapterRealmRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$book_path();
    public void realmSet$book_path(String value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$cfi();
    public void realmSet$cfi(String value);
    /**
     * The parent is held two ways, as a BookRealm object and as a String parent_id, and the
     * interface does not keep them in step.
     */
    public BookRealm realmGet$parent();
    public void realmSet$parent(BookRealm value);
    public String realmGet$parent_id();
    public void realmSet$parent_id(String value);
    public String realmGet$userId();
    public void realmSet$userId(String value);
    public String realmGet$content_type();
    public void realmSet$content_type(String value);
    public String realmGet$thumb();
    public void realmSet$thumb(String value);
    public String realmGet$updated_time();
    public void realmSet$updated_time(String value);
    public int realmGet$file_version();
    public void realmSet$file_version(int value);
    /**
     * last_read is a long, while updated_time is a String.
     */
    public long realmGet$last_read();
    public void realmSet$last_read(long value);
    public int realmGet$our_price();
    public void realmSet$our_price(int value);
    public int realmGet$show_watermark();
    public void realmSet$show_watermark(int value);
    public int realmGet$chapter_order();
    public void realmSet$chapter_order(int value);
    public boolean realmGet$isBought();
    public void realmSet$isBought(boolean value);
    /**
     * previewChapterId and nextChapterId are plain int ids, not object links like parent.
     */
    public int realmGet$previewChapterId();
    public void realmSet$previewChapterId(int value);
    public int realmGet$nextChapterId();
    public void realmSet$nextChapterId(int value);
}
