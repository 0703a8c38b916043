/*
 * Asks the billing server for the logged-in account's wallet balance. doGetBalance reads the
 * account name from NativeVegaID, signs it with the time from setTime and hands the raw answer to
 * the callback from setCallbackNew. The no-argument constructor uses NativeVegaID's context and no
 * tag.
 */
package vn.com.mimenix.clipvn.api_billing;

import android.app.Activity;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.api.SDKApiUtil;
import vn.com.mimenix.clipvn.object.OnResponseBaseRequestListener;
import vn.com.mimenix.projectbase.network.api.AddRequestTag;

/**
 * POST billing/getbalance (billing server) with the saved access_token; the answer's data is
 * {"total": wallet balance}.
 */
public class VegaIDGetBalance {
    private final Activity mAct;
    private final AddRequestTag mTag;
    private String mTime;
    private OnResponseBaseRequestListener mCallback;

    public VegaIDGetBalance() {
        this(NativeVegaID.getInstance().mCtx, null);
    }

    public VegaIDGetBalance(Activity act, AddRequestTag tag) {
        mAct = act;
        mTag = tag;
    }

    public void setTime(String time) {
        mTime = time;
    }

    public void setCallbackNew(OnResponseBaseRequestListener callback) {
        mCallback = callback;
    }

    public void doGetBalance() {
        SDKApiUtil.useBillingServer();
        // With no logged-in account the name is empty rather than null, so the request is still
        // sent.
        String name = NativeVegaID.getInstance().mAccount == null ? "" : NativeVegaID.getInstance().mAccount.mName;
        SDKApiUtil.request(mAct, "billing/getbalance", SDKApiUtil.params(mAct, mTime, "", new String[]{name},
                "account_name", name), mTag, mCallback);
    }
}
