/*
 * Fetches the access token used by the country check with a GET to URL_CHECK_FOREIGN at path
 * "token". The chaining setters attach success and error listeners. getToken hands these raw
 * Volley callbacks to RequestUtil, so this class parses nothing itself.
 */
package vn.com.mimenix.clipvn.api;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.projectbase.network.api.ParaItem;
import vn.com.mimenix.projectbase.network.api.RequestUtil;

/**
 * GET URL_CHECK_FOREIGN + "token" with client_key: answers {"access_token"} for the country
 * lookup.
 */
public class VegaIDGetTokenCheckForeign implements ConstantAPI {
    private final Context mCtx;
    private Response.Listener<String> mListenerSuccess;
    private Response.ErrorListener mListenerError;

    public VegaIDGetTokenCheckForeign(Context context) {
        mCtx = context;
    }

    public VegaIDGetTokenCheckForeign setListenerSuccess(Response.Listener<String> listener) {
        mListenerSuccess = listener;
        return this;
    }

    public VegaIDGetTokenCheckForeign setListenerError(Response.ErrorListener listener) {
        mListenerError = listener;
        return this;
    }

    public void getToken() {
        // CLIENT_KEY is read from the singleton when getToken runs, so it must be set before the
        // call. Listeners whose setters were skipped are passed as null.
        RequestUtil.getInstant().sendRequest(mCtx, Request.Method.GET, URL_CHECK_FOREIGN, "token",
                RequestUtil.buildPara(ParaItem.buildItem("client_key", NativeVegaID.getInstance().CLIENT_KEY)),
                false, mListenerSuccess, mListenerError);
    }
}
