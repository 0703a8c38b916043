/*
 * Registers an account by mobile number on the account server. The outcome goes to the listener
 * stored on NativeVegaID, not to one supplied by the caller. doRegisterPhone takes the current
 * time itself instead of using a setTime value. Both server answers and transport errors pass
 * through notifyListener.
 */
package vn.com.mimenix.clipvn.api;

import android.content.Context;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.object.OnResponseBaseRequestListener;
import vn.com.mimenix.clipvn.object.VegaIDRegisterByPhoneNhacVNListener;
import vn.com.mimenix.clipvn.util.VegaUtil;

/**
 * POST registerbyphone with mobile; the code and message go to the listener kept on
 * NativeVegaID (-404: no answer).
 */
public class VegaIDRegisterByPhoneNhacVN {
    private final Context mCtx;
    private String mMailPhone = "";

    public VegaIDRegisterByPhoneNhacVN(Context context) {
        mCtx = context;
    }

    public void setMailPhone(String mailPhone) {
        // A null number becomes "" and spaces are trimmed, so " 12345 " is sent as "12345".
        mMailPhone = mailPhone == null ? "" : mailPhone.trim();
    }

    public void doRegisterPhone() {
        SDKApiUtil.useAccountServer();
        SDKApiUtil.request(mCtx, "registerbyphone", SDKApiUtil.params(mCtx, VegaUtil.getCurrentTime(), "",
                new String[]{mMailPhone}, "mobile", mMailPhone), null, new OnResponseBaseRequestListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onResult(int code, String message, String data) {
                // The server's data string is dropped; only the code and message reach the
                // listener.
                notifyListener(code, message);
            }

            @Override
            public void onError(String message) {
                notifyListener(-404, message);
            }
        });
    }

    private void notifyListener(int code, String message) {
        // The listener is looked up when the result arrives, so one set or replaced while the
        // request runs gets it. With no listener the result is discarded.
        VegaIDRegisterByPhoneNhacVNListener listener = NativeVegaID.getInstance().mRegisterPhoneNhacListener;
        if (listener != null) {
            listener.onResult(code, message);
        }
    }
}
