/*
 * Confirms a phone or e-mail registration with the code the user received. doConfirm tells the
 * listener onStart, picks the login type from the address format and sends the request to the
 * account server through the shared account callback.
 */
package vn.com.mimenix.clipvn.api.register;

import android.content.Context;

import vn.com.mimenix.clipvn.api.SDKApiUtil;
import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.object.OnCallbackAPIListener;
import vn.com.mimenix.clipvn.util.VegaUtil;

/**
 * Ends a registration by phone or e-mail: POST confirmregistermailphone with email_phone and
 * otp. The answer's data is the new account, which becomes the logged-in one.
 */
public class SDKRegisterConfirmEmailPhoneAPI {
    private final Context mCtx;
    private String mEmailPhone = "", mOtp = "";

    public SDKRegisterConfirmEmailPhoneAPI(Context context) {
        mCtx = context;
    }

    /**
     * Trimmed, so the same value goes into the signed array and the email_phone field.
     */
    public void setEmailPhone(String emailPhone) {
        mEmailPhone = emailPhone == null ? "" : emailPhone.trim();
    }

    public void setOtp(String otp) {
        mOtp = otp == null ? "" : otp.trim();
    }

    public void doConfirm(OnCallbackAPIListener listener) {
        listener.onStart();
        SDKApiUtil.useAccountServer();
        // Whatever VegaUtil.isEmail rejects is tagged REGISTER_PHONE, so the type follows the
        // address format rather than any flag from the caller.
        SDKHelper.VegaIDLoginType type = VegaUtil.isEmail(mEmailPhone)
                ? SDKHelper.VegaIDLoginType.REGISTER_EMAIL : SDKHelper.VegaIDLoginType.REGISTER_PHONE;
        SDKApiUtil.request(mCtx, "confirmregistermailphone",
                SDKApiUtil.params(mCtx, VegaUtil.getCurrentTime(), "", new String[]{mEmailPhone, mOtp},
                        "email_phone", mEmailPhone, "otp", mOtp),
                null, SDKApiUtil.accountCallback(mCtx, type, listener));
    }
}
