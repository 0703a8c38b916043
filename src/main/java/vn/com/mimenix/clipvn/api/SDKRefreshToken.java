/*
 * Renews the session. doRefreshToken signs the request, points the shared base address at the
 * account server and sends it through NewApiBaseV1. It reports success to the
 * OnRefreshTokenListener only when saveSession accepts the answer.
 */
package vn.com.mimenix.clipvn.api;

import android.content.Context;

import java.net.URLEncoder;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.object.OnRefreshTokenListener;
import vn.com.mimenix.clipvn.util.PreferenceUtil;
import vn.com.mimenix.clipvn.util.VegaUtil;
import vn.com.mimenix.projectbase.adapterV1.JSONConverter;
import vn.com.mimenix.projectbase.adapterV1.LoadObjectListenerV1;
import vn.com.mimenix.projectbase.adapterV1.NewApiBaseV1;
import vn.com.mimenix.projectbase.adapterV1.VegaJsonV1;
import vn.com.mimenix.projectbase.model.VegaObject;
import vn.com.mimenix.projectbase.network.api.ParaItem;
import vn.com.mimenix.projectbase.network.api.RequestUtil;

/**
 * POST authorize/refreshtoken (account server) with the saved refresh_token, signed like
 * VegaIDRefreshTokenBalance: data = 3DES(CLIENT_KEY|ip|CLIENT_SECRET),
 * sign = MD5(CLIENT_KEY|data|request_time|ip|CLIENT_SECRET). The answer's data is the account
 * with its new tokens, which are saved.
 */
public class SDKRefreshToken {
    private final Context mCtx;

    public SDKRefreshToken(Context context) {
        mCtx = context;
    }

    public void doRefreshToken(final OnRefreshTokenListener listener) {
        NativeVegaID sdk = NativeVegaID.getInstance();
        String time = VegaUtil.getCurrentTime();
        String data = SDKApiUtil.encrypt();
        // Signed here rather than through SDKApiUtil.sign because the order differs: request_time
        // comes before the address, and there is no salt part.
        String sign = VegaUtil.MD5(sdk.CLIENT_KEY + "|" + data + "|" + time + "|" + VegaUtil.getLocalIpAddress() + "|" + sdk.CLIENT_SECRET);
        // The shared base address stays on the account server for later requests until another
        // switch.
        SDKApiUtil.useAccountServer();
        NewApiBaseV1 api = new NewApiBaseV1("authorize/refreshtoken", new JSONConverter(), mCtx, null);
        // Unlike SDKApiUtil.params, this carries no access_token and sends the saved refresh token
        // instead.
        api.setPara(RequestUtil.buildPara(ParaItem.buildItem("client_key", sdk.CLIENT_KEY),
                ParaItem.buildItem("MerchanrId", sdk.mMerchantId), ParaItem.buildItem("data", URLEncoder.encode(data)),
                ParaItem.buildItem("mode", "client"), ParaItem.buildItem("request_time", time), ParaItem.buildItem("sign", sign),
                ParaItem.buildItem("refresh_token", PreferenceUtil.getRememberRefreshToken(mCtx))))
                .setNeedCache(false).setRequestMethod(1);
        api.loadObject(new LoadObjectListenerV1() {
            @Override
            public void onRequestError(String message) {
                // -404 marks a request with no answer, as in SDKApiUtil's callbacks.
                listener.onFail(-404, message);
            }

            @Override
            public void onFinish(boolean success, VegaObject object, VegaJsonV1 json) {
                // saveSession with -1 keeps the saved login type. A successful answer with data
                // that is no account reports -1 with the answer's message; a failed answer reports
                // its own error code.
                if (success && SDKApiUtil.saveSession(mCtx, json.data, -1) != null) {
                    listener.onSuccess();
                } else {
                    listener.onFail(success ? -1 : json.error, json.message);
                }
            }
        });
    }
}
