/*
 * Sends a mobile-number change for the logged-in account from an SDK screen: the setters fill the
 * request fields, and doChangePhone seals only the trimmed number in data through SDKApiUtil,
 * signs with an empty salt and hands the answer to updateCallback as a phone change.
 */
package vn.com.mimenix.clipvn.api;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.base.NativeActivityBase;
import vn.com.mimenix.clipvn.home.SDKHelper;

/**
 * POST changemobile with mobile, identity_card, flag and resend ("1"/"0"); data may carry the
 * updated account.
 */
public class VegaIDChangeMobile {
    private final NativeActivityBase mAct;
    /**
     * Unset fields go out empty; mFlag stays empty unless setFlag is called, and a null mCard or
     * mTime is sent as empty by params.
     */
    private String mTime, mMobile = "", mCard = "", mFlag = "";
    private boolean mResend;

    public VegaIDChangeMobile(NativeActivityBase act) {
        mAct = act;
    }

    public void setMobile(String mobile) {
        mMobile = mobile == null ? "" : mobile.trim();
    }

    public void setCard(String card) {
        mCard = card;
    }

    public void setFlag() {
        mFlag = "change mobile";
    }

    /**
     * Call before doChangePhone; this one value goes into both request_time and the sign.
     */
    public void setTime(String time) {
        mTime = time;
    }

    public void setResendStatus(boolean resend) {
        mResend = resend;
    }

    public void doChangePhone() {
        SDKApiUtil.useAccountServer();
        SDKApiUtil.request(mAct, "changemobile", SDKApiUtil.params(mAct, mTime, "", new String[]{mMobile},
                "mobile", mMobile, "identity_card", mCard, "flag", mFlag, "resend", mResend ? "1" : "0"), null,
                SDKApiUtil.updateCallback(mAct, SDKHelper.VegaIDUpdateAccountType.CHANGE_PHONE, new Runnable() {
                    @Override
                    public void run() {
                        // Runs only when the answer carries no account; it writes the number as
                        // trimmed by setMobile.
                        NativeVegaID.getInstance().mAccount.mMobile = mMobile;
                    }
                }));
    }
}
