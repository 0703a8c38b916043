/*
 * Declares Realm getter and setter pairs for a bookmark or note record; it places the record in a
 * book by chapter and cfi range, and keeps its text, color tag and several String ids.
 */
package io.realm;

public interface BookmarkRealmRealmProxyInterface {
    /**
     * Most ids are Strings: readInfoId, bookId, bookmark_id, note_id and sdk_note_id; only
     * chapter_id is an int.
     */
    public String realmGet$readInfoId();
    public void realmSet$readInfoId(String value);
    public int realmGet$chapter_id();
    public void realmSet$chapter_id(int value);
    /**
     * cfi and end_cfi are separate Strings, with chapter_cfi below, and nothing here checks their
     * order.
     */
    public String realmGet$cfi();
    public void realmSet$cfi(String value);
    public String realmGet$end_cfi();
    public void realmSet$end_cfi(String value);
    public String realmGet$userId();
    public void realmSet$userId(String value);
    public String realmGet$bookId();
    public void realmSet$bookId(String value);
    public String realmGet$updated_time();
    public void realmSet$updated_time(String value);
    public String realmGet$created_time();
    public void realmSet$created_time(String value);
    public String realmGet$chapter_title();
    public void realmSet$chapter_title(String value);
    public String realmGet$bookmark_id();
    public void realmSet$bookmark_id(String value);
    public String realmGet$chapter_cfi();
    public void realmSet$chapter_cfi(String value);
    public int realmGet$status_action();
    public void realmSet$status_action(int value);
    public String realmGet$text_sample();
    public void realmSet$text_sample(String value);
    public int realmGet$colorTag();
    public void realmSet$colorTag(int value);
    /**
     * isNote is an int, not a boolean, so a note is marked by its value rather than by a flag
     * type.
     */
    public int realmGet$isNote();
    public void realmSet$isNote(int value);
    public String realmGet$note_id();
    public void realmSet$note_id(String value);
    public String realmGet$text_note();
    public void realmSet$text_note(String value);
    public String realmGet$sdk_note_id();
    public void realmSet$sdk_note_id(String value);
}
