/*
 * Builds one SDK API call through NewApiBaseV1, configured by chained setters and started with
 * doRequest. The JSON reply is parsed into a BaseObjectSDK, and its code picks the path. Three
 * codes end the session and fire the shared onTokenExpired hook. Code -103 refreshes the token and
 * replays the call with a copy of this builder. Any other code goes to the callback's onResult.
 * Session state lives on the NativeVegaID singleton and in PreferenceUtil, and both are read and
 * written here; setters must run before doRequest, which reads the fields when it is called.
 */
package vn.com.mimenix.clipvn.network;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;

import java.util.LinkedHashMap;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.R;
import vn.com.mimenix.clipvn.api.SDKRefreshToken;
import vn.com.mimenix.clipvn.object.BaseObjectSDK;
import vn.com.mimenix.clipvn.object.OnRefreshTokenListener;
import vn.com.mimenix.clipvn.object.OnResponseBaseRequestListener;
import vn.com.mimenix.clipvn.object.TypeRefreshToken;
import vn.com.mimenix.clipvn.object.VegaIDAccountObject;
import vn.com.mimenix.clipvn.util.Common;
import vn.com.mimenix.clipvn.util.PreferenceUtil;
import vn.com.mimenix.projectbase.ApplicationBase;
import vn.com.mimenix.projectbase.adapterV1.JSONConverter;
import vn.com.mimenix.projectbase.adapterV1.LoadObjectListenerV1;
import vn.com.mimenix.projectbase.adapterV1.NewApiBaseV1;
import vn.com.mimenix.projectbase.adapterV1.VegaJsonV1;
import vn.com.mimenix.projectbase.model.VegaObject;
import vn.com.mimenix.projectbase.network.api.AddRequestTag;

public class SDKBaseRequest {

    /**
     * Sent as the request parameters. On the -103 path this same map is edited in place to carry
     * the new access_token and is then reused for the retry.
     */
    private LinkedHashMap<String, String> params;
    private OnResponseBaseRequestListener callback;
    /**
     * Used as-is when setRequestMethod is never called.
     */
    private int requestMethod = 1;
    /**
     * The token-rejected branch checks this for null; the -103 branch and its toast use it without
     * a check.
     */
    private Context ctx;
    private String url;
    private JSONConverter jsonConverter;
    private AddRequestTag tag;
    /**
     * An optional override: doRequest passes it to the API only when it is non-null and non-empty.
     */
    private String baseUrl;

    public SDKBaseRequest(Context context) {
        this.ctx = context;
    }

    /**
     * Null or empty input becomes a new empty map, so params is never null after this call. A
     * non-empty map is kept by reference, so the caller sees later edits to it, including the
     * access_token swap on retry.
     */
    public SDKBaseRequest setParams(LinkedHashMap<String, String> params) {
        if (params == null || params.size() == 0) this.params = new LinkedHashMap<>();
        else this.params = params;
        return this;
    }

    public SDKBaseRequest setCallback(OnResponseBaseRequestListener callback) {
        this.callback = callback;
        return this;
    }

    public SDKBaseRequest setUrl(String url) {
        this.url = url;
        return this;
    }

    public SDKBaseRequest setBaseUrl(String url) {
        this.baseUrl = url;
        return this;
    }

    public SDKBaseRequest setJsonConverter(JSONConverter jsonConverter) {
        this.jsonConverter = jsonConverter;
        return this;
    }

    public SDKBaseRequest setTag(AddRequestTag tag) {
        this.tag = tag;
        return this;
    }

    public SDKBaseRequest setRequestMethod(int requestMethod) {
        this.requestMethod = requestMethod;
        return this;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Creates a new NewApiBaseV1 for each call, with caching turned off, and returns this once
     * loadObject has the listener. Results reach the caller only through callback.
     */
    public SDKBaseRequest doRequest() {
        NewApiBaseV1 api = new NewApiBaseV1(url, jsonConverter, ctx, tag);
        api.setPara(params)
                .setRequestMethod(requestMethod)
                .setNeedCache(false);
        if (baseUrl != null && !baseUrl.isEmpty()) {
            api.setBaseUrl(baseUrl);
        }
        api.loadObject(new LoadObjectListenerV1() {
            @Override
            public void onStartRequest() {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onRequestError(String error) {
                if (callback != null) {
                    callback.onError(error);
                }
            }

            @Override
            public void onFinish(boolean isSuccess, VegaObject result, VegaJsonV1 jsonResult) {
                // If Gson yields null, the method returns without calling any callback method.
                BaseObjectSDK mResp = new Gson().fromJson(jsonResult.toString(), BaseObjectSDK.class);
                if (mResp == null) return;
                int code = mResp.getCode();
                String message = mResp.getMessage();
                String data = mResp.getData();
                jsonResult.toString();
                try {
                    // Any code other than the four listed, for example 200, goes to default and is
                    // handed to onResult with message and data unchanged.
                    switch (code) {
                        case -102:
                        case -214:
                        case -213:
                            // token rejected: drop the session and notify the listener
                            if (ctx != null) {
                                // On this path the request's own callback is never called; only
                                // the onTokenExpired hook hears about it.
                                VegaIDAccountObject accountObject = NativeVegaID.getInstance().mAccount;
                                String type = NetworkUtil.getNetworkClass(ctx);
                                // Joins build version, mobile, account id, network class, request
                                // url, code and message with hyphens, so the text ends like
                                // "...-url--213-message".
                                String logError = NativeVegaID.getInstance().build_version + "-" + accountObject.mMobile + "-" + accountObject.mId
                                        + "-" + type + "-" + SDKBaseRequest.this.url + "-" + code + "-" + message;
                                Common.logErrorSDKEventGA("L\u1ed6I TOKEN", logError);
                                // The account and saved token are cleared before the hook fires,
                                // so the hook runs against a logged-out state.
                                NativeVegaID.getInstance().mAccount = null;
                                PreferenceUtil.removeRememberToken(ctx);
                                TypeRefreshToken typeRefreshToken = NativeVegaID.getInstance().typeRefreshToken;
                                if (NativeVegaID.getInstance().onTokenExpired != null) {
                                    NativeVegaID.getInstance().onTokenExpired.onToken(code, message, typeRefreshToken);
                                }
                            }
                            break;
                        case -103:
                            // refresh the token, then repeat this request
                            String baseUrlCopy = ApplicationBase.baseUrl;
                            SDKBaseRequest request = new SDKBaseRequest(ctx);
                            NativeVegaID.getInstance().baseUrlCache = baseUrlCopy;
                            // The retry copies url, jsonConverter, callback, tag, baseUrl and
                            // requestMethod; params are set after the refresh.
                            request.setUrl(url).setJsonConverter(jsonConverter).setCallback(callback)
                                    .setTag(tag).setBaseUrl(baseUrl).setRequestMethod(requestMethod);
                            // The pending retry is also kept on the singleton as instanceRequest,
                            // alongside baseUrlCache.
                            NativeVegaID.getInstance().instanceRequest = request;
                            VegaIDAccountObject accountObject = NativeVegaID.getInstance().mAccount;
                            String type = NetworkUtil.getNetworkClass(ctx);
                            String logError = NativeVegaID.getInstance().build_version + "-" + accountObject.mMobile + "-" + accountObject.mId
                                    + "-" + type + "-" + SDKBaseRequest.this.url + "-" + code + "-" + message;
                            Common.logErrorSDKEventGA("L\u1ed6I TOKEN", logError);
                            SDKRefreshToken sdkRefreshToken = new SDKRefreshToken(ctx);
                            sdkRefreshToken.doRefreshToken(new OnRefreshTokenListener() {
                                @Override
                                public void onSuccess() {
                                    // Only an existing access_token entry is replaced with the
                                    // newly saved token; a map without that key is sent unchanged.
                                    if (params != null && params.size() > 0) {
                                        for (int i = 0; i < params.size(); i++) {
                                            if (params.containsKey("access_token")) {
                                                params.put("access_token",
                                                        PreferenceUtil.getRememberAccessToken(ctx));
                                            }
                                        }
                                    }
                                    ApplicationBase.baseUrl = baseUrlCopy;
                                    // setParams keeps this same map, so the retry sends the
                                    // updated token. If the retry also gets -103, it starts
                                    // another refresh in turn.
                                    request.setParams(params).doRequest();
                                }

                                @Override
                                public void onFail(int code, String message) {
                                    // A failed refresh shows a toast and reports the error to
                                    // the original callback.
                                    Toast.makeText(ctx, ctx.getString(R.string.relogin), Toast.LENGTH_LONG).show();
                                    if (callback != null) {
                                        callback.onError(message);
                                    }
                                }
                            });

                            break;
                        default:
                            if (callback != null) {
                                callback.onResult(code, message, data);
                            }
                    }
                } catch (Exception ex) {
                    // Exceptions thrown in any branch end up here and reach the callback through
                    // onError with the exception's message, which can be null.
                    ex.printStackTrace();
                    if (callback != null) {
                        callback.onError(ex.getMessage());
                    }
                }
            }
        });
        return this;
    }

}
