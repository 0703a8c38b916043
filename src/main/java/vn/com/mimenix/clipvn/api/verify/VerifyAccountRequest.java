/*
 * Starts account verification: chained setters gather the address, identity number, time and
 * listener, and doRequest posts them to the account server. Its static callback adapter turns the
 * raw response listener into the generic onResultListener, and ConfirmOtpRequest reuses it for the
 * confirmation step.
 */
package vn.com.mimenix.clipvn.api.verify;

import android.content.Context;

import vn.com.mimenix.clipvn.api.SDKApiUtil;
import vn.com.mimenix.clipvn.object.OnResponseBaseRequestListener;

/**
 * POST verifyaccount with email_phone and identity_card: sends a code to verify the account's
 * phone or e-mail.
 */
public class VerifyAccountRequest {
    private final Context mCtx;
    /**
     * mTime has no default; without setTime the request time passed to params is null.
     */
    private String mMailPhone = "", mIdentityNumber = "", mTime;
    private onResultListener<String> mListener;

    public VerifyAccountRequest(Context context) {
        mCtx = context;
    }

    public VerifyAccountRequest setMailPhone(String mailPhone) {
        mMailPhone = mailPhone == null ? "" : mailPhone.trim();
        return this;
    }

    public VerifyAccountRequest setIdentityNumber(String identityNumber) {
        mIdentityNumber = identityNumber;
        return this;
    }

    public VerifyAccountRequest setTime(String time) {
        mTime = time;
        return this;
    }

    public VerifyAccountRequest setListener(onResultListener<String> listener) {
        mListener = listener;
        return this;
    }

    public void doRequest() {
        SDKApiUtil.useAccountServer();
        // Only the trimmed address is signed; identity_card goes as a plain field.
        SDKApiUtil.request(mCtx, "verifyaccount", SDKApiUtil.params(mCtx, mTime, "", new String[]{mMailPhone},
                "email_phone", mMailPhone, "identity_card", mIdentityNumber), null, callback(mListener));
    }

    /**
     * Each event is forwarded only when a listener is present, so a request sent without one runs
     * with its results dropped. onError wraps the message in a new Exception because
     * onResultListener takes a Throwable.
     */
    static OnResponseBaseRequestListener callback(final onResultListener<String> listener) {
        return new OnResponseBaseRequestListener() {
            @Override
            public void onStart() {
                if (listener != null) listener.onStart();
            }

            @Override
            public void onResult(int code, String message, String data) {
                if (listener != null) listener.onResult(code, message, data);
            }

            @Override
            public void onError(String message) {
                if (listener != null) listener.onError(new Exception(message));
            }
        };
    }
}
