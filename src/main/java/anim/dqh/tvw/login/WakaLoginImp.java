/*
 * Signs the user in to the app's backend once the account SDK has produced a VegaIDAccountObject,
 * and handles the follow-up screens the server's reply asks for. showLogin opens LoginActivity,
 * and the SDK callback sends the login result into loginWaka. loginWaka posts the SDK tokens and
 * device details to ApiGetLogin and branches on the reply code: 0 stores the account, 6 starts the
 * device-limit dialogs, 4 opens PreventActivity, and any other code fails. The device-limit path
 * runs showPopupKickDevice, then showPopupChoiseOTP or showPopupVerify, then getOtpKick or
 * getOTPConfirm, and ends in PopupOtpVerifyFragment. Callbacks pass between screens through the
 * TransportData singleton under fixed string keys, and account state lives in the AccountUtil
 * singleton.
 */
package anim.dqh.tvw.login;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import anim.dqh.tvw.BaseActivity;
import anim.dqh.tvw.MainActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaAplication;
import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.WelcomeLoginApp;
import anim.dqh.tvw.api.ApiGetLogin;
import anim.dqh.tvw.facebookEvent.FacebookEventLog;
import anim.dqh.tvw.firebase.event.FirebaseAnalyticsLogEvent;
import anim.dqh.tvw.ga.GaUtils;
import anim.dqh.tvw.loginScreen.LoginActivity;
import anim.dqh.tvw.model.Account;
import anim.dqh.tvw.object.NotifyEvent;
import anim.dqh.tvw.popup.otp.PopupOtpVerifyFragment;
import anim.dqh.tvw.preventScreen.PreventActivity;
import anim.dqh.tvw.reader.drm.DRMTool;
import anim.dqh.tvw.task.TaskAction;
import anim.dqh.tvw.utils.AccountUtil;
import anim.dqh.tvw.utils.FcmSharePreferenceUtil;
import anim.dqh.tvw.utils.StringUtil;

import com.facebook.login.LoginManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.util.DeviceUtil;

import java.util.LinkedHashMap;

import me.drakeet.support.toast.ToastCompat;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.api.verify.VerifyAccountRequest;
import vn.com.mimenix.clipvn.api.verify.onResultListener;
import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.object.OnVegaIDShowAccountInfoListener;
import vn.com.mimenix.clipvn.object.OnVegaIdLoginListener;
import vn.com.mimenix.clipvn.object.VegaIDAccountObject;
import vn.com.mimenix.clipvn.util.TransportData;
import vn.com.mimenix.clipvn.util.VegaUtil;

public class WakaLoginImp {
    private static final String TAG = "WakaLoginImp";

    /**
     * Opens WelcomeLoginApp sliding up from the bottom, with appName in the extras. The listener
     * is not put in the Intent; it is stored in TransportData, so WelcomeLoginApp must read it
     * from there under this exact key. ctx must be a BaseActivity, or the transition cast after
     * startActivity throws ClassCastException.
     */
    public static void showLoginWelcome(final Context ctx, String appName, final LoginListen loginListen) {
        Intent login = new Intent(ctx, WelcomeLoginApp.class);
        Bundle bundle = new Bundle();
        bundle.putString("bundle string key", appName);
        login.putExtras(bundle);
        if (loginListen != null) {
            TransportData.getInstant().putObject("put callback welcome interface", loginListen);
        }
        ctx.startActivity(login);
        ((BaseActivity) ctx).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
    }

    /**
     * Opens LoginActivity from the right, registers a callback for the SDK login result and
     * returns at once; the sign-in itself happens later in onLogin. silent and isAutoLogin are
     * passed as false on every branch, so the server's reply is shown to the user. ctx must be a
     * BaseActivity because of the casts here and in onLogin.
     */
    public static void showLogin(final Context ctx, final LoginListen loginListen) {
        OnVegaIdLoginListener vegaIdLoginListener = new OnVegaIdLoginListener() {
            @Override
            public void onLogin(String aspId, VegaIDAccountObject vegaAccount, SDKHelper.VegaIDLoginType loginType) {
                // A null account or context ends the flow here, and the login listener is never
                // called.
                if (vegaAccount != null && ctx != null) {
                    ((BaseActivity) ctx).showProgressDialog();
                    // The register branches differ only in the channel label sent to Firebase and
                    // Facebook. For example, REGISTER_PHONE sends "Phone" to both and then calls
                    // loginWaka with isRegister true, which changes only the welcome toast text.
                    if (loginType == SDKHelper.VegaIDLoginType.REGISTER_EMAIL) {
                        FirebaseAnalyticsLogEvent.newInstance(ctx).sendEventSignUp("Email");
                        FacebookEventLog.newInstance(ctx).sendEventSignUp("Email");
                        loginWaka(vegaAccount, loginListen, ctx, false, false, true);
                    } else if (loginType == SDKHelper.VegaIDLoginType.REGISTER_PHONE) {
                        FirebaseAnalyticsLogEvent.newInstance(ctx).sendEventSignUp("Phone");
                        FacebookEventLog.newInstance(ctx).sendEventSignUp("Phone");
                        loginWaka(vegaAccount, loginListen, ctx, false, false, true);
                    } else if (loginType == SDKHelper.VegaIDLoginType.REGISTER_USERNAME) {
                        FirebaseAnalyticsLogEvent.newInstance(ctx).sendEventSignUp("Username");
                        FacebookEventLog.newInstance(ctx).sendEventSignUp("Username");
                        loginWaka(vegaAccount, loginListen, ctx, false, false, true);
                    } else if (loginType == SDKHelper.VegaIDLoginType.REGISTER_FACEBOOK) {
                        FirebaseAnalyticsLogEvent.newInstance(ctx).sendEventSignUp("Facebook");
                        FacebookEventLog.newInstance(ctx).sendEventSignUp("Facebook");
                        loginWaka(vegaAccount, loginListen, ctx, false, false, true);
                    } else if (loginType == SDKHelper.VegaIDLoginType.REGISTER_GOOGLE) {
                        FirebaseAnalyticsLogEvent.newInstance(ctx).sendEventSignUp("Google");
                        FacebookEventLog.newInstance(ctx).sendEventSignUp("Google");
                        loginWaka(vegaAccount, loginListen, ctx, false, false, true);
                    } else {
                        // Plain logins, meaning any type that is not a REGISTER_* value, send no
                        // sign-up event and use the returning-user welcome text.
                        loginWaka(vegaAccount, loginListen, ctx, false, false, false);
                    }
                    // This runs right after loginWaka returns, but loginWaka only starts an
                    // asynchronous request, so this event is sent before the server replies. Its
                    // value is the account name and id joined by a dash.
                    GaUtils.getInstant(ctx).sendEventTechnology(ctx, "ĐĂNG NHẬP SDK - SAU API",
                            vegaAccount.mName + "-" + vegaAccount.mId);
                }
            }

            @Override
            public void onRegister() {

            }
        };

        Intent loginIntent = new Intent(ctx, LoginActivity.class);
        loginIntent.putExtra("screen show login", "show login app");
        // LoginActivity must fetch the listener under this exact key string. If the key differs on
        // either side, the callback is dropped and onLogin never runs.
        TransportData.getInstant().putObject("put callback login interface", vegaIdLoginListener);
        ctx.startActivity(loginIntent);
        ((BaseActivity) ctx).overridePendingTransition(R.anim.enter_from_right, R.anim.alway_stand);
    }

    /**
     * Sends the stored SDK tokens to the same ApiGetLogin endpoint as loginWaka with the same
     * parameters, and reports only through loginListen. Unlike loginWaka, it shows no success
     * toast and does not open the device-limit or prevent screens; every nonzero code is a plain
     * failure. It also does not touch the net-plus flag, MainActivity.isLoginWithServer or
     * DRMTool.sdk.
     */
    public static void refreshLogin(VegaIDAccountObject vegaAccount, final LoginListen loginListen, final Context ctx, final boolean silent, boolean isAutoLogin) {
        // The secure code is built from the fixed "guest" account and its md5, followed by both
        // tokens, the id and the name. loginWaka uses the same inputs in the same order, so the
        // two requests carry matching codes for the same account.
        String secure_code = StringUtil.getSecureCode(StringUtil.md5("guest"), "guest", vegaAccount.mAccess_Token, vegaAccount.mRefresh_Token,
                vegaAccount.mId, vegaAccount.mName);
        // The FCM registration id is sent twice, as device and as fcm_token, while id carries
        // DeviceUtil's device id.
        String device_id = FcmSharePreferenceUtil.getRegistrationId(ctx);
        String device_name = StringUtil.getDeviceName(ctx);
        // LinkedHashMap keeps insertion order, so the parameters are handed to the request in the
        // order they are put below.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", "guest");
        params.put("access_token", vegaAccount.mAccess_Token);
        params.put("avatar", vegaAccount.mAvatar);
        params.put("refresh_token", vegaAccount.mRefresh_Token);
        params.put("account_vega_id", vegaAccount.mId);
        params.put("account_name", vegaAccount.mName);
        params.put("secure_code", secure_code);
        params.put("fullname", vegaAccount.mFullName);
        params.put("mobile", vegaAccount.mMobile);
        params.put("email", vegaAccount.mEmail);
        // The verification statuses are numbers on the account object and are sent as decimal
        // strings; for example, 1 becomes "1".
        params.put("verify_email_status", String.valueOf(vegaAccount.mVerify_Email_Status));
        params.put("verify_mobile_status", String.valueOf(vegaAccount.mVerify_Mobile_Status));
        params.put("device", device_id);
        params.put("device_name", device_name);
        params.put("os", "android");
        params.put("id", DeviceUtil.getDeviceId(ctx));
        params.put("app_version", StringUtil.getVesionApp(ctx));
        params.put("last_change", vegaAccount.mLast_Change);
        params.put("fcm_token", device_id);
        new ApiGetLogin().params(params).callBack(new FaRequest.RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish(String callBack) {
                // Progress is hidden before any branch runs, so every reply, including a null
                // body, clears it when the host is a BaseActivity.
                if (ctx instanceof BaseActivity) {
                    ((BaseActivity) ctx).hideProgress();
                }
                if (callBack != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(callBack);
                        // optInt returns 0 when "code" is missing or not numeric, so a reply
                        // without a code is treated as success and checked for status next.
                        int code = jsonObject.optInt("code");
                        if (code == 0) {
                            int status = jsonObject.optInt("status");
                            // A status of 500 inside a code-0 reply counts as failure: the
                            // listener gets (false, 99) and nothing is saved.
                            if (status == 500) {
                                if (loginListen != null) {
                                    loginListen.onLoginFinish(false, 99);
                                }
                            } else {
                                // The account is first rebuilt from the JSON reply, and then its
                                // refresh token, access token and id are overwritten with the SDK
                                // values. The stored tokens therefore match the ones just sent,
                                // whatever the server returned.
                                AccountUtil.getInstance().saveAccountFromJson(callBack, "1");
                                TaskAction.updateTimePackage(ctx);
                                AccountUtil.getInstance().getAccount().setmRefreshToken(vegaAccount.mRefresh_Token);
                                AccountUtil.getInstance().getAccount().setmAccessToken(vegaAccount.mAccess_Token);
                                AccountUtil.getInstance().getAccount().setmId(vegaAccount.mId);
                                // isLogin decides the outcome after saving. A reply that parsed
                                // but did not give a logged-in account is reported as false with
                                // code 0.
                                if (AccountUtil.getInstance().isLogin()) {
                                    if (loginListen != null) {
                                        loginListen.onLoginFinish(true, code);
                                    }
                                } else {
                                    if (loginListen != null) {
                                        loginListen.onLoginFinish(false, code);
                                    }
                                }
                            }
                        } else {
                            // Any nonzero code, for example 4 or 6, is passed to the listener
                            // unchanged with false.
                            if (loginListen != null) {
                                loginListen.onLoginFinish(false, code);
                            }
                        }
                    } catch (JSONException e) {
                        // Unparsable JSON, a null body and a request error are all reported as
                        // code 99, the generic failure code used throughout this class.
                        if (loginListen != null) {
                            loginListen.onLoginFinish(false, 99);
                        }
                    }
                } else {
                    if (loginListen != null) {
                        loginListen.onLoginFinish(false, 99);
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                try {
                    if (ctx instanceof BaseActivity) {
                        ((BaseActivity) ctx).hideProgress();
                    }
                    // With a listener, no toast is shown here. Without one, a generic error toast
                    // is the only feedback.
                    if (loginListen != null) {
                        loginListen.onLoginFinish(false, 99);
                    } else {
                        ToastCompat.makeText(ctx, ctx.getResources().getString(R.string.label_error_common), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).doRequest();
    }

    /**
     * Sends the SDK account to ApiGetLogin and acts on the reply. silent suppresses the
     * LOGIN_SUCCESS event, the welcome toast and the generic error toast when isLogin fails.
     * isAutoLogin chooses the analytics labels and, for code 6, fails quietly instead of opening
     * the device-limit dialog. isRegister only chooses the welcome text. An analytics event is
     * sent before the request, and another is sent on every path except a null body, so most
     * attempts leave a pair tied together by the secure code.
     */
    public static void loginWaka(VegaIDAccountObject vegaAccount, final LoginListen loginListen, final Context ctx, final boolean silent, boolean isAutoLogin, boolean isRegister) {
        final String secure_code = StringUtil.getSecureCode(StringUtil.md5("guest"), "guest", vegaAccount.mAccess_Token, vegaAccount.mRefresh_Token,
                vegaAccount.mId, vegaAccount.mName);
        // The before-API event carries name, id and secure code, so it can be matched with the
        // after-API event that carries the same secure code.
        if (isAutoLogin) {
            GaUtils.getInstant(ctx).sendEventTechnology(ctx, "ĐĂNG NHẬP WAKA TỰ ĐỘNG - TRƯỚC API",
                    vegaAccount.mName + "-" + vegaAccount.mId + "-" + secure_code);
        } else {
            GaUtils.getInstant(ctx).sendEventTechnology(ctx, "ĐĂNG NHẬP WAKA - TRƯỚC API",
                    vegaAccount.mName + "-" + vegaAccount.mId + "-" + secure_code);
        }
        String device_id = FcmSharePreferenceUtil.getRegistrationId(ctx);
        String device_name = StringUtil.getDeviceName(ctx);
        AccountUtil.getPreLogin();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", "guest");
        params.put("access_token", vegaAccount.mAccess_Token);
        params.put("avatar", vegaAccount.mAvatar);
        params.put("refresh_token", vegaAccount.mRefresh_Token);
        params.put("account_vega_id", vegaAccount.mId);
        params.put("account_name", vegaAccount.mName);
        params.put("secure_code", secure_code);
        params.put("fullname", vegaAccount.mFullName);
        params.put("mobile", vegaAccount.mMobile);
        params.put("email", vegaAccount.mEmail);
        params.put("verify_email_status", String.valueOf(vegaAccount.mVerify_Email_Status));
        params.put("verify_mobile_status", String.valueOf(vegaAccount.mVerify_Mobile_Status));
        params.put("device", device_id);
        params.put("device_name", device_name);
        params.put("os", "android");
        params.put("id", DeviceUtil.getDeviceId(ctx));
        params.put("app_version", StringUtil.getVesionApp(ctx));
        params.put("last_change", vegaAccount.mLast_Change);
        params.put("fcm_token", device_id);
        new ApiGetLogin().params(params).callBack(new FaRequest.RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish(String callBack) {
                if (ctx instanceof BaseActivity) {
                    ((BaseActivity) ctx).hideProgress();
                }
                // code and message start as 0 and an empty string. optString also returns an empty
                // string when "message" is absent, so the after-API event is always well formed.
                int code = 0;
                String message = "";
                if (callBack != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(callBack);
                        code = jsonObject.optInt("code");
                        message = jsonObject.optString("message");
                        if (code == 0) {
                            int status = jsonObject.optInt("status");
                            if (status == 500) {
                                if (loginListen != null) {
                                    loginListen.onLoginFinish(false, 99);
                                }
                            } else {
                                AccountUtil.getInstance().saveAccountFromJson(callBack, "1");
                                // A net-plus account sets the application-wide flag. This method
                                // only ever sets it to true and never clears it.
                                if (AccountUtil.getInstance().isNetPlusAccount()) {
                                    WakaAplication.get().setNetPlusAccount(true);
                                }
                                TaskAction.updateTimePackage(ctx);
                                // This is the same token and id overwrite as in refreshLogin,
                                // applied after saveAccountFromJson so the SDK values win.
                                AccountUtil.getInstance().getAccount().setmRefreshToken(vegaAccount.mRefresh_Token);
                                AccountUtil.getInstance().getAccount().setmAccessToken(vegaAccount.mAccess_Token);
                                AccountUtil.getInstance().getAccount().setmId(vegaAccount.mId);
                                if (AccountUtil.getInstance().isLogin()) {
                                    // This static flag records that the server confirmed this
                                    // login.
                                    MainActivity.isLoginWithServer = true;
                                    // On success, the listener is not called here. It is handed to
                                    // TaskAction.getRoleComment together with the code, so the
                                    // caller's onLoginFinish depends on that call.
                                    TaskAction.getRoleComment(ctx, loginListen, code);
                                    // With silent true, the LOGIN_SUCCESS event and the welcome
                                    // toast are skipped. The role request above still runs.
                                    if (!silent) {
                                        EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.LOGIN_SUCCESS));
                                        // New accounts get the welcome_to_waka text and returning
                                        // ones get label_welcome_user. Either text is followed by
                                        // a space and the display name.
                                        if (!isRegister) {
                                            ToastCompat.makeText(ctx, ctx.getResources().getString(R.string.label_welcome_user) + " " + AccountUtil.getInstance().getAccountDisplay(), Toast.LENGTH_LONG).show();
                                        } else {
                                            ToastCompat.makeText(ctx, ctx.getResources().getString(R.string.welcome_to_waka) + " " + AccountUtil.getInstance().getAccountDisplay(), Toast.LENGTH_LONG).show();
                                        }
                                        if (ctx instanceof BaseActivity) {
                                            ((BaseActivity) ctx).hideProgress();
                                        }
                                    }
                                } else {
                                    if (loginListen != null) {
                                        loginListen.onLoginFinish(false, code);
                                    }
                                    if (!silent) {
                                        ToastCompat.makeText(ctx, ctx.getResources().getString(R.string.label_error_common), Toast.LENGTH_SHORT).show();
                                    }
                                    // The account saved a few lines earlier is cleared, so a reply
                                    // that failed the isLogin check leaves no stored account
                                    // behind.
                                    AccountUtil.getInstance().setAccount(null);
                                }
                            }
                            // WelcomeLoginApp closes after any code-0 reply, including status 500
                            // and a failed isLogin check.
                            if (ctx instanceof WelcomeLoginApp) {
                                ((WelcomeLoginApp) ctx).finish();
                            }
                        } else if (code == 6) {
                            // For code 6 outside auto-login, the reply is parsed into an Account,
                            // whose userId getOtpKick needs later, and the SDK account is carried
                            // along for the OTP screen. During auto-login no dialog appears: the
                            // listener gets false with 6, and the Facebook session is logged out
                            // only when a listener is present.
                            if (!isAutoLogin) {
                                Account object = new Gson().fromJson(callBack, Account.class);
                                showPopupKickDevice(ctx, vegaAccount, object, loginListen);
                            } else {
                                if (loginListen != null) {
                                    loginListen.onLoginFinish(false, code);
                                    LoginManager.getInstance().logOut();
                                }
                            }
                        } else if (code == 4) {
                            // Code 4 saves the account and then opens PreventActivity. The
                            // screen-show extra and the TransportData callback are set only when a
                            // listener exists, and WelcomeLoginApp closes afterwards.
                            AccountUtil.getInstance().saveAccountFromJson(callBack, "1");
                            Intent i = new Intent(ctx, PreventActivity.class);
                            if (loginListen != null) {
                                i.putExtra("screen show", "show prevent");
                                TransportData.getInstant().putObject("put callback prevent interface", loginListen);
                            }
                            ctx.startActivity(i);
                            ((BaseActivity) ctx).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                            if (ctx instanceof WelcomeLoginApp) {
                                ((WelcomeLoginApp) ctx).finish();
                            }
                        } else {
                            // Any other code fails. The listener is told, and the Facebook session
                            // is logged out only when a listener exists. The server's message is
                            // toasted whenever it is non-empty, even when silent is true.
                            if (loginListen != null) {
                                loginListen.onLoginFinish(false, code);
                                LoginManager.getInstance().logOut();
                            }
                            if (!StringUtil.isEmpty(message)) {
                                ToastCompat.makeText(ctx, message, Toast.LENGTH_SHORT).show();
                            }
                            if (ctx instanceof WelcomeLoginApp) {
                                ((WelcomeLoginApp) ctx).finish();
                            }
                        }
                        // The after-API value joins secure code, code and message; for example, a
                        // code-6 reply with message m gives secure_code-6-m.
                        if (isAutoLogin) {
                            GaUtils.getInstant(ctx).sendEventTechnology(ctx, "ĐĂNG NHẬP WAKA TỰ ĐỘNG - SAU API",
                                    secure_code + "-" + code + "-" + message);
                        } else {
                            GaUtils.getInstant(ctx).sendEventTechnology(ctx, "ĐĂNG NHẬP WAKA - SAU API", secure_code + "-" + code + "-" + message);
                        }
                        // DRMTool.sdk is reset after every reply that parsed as JSON, whatever its
                        // code. It is not reset on JSON errors, null bodies or request errors.
                        DRMTool.sdk = null;
                    } catch (JSONException e) {
                        // On a JSON error, the exception message is logged only when it is
                        // non-null. The listener then gets 99 and WelcomeLoginApp is closed.
                        if (e.getMessage() != null) {
                            if (isAutoLogin) {
                                GaUtils.getInstant(ctx).sendEventTechnology(ctx, "ĐĂNG NHẬP WAKA TỰ ĐỘNG - SAU API",
                                        "FAIL-" + e.getMessage() + "-secude_code :" + secure_code);
                            } else {
                                GaUtils.getInstant(ctx).sendEventTechnology(ctx, "ĐĂNG NHẬP WAKA - SAU API", "FAIL-" + e.getMessage() + "-secude_code :" + secure_code);
                            }
                        }

                        if (loginListen != null) {
                            loginListen.onLoginFinish(false, 99);
                        }
                        if (ctx instanceof WelcomeLoginApp) {
                            ((WelcomeLoginApp) ctx).finish();
                        }
                    }
                } else {
                    // A null body reports 99 but, unlike the JSON-error path, leaves
                    // WelcomeLoginApp open and sends no after-API event.
                    if (loginListen != null) {
                        loginListen.onLoginFinish(false, 99);
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                try {
                    if (ctx instanceof BaseActivity) {
                        ((BaseActivity) ctx).hideProgress();
                    }
                    // A request error is logged with the same FAIL- prefix and secure code as a
                    // JSON error, so both kinds of failure can be found under one label.
                    if (t.getMessage() != null) {
                        if (isAutoLogin) {
                            GaUtils.getInstant(ctx).sendEventTechnology(ctx, "ĐĂNG NHẬP WAKA TỰ ĐỘNG - SAU API",
                                    "FAIL-" + t.getMessage() + "-secude_code :" + secure_code);
                        } else {
                            GaUtils.getInstant(ctx).sendEventTechnology(ctx, "ĐĂNG NHẬP WAKA - SAU API", "FAIL-" + t.getMessage() + "-secude_code :" + secure_code);
                        }
                    }
                    if (loginListen != null) {
                        loginListen.onLoginFinish(false, 99);
                    } else {
                        ToastCompat.makeText(ctx, ctx.getResources().getString(R.string.label_error_common), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).doRequest();
    }

    /**
     * Single callback shared by every login route in this class. code is the server's code, or 99
     * for local failures such as bad JSON, null bodies and request errors; this class passes
     * loggedIn true directly only in refreshLogin after isLogin succeeds.
     */
    public interface LoginListen {
        void onLoginFinish(boolean loggedIn, int code);
    }

    /**
     * Opens the SDK account-info screen and forwards each change to listener. When listener is
     * null, changes are dropped.
     */
    public static void showAccount(final OnVegaIDShowAccountInfoListener listener) {
        SDKHelper.showAccountInfo(new OnVegaIDShowAccountInfoListener() {
            @Override
            public void onChanged(String aspId, VegaIDAccountObject vegaAccount, SDKHelper.VegaIDUpdateAccountType updateAccountType) {
                if (listener != null) {
                    listener.onChanged(aspId, vegaAccount, updateAccountType);
                }
            }
        });
    }

    /**
     * Works like showAccount, but opens the SDK's history screen.
     */
    public static void showHistory(final OnVegaIDShowAccountInfoListener listener) {
        SDKHelper.showHistory(new OnVegaIDShowAccountInfoListener() {
            @Override
            public void onChanged(String aspId, VegaIDAccountObject vegaAccount, SDKHelper.VegaIDUpdateAccountType updateAccountType) {
                if (listener != null) {
                    listener.onChanged(aspId, vegaAccount, updateAccountType);
                }
            }
        });
    }

    /**
     * First dialog of the device-limit flow. Its text tells the user the account is signed in on
     * too many devices and that continuing signs out the oldest one. A cancel by back press or
     * outside touch closes WelcomeLoginApp when that is the host, and the listener is not called.
     */
    public static void showPopupKickDevice(final Context context, final VegaIDAccountObject vegaAccount, final Account account, final LoginListen loginListen) {
        try {
            final Dialog dialogInfo = new Dialog(context);
            dialogInfo.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogInfo.setContentView(R.layout.popup_login_full_device);
            // Each dialog in this class uses the same window setup: no title bar, the
            // DialogAnimation style and a transparent background so the layout's own shape shows.
            dialogInfo.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialogInfo.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            TextView tvNotify = dialogInfo.findViewById(R.id.tvNotify);
            TextView tvContinue = dialogInfo.findViewById(R.id.tvContinue);
            tvNotify.setText(Html.fromHtml("Tài khoản của bạn hiện đang đăng nhập vượt quá <font color='#231f20'><b>5</b> thiết bị<br>" +
                    "</font>" +
                    "Để thực hiện phiên đăng nhập này vui lòng chọn" +
                    "<font color='#231f20'><b>“Tiếp Tục”</b></font> để đăng xuất khỏi thiết bị cũ nhất "));
            tvContinue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogInfo.dismiss();
                    // Continue chooses the next step from the SDK account. If email is verified,
                    // mobile is not, or both are, the user goes to the OTP channel choice; if both
                    // statuses are 0, the user goes to phone entry. dismiss() does not fire the
                    // cancel listener, so the host stays open.
                    if (vegaAccount.mVerify_Email_Status != 0 || vegaAccount.mVerify_Mobile_Status != 0) {
                        showPopupChoiseOTP(context, vegaAccount, account, loginListen);
                    } else {
                        showPopupVerify(context, vegaAccount, account, loginListen);
                    }
                }
            });
            dialogInfo.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (context instanceof WelcomeLoginApp) {
                        ((WelcomeLoginApp) context).finish();
                    }
                }
            });
            dialogInfo.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shown for an account with neither channel verified. It asks for a phone number and passes it
     * to getOTPConfirm. The dialog stays open until that request succeeds, so a rejected number
     * can be retyped. A null context shows nothing.
     */
    public static void showPopupVerify(final Context context, final VegaIDAccountObject vegaAccount, final Account account, final LoginListen loginListen) {
        if (context != null) {
            try {
                final Dialog dialogPhone = new Dialog(context);
                dialogPhone.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogPhone.setContentView(R.layout.popup_verify_phone_prevent_device);
                dialogPhone.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                dialogPhone.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                TextView tvNotify = dialogPhone.findViewById(R.id.tvNotify);
                TextView tvArgree = dialogPhone.findViewById(R.id.tvArgree);
                final EditText etPhone = dialogPhone.findViewById(R.id.etPhone);
                tvNotify.setText(Html.fromHtml("Tài khoản của bạn chưa được xác thực. Vui lòng nhập <font color='#231f20'><b>SĐT</b></font> để xác thực đăng xuất tài khoản hoặc liên hệ Hotline:" +
                        "<font color='#231f20'><b> 0900000000</b></font> để được hỗ trợ "));

                tvArgree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The text is trimmed, so " 123 " becomes "123". No other checks are made
                        // here before the request.
                        getOTPConfirm(dialogPhone, context, etPhone.getText().toString().trim(), vegaAccount, account, loginListen);
                    }
                });
                dialogPhone.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (context instanceof WelcomeLoginApp) {
                            ((WelcomeLoginApp) context).finish();
                        }
                    }
                });
                dialogPhone.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void getOTPConfirm(final Dialog dialog, Context context, String phoneNumber, final VegaIDAccountObject vegaAccount, final Account account, LoginListen loginListen) {
        if (NativeVegaID.getInstance().mAccount != null && NativeVegaID.getInstance().mAccount.mIdentity_Card != null) {
            String identityCard = NativeVegaID.getInstance().mAccount.mIdentity_Card;
        }
        // Sends the entered number, the identity number of the SDK's current account (or an empty
        // string when it has none) and the current time to the SDK's verification request.
        new VerifyAccountRequest(context)
                .setMailPhone(phoneNumber)
                .setIdentityNumber(NativeVegaID.getInstance().mAccount != null && NativeVegaID.getInstance().mAccount.mIdentity_Card != null
                        ? NativeVegaID.getInstance().mAccount.mIdentity_Card : "")
                .setTime(VegaUtil.getCurrentTime())
                .setListener(new onResultListener<String>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onResult(int code, String message, String data) {
                        // Only code 0 closes the phone dialog and moves on. Other codes keep it
                        // open with the server's message.
                        if (code == 0) {
                            dialog.dismiss();
                            PopupOtpVerifyFragment fragment = new PopupOtpVerifyFragment();
                            Bundle bundle = new Bundle();
                            // PopupOtpVerifyFragment reads these bundle keys, so the strings must
                            // stay in step with it. The number the user entered is passed, not the
                            // account's own mobile, and isVerifyAccount true marks this as the
                            // verification route.
                            bundle.putString("bundle phone number", phoneNumber);
                            bundle.putSerializable("bundle extra data", vegaAccount);
                            bundle.putSerializable("bundle account", account);
                            bundle.putBoolean("isVerifyAccount", true);
                            fragment.setArguments(bundle);
                            if (loginListen != null) {
                                TransportData.getInstant().putObject("put callback otp interface", loginListen);
                            }
                            // Only a BaseActivity can host the fragment. With any other context,
                            // the phone dialog is already dismissed and nothing further appears.
                            if (context instanceof BaseActivity) {
                                ((BaseActivity) context).showDialog(fragment);
                            }
                        } else {
                            ToastCompat.makeText(context, message, Toast.LENGTH_SHORT).show();
                            InputMethodManager inputManager = (InputMethodManager)
                                    context.getSystemService(Context.INPUT_METHOD_SERVICE);
                            // Hides the keyboard opened by the phone field, using that field's
                            // window token from the still-open dialog.
                            inputManager.hideSoftInputFromWindow(dialog.findViewById(R.id.etPhone).getWindowToken(), 0);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        StringUtil.isEmpty(t.getMessage());
                    }
                }).doRequest();
    }

    /**
     * Lets the user pick SMS or email for the OTP and shows only the channels the SDK account has
     * verified. Continue maps the choice to "sms" or "email" for getOtpKick. A null context shows
     * nothing.
     */
    public static void showPopupChoiseOTP(final Context context, final VegaIDAccountObject vegaAccount, final Account account, final LoginListen loginListen) {
        if (context != null) {
            try {
                final Dialog dialogChoise = new Dialog(context);
                dialogChoise.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogChoise.setContentView(R.layout.popup_choise_login_otp);
                dialogChoise.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                dialogChoise.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                LinearLayout layoutPhone = dialogChoise.findViewById(R.id.layoutPhone);
                LinearLayout layoutEmail = dialogChoise.findViewById(R.id.layoutEmail);
                final CheckBox checkboxPhone = dialogChoise.findViewById(R.id.checkboxPhone);
                final CheckBox checkboxEmail = dialogChoise.findViewById(R.id.checkboxEmail);
                TextView tvPhone = dialogChoise.findViewById(R.id.tvPhone);
                TextView tvEmail = dialogChoise.findViewById(R.id.tvEmail);
                TextView tvContinue = dialogChoise.findViewById(R.id.tvContinue);
                View viewLineEmail = dialogChoise.findViewById(R.id.viewLineEmail);

                // Phone is pre-checked when verified. Email is pre-checked only when it is the
                // sole verified channel; for example, with both verified, both rows show and phone
                // is checked.
                if (vegaAccount.mVerify_Mobile_Status == 0) {
                    layoutPhone.setVisibility(View.GONE);
                } else {
                    // The phone number is masked by StringUtil.getPhoneNumberHide before display,
                    // while the email is shown in full.
                    tvPhone.setText("SĐT: " + StringUtil.getPhoneNumberHide(vegaAccount.mMobile));
                    checkboxPhone.setChecked(true);
                }
                if (vegaAccount.mVerify_Email_Status == 0) {
                    layoutEmail.setVisibility(View.GONE);
                    viewLineEmail.setVisibility(View.GONE);
                } else {
                    tvEmail.setText("Email: " + vegaAccount.mEmail);
                    if (vegaAccount.mVerify_Mobile_Status == 0) {
                        checkboxEmail.setChecked(true);
                    }
                }
                // Checking one box unchecks the other, so the pair acts like radio buttons.
                // Unchecking does nothing, so tapping the checked box can leave both unchecked.
                checkboxPhone.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            checkboxEmail.setChecked(false);
                        }
                    }
                });
                checkboxEmail.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            checkboxPhone.setChecked(false);
                        }
                    }
                });

                // Tapping a row sets both boxes directly. The checkbox listeners then fire but
                // only repeat the same state.
                layoutPhone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checkboxPhone.setChecked(true);
                        checkboxEmail.setChecked(false);
                    }
                });
                layoutEmail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checkboxPhone.setChecked(false);
                        checkboxEmail.setChecked(true);
                    }
                });

                // Phone is tested first. If neither box is checked, a toast asks the user to
                // choose how to receive the OTP, and the dialog stays open.
                tvContinue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (checkboxPhone.isChecked()) {
                            getOtpKick(dialogChoise, context, "sms", vegaAccount, account, loginListen);
                        } else if (checkboxEmail.isChecked()) {
                            getOtpKick(dialogChoise, context, "email", vegaAccount, account, loginListen);
                        } else {
                            ToastCompat.makeText(context, "Vui lòng chọn hình thức nhận mã OTP nào", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                dialogChoise.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (context instanceof WelcomeLoginApp) {
                            ((WelcomeLoginApp) context).finish();
                        }
                    }
                });
                dialogChoise.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Requests an OTP of the given type for the server account from the code-6 reply. On code 0,
     * it closes the choice dialog and opens PopupOtpVerifyFragment with isVerifyAccount false and
     * the chosen type. Otherwise it shows the server message and leaves the dialog open for
     * another choice. Exceptions thrown while building the request are printed and swallowed.
     */
    public static void getOtpKick(final Dialog dialog, final Context context, final String type, final VegaIDAccountObject vegaAccount, final Account account, final LoginListen loginListen) {
        try {
            // The secure code is built from md5 of account.userId, then the userId, the type and
            // "android". This differs from the login code, which starts from the fixed guest
            // account.
            String secureCode = StringUtil.getSecureCode(StringUtil.md5(account.userId), account.userId, type, "android");
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("account", account.userId);
            params.put("type", type);
            params.put("secure_code", secureCode);
            params.put("os", "android");
            params.put("id", DeviceUtil.getDeviceId(context));
            // The request comes from WakaRequestFactory and is parsed into a VegaObject through
            // the TypeToken, so onFinish receives a typed result rather than a raw string.
            WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_OTPKICKDEVICE)
                    .params(params).dataType(new TypeToken<VegaObject>() {
            }.getType()).callBack(new FaRequest.RequestCallBack<VegaObject>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onFinish(VegaObject result) {
                    // Only code 0 moves on to the OTP screen; any other code keeps the choice
                    // dialog so the user can switch channel.
                    if (result.getCode() == 0) {
                        dialog.dismiss();
                        PopupOtpVerifyFragment fragment = new PopupOtpVerifyFragment();
                        Bundle bundle = new Bundle();
                        // The SDK account's mobile goes in the phone-number slot even when email
                        // was chosen. The type key tells the fragment which channel was used.
                        bundle.putString("bundle phone number", vegaAccount.mMobile);
                        bundle.putSerializable("bundle extra data", vegaAccount);
                        bundle.putSerializable("bundle account", account);
                        bundle.putString("bundle type otp", type);
                        bundle.putBoolean("isVerifyAccount", false);
                        fragment.setArguments(bundle);
                        if (loginListen != null) {
                            TransportData.getInstant().putObject("put callback otp interface", loginListen);
                        }
                        if (context instanceof BaseActivity) {
                            ((BaseActivity) context).showDialog(fragment);
                        }
                    } else {
                        // The server's message is shown as is, and no keyboard handling is needed
                        // because this dialog has no text field.
                        ToastCompat.makeText(context, result.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(Throwable t) {
                }

            }).doRequest();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
