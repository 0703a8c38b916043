/*
 * Asks the country lookup service about the device's address. The chained setters store a bearer
 * token and the Volley listeners. checkForeign then builds a GET StringRequest carrying that token
 * in an Authorization header and queues it through RequestUtil.
 */
package vn.com.mimenix.clipvn.api;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import vn.com.mimenix.projectbase.network.api.RequestUtil;

/**
 * GET URL_CHECK_FOREIGN + "country" with "Authorization: Bearer token": answers
 * {"data": {"country_code"}} for the device's address.
 */
public class VegaIDCheckForeign implements ConstantAPI {
    private final Context mCtx;
    private String mToken = "";
    private Response.Listener<String> mListenerSuccess;
    private Response.ErrorListener mListenerError;

    public VegaIDCheckForeign(Context context) {
        mCtx = context;
    }

    public VegaIDCheckForeign setHeader(String token) {
        // A null token becomes empty, so the header then reads Bearer followed only by a space.
        mToken = token == null ? "" : token;
        return this;
    }

    public VegaIDCheckForeign setListenerSuccess(Response.Listener<String> listener) {
        mListenerSuccess = listener;
        return this;
    }

    public VegaIDCheckForeign setListenerError(Response.ErrorListener listener) {
        mListenerError = listener;
        return this;
    }

    public void checkForeign() {
        // The listeners held at this moment are bound into the request, so setters called
        // afterwards do not change it.
        StringRequest request = new StringRequest(Request.Method.GET, URL_CHECK_FOREIGN + "country", mListenerSuccess,
                mListenerError) {
            // Overriding getHeaders replaces the request's default headers with this single one,
            // built from mToken each time Volley asks.
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + mToken);
                return headers;
            }
        };
        RequestUtil.getInstant().addRequestQueue(request, mCtx, URL_CHECK_FOREIGN + "country");
    }
}
