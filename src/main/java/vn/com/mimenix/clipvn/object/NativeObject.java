/*
 * Mutable result carrying a numeric code and a message; code starts at 0 and message at null until
 * set.
 */
package vn.com.mimenix.clipvn.object;

/**
 * A result handed to the host through NativeVegaID.mCallBack.
 */
public class NativeObject extends NativeBaseObject {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
