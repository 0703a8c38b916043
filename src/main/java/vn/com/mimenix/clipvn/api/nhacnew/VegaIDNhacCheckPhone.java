package vn.com.mimenix.clipvn.api.nhacnew;

import android.app.Activity;

import vn.com.mimenix.clipvn.api.SDKApiUtil;
import vn.com.mimenix.clipvn.object.OnResponseBaseRequestListener;

/**
 * POST checkphone with mobile (a phone or user name). Code -46: an account exists, data is its
 * contacts {"mobile", "email"}; -50: none.
 */
public class VegaIDNhacCheckPhone {
    private final Activity mAct;
    private String mTime, mPhone = "";
    private OnResponseBaseRequestListener mCallback;

    public VegaIDNhacCheckPhone(Activity act) {
        mAct = act;
    }

    public void setTime(String time) {
        mTime = time;
    }

    public void setPhone(String phone) {
        mPhone = phone == null ? "" : phone.trim();
    }

    public void setCallbackNew(OnResponseBaseRequestListener callback) {
        mCallback = callback;
    }

    public void doCheckPhone() {
        SDKApiUtil.useAccountServer();
        SDKApiUtil.request(mAct, "checkphone", SDKApiUtil.params(mAct, mTime, "", new String[]{mPhone}, "mobile", mPhone),
                null, mCallback);
    }
}
