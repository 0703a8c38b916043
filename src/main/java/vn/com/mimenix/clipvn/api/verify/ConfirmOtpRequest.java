/*
 * Collects the fields that end an account verification through chained setters, and doConfirm
 * posts them to the account server. The listener is wrapped with VerifyAccountRequest.callback, so
 * a null listener is skipped and a transport error arrives as an Exception. Only the address and
 * the new code are signed; the identity card and old code travel as plain fields.
 */
package vn.com.mimenix.clipvn.api.verify;

import android.content.Context;

import vn.com.mimenix.clipvn.api.SDKApiUtil;

/**
 * POST confirmverifyaccount with email_phone, identity_card, otp (new_code) and old_code: ends
 * the account verification.
 */
public class ConfirmOtpRequest {
    private final Context mCtx;
    /**
     * mTime has no default, so without setRequestTime the request time is null; setIdentityNumber
     * and setOldCode store values as given, null included.
     */
    private String mMailPhone = "", mIdentityNumber = "", mNewCode = "", mOldCode = "", mTime;
    private onResultListener<String> mListener;

    public ConfirmOtpRequest(Context context) {
        mCtx = context;
    }

    public ConfirmOtpRequest setIdentityNumber(String identityNumber) {
        mIdentityNumber = identityNumber;
        return this;
    }

    public ConfirmOtpRequest setMailPhone(String mailPhone) {
        mMailPhone = mailPhone == null ? "" : mailPhone.trim();
        return this;
    }

    public ConfirmOtpRequest setNewCode(String newCode) {
        mNewCode = newCode == null ? "" : newCode.trim();
        return this;
    }

    public ConfirmOtpRequest setOldCode(String oldCode) {
        mOldCode = oldCode;
        return this;
    }

    public ConfirmOtpRequest setRequestTime(String time) {
        mTime = time;
        return this;
    }

    public ConfirmOtpRequest setOnListener(onResultListener<String> listener) {
        mListener = listener;
        return this;
    }

    public void doConfirm() {
        SDKApiUtil.useAccountServer();
        SDKApiUtil.request(mCtx, "confirmverifyaccount", SDKApiUtil.params(mCtx, mTime, "",
                new String[]{mMailPhone, mNewCode}, "email_phone", mMailPhone, "identity_card", mIdentityNumber,
                "otp", mNewCode, "old_code", mOldCode), null, VerifyAccountRequest.callback(mListener));
    }
}
