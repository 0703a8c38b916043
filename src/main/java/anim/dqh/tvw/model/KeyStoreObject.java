package anim.dqh.tvw.model;

import java.io.Serializable;

/**
 * A book key row of the old SQLite store (every column is text; the table is built from these
 * fields by reflection, so it has no other fields).
 */
public class KeyStoreObject implements Serializable {
    private String userId;
    private String bookId;
    private String content_type;
    private String key;
    private String keyId;
    private String version;

    public String getUserId() {
        return userId;
    }

    public String getBookId() {
        return bookId;
    }

    public String getContent_type() {
        return content_type;
    }

    public String getKey() {
        return key;
    }

    public String getKeyId() {
        return keyId;
    }

    public String getVersion() {
        return version;
    }
}
