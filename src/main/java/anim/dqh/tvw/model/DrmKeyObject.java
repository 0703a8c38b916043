package anim.dqh.tvw.model;

import java.io.Serializable;

/**
 * Answer of the DRM key request: a status code (0 on success, 100/101 for an expired session)
 * and the key to send to the licence server.
 */
public class DrmKeyObject implements Serializable {
    private int code;
    private String message;
    private String drm_key;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getDrm_key() {
        return drm_key;
    }
}
