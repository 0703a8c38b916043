package vn.com.mimenix.clipvn.object;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

/**
 * An SDK server answer: {"code": int, "message": text, "data": any}.
 */
public class BaseObjectSDK {
    @SerializedName(value = "code", alternate = {"error"})
    private int code;
    private String message;
    private JsonElement data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * A text value as it is, an object or an array as JSON text, and null when absent.
     */
    public String getData() {
        if (data == null || data.isJsonNull()) {
            return null;
        }
        return data.isJsonPrimitive() ? data.getAsString() : data.toString();
    }
}
