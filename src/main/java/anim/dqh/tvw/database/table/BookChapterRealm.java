package anim.dqh.tvw.database.table;

import io.realm.RealmObject;

public class BookChapterRealm extends RealmObject {

    public int id;
    public String title;
    public String thumb;
    public String content_type;
    public String cfi;
    public String updated_time;
    public int our_price;
    public String parent_id;
    public String userId;
    public long last_read;
    public String book_path;
    public int chapter_order;
    /**
     * Neighbouring chapters are plain int ids, not links, so Realm does not check that they exist.
     */
    public int previewChapterId;
    public int nextChapterId;
    public boolean isBought;
    public int file_version;
    private int show_watermark;

    /**
     * This is a Realm link. Deleting the BookRealm it points to sets it to null, and nothing here
     * keeps parent_id in step with it.
     */
    public BookRealm parent;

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

    public void setBook_path(String book_path) {
        this.book_path = book_path;
    }
}
