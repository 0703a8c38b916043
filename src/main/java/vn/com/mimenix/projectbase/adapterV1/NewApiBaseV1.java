/*
 * Runs one V1 request through RequestUtil's shared queue and turns the answer into listener calls.
 * loadObject converts the answer's data with the JSONConverter. loadListObject reads each object
 * of the dataName array with parser, or else with the converter. Both go through send, which
 * registers the request's tag with addRequestTag, and through parse, which reports unreadable
 * answers through error. The setters must be called before a load, because send reads the fields
 * when it runs.
 */
package vn.com.mimenix.projectbase.adapterV1;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import vn.com.mimenix.projectbase.ApplicationBase;
import vn.com.mimenix.projectbase.model.VegaObject;
import vn.com.mimenix.projectbase.network.ErrorCode;
import vn.com.mimenix.projectbase.network.VegaRequest;
import vn.com.mimenix.projectbase.network.api.AddRequestTag;
import vn.com.mimenix.projectbase.network.api.RequestUtil;

/**
 * Sends paras to the base URL current when it is built plus method (GET by default, or
 * Request.Method.POST) and reads the answer as a VegaJsonV1. A failed connection or an answer
 * that is not JSON reaches onRequestError.
 */
public class NewApiBaseV1 {
    /**
     * Sent as the query for GET and as the form body otherwise; the parameters are also part of
     * the tag.
     */
    public LinkedHashMap<String, String> paras = new LinkedHashMap<>();
    public String dataName = "data";
    /**
     * When set, it takes precedence over the converter, but only for list items; loadObject always
     * uses the converter.
     */
    public JsonParserV1 parser;
    public boolean needCache = false;
    private final String method;
    private final JSONConverter converter;
    private final Context ctx;
    private final AddRequestTag addRequestTag;
    /**
     * Copied from ApplicationBase.baseUrl at construction, so a later change to the global does
     * not affect this instance unless setBaseUrl is called.
     */
    private String baseUrl;
    private int requestMethod = Request.Method.GET;

    public NewApiBaseV1(String method, JSONConverter converter, Context ctx, AddRequestTag addRequestTag) {
        this.method = method;
        this.converter = converter;
        this.ctx = ctx;
        this.addRequestTag = addRequestTag;
        this.baseUrl = ApplicationBase.baseUrl;
    }

    public NewApiBaseV1 setPara(LinkedHashMap<String, String> paras) {
        // A null map becomes an empty one, so no parameters are sent.
        this.paras = paras == null ? new LinkedHashMap<String, String>() : paras;
        return this;
    }

    public NewApiBaseV1 setRequestMethod(int requestMethod) {
        this.requestMethod = requestMethod;
        return this;
    }

    public NewApiBaseV1 setNeedCache(boolean needCache) {
        this.needCache = needCache;
        return this;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * Gives the same text that sendRequest uses as the tag, so it can be passed to
     * RequestUtil.cancelRequest.
     */
    public String getRequestTag() {
        return VegaRequest.genGetUrl(baseUrl, method, paras);
    }

    public void loadObject(final LoadObjectListenerV1 listener) {
        // Started is reported before sending, so it comes first even when an error is delivered
        // synchronously because no queue exists.
        listener.onStartRequest();
        send(new Response.Listener<String>() {
            @Override
            public void onResponse(String answer) {
                VegaJsonV1 json = parse(answer, listener, null);
                // An unreadable answer has already been reported through onRequestError, so
                // onFinish is skipped.
                if (json == null) return;
                VegaObject object = null;
                // The object is built only for a success code with non-null data. A data value
                // that is not a JSON object, such as an array or plain text, makes new JSONObject
                // throw and leaves the object null.
                if (json.isSuccess() && converter != null && json.data != null) {
                    try {
                        object = converter.convert(new JSONObject(json.data));
                    } catch (JSONException e) {
                        object = null;
                    }
                }
                // success compares the code with ErrorCode.SUCCESS, the same test that isSuccess
                // makes.
                listener.onFinish(json.error == ErrorCode.SUCCESS, object, json);
            }
        }, listener, null);
    }

    public void loadListObject(final ListObjectRequestListenerV1 listener) {
        listener.onStartRequest();
        send(new Response.Listener<String>() {
            @Override
            public void onResponse(String answer) {
                VegaJsonV1 json = parse(answer, null, listener);
                if (json == null) return;
                ArrayList<VegaObject> list = new ArrayList<>();
                JSONArray array = json.optJSONArray(dataName);
                // The array is read from the root answer, not from data. A missing or non-array
                // field gives an empty list, and non-object elements and items parsed to null are
                // skipped.
                for (int i = 0; array != null && i < array.length(); i++) {
                    JSONObject item = array.optJSONObject(i);
                    if (item == null) continue;
                    VegaObject object = parser != null ? parser.parse(item) : converter != null ? converter.convert(item) : null;
                    if (object != null) list.add(object);
                }
                // The list is delivered even when the code reports failure; success is false then.
                listener.onFinshRequestListObject(json.isSuccess(), json.message, list, json);
            }
        }, null, listener);
    }

    /**
     * The callers pass one listener and null for the other.
     */
    private VegaJsonV1 parse(String answer, LoadObjectListenerV1 objectListener, ListObjectRequestListenerV1 listListener) {
        try {
            return new VegaJsonV1(answer);
        } catch (JSONException e) {
            error(e.getMessage(), objectListener, listListener);
            return null;
        }
    }

    private void error(String message, LoadObjectListenerV1 objectListener, ListObjectRequestListenerV1 listListener) {
        if (objectListener != null) objectListener.onRequestError(message);
        if (listListener != null) listListener.onRequestError(message);
    }

    private void send(Response.Listener<String> onAnswer, final LoadObjectListenerV1 objectListener,
                      final ListObjectRequestListenerV1 listListener) {
        // HTTP errors that carry a body arrive as answers through onAnswer, so only failures
        // without a body reach this error listener.
        String tag = RequestUtil.getInstant().sendRequest(ctx, requestMethod, baseUrl, method, paras, needCache, onAnswer,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        error(RequestUtil.getErrorMessage(volleyError), objectListener, listListener);
                    }
                });
        // Registering the tag lets the screen cancel the request later.
        if (addRequestTag != null) {
            addRequestTag.addRequestTag(tag);
        }
    }
}
