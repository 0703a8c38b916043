/*
 * Fetches the salt that the login and registration flows need before their signed request. getSalt
 * builds a POST with the client key, account, current time and an MD5 sign, then relays the
 * outcome to the listener. setAccount and setCallback come before getSalt, which reads both fields
 * when it runs. With no listener set, every outcome is ignored.
 */
package vn.com.mimenix.clipvn.api.general;

import android.content.Context;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.api.SDKApiUtil;
import vn.com.mimenix.clipvn.util.VegaUtil;
import vn.com.mimenix.projectbase.adapterV1.JSONConverter;
import vn.com.mimenix.projectbase.adapterV1.LoadObjectListenerV1;
import vn.com.mimenix.projectbase.adapterV1.NewApiBaseV1;
import vn.com.mimenix.projectbase.adapterV1.VegaJsonV1;
import vn.com.mimenix.projectbase.model.VegaObject;
import vn.com.mimenix.projectbase.network.api.ParaItem;
import vn.com.mimenix.projectbase.network.api.RequestUtil;

/**
 * POST authorize/salt (account server): client_key, account_name, request_time,
 * sign = MD5(CLIENT_KEY|account_name|request_time|CLIENT_SECRET). The answer's data is the salt.
 */
public class SDKSaltAPI {
    private final Context mCtx;
    private String mAccount = "";
    private OngetSaltListener mListener;

    public SDKSaltAPI(Context context) {
        mCtx = context;
    }

    public SDKSaltAPI setAccount(String account) {
        mAccount = account == null ? "" : account;
        return this;
    }

    public SDKSaltAPI setCallback(OngetSaltListener listener) {
        mListener = listener;
        return this;
    }

    public void getSalt() {
        // Copied to a final local so the anonymous callback keeps the listener as it was when
        // getSalt ran, even if setCallback is called again.
        final OngetSaltListener listener = mListener;
        String time = VegaUtil.getCurrentTime();
        NativeVegaID sdk = NativeVegaID.getInstance();
        // The server is selected before the request is built, as each request in these files does
        // for its own server.
        SDKApiUtil.useAccountServer();
        NewApiBaseV1 api = new NewApiBaseV1("authorize/salt", new JSONConverter(), mCtx, null);
        api.setPara(RequestUtil.buildPara(ParaItem.buildItem("client_key", sdk.CLIENT_KEY),
                ParaItem.buildItem("account_name", mAccount), ParaItem.buildItem("request_time", time),
                ParaItem.buildItem("sign", VegaUtil.MD5(sdk.CLIENT_KEY + "|" + mAccount + "|" + time + "|" + sdk.CLIENT_SECRET))))
                .setRequestMethod(1);
        api.loadObject(new LoadObjectListenerV1() {
            @Override
            public void onStartRequest() {
                if (listener != null) listener.onStart();
            }

            @Override
            public void onRequestError(String message) {
                // A transport error has no server code, so it is reported as -404, as the other
                // flows here do.
                if (listener != null) listener.onFail(-404, message);
            }

            @Override
            public void onFinish(boolean success, VegaObject object, VegaJsonV1 json) {
                if (listener == null) return;
                if (success) {
                    // A null data field becomes an empty salt rather than null.
                    listener.onSuccess(json.data == null ? "" : json.data);
                } else {
                    listener.onFail(json.error, json.message);
                }
            }
        });
    }
}
