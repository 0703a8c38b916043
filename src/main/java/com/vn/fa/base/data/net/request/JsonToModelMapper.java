/*
 * Re-maps an object to another type by a Gson round trip: it serializes the object to a JSON
 * string, then parses that string as the requested type.
 */
package com.vn.fa.base.data.net.request;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

public class JsonToModelMapper {
    /**
     * transform JsonObject to model
     */
    public static Object transform(final Object obj, final Type type) {
        String jsonString = new Gson().toJson(obj);
        if(type != null) {
            try {
                return new Gson().fromJson(jsonString, type);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        // Reached when the type is null or the JSON does not parse as that type.
        return null;
    }
}
