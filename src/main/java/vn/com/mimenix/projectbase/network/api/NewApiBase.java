/*
 * Loads one typed list. loadListObject sends a GET through RequestUtil's shared queue, parses the
 * answer into a VegaJson, reads each object of the dataName array with parser or else with Gson
 * into T, and reports to listObjectRequestListener. The request's tag goes to addRequestTag so the
 * screen can cancel the request.
 */
package vn.com.mimenix.projectbase.network.api;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import vn.com.mimenix.projectbase.ApplicationBase;
import vn.com.mimenix.projectbase.network.JsonParser;
import vn.com.mimenix.projectbase.network.VegaJson;
import vn.com.mimenix.projectbase.network.VegaRequest;

/**
 * GETs a list from ApplicationBase.baseUrl + method. The items are the objects of the array in
 * the answer's dataName field, read by parser or else by Gson into T.
 */
public class NewApiBase<T> {
    public LinkedHashMap<String, String> paras = new LinkedHashMap<>();
    /**
     * May be null; every callback is then skipped, but the request is still sent.
     */
    public ListObjectRequestListener<T> listObjectRequestListener;
    public String dataName = "data";
    public JsonParser<T> parser;
    public boolean needCache = false;
    private final String method;
    private final Class<T> type;
    private final Context ctx;
    private final AddRequestTag addRequestTag;
    /**
     * Fixed at construction from the global and never changed here, so ApplicationBase.baseUrl
     * must be set before this object is constructed.
     */
    private final String baseUrl;

    public NewApiBase(String method, Class<T> type, Context ctx, AddRequestTag addRequestTag) {
        this.method = method;
        this.type = type;
        this.ctx = ctx;
        this.addRequestTag = addRequestTag;
        this.baseUrl = ApplicationBase.baseUrl;
    }

    public String getRequestTag() {
        return VegaRequest.genGetUrl(baseUrl, method, paras);
    }

    public void loadListObject() {
        // Read once into a final local, so replacing the field later does not redirect the
        // callbacks of a request already sent.
        final ListObjectRequestListener<T> listener = listObjectRequestListener;
        if (listener != null) {
            listener.onStartRequest();
        }
        // The method is always GET, so paras go in the query and the tag equals the URL.
        String tag = RequestUtil.getInstant().sendRequest(ctx, Request.Method.GET, baseUrl, method, paras, needCache,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String answer) {
                        VegaJson json;
                        try {
                            json = new VegaJson(answer);
                        } catch (JSONException e) {
                            // An answer that is not a JSON object ends here, without
                            // onFinshRequestListObject.
                            if (listener != null) listener.onRequestError(e.getMessage());
                            return;
                        }
                        ArrayList<T> list = new ArrayList<>();
                        JSONArray array = json.optJSONArray(dataName);
                        // One Gson instance serves every item of this answer.
                        Gson gson = new Gson();
                        for (int i = 0; array != null && i < array.length(); i++) {
                            JSONObject item = array.optJSONObject(i);
                            if (item == null) continue;
                            // With no parser, Gson maps each object's fields onto type; for
                            // example, {"id":1} fills the int id field of that class.
                            T object = parser != null ? parser.parse(item) : gson.fromJson(item.toString(), type);
                            if (object != null) list.add(object);
                        }
                        if (listener != null) {
                            // Items are delivered even when the code is not success.
                            listener.onFinshRequestListObject(json.isSuccess(), json.message, list, json);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (listener != null) listener.onRequestError(RequestUtil.getErrorMessage(error));
                    }
                });
        if (addRequestTag != null) {
            addRequestTag.addRequestTag(tag);
        }
    }
}
