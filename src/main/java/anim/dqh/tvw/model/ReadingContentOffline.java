/*
 * Holds one offline reading or listening entry for a content item as public string fields, tagged
 * with the account that was current when it was built. Times, dates and ids are all Strings and
 * are stored unparsed. clone makes a field-by-field copy, and since every field except the int id
 * is an immutable String, the copy is independent of the original.
 */
package anim.dqh.tvw.model;

import anim.dqh.tvw.utils.AccountUtil;

public class ReadingContentOffline implements Cloneable {
    /**
     * Neither constructor assigns this field, so it is 0 unless a caller sets it directly.
     */
    public int __id;
    public String userId;
    public String content_id;
    public String content_type;
    public String content_name;
    public String read_time;
    public String listen_time;
    public String date_read;
    public String current_chapter_id;

    /**
     * Leaves every field null, including userId.
     */
    public ReadingContentOffline() {
        super();
    }

    /**
     * userId is looked up from AccountUtil at construction, not passed in. The seven String
     * parameters are all the same type, so their order must match exactly.
     */
    public ReadingContentOffline(String content_id, String content_type, String content_name, String read_time, String listen_time, String date_read, String current_chapter_id) {
        this.userId = AccountUtil.getInstance().getAccountId();
        this.content_id = content_id;
        this.content_type = content_type;
        this.content_name = content_name;
        this.read_time = read_time;
        this.listen_time = listen_time;
        this.date_read = date_read;
        this.current_chapter_id = current_chapter_id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getContent_id() {
        return content_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public String getContent_type() {
        return content_type;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }

    public String getContent_name() {
        return content_name;
    }

    public void setContent_name(String content_name) {
        this.content_name = content_name;
    }

    public String getRead_time() {
        return read_time;
    }

    public void setRead_time(String read_time) {
        this.read_time = read_time;
    }

    public String getListen_time() {
        return listen_time;
    }

    public void setListen_time(String listen_time) {
        this.listen_time = listen_time;
    }

    public String getDate_read() {
        return date_read;
    }

    public void setDate_read(String date_read) {
        this.date_read = date_read;
    }

    public String getCurrent_chapter_id() {
        return current_chapter_id;
    }

    public void setCurrent_chapter_id(String current_chapter_id) {
        this.current_chapter_id = current_chapter_id;
    }

    /**
     * Shallow copy via Object.clone. Cloneable is implemented, so the fallback of a new all-null
     * instance is returned only if super.clone throws.
     */
    @Override
    public ReadingContentOffline clone() {
        try {
            return (ReadingContentOffline) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return new ReadingContentOffline();
        }
    }
}
