package vn.com.mimenix.clipvn.api;

import com.android.volley.Request;
import com.android.volley.Response;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.util.SDKUtils;
import vn.com.mimenix.projectbase.network.api.ParaItem;
import vn.com.mimenix.projectbase.network.api.RequestUtil;

/**
 * GET getmessage (account server) with client_key and AppId. The answer is the notice itself:
 * {"from", "fts", "to", "tts", "msg"}, times in epoch seconds.
 */
public class VegaIDGetMessageGame {
    private Response.Listener<String> mListenerSuccess;
    private Response.ErrorListener mListenerError;

    public void setListenerSuccess(Response.Listener<String> listener) {
        mListenerSuccess = listener;
    }

    public void setListenerError(Response.ErrorListener listener) {
        mListenerError = listener;
    }

    public void getMessage() {
        NativeVegaID sdk = NativeVegaID.getInstance();
        RequestUtil.getInstant().sendRequest(sdk.mCtx, Request.Method.GET, SDKUtils.getUrl(), "getmessage",
                RequestUtil.buildPara(ParaItem.buildItem("client_key", sdk.CLIENT_KEY), ParaItem.buildItem("AppId", sdk.mAppId)),
                false, mListenerSuccess, mListenerError);
    }
}
