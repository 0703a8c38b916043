/*
 * Chained setters collect a trimmed account name and a verify type, and doRequestFindPassword
 * sends them as one request to the account server, passing the listener through the shared result
 * callback.
 */
package vn.com.mimenix.clipvn.api.forgotpassword;

import android.content.Context;

import vn.com.mimenix.clipvn.api.SDKApiUtil;
import vn.com.mimenix.clipvn.api.forgotpassword.callback.OnForgotPasswordAPIListener;
import vn.com.mimenix.clipvn.util.VegaUtil;

/**
 * POST forgotpwd with account_name and verify_type ("1" phone, "2" e-mail): the server sends a
 * code; the answer's data is the phone or e-mail it went to.
 */
public class SDKForgotPasswordAPI {
    private final Context mCtx;
    private String mUsername = "", mVerifyType = "";

    public SDKForgotPasswordAPI(Context context) {
        mCtx = context;
    }

    public SDKForgotPasswordAPI setUsername(String username) {
        // Null becomes empty and spaces are trimmed, so the name signed in the array matches the
        // account_name field.
        mUsername = username == null ? "" : username.trim();
        return this;
    }

    public SDKForgotPasswordAPI setVerifyType(String verifyType) {
        mVerifyType = verifyType == null ? "" : verifyType;
        return this;
    }

    public void doRequestFindPassword(OnForgotPasswordAPIListener listener) {
        listener.onStart();
        SDKApiUtil.useAccountServer();
        // No salt is fetched here, so an empty string goes where the login and register flows pass
        // theirs.
        SDKApiUtil.request(mCtx, "forgotpwd",
                SDKApiUtil.params(mCtx, VegaUtil.getCurrentTime(), "", new String[]{mUsername},
                        "account_name", mUsername, "verify_type", mVerifyType),
                null, SDKApiUtil.resultCallback(listener));
    }
}
