/*
 * Checks a social-login token by querying Google or Facebook directly with a GET. setToken stores
 * the token, and either doRequest method builds its query parameters before calling the shared
 * get, which classifies the reply. A reply counts as success only when it parses as JSON and has
 * no "error" key. Every other outcome reaches onFailed with the most specific message available.
 */
package vn.com.mimenix.clipvn.api;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

import vn.com.mimenix.clipvn.object.OnRequestSocialListener;
import vn.com.mimenix.projectbase.network.api.ParaItem;
import vn.com.mimenix.projectbase.network.api.RequestUtil;

/**
 * Reads the user behind a social token from the network itself: Google's token info
 * (id_token) or Facebook's /me (id, name, email). The answer JSON goes to onSuccess unless it
 * carries an "error".
 */
public class VegaIDGetInforUserSocialAPI implements ConstantAPI {
    private final Context mCtx;
    private String mToken = "";

    public VegaIDGetInforUserSocialAPI(Context context) {
        mCtx = context;
    }

    /**
     * A null token becomes "". The method returns this so the token and the request can be
     * chained.
     */
    public VegaIDGetInforUserSocialAPI setToken(String token) {
        mToken = token == null ? "" : token;
        return this;
    }

    public void doRequestToGoogle(OnRequestSocialListener listener) {
        get(URL_GOOGLE_TOKEN_INFO, listener, ParaItem.buildItem("id_token", mToken));
    }

    public void doRequestToFacebook(OnRequestSocialListener listener) {
        get(URL_FACEBOOK_ME, listener, ParaItem.buildItem("fields", "id,name,email"), ParaItem.buildItem("access_token", mToken));
    }

    private void get(String url, final OnRequestSocialListener listener, ParaItem... params) {
        RequestUtil.getInstant().sendRequest(mCtx, Request.Method.GET, url, "", RequestUtil.buildPara(params), false,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String answer) {
                        try {
                            JSONObject json = new JSONObject(answer);
                            // opt returns null only when the key is absent. On success, the
                            // listener gets the raw answer string, not the parsed object.
                            Object error = json.opt("error");
                            if (error == null) {
                                listener.onSuccess(answer);
                            } else if (error instanceof JSONObject) {
                                // An object-valued error, e.g. {"error":{"message":"Bad token"}},
                                // yields "Bad token". If "message" is missing, the object's own
                                // text is used.
                                listener.onFailed(((JSONObject) error).optString("message", error.toString()));
                            } else {
                                // A plain error value, e.g.
                                // {"error":"invalid_token","error_description":"Invalid Value"},
                                // yields "Invalid Value". Without a description it yields
                                // "invalid_token".
                                listener.onFailed(json.optString("error_description", error.toString()));
                            }
                        } catch (JSONException e) {
                            // A body that is not JSON, such as an HTML error page, ends here with
                            // the parser's message.
                            listener.onFailed(e.getMessage());
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Transport and HTTP failures arrive through Volley's error listener
                        // instead of onResponse.
                        listener.onFailed(RequestUtil.getErrorMessage(error));
                    }
                });
    }
}
