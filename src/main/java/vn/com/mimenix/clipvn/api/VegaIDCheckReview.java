/*
 * Asks the account server whether the running build is under store review, using NewApiBaseV1
 * directly rather than SDKApiUtil.request. Call setContext and setListener first, then
 * doCheckReview. doCheckReview reads the app identity from the NativeVegaID singleton at call time
 * and passes the answer straight to the stored listener.
 */
package vn.com.mimenix.clipvn.api;

import android.app.Activity;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.util.VegaUtil;
import vn.com.mimenix.projectbase.adapterV1.JSONConverter;
import vn.com.mimenix.projectbase.adapterV1.LoadObjectListenerV1;
import vn.com.mimenix.projectbase.adapterV1.NewApiBaseV1;
import vn.com.mimenix.projectbase.network.api.ParaItem;
import vn.com.mimenix.projectbase.network.api.RequestUtil;

/**
 * POST checkreview with client_key, AppId, Platform and version: whether this build is in store
 * review. The answer's data is the status ("1": in review).
 */
public class VegaIDCheckReview {
    private Activity mAct;
    private LoadObjectListenerV1 mListener;

    public void setContext(Activity act) {
        mAct = act;
    }

    public void setListener(LoadObjectListenerV1 listener) {
        mListener = listener;
    }

    public void doCheckReview() {
        NativeVegaID sdk = NativeVegaID.getInstance();
        // The switch to the account server comes before the request object is built, as in the
        // other account calls in this package.
        SDKApiUtil.useAccountServer();
        NewApiBaseV1 api = new NewApiBaseV1("checkreview", new JSONConverter(), mAct, null);
        api.setPara(RequestUtil.buildPara(ParaItem.buildItem("client_key", sdk.CLIENT_KEY),
                ParaItem.buildItem("AppId", sdk.mAppId), ParaItem.buildItem("Platform", sdk.mPlatform),
                ParaItem.buildItem("version", sdk.build_version), ParaItem.buildItem("request_time", VegaUtil.getCurrentTime())))
                .setRequestMethod(1);
        // request_time is taken when doCheckReview runs. A listener never set is passed on as
        // null.
        api.loadObject(mListener);
    }
}
