/*
 * Starts a phone or e-mail registration: setEmailPhone stores the trimmed address, and
 * doRegisterPhone tells the listener onStart and sends the address to the account server with the
 * shared result callback.
 */
package vn.com.mimenix.clipvn.api.register;

import android.content.Context;

import vn.com.mimenix.clipvn.api.SDKApiUtil;
import vn.com.mimenix.clipvn.util.VegaUtil;

/**
 * Starts a registration by phone or e-mail: POST registermailphone with email_phone; the server
 * sends a code to it.
 */
public class SDKRegisterMailPhoneAPI {
    private final Context mCtx;
    private String mEmailPhone = "";

    public SDKRegisterMailPhoneAPI(Context context) {
        mCtx = context;
    }

    public void setEmailPhone(String emailPhone) {
        mEmailPhone = emailPhone == null ? "" : emailPhone.trim();
    }

    public void doRegisterPhone(OnRegisterMailPhoneListener listener) {
        listener.onStart();
        SDKApiUtil.useAccountServer();
        // No salt is fetched for this step, so the salt argument is empty.
        SDKApiUtil.request(mCtx, "registermailphone",
                SDKApiUtil.params(mCtx, VegaUtil.getCurrentTime(), "", new String[]{mEmailPhone}, "email_phone", mEmailPhone),
                null, SDKApiUtil.resultCallback(listener));
    }
}
