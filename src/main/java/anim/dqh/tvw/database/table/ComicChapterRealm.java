/*
 * Holds one comic chapter row for Realm: its id and number, title and thumbnail, reading position
 * and last-read value, price and whether the user bought it, and the ids of the chapters before
 * and after it. The class has only the realmGet$/realmSet$ pairs, one per field, so callers either
 * use those or the public fields directly.
 */
package anim.dqh.tvw.database.table;

import io.realm.RealmObject;

public class ComicChapterRealm extends RealmObject implements io.realm.ComicChapterRealmRealmProxyInterface {
    /**
     * With the empty constructor every field starts at Java's default: null text, 0 for numbers,
     * false for isBought and no parent.
     */
    public int id;
    public String parent_id;
    public String title;
    public String thumb;
    public String updated_time;
    public String content_type;
    public long last_read;
    public String cfi;
    public String userId;
    /**
     * parent links the chapter to its BookRealm row, while parent_id keeps an id as text; nothing
     * here keeps the two in step, so setting one leaves the other unchanged.
     */
    public BookRealm parent;
    public int our_price;
    public boolean isBought;
    public int view;
    public String book_path;
    /**
     * Neighbouring chapters are referenced by int id, not by object link; because ids default to
     * 0, a chapter whose neighbours were never set reports 0 for both.
     */
    public int nextChapterId;
    public int previewChapterId;
    public int chapter_no;

    public ComicChapterRealm() {
    }

    // Accessors that Realm's build step would add; here they read and write the fields.
    public int realmGet$id() { return id; }
    public void realmSet$id(int value) { this.id = value; }
    public String realmGet$book_path() { return book_path; }
    public void realmSet$book_path(String value) { this.book_path = value; }
    public String realmGet$title() { return title; }
    public void realmSet$title(String value) { this.title = value; }
    public String realmGet$thumb() { return thumb; }
    public void realmSet$thumb(String value) { this.thumb = value; }
    public String realmGet$updated_time() { return updated_time; }
    public void realmSet$updated_time(String value) { this.updated_time = value; }
    public String realmGet$cfi() { return cfi; }
    public void realmSet$cfi(String value) { this.cfi = value; }
    public BookRealm realmGet$parent() { return parent; }
    public void realmSet$parent(BookRealm value) { this.parent = value; }
    public String realmGet$parent_id() { return parent_id; }
    public void realmSet$parent_id(String value) { this.parent_id = value; }
    public String realmGet$userId() { return userId; }
    public void realmSet$userId(String value) { this.userId = value; }
    public String realmGet$content_type() { return content_type; }
    public void realmSet$content_type(String value) { this.content_type = value; }
    public long realmGet$last_read() { return last_read; }
    public void realmSet$last_read(long value) { this.last_read = value; }
    public int realmGet$our_price() { return our_price; }
    public void realmSet$our_price(int value) { this.our_price = value; }
    public int realmGet$chapter_no() { return chapter_no; }
    public void realmSet$chapter_no(int value) { this.chapter_no = value; }
    public boolean realmGet$isBought() { return isBought; }
    public void realmSet$isBought(boolean value) { this.isBought = value; }
    public int realmGet$previewChapterId() { return previewChapterId; }
    public void realmSet$previewChapterId(int value) { this.previewChapterId = value; }
    public int realmGet$nextChapterId() { return nextChapterId; }
    public void realmSet$nextChapterId(int value) { this.nextChapterId = value; }
    public int realmGet$view() { return view; }
    public void realmSet$view(int value) { this.view = value; }
}
