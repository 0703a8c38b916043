/*
 * Loads the logged-in account's profile with the saved access token and sends every outcome to
 * listeners stored on NativeVegaID. getProfile sends the request. onFinish then saves a successful
 * account, retries once through SDKRefreshToken on -103, or clears the session on rejection codes.
 * Every path ends in deliver, which picks the listeners by mType. Use each instance for a single
 * call, because mRefreshed stays true after the first retry.
 */
package vn.com.mimenix.clipvn.api;

import android.app.Activity;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.object.OnRefreshTokenListener;
import vn.com.mimenix.clipvn.object.OnVegaIDAutoLoginListener;
import vn.com.mimenix.clipvn.object.OnVegaIDGetAccountInfoListener;
import vn.com.mimenix.clipvn.object.OnVegaIDLoginGameListener;
import vn.com.mimenix.clipvn.object.VegaIDAccountObject;
import vn.com.mimenix.clipvn.util.PreferenceUtil;
import vn.com.mimenix.projectbase.adapterV1.JSONConverter;
import vn.com.mimenix.projectbase.adapterV1.LoadObjectListenerV1;
import vn.com.mimenix.projectbase.adapterV1.NewApiBaseV1;
import vn.com.mimenix.projectbase.adapterV1.VegaJsonV1;
import vn.com.mimenix.projectbase.model.VegaObject;
import vn.com.mimenix.projectbase.network.api.AddRequestTag;

/**
 * POST profile with the saved access_token and flag; the answer's data is the account, which
 * becomes the logged-in one. Type 1 (auto login) answers the auto-login and game-login listeners
 * kept on NativeVegaID, type 2 the account-info listener; every outcome reaches them, -404 when
 * there is no answer. An expired token (-103) is renewed once and the request repeated; a
 * rejected one (-102, -213, -214) ends the saved session.
 */
public class VegaIDProfile {
    private final Activity mAct;
    private final AddRequestTag mTag;
    private final String mFlag;
    /**
     * Defaults to 2, so without setType only the account-info listener hears the result.
     */
    private int mType = 2;
    private String mTime;
    /**
     * Limits the -103 refresh to one attempt. If the repeated request also answers -103, it falls
     * to the error branch instead of refreshing again, so a server that keeps returning -103
     * cannot cause a loop.
     */
    private boolean mRefreshed = false;

    public VegaIDProfile(Activity act, AddRequestTag tag, String flag) {
        mAct = act;
        mTag = tag;
        mFlag = flag;
    }

    public void setType(int type) {
        mType = type;
    }

    public void setTime(String time) {
        mTime = time;
    }

    public void getProfile() {
        SDKApiUtil.useAccountServer();
        NewApiBaseV1 api = new NewApiBaseV1("profile", new JSONConverter(), mAct, mTag);
        // The access token is read from preferences on each call, so the request repeated after a
        // refresh reads the stored value again.
        api.setPara(SDKApiUtil.params(mAct, mTime, "", new String[]{PreferenceUtil.getRememberAccessToken(mAct)}, "flag", mFlag))
                .setRequestMethod(1);
        api.loadObject(new LoadObjectListenerV1() {
            @Override
            public void onRequestError(String message) {
                // A failure with no server answer is reported as -404 with no account.
                deliver(-404, message, null);
            }

            @Override
            public void onFinish(boolean success, VegaObject object, VegaJsonV1 json) {
                if (success) {
                    // If a successful answer's data does not yield an account (saveSession returns
                    // null), the result is code -1 with the server's message.
                    VegaIDAccountObject account = SDKApiUtil.saveSession(mAct, json.data, -1);
                    deliver(account != null ? 0 : -1, json.message, account);
                } else if (json.error == -103 && !mRefreshed) {
                    mRefreshed = true;
                    // mRefreshed is already true when getProfile runs again from onSuccess, which
                    // is what stops a second refresh.
                    new SDKRefreshToken(mAct).doRefreshToken(new OnRefreshTokenListener() {
                        @Override
                        public void onSuccess() {
                            getProfile();
                        }

                        @Override
                        public void onFail(int code, String message) {
                            // The refresh's own failure code and message are passed through
                            // unchanged.
                            deliver(code, message, null);
                        }
                    });
                } else {
                    // For these codes the in-memory account, the login flag and the stored token
                    // are all cleared, so the rejected token is not sent again.
                    if (json.error == -102 || json.error == -213 || json.error == -214) {
                        NativeVegaID.getInstance().mAccount = null;
                        NativeVegaID.getInstance().isLogined = false;
                        PreferenceUtil.removeRememberToken(mAct);
                    }
                    // Every other error, including a second -103, reaches the listeners with the
                    // server's code and no account.
                    deliver(json.error, json.message, null);
                }
            }
        });
    }

    private void deliver(int code, String message, VegaIDAccountObject account) {
        NativeVegaID sdk = NativeVegaID.getInstance();
        // Type 2 notifies only the account-info listener and leaves the login listeners
        // registered.
        if (mType == 2) {
            if (sdk.mGetAccountLisnter != null) {
                sdk.mGetAccountLisnter.onResult(code, message, account);
            }
            return;
        }
        SDKHelper.VegaIDLoginType[] types = SDKHelper.VegaIDLoginType.values();
        int saved = PreferenceUtil.getLoginType(mAct);
        // loginType is null when there is no account. Otherwise the stored index picks the enum
        // value, and an out-of-range index such as -1 falls back to NORMAL_LOGIN.
        SDKHelper.VegaIDLoginType loginType = account == null ? null
                : saved >= 0 && saved < types.length ? types[saved] : SDKHelper.VegaIDLoginType.NORMAL_LOGIN;
        OnVegaIDAutoLoginListener autoLogin = sdk.mAutoLoginListener;
        OnVegaIDLoginGameListener loginGame = sdk.mLoginGameListener;
        // Both listeners are cleared before they are called, so each registration gets exactly one
        // result. A listener that registers again inside its callback is kept.
        sdk.mAutoLoginListener = null;
        sdk.mLoginGameListener = null;
        if (autoLogin != null) {
            autoLogin.onResult(code, message, account, loginType);
        }
        if (loginGame != null) {
            loginGame.onLogin(code, message, account, loginType);
        }
    }
}
