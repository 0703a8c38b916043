/*
 * Holds the fields for a code confirmation, set one by one with plain setters. sendOTP then sends
 * them to the account server and hands the raw answer to the callback from setCallbackNew. The
 * time field has no default, so without setTime the request time passed is null.
 */
package vn.com.mimenix.clipvn.api.nhacnew;

import android.app.Activity;

import vn.com.mimenix.clipvn.api.SDKApiUtil;
import vn.com.mimenix.clipvn.object.OnResponseBaseRequestListener;
import vn.com.mimenix.clipvn.util.VegaUtil;

/**
 * POST confirmotp with email_phone, otp and data = 3DES(CLIENT_KEY|email_phone|otp|
 * MD5(new password)|ip|CLIENT_SECRET): confirms the code and sets the new password.
 */
public class VegaIDConfirmOTPNhac {
    private final Activity mAct;
    private String mTime, mMailPhone = "", mNewPass = "", mOtp = "";
    private OnResponseBaseRequestListener mCallback;

    public VegaIDConfirmOTPNhac(Activity act) {
        mAct = act;
    }

    public void setTime(String time) {
        mTime = time;
    }

    public void setMailPhone(String mailPhone) {
        mMailPhone = mailPhone == null ? "" : mailPhone.trim();
    }

    public void setNewPass(String newPass) {
        mNewPass = newPass == null ? "" : newPass;
    }

    public void setmOtp(String otp) {
        mOtp = otp == null ? "" : otp.trim();
    }

    public void setCallbackNew(OnResponseBaseRequestListener callback) {
        mCallback = callback;
    }

    public void sendOTP() {
        SDKApiUtil.useAccountServer();
        // The new password goes into the signed array only as its MD5 hash and is never sent as a
        // field of its own; the salt argument is empty.
        SDKApiUtil.request(mAct, "confirmotp", SDKApiUtil.params(mAct, mTime, "",
                new String[]{mMailPhone, mOtp, VegaUtil.MD5(mNewPass)}, "email_phone", mMailPhone, "otp", mOtp), null, mCallback);
    }
}
