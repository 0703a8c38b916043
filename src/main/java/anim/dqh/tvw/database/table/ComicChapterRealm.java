package anim.dqh.tvw.database.table;

import io.realm.RealmObject;

public class ComicChapterRealm extends RealmObject {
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
     * Realm stores parent as a link to a BookRealm row, not as a copy. Fields are public and have
     * no accessors.
     */
    public BookRealm parent;
    public int our_price;
    public boolean isBought;
    public int view;
    public String book_path;
    public int nextChapterId;
    public int previewChapterId;
    public int chapter_no;

    public ComicChapterRealm() {
    }
}
