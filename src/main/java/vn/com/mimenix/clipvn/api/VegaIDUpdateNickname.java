/*
 * Changes the display nickname on the account server. The result goes through
 * SDKApiUtil.updateCallback with UPDATE_INFO and a Runnable that copies the trimmed nickname onto
 * the in-memory account. If that Runnable runs, NativeVegaID must hold a non-null account, because
 * it writes to mAccount.mName.
 */
package vn.com.mimenix.clipvn.api;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.base.NativeActivityBase;
import vn.com.mimenix.clipvn.home.SDKHelper;

/**
 * POST updatenickname with nickname and flag; data may carry the updated account.
 */
public class VegaIDUpdateNickname {
    private final NativeActivityBase mAct;
    private String mTime, mNickname = "", mFlag = "";

    public VegaIDUpdateNickname(NativeActivityBase act) {
        mAct = act;
    }

    public void setFlag(String flag) {
        mFlag = flag;
    }

    public void setTime(String time) {
        mTime = time;
    }

    public void setNickname(String nickname) {
        mNickname = nickname == null ? "" : nickname.trim();
    }

    public void doUpdate() {
        SDKApiUtil.useAccountServer();
        SDKApiUtil.request(mAct, "updatenickname", SDKApiUtil.params(mAct, mTime, "", new String[]{mNickname},
                "nickname", mNickname, "flag", mFlag), null,
                SDKApiUtil.updateCallback(mAct, SDKHelper.VegaIDUpdateAccountType.UPDATE_INFO, new Runnable() {
                    @Override
                    public void run() {
                        // The local copy gets the same trimmed value that was sent, so the name
                        // held in memory matches the request.
                        NativeVegaID.getInstance().mAccount.mName = mNickname;
                    }
                }));
    }
}
