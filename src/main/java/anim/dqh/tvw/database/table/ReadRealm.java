/*
 * Records one user's reading state for a book: where they stopped, the overall progress, the buy
 * state, the content type and when it changed.
 */
package anim.dqh.tvw.database.table;

import io.realm.RealmObject;

public class ReadRealm extends RealmObject {
    /**
     * No constructor is declared, so a new row starts with bookId 0 and every text column null.
     */
    public int bookId;
    public String userId;
    public String updateTime;
    public String cfi;
    public String stateBuy;
    /**
     * globalPercent and stateBuy are strings, not numbers or flags; nothing here parses or limits
     * them, so any text is stored as given.
     */
    public String globalPercent;
    public String content_type;

    public int getBookId() {
        return bookId;
    }

    public void setBookId(int bookId) {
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
}
