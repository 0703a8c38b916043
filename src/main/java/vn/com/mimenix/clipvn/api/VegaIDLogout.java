package vn.com.mimenix.clipvn.api;

import android.app.Activity;

import vn.com.mimenix.clipvn.util.PreferenceUtil;
import vn.com.mimenix.clipvn.util.VegaUtil;
import vn.com.mimenix.projectbase.network.api.AddRequestTag;

/**
 * POST logout with device_id, the account and the access token of the session just ended on the
 * device; the answer is not waited for.
 */
public class VegaIDLogout {
    private final Activity mAct;
    private final AddRequestTag mTag;
    private String mTime;

    public VegaIDLogout(Activity act, AddRequestTag tag) {
        mAct = act;
        mTag = tag;
    }

    public void setTime(String time) {
        mTime = time;
    }

    public void doLogout() {
        String deviceId = VegaUtil.getDeviceId(mAct);
        SDKApiUtil.useAccountServer();
        SDKApiUtil.request(mAct, "logout", SDKApiUtil.params(mAct, mTime, "", new String[]{deviceId}, "device_id", deviceId,
                "account_id", PreferenceUtil.getRememberAccountId(mAct), "access_token", PreferenceUtil.getEndedAccessToken()),
                mTag, null);
    }
}
