/*
 * Confirms a password reset with an OTP through pwd_reset. The chained setters turn null into "".
 * doConfirm calls listener.onStart synchronously, then sends the request with the current time,
 * and SDKApiUtil.resultCallback adapts the answer for the listener.
 */
package vn.com.mimenix.clipvn.api.forgotpassword;

import android.content.Context;

import vn.com.mimenix.clipvn.api.SDKApiUtil;
import vn.com.mimenix.clipvn.api.forgotpassword.callback.OnConfirmResetPasswordAPIListener;
import vn.com.mimenix.clipvn.util.VegaUtil;

/**
 * POST pwd_reset with email_phone, otp, verify_type and data =
 * 3DES(CLIENT_KEY|email_phone|otp|MD5(new password)|ip|CLIENT_SECRET).
 */
public class SDKConfirmResetPasswordAPI {
    private final Context mCtx;
    private String mOtp = "", mEmailPhone = "", mVerifyType = "", mPassword = "";

    public SDKConfirmResetPasswordAPI(Context context) {
        mCtx = context;
    }

    public SDKConfirmResetPasswordAPI setOtp(String otp) {
        // Only the OTP is trimmed. The contact, verify type and password are sent exactly as
        // given, spaces included.
        mOtp = otp == null ? "" : otp.trim();
        return this;
    }

    public SDKConfirmResetPasswordAPI setEmailPhone(String emailPhone) {
        mEmailPhone = emailPhone == null ? "" : emailPhone;
        return this;
    }

    public SDKConfirmResetPasswordAPI setVerifyType(String verifyType) {
        mVerifyType = verifyType == null ? "" : verifyType;
        return this;
    }

    public SDKConfirmResetPasswordAPI setPassword(String password) {
        mPassword = password == null ? "" : password;
        return this;
    }

    public void doConfirm(OnConfirmResetPasswordAPIListener listener) {
        // The listener must not be null: onStart is called on it directly, before any request is
        // made.
        listener.onStart();
        SDKApiUtil.useAccountServer();
        SDKApiUtil.request(mCtx, "pwd_reset",
                SDKApiUtil.params(mCtx, VegaUtil.getCurrentTime(), "", new String[]{mEmailPhone, mOtp, VegaUtil.MD5(mPassword)},
                        "email_phone", mEmailPhone, "otp", mOtp, "verify_type", mVerifyType),
                null, SDKApiUtil.resultCallback(listener));
    }
}
