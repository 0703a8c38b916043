/*
 * Describes one bookmark or note row that Realm stores: the user and book it belongs to, where in
 * the chapter it sits, a text sample, an optional note text and a colour tag. The no-argument
 * constructor fills most text columns with empty strings, so a new row reads back non-null. Each
 * column can then be read or written either through the plain getters and setters or through the
 * realmGet$/realmSet$ pair, and both routes touch the same public field.
 */
package anim.dqh.tvw.database.table;

import io.realm.RealmObject;

/**
 * Every column is a public field, so code can also bypass the accessors; none of the setters
 * validate or trim their input, and null is stored as given.
 */
public class BookmarkRealm extends RealmObject implements io.realm.BookmarkRealmRealmProxyInterface {
    /**
     * userId and bookId are the only String columns the constructor leaves null, so a row built
     * without setting them has no owner until a caller fills them in.
     */
    public String userId;
    public String bookmark_id;
    public String chapter_title;
    /**
     * chapter_cfi, cfi and end_cfi are kept as opaque strings; nothing in this class parses them
     * or checks that end_cfi comes after cfi.
     */
    public String chapter_cfi;
    public String text_sample;
    public String cfi;
    /**
     * Both timestamps are plain strings and start empty, so an empty value rather than null marks
     * a time that was never set; no ordering between created_time and updated_time is enforced.
     */
    public String created_time;
    /**
     * isNote is an int flag, not a boolean; the constructor starts it at 0 and the setter accepts
     * any int.
     */
    public int isNote;
    public String updated_time;
    public String readInfoId;
    public String end_cfi;
    public String note_id;
    public String sdk_note_id;
    public String text_note;
    /**
     * bookId is a String here, while KeyStoreRealm and ReadRealm keep bookId as an int, so
     * matching a bookmark to those rows needs a conversion: the int 12 must be compared as the
     * text "12".
     */
    public String bookId;
    public int colorTag;
    public int status_action;
    public int chapter_id;

    /**
     * Sets fifteen columns to empty text or 0: every String except userId and bookId, plus isNote,
     * colorTag and status_action; chapter_id is not assigned and keeps Java's default 0.
     */
    public BookmarkRealm() {
        this.bookmark_id = "";
        this.updated_time = "";
        this.readInfoId = "";
        this.chapter_title = "";
        this.chapter_cfi = "";
        this.text_sample = "";
        this.cfi = "";
        this.created_time = "";
        this.isNote = 0;
        this.end_cfi = "";
        this.colorTag = 0;
        this.note_id = "";
        this.sdk_note_id = "";
        this.text_note = "";
        this.status_action = 0;
    }

    /**
     * The named getters and setters read and write the field directly rather than going through
     * realmGet$/realmSet$; since both routes use the same field, a value set one way reads back
     * the other way.
     */
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getBookmark_id() {
        return bookmark_id;
    }

    public void setBookmark_id(String bookmark_id) {
        this.bookmark_id = bookmark_id;
    }

    public String getUpdated_time() {
        return updated_time;
    }

    public void setUpdated_time(String updated_time) {
        this.updated_time = updated_time;
    }

    public String getReadInfoId() {
        return readInfoId;
    }

    public void setReadInfoId(String readInfoId) {
        this.readInfoId = readInfoId;
    }

    public String getChapter_title() {
        return chapter_title;
    }

    public void setChapter_title(String chapter_title) {
        this.chapter_title = chapter_title;
    }

    public String getChapter_cfi() {
        return chapter_cfi;
    }

    public void setChapter_cfi(String chapter_cfi) {
        this.chapter_cfi = chapter_cfi;
    }

    public String getText_sample() {
        return text_sample;
    }

    public void setText_sample(String text_sample) {
        this.text_sample = text_sample;
    }

    public String getCfi() {
        return cfi;
    }

    public void setCfi(String cfi) {
        this.cfi = cfi;
    }

    public String getCreated_time() {
        return created_time;
    }

    public void setCreated_time(String created_time) {
        this.created_time = created_time;
    }

    public int getIsNote() {
        return isNote;
    }

    public void setIsNote(int isNote) {
        this.isNote = isNote;
    }

    public String getEnd_cfi() {
        return end_cfi;
    }

    public void setEnd_cfi(String end_cfi) {
        this.end_cfi = end_cfi;
    }

    public int getColorTag() {
        return colorTag;
    }

    public void setColorTag(int colorTag) {
        this.colorTag = colorTag;
    }

    public String getNote_id() {
        return note_id;
    }

    public void setNote_id(String note_id) {
        this.note_id = note_id;
    }

    public String getSdk_note_id() {
        return sdk_note_id;
    }

    public void setSdk_note_id(String sdk_note_id) {
        this.sdk_note_id = sdk_note_id;
    }

    public String getText_note() {
        return text_note;
    }

    public void setText_note(String text_note) {
        this.text_note = text_note;
    }

    public int getStatus_action() {
        return status_action;
    }

    public void setStatus_action(int status_action) {
        this.status_action = status_action;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public int getChapter_id() {
        return chapter_id;
    }

    public void setChapter_id(int chapter_id) {
        this.chapter_id = chapter_id;
    }

    // Accessors that Realm's build step would add; here they read and write the fields.
    public String realmGet$readInfoId() { return readInfoId; }
    public void realmSet$readInfoId(String value) { this.readInfoId = value; }
    /**
     * One getter/setter pair exists for each of the eighteen columns, listed in an order unrelated
     * to the field declarations, so adding a column here means adding both a field and its
     * matching pair.
     */
    public int realmGet$chapter_id() { return chapter_id; }
    public void realmSet$chapter_id(int value) { this.chapter_id = value; }
    public String realmGet$cfi() { return cfi; }
    public void realmSet$cfi(String value) { this.cfi = value; }
    public String realmGet$end_cfi() { return end_cfi; }
    public void realmSet$end_cfi(String value) { this.end_cfi = value; }
    public String realmGet$userId() { return userId; }
    public void realmSet$userId(String value) { this.userId = value; }
    public String realmGet$bookId() { return bookId; }
    public void realmSet$bookId(String value) { this.bookId = value; }
    public String realmGet$updated_time() { return updated_time; }
    public void realmSet$updated_time(String value) { this.updated_time = value; }
    public String realmGet$created_time() { return created_time; }
    public void realmSet$created_time(String value) { this.created_time = value; }
    public String realmGet$chapter_title() { return chapter_title; }
    public void realmSet$chapter_title(String value) { this.chapter_title = value; }
    public String realmGet$bookmark_id() { return bookmark_id; }
    public void realmSet$bookmark_id(String value) { this.bookmark_id = value; }
    public String realmGet$chapter_cfi() { return chapter_cfi; }
    public void realmSet$chapter_cfi(String value) { this.chapter_cfi = value; }
    public int realmGet$status_action() { return status_action; }
    public void realmSet$status_action(int value) { this.status_action = value; }
    public String realmGet$text_sample() { return text_sample; }
    public void realmSet$text_sample(String value) { this.text_sample = value; }
    public int realmGet$colorTag() { return colorTag; }
    public void realmSet$colorTag(int value) { this.colorTag = value; }
    public int realmGet$isNote() { return isNote; }
    public void realmSet$isNote(int value) { this.isNote = value; }
    public String realmGet$note_id() { return note_id; }
    public void realmSet$note_id(String value) { this.note_id = value; }
    public String realmGet$text_note() { return text_note; }
    public void realmSet$text_note(String value) { this.text_note = value; }
    public String realmGet$sdk_note_id() { return sdk_note_id; }
    public void realmSet$sdk_note_id(String value) { this.sdk_note_id = value; }
}
