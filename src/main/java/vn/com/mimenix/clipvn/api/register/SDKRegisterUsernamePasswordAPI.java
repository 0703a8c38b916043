/*
 * Registers an account with a user name, password and contact in two steps: a salt is fetched for
 * the trimmed user name, then the register request is signed with it and sent. On code 0 the
 * answer's data is saved as the session with the REGISTER_USERNAME login type before the listener
 * hears of success. Any other code, a salt failure or a transport error reaches onFail.
 */
package vn.com.mimenix.clipvn.api.register;

import android.content.Context;

import vn.com.mimenix.clipvn.api.SDKApiUtil;
import vn.com.mimenix.clipvn.api.general.OngetSaltListener;
import vn.com.mimenix.clipvn.api.general.SDKSaltAPI;
import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.object.OnResponseBaseRequestListener;
import vn.com.mimenix.clipvn.util.VegaUtil;

/**
 * Registration with user name and password: a salt for the name, then POST register with
 * account_name, email_phone and data = 3DES(CLIENT_KEY|account_name|MD5(password)|email_phone|ip|
 * CLIENT_SECRET). The answer's data is the new account, which becomes the logged-in one.
 */
public class SDKRegisterUsernamePasswordAPI {
    private final Context mCtx;
    private String mUsername = "", mPassword = "", mEmailOrPhone = "";

    public SDKRegisterUsernamePasswordAPI(Context context) {
        mCtx = context;
    }

    public SDKRegisterUsernamePasswordAPI setUsername(String username) {
        mUsername = username == null ? "" : username.trim();
        return this;
    }

    public SDKRegisterUsernamePasswordAPI setPassword(String password) {
        mPassword = password == null ? "" : password;
        return this;
    }

    public SDKRegisterUsernamePasswordAPI setEmailOrPhone(String emailOrPhone) {
        // Unlike the user name, the contact is stored without trimming, so spaces around it are
        // sent and signed as given.
        mEmailOrPhone = emailOrPhone == null ? "" : emailOrPhone;
        return this;
    }

    public void doRegister(final OnRegisterListener listener) {
        listener.onStart();
        new SDKSaltAPI(mCtx).setAccount(mUsername).setCallback(new OngetSaltListener() {
            // Empty because doRegister already called the outer listener's onStart.
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String salt) {
                // This answer is handled inline rather than through the shared account callback,
                // so the session is saved here and the listener gets the raw data string.
                SDKApiUtil.request(mCtx, "register",
                        SDKApiUtil.params(mCtx, VegaUtil.getCurrentTime(), salt,
                                new String[]{mUsername, VegaUtil.MD5(mPassword), mEmailOrPhone},
                                "account_name", mUsername, "email_phone", mEmailOrPhone),
                        null, new OnResponseBaseRequestListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onResult(int code, String message, String data) {
                                if (code == 0) {
                                    // Saved before onSuccess so a listener reading the session
                                    // already finds the new account; the type is passed as its
                                    // ordinal.
                                    SDKApiUtil.saveSession(mCtx, data, SDKHelper.VegaIDLoginType.REGISTER_USERNAME.ordinal());
                                    listener.onSuccess(data);
                                } else {
                                    listener.onFail(code, message);
                                }
                            }

                            @Override
                            public void onError(String message) {
                                // No server answer, so -404 is reported as the code, matching the
                                // salt request's error path.
                                listener.onFail(-404, message);
                            }
                        });
            }

            @Override
            public void onFail(int code, String message) {
                listener.onFail(code, message);
            }
        }).getSalt();
    }
}
