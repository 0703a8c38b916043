/*
 * Logs in with a Facebook or Google token. A salt is fetched with the network name as the account,
 * then the login request is signed with that salt and sent with the token and user info. The outer
 * listener gets onStart once. Then it gets either the salt failure or the result of the shared
 * account callback, tagged with the login type that matches the network.
 */
package vn.com.mimenix.clipvn.api.login;

import android.content.Context;

import vn.com.mimenix.clipvn.api.SDKApiUtil;
import vn.com.mimenix.clipvn.api.general.LoginSocialType;
import vn.com.mimenix.clipvn.api.general.OngetSaltListener;
import vn.com.mimenix.clipvn.api.general.SDKSaltAPI;
import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.object.OnCallbackAPIListener;
import vn.com.mimenix.clipvn.util.VegaUtil;

/**
 * Login with a Facebook or Google token: POST authorize/loginsocial with login_type
 * ("facebook"/"google"), social_token, user_info (the network's user JSON) and
 * data = 3DES(CLIENT_KEY|login_type|social_token|ip|CLIENT_SECRET). The answer's data is the
 * account.
 */
public class SDKLoginSocialAPI {
    private final Context mCtx;
    private String mSocialToken = "";
    /**
     * Defaults to Facebook when setLoginType is never called.
     */
    private LoginSocialType mLoginType = LoginSocialType.FACEBOOK;
    private String mUserInfor = "";

    public SDKLoginSocialAPI(Context context) {
        mCtx = context;
    }

    public SDKLoginSocialAPI setSocialToken(String socialToken) {
        mSocialToken = socialToken == null ? "" : socialToken;
        return this;
    }

    public SDKLoginSocialAPI setLoginType(LoginSocialType loginType) {
        mLoginType = loginType;
        return this;
    }

    public SDKLoginSocialAPI setUserInfor(String userInfor) {
        mUserInfor = userInfor == null ? "" : userInfor;
        return this;
    }

    public void doLoginSocial(final OnCallbackAPIListener listener) {
        listener.onStart();
        // The salt is requested for mLoginType.value, e.g. "google", in place of an account name.
        new SDKSaltAPI(mCtx).setAccount(mLoginType.value).setCallback(new OngetSaltListener() {
            // Empty: onStart already reached the outer listener in doLoginSocial.
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String salt) {
                // Anything but GOOGLE maps to LOGIN_FACEBOOK; the enum has just these two
                // constants.
                SDKHelper.VegaIDLoginType type = mLoginType == LoginSocialType.GOOGLE
                        ? SDKHelper.VegaIDLoginType.LOGIN_GOOGLE : SDKHelper.VegaIDLoginType.LOGIN_FACEBOOK;
                SDKApiUtil.request(mCtx, "authorize/loginsocial",
                        SDKApiUtil.params(mCtx, VegaUtil.getCurrentTime(), salt, new String[]{mLoginType.value, mSocialToken},
                                "login_type", mLoginType.value, "social_token", mSocialToken, "user_info", mUserInfor),
                        null, SDKApiUtil.accountCallback(mCtx, type, listener));
            }

            @Override
            public void onFail(int code, String message) {
                listener.onFail(code, message);
            }
        }).getSalt();
    }
}
