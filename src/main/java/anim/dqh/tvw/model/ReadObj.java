/*
 * Holds one reading record for a book and user as public string fields, and writes itself to the
 * local SQLite store through the SQliteQueryHelper passed in. The caller chooses the call:
 * insertReadItem adds a new row, and updateReadItem rewrites an existing one.
 */
package anim.dqh.tvw.model;

import anim.dqh.tvw.database.sql.lite.SQliteQueryHelper;

import java.io.Serializable;

public class ReadObj implements Serializable {
    /**
     * Neither database method reads or sets this field.
     */
    public int __id;
    public String bookId;
    public String userId;
    public String updateTime;
    public String stateBuy;
    public String globalPercent;
    public String cfi;
    public String content_type;

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getStateBuy() {
        return stateBuy;
    }

    public void setStateBuy(String stateBuy) {
        this.stateBuy = stateBuy;
    }

    public String getGlobalPercent() {
        return globalPercent;
    }

    public void setGlobalPercent(String globalPercent) {
        this.globalPercent = globalPercent;
    }

    public String getCfi() {
        return cfi;
    }

    public void setCfi(String cfi) {
        this.cfi = cfi;
    }

    public String getContent_type() {
        return content_type;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }

    /**
     * Rewrites stored rows matching this object's bookId and userId, which fill the two
     * placeholders in that order. Both fields must be set. Otherwise the match values are null.
     */
    public void updateReadItem(SQliteQueryHelper database) {
        database.update(this, "bookId = ? AND userId = ?", bookId, userId);
    }

    /**
     * Inserts this object as a new row. Nothing here checks for an existing row with the same
     * bookId and userId, so calling it twice may store duplicates.
     */
    public void insertReadItem(SQliteQueryHelper database) {
        database.insert(this);
    }
}
