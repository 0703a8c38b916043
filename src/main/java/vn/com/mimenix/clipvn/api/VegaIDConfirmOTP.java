/*
 * Sends a one-time code that the user typed for a phone or e-mail to the account server. The
 * setters fill the fields, then ConfirmOTP packs them into one request whose result goes to the
 * callback from setCallbackNew. The contact and code setters turn null into "" and trim spaces.
 * Type, remove and verify type are stored exactly as passed, null included.
 */
package vn.com.mimenix.clipvn.api;

import android.app.Activity;

import vn.com.mimenix.clipvn.object.OnResponseBaseRequestListener;

/**
 * POST confirmotp with email_phone, otp, type, remove, show_card and verify_type.
 */
public class VegaIDConfirmOTP {
    private final Activity mAct;
    /**
     * mTime has no default and stays null unless setTime is called. The other strings start empty,
     * so unset fields are sent as empty values.
     */
    private String mTime, mMailPhone = "", mCode = "", mType = "", mRemove = "", mVerifyType = "";
    private boolean mShowCard;
    private OnResponseBaseRequestListener mCallback;

    public VegaIDConfirmOTP(Activity act) {
        mAct = act;
    }

    public void setTime(String time) {
        mTime = time;
    }

    public void setMailPhone(String mailPhone) {
        mMailPhone = mailPhone == null ? "" : mailPhone.trim();
    }

    public void setCode(String code) {
        mCode = code == null ? "" : code.trim();
    }

    public void setType(String type) {
        mType = type;
    }

    public void setRemove(String remove) {
        mRemove = remove;
    }

    public void setShowCard(boolean showCard) {
        mShowCard = showCard;
    }

    public void setVerifyType(String verifyType) {
        mVerifyType = verifyType;
    }

    public void setCallbackNew(OnResponseBaseRequestListener callback) {
        mCallback = callback;
    }

    public void ConfirmOTP() {
        SDKApiUtil.useAccountServer();
        // The array repeats the contact and code, in that order, beside the named parameters.
        // show_card is sent as "1" or "0". No request tag is attached.
        SDKApiUtil.request(mAct, "confirmotp", SDKApiUtil.params(mAct, mTime, "", new String[]{mMailPhone, mCode},
                "email_phone", mMailPhone, "otp", mCode, "type", mType, "remove", mRemove, "show_card", mShowCard ? "1" : "0",
                "verify_type", mVerifyType), null, mCallback);
    }
}
