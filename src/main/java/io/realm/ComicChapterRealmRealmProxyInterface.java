/*
 * Declares Realm getter and setter pairs for a comic chapter record linked to its parent
 * BookRealm, with price, purchase, neighbouring-chapter and view fields.
 */
package io.realm;

import anim.dqh.tvw.database.table.BookRealm;

public interface ComicChapterRealmRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$book_path();
    public void realmSet$book_path(String value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$thumb();
    public void realmSet$thumb(String value);
    public String realmGet$updated_time();
    public void realmSet$updated_time(String value);
    public String realmGet$cfi();
    public void realmSet$cfi(String value);
    /**
     * As for book chapters, the parent is both a BookRealm link and a String parent_id, and the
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
    public long realmGet$last_read();
    public void realmSet$last_read(long value);
    public int realmGet$our_price();
    public void realmSet$our_price(int value);
    /**
     * Order is held in chapter_no, and there is an int view field; the book chapter instead has
     * chapter_order, file_version and show_watermark.
     */
    public int realmGet$chapter_no();
    public void realmSet$chapter_no(int value);
    public boolean realmGet$isBought();
    public void realmSet$isBought(boolean value);
    public int realmGet$previewChapterId();
    public void realmSet$previewChapterId(int value);
    public int realmGet$nextChapterId();
    public void realmSet$nextChapterId(int value);
    public int realmGet$view();
    public void realmSet$view(int value);
}
