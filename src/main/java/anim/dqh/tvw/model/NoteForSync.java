/*
 * Converts a BookmarkObj into a flat record for syncing and back again. The constructor copies
 * twelve fields out of the bookmark, and toBookmarkObj copies them into a new BookmarkObj. Some
 * fields are renamed on the way: cfi becomes start_cfi and colorTag becomes color_code.
 */
package anim.dqh.tvw.model;

public class NoteForSync {
    String note_id;
    String chapter_cfi;
    String chapter_title;
    String start_cfi;
    String end_cfi;
    String text_sample;
    String text_note;
    int color_code;
    int chapter_id;
    String sdk_note_id;
    /**
     * The only constructor overwrites both time fields with the bookmark's values, even when those
     * values are null.
     */
    String created_time = "";
    String updated_time = "";

    /**
     * Dereferences bookmarkObj right away, so a null argument throws NullPointerException.
     */
    public NoteForSync(BookmarkObj bookmarkObj) {
        this.note_id = bookmarkObj.note_id;
        this.chapter_cfi = bookmarkObj.chapter_cfi;
        this.chapter_title = bookmarkObj.chapter_title;
        this.start_cfi = bookmarkObj.cfi;
        this.end_cfi = bookmarkObj.end_cfi;
        this.text_sample = bookmarkObj.text_sample;
        this.text_note = bookmarkObj.text_note;
        this.color_code = bookmarkObj.colorTag;
        this.chapter_id = bookmarkObj.chapter_id;
        this.sdk_note_id = bookmarkObj.sdk_note_id;
        this.created_time = bookmarkObj.created_time;
        this.updated_time = bookmarkObj.updated_time;
    }

    /**
     * Returns a new BookmarkObj each call. Fields other than these twelve keep whatever the
     * BookmarkObj constructor sets.
     */
    public BookmarkObj toBookmarkObj(){
        BookmarkObj bookmarkObj = new BookmarkObj();
        bookmarkObj.note_id = this.note_id;
        bookmarkObj.chapter_cfi = this.chapter_cfi;
        bookmarkObj.chapter_title = this.chapter_title;
        bookmarkObj.cfi = this.start_cfi;
        bookmarkObj.end_cfi = this.end_cfi;
        bookmarkObj.text_sample = this.text_sample;
        bookmarkObj.text_note = this.text_note;
        bookmarkObj.colorTag = this.color_code;
        bookmarkObj.sdk_note_id = this.sdk_note_id;
        bookmarkObj.chapter_id = this.chapter_id;
        bookmarkObj.created_time = this.created_time;
        bookmarkObj.updated_time = this.updated_time;
        return bookmarkObj;
    }
}
