package vn.com.mimenix.projectbase.adapterV1;

import org.json.JSONObject;

import vn.com.mimenix.projectbase.model.VegaObject;

/**
 * Turns one element of a list answer into an item; used in place of the JSONConverter when set.
 */
public interface JsonParserV1 {
    VegaObject parse(JSONObject json);
}
