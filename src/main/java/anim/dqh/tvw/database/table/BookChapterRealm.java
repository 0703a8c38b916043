/*
 * Defines a Realm-persisted chapter record: id, title, thumbnail, content type, cfi, price, order,
 * previewChapterId and nextChapterId, a purchase flag, file version, a long last_read, book path
 * and watermark setting, plus a parent_id string and a parent BookRealm reference. Plain accessors
 * exist only for book_path and show_watermark. Every other field is public or reached through the
 * realmGet$/realmSet$ pairs, which read and write the same fields, so both routes see one value.
 */
package anim.dqh.tvw.database.table;

import io.realm.RealmObject;

/**
 * Each of its 18 fields has exactly one realmGet$/realmSet$ pair below.
 */
public class BookChapterRealm extends RealmObject implements io.realm.BookChapterRealmRealmProxyInterface {

    public int id;
    public String title;
    public String thumb;
    public String content_type;
    public String cfi;
    public String updated_time;
    public int our_price;
    public String parent_id;
    public String userId;
    /**
     * last_read is a long, so it can hold values beyond int range, and it starts at 0.
     */
    public long last_read;
    public String book_path;
    public int chapter_order;
    public int previewChapterId;
    public int nextChapterId;
    public boolean isBought;
    public int file_version;
    /**
     * show_watermark is the only private field. Its only ways in are
     * getShow_watermark/setShow_watermark and realmGet$show_watermark/realmSet$show_watermark.
     */
    private int show_watermark;

    /**
     * parent holds a BookRealm reference and is stored separately from the parent_id string;
     * setting one leaves the other unchanged in this class.
     */
    public BookRealm parent;

    /**
     * Leaves the ints and last_read at 0, the strings and parent at null, and isBought at false.
     */
    public BookChapterRealm() {
    }

    public String getBook_path() {
        return book_path;
    }

    public int getShow_watermark() {
        return show_watermark;
    }

    public void setShow_watermark(int show_watermark) {
        this.show_watermark = show_watermark;
    }

    /**
     * Writes the same public field that realmSet$book_path writes and getBook_path reads.
     */
    public void setBook_path(String book_path) {
        this.book_path = book_path;
    }

    // Accessors that Realm's build step would add; here they read and write the fields.
    public int realmGet$id() { return id; }
    public void realmSet$id(int value) { this.id = value; }
    public String realmGet$book_path() { return book_path; }
    public void realmSet$book_path(String value) { this.book_path = value; }
    public String realmGet$title() { return title; }
    public void realmSet$title(String value) { this.title = value; }
    public String realmGet$cfi() { return cfi; }
    public void realmSet$cfi(String value) { this.cfi = value; }
    /**
     * realmSet$parent stores the reference as given, null included, and does not touch parent_id.
     */
    public BookRealm realmGet$parent() { return parent; }
    public void realmSet$parent(BookRealm value) { this.parent = value; }
    public String realmGet$parent_id() { return parent_id; }
    public void realmSet$parent_id(String value) { this.parent_id = value; }
    public String realmGet$userId() { return userId; }
    public void realmSet$userId(String value) { this.userId = value; }
    public String realmGet$content_type() { return content_type; }
    public void realmSet$content_type(String value) { this.content_type = value; }
    public String realmGet$thumb() { return thumb; }
    public void realmSet$thumb(String value) { this.thumb = value; }
    public String realmGet$updated_time() { return updated_time; }
    public void realmSet$updated_time(String value) { this.updated_time = value; }
    public int realmGet$file_version() { return file_version; }
    public void realmSet$file_version(int value) { this.file_version = value; }
    public long realmGet$last_read() { return last_read; }
    public void realmSet$last_read(long value) { this.last_read = value; }
    public int realmGet$our_price() { return our_price; }
    public void realmSet$our_price(int value) { this.our_price = value; }
    /**
     * Reads the private show_watermark field, the same one getShow_watermark returns.
     */
    public int realmGet$show_watermark() { return show_watermark; }
    public void realmSet$show_watermark(int value) { this.show_watermark = value; }
    public int realmGet$chapter_order() { return chapter_order; }
    public void realmSet$chapter_order(int value) { this.chapter_order = value; }
    public boolean realmGet$isBought() { return isBought; }
    public void realmSet$isBought(boolean value) { this.isBought = value; }
    public int realmGet$previewChapterId() { return previewChapterId; }
    public void realmSet$previewChapterId(int value) { this.previewChapterId = value; }
    public int realmGet$nextChapterId() { return nextChapterId; }
    public void realmSet$nextChapterId(int value) { this.nextChapterId = value; }
}
