package vn.com.mimenix.projectbase.adapterV1;

import com.google.gson.Gson;

import org.json.JSONObject;

import vn.com.mimenix.projectbase.model.VegaObject;

/**
 * Picks the class a JSON object of an answer is read into; with no class (the default) nothing
 * is built and callers read the answer's data text themselves.
 */
public class JSONConverter {

    public Class getTypeClass(JSONObject json) {
        return null;
    }

    public VegaObject convert(JSONObject json) {
        Class type = json == null ? null : getTypeClass(json);
        if (type == null) {
            return null;
        }
        Object object = new Gson().fromJson(json.toString(), type);
        return object instanceof VegaObject ? (VegaObject) object : null;
    }
}
