/*
 * Starts the forgot-password flow on the account server for one account name. Set the name, time,
 * callback and optional request tag, then call doGetPass. A null name becomes "" and spaces are
 * trimmed, so " user " is sent as "user".
 */
package vn.com.mimenix.clipvn.api;

import android.content.Context;

import vn.com.mimenix.clipvn.object.OnResponseBaseRequestListener;
import vn.com.mimenix.projectbase.network.api.AddRequestTag;

/**
 * POST forgotpwd with account_name: the server sends a code; the answer's data is the phone or
 * e-mail it went to.
 */
public class VegaIDForgotPasswordNewFlow {
    private final Context mCtx;
    private String mTime, mAccountName = "";
    private OnResponseBaseRequestListener mCallback;
    private AddRequestTag mTag;

    public VegaIDForgotPasswordNewFlow(Context context) {
        mCtx = context;
    }

    public void setAccountName(String accountName) {
        mAccountName = accountName == null ? "" : accountName.trim();
    }

    public void setTime(String time) {
        mTime = time;
    }

    public void setCallbackNew(OnResponseBaseRequestListener callback) {
        mCallback = callback;
    }

    public void setAddRequestTag(AddRequestTag tag) {
        mTag = tag;
    }

    public void doGetPass() {
        SDKApiUtil.useAccountServer();
        // The account name appears both in the array and as account_name. A tag or callback whose
        // setter was skipped passes through as null.
        SDKApiUtil.request(mCtx, "forgotpwd", SDKApiUtil.params(mCtx, mTime, "", new String[]{mAccountName},
                "account_name", mAccountName), mTag, mCallback);
    }
}
