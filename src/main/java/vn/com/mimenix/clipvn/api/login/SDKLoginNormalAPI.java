/*
 * Logs in with a user name and password in two steps. A salt is fetched for the trimmed account
 * name, and only when that succeeds is the login request signed with it and sent. The outer
 * listener gets onStart once up front. After that it gets either the salt failure or the login
 * result, which goes through the shared account callback tagged as a normal login.
 */
package vn.com.mimenix.clipvn.api.login;

import android.content.Context;

import vn.com.mimenix.clipvn.api.SDKApiUtil;
import vn.com.mimenix.clipvn.api.general.OngetSaltListener;
import vn.com.mimenix.clipvn.api.general.SDKSaltAPI;
import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.object.OnCallbackAPIListener;
import vn.com.mimenix.clipvn.util.VegaUtil;

/**
 * Login with user name and password: a salt for the name, then POST authorize/login with
 * account_name and data = 3DES(CLIENT_KEY|account_name|MD5(password)|ip|CLIENT_SECRET). The
 * answer's data is the account, which becomes the logged-in one.
 */
public class SDKLoginNormalAPI {
    private final Context mCtx;
    private String mAccountName = "";
    private String mPassword = "";

    public SDKLoginNormalAPI(Context context) {
        mCtx = context;
    }

    public SDKLoginNormalAPI setAccountName(String accountName) {
        mAccountName = accountName == null ? "" : accountName.trim();
        return this;
    }

    public SDKLoginNormalAPI setPassword(String password) {
        mPassword = password == null ? "" : password;
        return this;
    }

    public void doLogin(final OnCallbackAPIListener listener) {
        listener.onStart();
        new SDKSaltAPI(mCtx).setAccount(mAccountName).setCallback(new OngetSaltListener() {
            // Left empty because the outer listener already got onStart in doLogin.
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String salt) {
                // A fresh time is taken here, after the salt arrives, rather than reusing the one
                // the salt request signed.
                String time = VegaUtil.getCurrentTime();
                SDKApiUtil.request(mCtx, "authorize/login",
                        SDKApiUtil.params(mCtx, time, salt, new String[]{mAccountName, VegaUtil.MD5(mPassword)},
                                "account_name", mAccountName),
                        null, SDKApiUtil.accountCallback(mCtx, SDKHelper.VegaIDLoginType.NORMAL_LOGIN, listener));
            }

            @Override
            public void onFail(int code, String message) {
                listener.onFail(code, message);
            }
        }).getSalt();
    }
}
