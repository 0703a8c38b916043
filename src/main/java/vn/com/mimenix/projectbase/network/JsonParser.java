package vn.com.mimenix.projectbase.network;

import org.json.JSONObject;

/**
 * Turns one element of a list answer into an item; used in place of Gson when set.
 */
public interface JsonParser<T> {
    T parse(JSONObject json);
}
