/*
 * Sends an e-mail change for the logged-in account from an SDK screen: the setters fill the
 * request fields, and doChangeMail seals only the new address in data through SDKApiUtil, signs
 * with an empty salt and hands the answer to updateCallback.
 */
package vn.com.mimenix.clipvn.api;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.base.NativeActivityBase;
import vn.com.mimenix.clipvn.home.SDKHelper;

/**
 * POST changeemail with email, identity_card, flag and resend ("1"/"0"); data may carry the
 * updated account.
 */
public class VegaIDChangeEmail {
    private final NativeActivityBase mAct;
    /**
     * Unset fields go out empty; mFlag stays empty unless setFlag is called, and a null mCard or
     * mTime is sent as empty by params.
     */
    private String mTime, mNewMail = "", mCard = "", mFlag = "";
    private boolean mResend;

    public VegaIDChangeEmail(NativeActivityBase act) {
        mAct = act;
    }

    public void setNewMail(String newMail) {
        mNewMail = newMail == null ? "" : newMail.trim();
    }

    public void setCard(String card) {
        mCard = card;
    }

    public void setFlag() {
        mFlag = "change email";
    }

    /**
     * Call before doChangeMail; this one value goes into both request_time and the sign.
     */
    public void setTime(String time) {
        mTime = time;
    }

    public void setResendStatus(boolean resend) {
        mResend = resend;
    }

    public void doChangeMail() {
        SDKApiUtil.useAccountServer();
        SDKApiUtil.request(mAct, "changeemail", SDKApiUtil.params(mAct, mTime, "", new String[]{mNewMail},
                "email", mNewMail, "identity_card", mCard, "flag", mFlag, "resend", mResend ? "1" : "0"), null,
                SDKApiUtil.updateCallback(mAct, SDKHelper.VegaIDUpdateAccountType.CHANGE_EMAIL, new Runnable() {
                    @Override
                    public void run() {
                        // Runs only when the answer carries no account; it stores the trimmed
                        // address from setNewMail.
                        NativeVegaID.getInstance().mAccount.mEmail = mNewMail;
                    }
                }));
    }
}
