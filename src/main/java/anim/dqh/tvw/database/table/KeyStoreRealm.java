/*
 * Stores one content key for a user and book together with its key id, version and content type,
 * and reports whether the stored key holds any value.
 */
package anim.dqh.tvw.database.table;

import anim.dqh.tvw.utils.StringUtil;

import io.realm.RealmObject;

public class KeyStoreRealm extends RealmObject {
    public String userId;
    public int bookId;
    public String keyId;
    public String key;
    public String version;
    public String content_type;

    public KeyStoreRealm() {
    }

    /**
     * Fills all six columns at once and keeps each value as passed, including null.
     */
    public KeyStoreRealm(String userId, int bookId, String keyId, String key, String version, String content_type) {
        this.userId = userId;
        this.bookId = bookId;
        this.keyId = keyId;
        this.key = key;
        this.version = version;
        this.content_type = content_type;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getBookId() {
        return bookId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public String getKeyId() {
        return keyId;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getContent_type() {
        return content_type;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }

    /**
     * Only the key column decides the result: a key that StringUtil.isEmpty treats as empty gives
     * false and any other gives true, whatever keyId or version hold.
     */
    public boolean isRightKey(){
        return !StringUtil.isEmpty(key);
    }
}
