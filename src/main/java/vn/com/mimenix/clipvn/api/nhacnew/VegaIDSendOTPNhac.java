/*
 * Collects the target phone or e-mail, the purpose type and the verify type through plain setters.
 * sendOTP posts them to the account server and passes the raw answer to the callback from
 * setCallbackNew. The time field has no default, so setTime comes before sendOTP.
 */
package vn.com.mimenix.clipvn.api.nhacnew;

import android.app.Activity;

import vn.com.mimenix.clipvn.api.SDKApiUtil;
import vn.com.mimenix.clipvn.object.OnResponseBaseRequestListener;

/**
 * POST sendotp with email_phone, type ("1" forgotten password, "3" registration) and
 * verify_type ("1" phone, "2" e-mail).
 */
public class VegaIDSendOTPNhac {
    private final Activity mAct;
    private String mTime, mMailPhone = "", mType = "", mVerifyType = "";
    private OnResponseBaseRequestListener mCallback;

    public VegaIDSendOTPNhac(Activity act) {
        mAct = act;
    }

    public void setTime(String time) {
        mTime = time;
    }

    public void setMailPhone(String mailPhone) {
        mMailPhone = mailPhone == null ? "" : mailPhone.trim();
    }

    public void setType(String type) {
        mType = type;
    }

    public void setVerifyType(String verifyType) {
        mVerifyType = verifyType;
    }

    public void setCallbackNew(OnResponseBaseRequestListener callback) {
        mCallback = callback;
    }

    public void sendOTP() {
        SDKApiUtil.useAccountServer();
        // Only the address and type go into the signed array; verify_type is sent as a plain field
        // alone.
        SDKApiUtil.request(mAct, "sendotp", SDKApiUtil.params(mAct, mTime, "", new String[]{mMailPhone, mType},
                "email_phone", mMailPhone, "type", mType, "verify_type", mVerifyType), null, mCallback);
    }
}
