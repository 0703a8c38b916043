/*
 * Asks the account server to send a one-time code to a phone or e-mail. Call the setters, then
 * sendOTP, and the result goes to the callback from setCallbackNew. The contact is trimmed and a
 * null contact becomes "". Flag, remove and type are stored exactly as passed.
 */
package vn.com.mimenix.clipvn.api;

import android.app.Activity;

import vn.com.mimenix.clipvn.object.OnResponseBaseRequestListener;

/**
 * POST sendotp with email_phone, type, flag (why the code is sent), remove and show_card
 * ("1"/"0").
 */
public class VegaIDSendOTP {
    private final Activity mAct;
    private String mTime, mMailPhone = "", mFlag = "", mRemove = "", mType = "";
    private boolean mShowCard;
    private OnResponseBaseRequestListener mCallback;

    public VegaIDSendOTP(Activity act) {
        mAct = act;
    }

    public void setMailPhone(String mailPhone) {
        mMailPhone = mailPhone == null ? "" : mailPhone.trim();
    }

    public void setFlag(String flag) {
        mFlag = flag;
    }

    public void setRemove(String remove) {
        mRemove = remove;
    }

    public void setType(String type) {
        mType = type;
    }

    public void setTime(String time) {
        mTime = time;
    }

    /**
     * Stores the flag that is sent as show_card: "1" when true, "0" otherwise.
     */
    public void isShowCard(boolean showCard) {
        mShowCard = showCard;
    }

    public void setCallbackNew(OnResponseBaseRequestListener callback) {
        mCallback = callback;
    }

    public void sendOTP() {
        SDKApiUtil.useAccountServer();
        // The array carries the contact and the type, in that order. No request tag is attached.
        SDKApiUtil.request(mAct, "sendotp", SDKApiUtil.params(mAct, mTime, "", new String[]{mMailPhone, mType},
                "email_phone", mMailPhone, "type", mType, "flag", mFlag, "remove", mRemove, "show_card", mShowCard ? "1" : "0"),
                null, mCallback);
    }
}
