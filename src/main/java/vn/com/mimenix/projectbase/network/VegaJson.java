package vn.com.mimenix.projectbase.network;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A server answer: {"code": int, "message": text, "data": any}. data holds the text of the
 * "data" value (JSON text when it is an object or an array). "error" is read when "code" is
 * absent.
 */
public class VegaJson extends JSONObject {
    public int error = -1;
    public String message;
    public String data;

    public VegaJson() {
    }

    public VegaJson(String json) throws JSONException {
        super(json);
        error = has(VegaRequest.error) ? optInt(VegaRequest.error, -1) : optInt("error", -1);
        message = optString(VegaRequest.message, "");
        Object value = opt(VegaRequest.data);
        data = value == null || value == JSONObject.NULL ? null : value.toString();
    }

    public String getErrorMessage() {
        return message;
    }

    public boolean isSuccess() {
        return error == ErrorCode.SUCCESS;
    }
}
