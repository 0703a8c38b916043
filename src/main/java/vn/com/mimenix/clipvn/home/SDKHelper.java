/*
 * Static entry points over the shared NativeVegaID singleton: nearly every method reads or writes
 * fields on NativeVegaID.getInstance(), such as the host Activity in mCtx, the logged-in account,
 * product and deep-link values, and the caller's listeners. Screen methods start
 * VegaIDActivityHome with a "screen show" extra. They hand the caller's listener over through
 * TransportData under "put callback interface" or through a singleton field, so the screen picks
 * it up after it opens. Request methods first get a time string from SDKUtils.setOnTime and only
 * then build and send the API object, since each request needs that time. initContext must run
 * before the methods that use mCtx. The class also covers Facebook invite, share and event
 * logging, avatar rendering with Volley and Picasso, a time-windowed notice dialog, and a floating
 * button shown through StandOutWindow and controlled by a broadcast receiver.
 */
package vn.com.mimenix.clipvn.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextPaint;
import android.util.Base64;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.crashlytics.android.Crashlytics;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.applinks.AppLinkData;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.model.AppInviteContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.AppInviteDialog;
import com.facebook.share.widget.ShareDialog;
import com.google.gson.Gson;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import io.fabric.sdk.android.Fabric;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import vn.com.mimenix.clipvn.ApplicationBaseVegaID;
import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.R;
import vn.com.mimenix.clipvn.api.VegaIDAutoLogin;
import vn.com.mimenix.clipvn.api.VegaIDCheckReview;
import vn.com.mimenix.clipvn.api.VegaIDConfirmOTP;
import vn.com.mimenix.clipvn.api.VegaIDGetMessageGame;
import vn.com.mimenix.clipvn.api.VegaIDLogout;
import vn.com.mimenix.clipvn.api.VegaIDProfile;
import vn.com.mimenix.clipvn.api.VegaIDRegisterByPhoneNhacVN;
import vn.com.mimenix.clipvn.api.VegaIDSendOTP;
import vn.com.mimenix.clipvn.api.nhacnew.OnCheckPhoneListenner;
import vn.com.mimenix.clipvn.api.nhacnew.OnConfirmOTPListenner;
import vn.com.mimenix.clipvn.api.nhacnew.OnSendOTPListenner;
import vn.com.mimenix.clipvn.api.nhacnew.VegaIDConfirmOTPNhac;
import vn.com.mimenix.clipvn.api.nhacnew.VegaIDNhacCheckPhone;
import vn.com.mimenix.clipvn.api.nhacnew.VegaIDSendOTPNhac;
import vn.com.mimenix.clipvn.api_billing.VegaIDGetBalanceGame;
import vn.com.mimenix.clipvn.floating.FloatingButton;
import vn.com.mimenix.clipvn.object.MessageObject;
import vn.com.mimenix.clipvn.object.OnAddMoreTCListener;
import vn.com.mimenix.clipvn.object.OnCheckReviewListener;
import vn.com.mimenix.clipvn.object.OnCloseSDKListener;
import vn.com.mimenix.clipvn.object.OnGetUserListListener;
import vn.com.mimenix.clipvn.object.OnResponseBaseRequestListener;
import vn.com.mimenix.clipvn.object.OnTimeListener;
import vn.com.mimenix.clipvn.object.OnTokenExpiredListener;
import vn.com.mimenix.clipvn.object.OnVegaIDAutoLoginListener;
import vn.com.mimenix.clipvn.object.OnVegaIDChangePasswordListener;
import vn.com.mimenix.clipvn.object.OnVegaIDCloseSDKListener;
import vn.com.mimenix.clipvn.object.OnVegaIDGetAccountInfoListener;
import vn.com.mimenix.clipvn.object.OnVegaIDLoginGameListener;
import vn.com.mimenix.clipvn.object.OnVegaIDShowAccountInfoListener;
import vn.com.mimenix.clipvn.object.OnVegaIdLoginListener;
import vn.com.mimenix.clipvn.object.OnVegaIdPaymentListener;
import vn.com.mimenix.clipvn.object.OnVegaIdVerifyListener;
import vn.com.mimenix.clipvn.object.PaywayObject;
import vn.com.mimenix.clipvn.object.ResultBlock;
import vn.com.mimenix.clipvn.object.SDKProductObject;
import vn.com.mimenix.clipvn.object.SDKRoleObject;
import vn.com.mimenix.clipvn.object.SoiModel;
import vn.com.mimenix.clipvn.object.TypeRefreshToken;
import vn.com.mimenix.clipvn.object.VegaIDAccountObject;
import vn.com.mimenix.clipvn.object.VegaIDGetBalanceListener;
import vn.com.mimenix.clipvn.object.VegaIDLoginWithAutoLoginListener;
import vn.com.mimenix.clipvn.object.VegaIDRegisterByPhoneNhacVNListener;
import vn.com.mimenix.clipvn.payment.GoogleIAPUtil;
import vn.com.mimenix.clipvn.util.Common;
import vn.com.mimenix.clipvn.util.PreferenceUtil;
import vn.com.mimenix.clipvn.util.SDKUtils;
import vn.com.mimenix.clipvn.util.TransportData;
import vn.com.mimenix.clipvn.util.Utils;
import vn.com.mimenix.clipvn.util.VegaUtil;
import vn.com.mimenix.projectbase.adapterV1.LoadObjectListenerV1;
import vn.com.mimenix.projectbase.adapterV1.VegaJsonV1;
import vn.com.mimenix.projectbase.model.VegaObject;

import wei.mark.standout.StandOutWindow;

public class SDKHelper {
    /**
     * Volley queue for the avatar probes. The first setupAvatar call creates it from its own
     * context, and every later call reuses it.
     */
    static RequestQueue queue;
    /**
     * Cache from a first character to a resolved color int. getRandomColor fills it once, when it
     * is empty, with the resources of whatever context it gets on that first call.
     */
    static HashMap<String, Integer> listColor = new HashMap<>();
    public static boolean checkKIEN = true;

    /**
     * Public payment-way values for callers and listeners. No method in this class reads them.
     */
    public enum VegaIDPaymentWay {
        GOOGLE, VXU,CLOSE_APP
    }

    /**
     * Kinds of account update that callers and listeners can report. This class only declares
     * them.
     */
    public enum VegaIDUpdateAccountType {
        LOGOUT, CHANGE_AVATAR, CHANGE_EMAIL, CHANGE_PHONE, CONNECT_SOCIAL, UPDATE_INFO,
        UPDATE_IDENTITY, CANCEL_CONNECT, RECHASE_ZEN, RECHARGE_VXU, CLOSE_APP,CHANGE_PASSWORD, UPGRADE_ACCOUNT
    }

    /**
     * Login outcome kinds, passed back as the last argument of OnVegaIDLoginGameListener.onLogin
     * in the login flows below.
     */
    public enum VegaIDLoginType {
        REGISTER_USERNAME, REGISTER_EMAIL, REGISTER_PHONE, NORMAL_LOGIN, LOGIN_FACEBOOK,
        LOGIN_GOOGLE, LOGIN_QUICK,REGISTER_FACEBOOK,REGISTER_GOOGLE
    }

    public enum VegaIDServiceType {
        VEGAID, VEGAGAME, ZENID, GABAID, GAME_OFFLINE
    }

    public enum VegaIDVerifyType {
        EMAIL, PHONE, EMAIL_OR_PHONE
    }
    public enum VegaIDQuickRegisterType {
        GONE_REGISTER_VIA_MAIL_PHONE, PHONE_REGISTER, EMAIL_REGISTER,PHONEORMAIL_REGISTER;
    }

    public enum VegaIDRegisterWayFirst {
        QUICK_REGISTER, NORMAL_REGISTER;
    }

    /**
     * Two display modes stored by setShowClipK into the singleton's typeShowClipCard.
     */
    public enum VGSDKCLType {
        VGSDK_EN_CLIPK, VGSDK_AN_CLIPK;
    }

    /**
     * Only records the mode. Whatever reads typeShowClipCard decides what it changes.
     */
    public static void setShowClipK(VGSDKCLType type) {
        NativeVegaID.getInstance().typeShowClipCard = type;
    }

    /**
     * Must be an Activity, because later calls start activities, show dialogs and toasts, send
     * broadcasts and register receivers on it. Some methods return quietly when it is null, while
     * others use it directly, so call this before anything else.
     */
    public static void initContext(Activity context) {
        NativeVegaID.getInstance().mCtx = context;
    }

    /**
     * Registers the Crashlytics kit with Fabric for this context. It does nothing else.
     */
    public static void initFabric(Activity context) {
        Fabric.with(context, new Crashlytics());
    }

    /**
     * Only sends the "com.action.CLOSE_SDK" broadcast. Whatever receiver is registered for that
     * action does the actual closing.
     */
    public static void closeSDK(Context context) {
        Intent i = new Intent();
        i.setAction("com.action.CLOSE_SDK");
        context.sendBroadcast(i);
    }

    /**
     * Two overloads with the same name that set different fields: this one sets the boolean
     * isShow, and the int overload below sets typeShowPurchase. Neither touches the other's field.
     */
    public static void setEnableShowPurchase(boolean enable) {
        NativeVegaID.getInstance().isShow = enable;
    }

    public static void setEnableShowPurchase(int enable) {
        NativeVegaID.getInstance().typeShowPurchase = enable;
    }

    /**
     * Kept on the singleton so that code running later can call it back.
     */
    public static void setOnCloseSDK(OnCloseSDKListener onCloseSDKListener) {
        NativeVegaID.getInstance().mOnCloseSDKListener = onCloseSDKListener;
    }

    public static void setOnTokenExpired(OnTokenExpiredListener listener) {
        NativeVegaID.getInstance().onTokenExpired = listener;
    }

    /**
     * Build.MODEL is copied and a null value becomes "", so callers always get a non-null string.
     */
    public static String getModelNumberDevice() {
        String deviceModel = "";
        deviceModel = Build.MODEL;
        if (deviceModel == null)
            deviceModel = "";
        return deviceModel;
    }

    /**
     * Build.BRAND, Build.ID and Build.DEVICE are returned as they are, without the null guard used
     * for the model.
     */
    public static String getBrandDevice() {
        return Build.BRAND;
    }

    public static String getDisplayIDDevice() {
        return Build.ID;
    }

    public static String getNameOfIndustrialDesignDevice() {
        return Build.DEVICE;
    }

    /**
     * Tính hash key (SHA, Base64) từ chữ ký của ứng dụng.
     */
    public static void getHashKey(Context context) {
        PackageInfo info;
        try {
            // GET_SIGNATURES makes the returned PackageInfo carry the app's signing certificates
            // in info.signatures.
            info = context.getPackageManager().getPackageInfo(
                    context.getApplicationContext().getPackageName(),
                    PackageManager.GET_SIGNATURES);
            // One digest is computed per certificate. An app signed with several certificates goes
            // through this loop once for each.
            for (Signature signature : info.signatures) {
                MessageDigest md;
                // "SHA" names the SHA-1 digest in the standard Java security providers.
                md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                // Flag 0 is Base64.DEFAULT, which wraps long output and ends it with a newline
                // character.
                String hashkey = new String(Base64.encode(md.digest(), 0));
            }
        } catch (PackageManager.NameNotFoundException e1) {
            e1.toString();
        } catch (NoSuchAlgorithmException e) {
            e.toString();
        }
    }

    public static void FBInviteApp(final ResultBlock block) {
        // Returns without calling the block when no Activity has been set, so callers get no
        // result in that case.
        Context content = NativeVegaID.getInstance().mCtx;
        if (content == null)
            return;
        final Context context = content;
        String appLinkUrl = context.getString(R.string.app_link_url);
        String previewImageUrl = context.getString(R.string.preview_image_url);
        if (NativeVegaID.getInstance().mCtx != null) {
            // When the invite dialog cannot be shown on this device, the method ends without
            // calling the block.
            if (AppInviteDialog.canShow()) {
                AppInviteContent contents = new AppInviteContent.Builder()
                        .setApplinkUrl(appLinkUrl)
                        .setPreviewImageUrl(previewImageUrl).build();
                AppInviteDialog invite = new AppInviteDialog(NativeVegaID.getInstance().mCtx);
                // The result comes back through the shared CallbackManager. It arrives only if the
                // host activity forwards its onActivityResult through
                // onActivityResultShareFacebook.
                invite.registerCallback(ApplicationBaseVegaID.mCallBackManager,
                        new FacebookCallback<AppInviteDialog.Result>() {

                            @Override
                            public void onSuccess(AppInviteDialog.Result result) {
                                // Result codes passed to the block: 0 on success; 1 for both
                                // cancel and error, with a different string resource for each.
                                block.onResult(0, context.getString(R.string.success_invite_facebook));

                            }

                            @Override
                            public void onCancel() {
                                block.onResult(1, context.getString(R.string.invite_facebook_cancel));
                            }

                            @Override
                            public void onError(FacebookException e) {
                                block.onResult(1, context.getString(R.string.invite_facebook_fail));
                            }
                        });
                invite.show(contents);
            }
        }
    }

    /**
     * @return trạng thái review nhận được từ checkStatus
     */
    public static int getStatus() {
        // Returns the value cached by the last successful checkStatus parse. Before that it
        // returns whatever default the singleton field holds.
        return NativeVegaID.getInstance().checkReview;
    }


    /**
     * Reports every outcome through onResultReview(code, message, data). A request error gives
     * (-1, message, -1). A Vega JSON reply gives (0, message, data). Any other reply passes the
     * server's own code through.
     */
    public static void checkStatus(final OnCheckReviewListener onCheck) {
        if (NativeVegaID.getInstance().mCtx != null) {
            VegaIDCheckReview application = new VegaIDCheckReview();
            application.setContext(NativeVegaID.getInstance().mCtx);
            application.setListener(new LoadObjectListenerV1() {

                @Override
                public void onRequestError(String message) {
                    int code = -1;
                    onCheck.onResultReview(code, message, -1);
                }

                @Override
                public void onFinish(boolean isVegaJson, VegaObject vegaObject,
                                     VegaJsonV1 vegaJson) {
                    if (isVegaJson) {
                        JSONObject json;
                        try {
                            json = new JSONObject(vegaJson.toString());
                            // "data" is read as a string and then parsed, so a reply of "1" yields
                            // the int 1.
                            int data = Integer.parseInt(json.getString("data"));
                            String message = json.getString("message");
                            // Only the Vega JSON branch updates the cached status that getStatus
                            // returns. The other branch reports the value without storing it.
                            NativeVegaID.getInstance().checkReview = data;
                            onCheck.onResultReview(0, message, data);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        JSONObject json;
                        try {
                            json = new JSONObject(vegaJson.toString());
                            int code = Integer.parseInt(json.getString("code"));
                            int data = Integer.parseInt(json.getString("data"));
                            String message = json.getString("message");
                            onCheck.onResultReview(code, message, data);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (NumberFormatException formatException) {
                        }
                    }
                }
            });
            // Sends the request. The listener above runs later, when the reply or the error
            // arrives.
            application.doCheckReview();
        }
    }

    /**
     * code = -46: có tài khoản với phone number đó
     * code = -50: ko có tài khoản nào với phone number đó
     * mã khác: có lỗi
     */
    public static void checkPhone(final OnCheckPhoneListenner onCheck, final String phone) {
        // Without an Activity, nothing is sent and the listener is never called.
        if (NativeVegaID.getInstance().mCtx != null) {
            // The request is built inside the time callback because it needs the time value. Every
            // request method in this class follows the same fetch-time-then-send order.
            SDKUtils.setOnTime(NativeVegaID.getInstance().mCtx, new OnTimeListener() {
                @Override
                public void onResult(String time) {
                    VegaIDNhacCheckPhone vegaIDNhacCheckPhone = new VegaIDNhacCheckPhone(NativeVegaID.getInstance().mCtx);
                    vegaIDNhacCheckPhone.setTime(time);
                    vegaIDNhacCheckPhone.setPhone(phone);
                    vegaIDNhacCheckPhone.setCallbackNew(new OnResponseBaseRequestListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onResult(int code, String message, String data) {
                            // Only the existing-account branch receives the reply's data. The
                            // other two branches get the message text.
                            if (code == -46) {
                                onCheck.onExistAccount(data);
                            } else if (code == -50) {
                                onCheck.onNotExistAccount(message);
                            } else {
                                onCheck.onError(message);
                            }
                        }

                        @Override
                        public void onError(String error) {
                            onCheck.onError(error);
                        }
                    });
                    vegaIDNhacCheckPhone.doCheckPhone();
                }
            });
        }
    }

    /**
     * @return đường dẫn tới hình ảnh đại diện theo accountID
     */
    public static String genAvatarByAccountID(String accountId) {
        // The account id is prefixed with a fixed text before hashing, so the same id always maps
        // to the same avatar path.
        String temp = VegaUtil.MD5("VEGA ID" + accountId);
        String AVATAR_COLUMN = "999";
        // The first nine characters of the hash become three three-character directories. A hash
        // starting "abcdef123" gives "abc/def/123/" followed by the full hash and ".jpg". The hash
        // must therefore have at least nine characters.
        String filePath = temp.substring(0, 3) + "/" + temp.substring(3, 6) + "/" + temp.substring(6, 9) + "/" + temp + ".jpg";
        // AVATAR_COLUMN and the digits after it are joined with no separator into one path segment
        // in front of the derived file path.
        String link = "https://cdn.avatar-host.example/cU0spbfh3B/" + AVATAR_COLUMN + "99999999/" + filePath;
        return link;
    }

    /**
     * Gửi otp để đăng ký
     */
    public static void sentRegisterOTP(final OnSendOTPListenner onSend, final String phone) {
        // Without an Activity, nothing is sent and the listener is not called.
        if (NativeVegaID.getInstance().mCtx != null) {
            SDKUtils.setOnTime(NativeVegaID.getInstance().mCtx, new OnTimeListener() {
                @Override
                public void onResult(String time) {
                    VegaIDSendOTPNhac vegaIDSendOTPNhac = new VegaIDSendOTPNhac(NativeVegaID.getInstance().mCtx);
                    vegaIDSendOTPNhac.setTime(time);
                    vegaIDSendOTPNhac.setMailPhone(phone);
                    // The registration sender and the forgot-password sender below use the same
                    // request class and differ only in these two values. Here they are fixed as
                    // type "3" and verify type "1".
                    vegaIDSendOTPNhac.setType("3");
                    vegaIDSendOTPNhac.setVerifyType("1");
                    vegaIDSendOTPNhac.setCallbackNew(new OnResponseBaseRequestListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onResult(int code, String message, String data) {
                            // Only server code 0 counts as success. Any other code passes the
                            // server message to onError.
                            if (code == 0) {
                                onSend.onSuccess();
                            } else {
                                onSend.onError(message);
                            }
                        }

                        @Override
                        public void onError(String error) {
                            onSend.onError(error);
                        }
                    });
                    vegaIDSendOTPNhac.sendOTP();
                }
            });
        }
    }

    public static void sentForgotPassOTP(final OnSendOTPListenner onSend, final String phone, final String verifyType) {
        if (NativeVegaID.getInstance().mCtx != null) {
            SDKUtils.setOnTime(NativeVegaID.getInstance().mCtx, new OnTimeListener() {
                @Override
                public void onResult(String time) {
                    VegaIDSendOTPNhac vegaIDSendOTPNhac = new VegaIDSendOTPNhac(NativeVegaID.getInstance().mCtx);
                    vegaIDSendOTPNhac.setTime(time);
                    vegaIDSendOTPNhac.setMailPhone(phone);
                    // Type "1" is used here, and the verify type comes from the caller instead of
                    // being fixed.
                    vegaIDSendOTPNhac.setType("1");
                    vegaIDSendOTPNhac.setVerifyType(verifyType);
                    vegaIDSendOTPNhac.setCallbackNew(new OnResponseBaseRequestListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onResult(int code, String message, String data) {
                            if (code == 0) {
                                onSend.onSuccess();
                            } else {
                                onSend.onError(message);
                            }
                        }

                        @Override
                        public void onError(String error) {
                            onSend.onError(error);
                        }
                    });
                    vegaIDSendOTPNhac.sendOTP();
                }
            });
        }
    }

    /**
     * This overload also sends a new password with the OTP. On code 0, the reply's data is handed
     * to onSuccess.
     */
    public static void sentConfirmOTP(final OnConfirmOTPListenner onConfirmOTPListenner, final String phone, final String OTP, final String pass) {
        if (NativeVegaID.getInstance().mCtx != null) {
            SDKUtils.setOnTime(NativeVegaID.getInstance().mCtx, new OnTimeListener() {
                @Override
                public void onResult(String time) {
                    VegaIDConfirmOTPNhac vegaIDConfirmOTPNhac = new VegaIDConfirmOTPNhac(NativeVegaID.getInstance().mCtx);
                    vegaIDConfirmOTPNhac.setTime(time);
                    vegaIDConfirmOTPNhac.setMailPhone(phone);
                    // The password goes in the same request as the OTP, so one call both confirms
                    // the code and sets the password.
                    vegaIDConfirmOTPNhac.setNewPass(pass);
                    vegaIDConfirmOTPNhac.setmOtp(OTP);
                    vegaIDConfirmOTPNhac.setCallbackNew(new OnResponseBaseRequestListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onResult(int code, String message, String data) {
                            if (code == 0) {
                                onConfirmOTPListenner.onSuccess(data);
                            } else {
                                onConfirmOTPListenner.onError(message);
                            }
                        }

                        @Override
                        public void onError(String error) {
                            onConfirmOTPListenner.onError(error);
                        }
                    });
                    vegaIDConfirmOTPNhac.sendOTP();
                }
            });
        }
    }

    /**
     * Uses the VegaIDSendOTP request class rather than VegaIDSendOTPNhac. It is fixed to type "2"
     * and remove "0", with the card hidden.
     */
    public static void sentRegisterOTPWaka(final OnSendOTPListenner onSend, final String phone) {
        if (NativeVegaID.getInstance().mCtx != null) {
            SDKUtils.setOnTime(NativeVegaID.getInstance().mCtx, new OnTimeListener() {
                @Override
                public void onResult(String time) {
                    VegaIDSendOTP vegaIDSendOTP = new VegaIDSendOTP(NativeVegaID.getInstance().mCtx);
                    vegaIDSendOTP.setMailPhone(phone);
                    // This flag text is the only field that differs from reSentRegisterOTPWaka,
                    // which sends "resend otp email" instead.
                    vegaIDSendOTP.setFlag("confirm register phone");
                    vegaIDSendOTP.setRemove("0");
                    vegaIDSendOTP.setType("2");
                    vegaIDSendOTP.setTime(time);
                    vegaIDSendOTP.isShowCard(false);
                    vegaIDSendOTP.setCallbackNew(new OnResponseBaseRequestListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onResult(int code, String message, String data) {
                            if (code == 0) {
                                onSend.onSuccess();
                            } else {
                                onSend.onError(message);
                            }
                        }

                        @Override
                        public void onError(String error) {
                            onSend.onError(error);
                        }
                    });
                    vegaIDSendOTP.sendOTP();
                }
            });
        }
    }

    public static void reSentRegisterOTPWaka(final OnSendOTPListenner onSend, final String phone) {
        if (NativeVegaID.getInstance().mCtx != null) {
            SDKUtils.setOnTime(NativeVegaID.getInstance().mCtx, new OnTimeListener() {
                @Override
                public void onResult(String time) {
                    VegaIDSendOTP vegaIDSendOTP = new VegaIDSendOTP(NativeVegaID.getInstance().mCtx);
                    vegaIDSendOTP.setMailPhone(phone);
                    vegaIDSendOTP.setFlag("resend otp email");
                    vegaIDSendOTP.setRemove("0");
                    vegaIDSendOTP.setType("2");
                    vegaIDSendOTP.setTime(time);
                    vegaIDSendOTP.isShowCard(false);
                    vegaIDSendOTP.setCallbackNew(new OnResponseBaseRequestListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onResult(int code, String message, String data) {
                            if (code == 0) {
                                onSend.onSuccess();
                            } else {
                                onSend.onError(message);
                            }
                        }

                        @Override
                        public void onError(String error) {
                            onSend.onError(error);
                        }
                    });
                    vegaIDSendOTP.sendOTP();
                }
            });
        }
    }


    /**
     * This three-argument overload confirms through VegaIDConfirmOTP with type "2" and remove "0",
     * the same values the two Waka senders use, so it pairs with those senders rather than with
     * the Nhac ones.
     */
    public static void sentConfirmOTP(final OnConfirmOTPListenner onConfirmOTPListenner, final String phone, final String otp) {
        if (NativeVegaID.getInstance().mCtx != null) {
            SDKUtils.setOnTime(NativeVegaID.getInstance().mCtx, new OnTimeListener() {
                @Override
                public void onResult(String time) {
                    VegaIDConfirmOTP vegaIDConfirmOTP = new VegaIDConfirmOTP(NativeVegaID.getInstance().mCtx);
                    vegaIDConfirmOTP.setTime(time);
                    vegaIDConfirmOTP.setMailPhone(phone);
                    vegaIDConfirmOTP.setCode(otp);
                    vegaIDConfirmOTP.setType("2");
                    vegaIDConfirmOTP.setRemove("0");
                    vegaIDConfirmOTP.setShowCard(false);
                    // Verify type is fixed at "0" here, while the Nhac senders pass "1" or the
                    // caller's value.
                    vegaIDConfirmOTP.setVerifyType("0");
                    vegaIDConfirmOTP.setCallbackNew(new OnResponseBaseRequestListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onResult(int code, String message, String data) {
                            if (code == 0) {
                                onConfirmOTPListenner.onSuccess(data);
                            } else {
                                onConfirmOTPListenner.onError(message);
                            }
                        }

                        @Override
                        public void onError(String error) {
                            onConfirmOTPListenner.onError(error);
                        }
                    });
                    // The request is fired with ConfirmOTP(). The other request classes in this
                    // file are fired with sendOTP().
                    vegaIDConfirmOTP.ConfirmOTP();
                }
            });
        }
    }

    /**
     * A null or empty URL, or a missing Activity, ends the call without any login or share.
     */
    public static void shareFacebook(final String url) {
        if (url == null)
            return;
        if (url.isEmpty())
            return;
        final Activity act = NativeVegaID.getInstance().mCtx;
        if (act == null)
            return;
        List<String> permissionNeeds = Arrays.asList("publish_actions");
        LoginManager manager = LoginManager.getInstance();
        // Asks for the publish_actions permission through a Facebook login first. The share dialog
        // opens only after that login succeeds.
        manager.logInWithPublishPermissions(act, permissionNeeds);
        // The callback is registered after the login is started. This still works because the
        // result is delivered later, through onActivityResult.
        manager.registerCallback(ApplicationBaseVegaID.mCallBackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                ShareDialog shareDialog = new ShareDialog(act);
                ShareLinkContent shareContent =
                        new ShareLinkContent.Builder()
                                .setContentUrl(
                                        Uri.parse(url))
                                .build();
                // Shows a link share built from the given URL. The outcome of the share dialog
                // itself is not reported to the caller.
                shareDialog.show(shareContent);
            }

            @Override
            public void onCancel() {
                // A cancel or error only prints to standard output. The caller is not told.
                System.out.println("onCancel");
            }

            @Override
            public void onError(FacebookException exception) {
                System.out.println("onError" + exception.getMessage());
            }

        });
    }

    /**
     * The host activity must call this from its own onActivityResult. Otherwise the Facebook
     * invite, login and share callbacks registered on the shared CallbackManager never run.
     */
    public static void onActivityResultShareFacebook(int requestCode, int resultCode,
                                                     Intent data) {
        ApplicationBaseVegaID.mCallBackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sends the URL as plain text through the system chooser. The caller gets no result.
     */
    public static void shareWithSelectApp(String url) {
        Activity act = NativeVegaID.getInstance().mCtx;
        if (act == null)
            return;
        if (url == null)
            return;
        if (url.isEmpty())
            return;
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(
                android.content.Intent.EXTRA_TEXT,
                url);
        act.startActivity(Intent.createChooser(intent, "Share via"));
    }

    /**
     * Returns true when a remembered access token string is non-empty. The token is not checked
     * with the server, so an expired token still counts.
     */
    public static boolean hasLogin() {
        Activity act = NativeVegaID.getInstance().mCtx;
        if (act == null)
            return false;
        return !PreferenceUtil.getRememberAccessToken(act).isEmpty();
    }

    /**
     * After this, the methods that check mCtx for null return quietly, and the methods that use it
     * directly will fail.
     */
    public static void cleanContext() {
        NativeVegaID.getInstance().mCtx = null;
    }

    public static void clearCache() {
        NativeVegaID.getInstance().destroyData();
    }

    /**
     * The listener is kept on the singleton, and the nested callbacks below read it from there
     * rather than from the parameter.
     */
    public static void showLoginWithCheckAuto(final VegaIDLoginWithAutoLoginListener onLoginWithAutoListener) {
        NativeVegaID.getInstance().onLoginWithAutoListener = onLoginWithAutoListener;
        // With a saved token, a silent auto-login is tried first. If it returns a non-zero code,
        // the login screen opens as a fallback.
        if (PreferenceUtil.getRememberAccessToken(NativeVegaID.getInstance().mCtx) != null && !PreferenceUtil.getRememberAccessToken(NativeVegaID.getInstance().mCtx).isEmpty()) {
            //có access token đã lưu
            SDKHelper.showLoginGame(true, new OnVegaIDLoginGameListener() {
                @Override
                public void onLogin(int code, String message, VegaIDAccountObject accountObject, VegaIDLoginType loginType) {
                    if (code == 0) {
                        NativeVegaID.getInstance().onLoginWithAutoListener.onResult(message, accountObject, loginType);
                    } else {
                        SDKHelper.showLoginGame(false, new OnVegaIDLoginGameListener() {
                            @Override
                            public void onLogin(int code, String message, VegaIDAccountObject accountObject, VegaIDLoginType loginType) {
                                if (code == 0) {
                                    NativeVegaID.getInstance().onLoginWithAutoListener.onResult(message, accountObject, loginType);
                                } else {
                                    // The fallback's failure is only shown as a toast of the
                                    // message and code. For example, message "Error" with code 5
                                    // shows "Error (5)". The listener is not called on failure.
                                    Toast.makeText(NativeVegaID.getInstance().mCtx, message + " (" + code + ")", Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                    }
                }
            });
        } else { //chưa có access token đã lưu
            SDKHelper.showLoginGame(false, new OnVegaIDLoginGameListener() {
                @Override
                public void onLogin(int code, String message, VegaIDAccountObject accountObject, VegaIDLoginType loginType) {
                    if (code == 0) {
                        NativeVegaID.getInstance().onLoginWithAutoListener.onResult(message, accountObject, loginType);
                    } else {
                        Toast.makeText(NativeVegaID.getInstance().mCtx, message + " (" + code + ")", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }

    public static void getBalance(VegaIDGetBalanceListener listener) {
        // Records which operation is in progress in typeRefreshToken before sending. The payment,
        // account, verify and profile methods set their own values in the same way.
        NativeVegaID.getInstance().typeRefreshToken = TypeRefreshToken.VGSDK_EXP_GET_BALANCE;
        VegaIDGetBalanceGame balanceGame = new VegaIDGetBalanceGame();
        balanceGame.setBalanceListener(listener);
        balanceGame.doGetBalance();
    }

    /**
     * The fetch runs asynchronously. When it completes, its callback ignores the fetched
     * AppLinkData and reads the data URI of the Activity's launch intent instead.
     */
    public static void setDeepLink() {
        try {
            if (NativeVegaID.getInstance().mCtx != null)
                AppLinkData.fetchDeferredAppLinkData(NativeVegaID.getInstance().mCtx,
                        new AppLinkData.CompletionHandler() {
                            @Override
                            public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
                                final Activity context = NativeVegaID.getInstance().mCtx;
                                Intent intent = context.getIntent();
                                Uri uri = intent.getData();
                                if (uri != null && uri.isHierarchical()) {
                                    String uriString = intent.getDataString();
                                    // Drops the query part and keeps only the text before the
                                    // first '?'.
                                    String rawUri = uri.toString().split("\\?")[0];
                                    String deepLink = rawUri + "|" + uriString;
                                    // Logs a DEEP_LINK analytics event with the URI without its
                                    // query and with the device id.
                                    Common.eventGA("DEEP_LINK", rawUri, Utils.getDeviceId(NativeVegaID.getInstance().mCtx));
                                    rawUri = rawUri.replace("//", "&");
                                    String rawUriMess = rawUri + "|";
                                    String[] params = rawUri.toString().split("&");
                                    if (params != null && params.length > 0) {
                                        for (int i = 0; i < params.length; i++) {
                                            // A match is made with contains, not equals. Any
                                            // segment that contains the key text is taken, and its
                                            // value is the text after the first '='. A segment
                                            // without '=value' is skipped.
                                            if (params[i].contains(context.getString(R.string.campaign_id)) && params[i].split("=").length > 1) {
                                                NativeVegaID.getInstance().mCampaignId = params[i].split("=")[1];
                                                String uriMess = NativeVegaID.getInstance().mCampaignId + "|";
                                            }
                                            if (params[i].contains(context.getString(R.string.ads_channelid)) && params[i].split("=").length > 1) {
                                                NativeVegaID.getInstance().mChannelId = params[i].split("=")[1];
                                                String uriMess = NativeVegaID.getInstance().mChannelId + "|";
                                            }
                                            if (params[i].contains(context.getString(R.string.partnerid)) && params[i].split("=").length > 1) {
                                                NativeVegaID.getInstance().mPartnerId = params[i].split("=")[1];
                                                String uriMess = NativeVegaID.getInstance().mPartnerId + "|";
                                            }
                                        }
                                    }
                                } else {
                                    // Without usable data, all four ids, mRefcode included, reset
                                    // to "0". The parsing branch never sets mRefcode, and any key
                                    // it does not find keeps its earlier value.
                                    NativeVegaID.getInstance().mPartnerId = "0";
                                    NativeVegaID.getInstance().mRefcode = "0";
                                    NativeVegaID.getInstance().mCampaignId = "0";
                                    NativeVegaID.getInstance().mChannelId = "0";
                                }
                            }
                        });
        } catch (Exception e) {
            // Catches only failures in starting the fetch. Exceptions thrown later inside the
            // asynchronous callback do not reach this block.
            e.printStackTrace();
            NativeVegaID.getInstance().mPartnerId = "0";
            NativeVegaID.getInstance().mRefcode = "0";
            NativeVegaID.getInstance().mCampaignId = "0";
            NativeVegaID.getInstance().mChannelId = "0";
        }
    }

    /**
     * Only stores the flag on the singleton for other code to read.
     */
    public static void buyBookWaka(boolean buy) {
        NativeVegaID.getInstance().isBuyBookWaka = buy;
    }

     public static void setDataPromotionSoi(String strJson) {
        try {
            Gson gson = new Gson();
            // Gson returns null for a null string, so soiModel becomes null. On malformed JSON,
            // the exception is printed and soiModel keeps its previous value.
            NativeVegaID.getInstance().soiModel = gson.fromJson(strJson, SoiModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records that sandbox mode was chosen explicitly as well as the chosen value, so a deliberate
     * false can be told apart from a never-set default.
     */
    public static void setSandboxMode(boolean isSanboxMode) {
        NativeVegaID.getInstance().isActiveMethodSetSandbox = true;
        NativeVegaID.getInstance().isSanboxUrl = isSanboxMode;
    }

    public static void showRegisterScreen(Context context,
                                          OnVegaIdLoginListener mOnVegaIdLoginListener) {
        // The flag tells VegaIDActivityHome to open on registration. showLoginScreen and showLogin
        // set it back to false.
        NativeVegaID.getInstance().isShowRegister = true;
        Intent intent = new Intent(context, VegaIDActivityHome.class);
        intent.putExtra("screen show", "show register screen");
        // TransportData holds one object under this key, so a second screen call made before the
        // first screen reads it replaces the earlier listener.
        TransportData.getInstant().putObject("put callback interface",
                mOnVegaIdLoginListener);
        context.startActivity(intent);
    }

    public static void showLoginScreen(Context context,
                                       OnVegaIdLoginListener mOnVegaIdLoginListener) {
        NativeVegaID.getInstance().isShowRegister = false;
        // Cleared here so the login screen opened by this call does not count as a floating-button
        // tap.
        NativeVegaID.getInstance().isFloatingEventClick = false;
        Intent intent = new Intent(context, VegaIDActivityHome.class);
        intent.putExtra("screen show", "show login");
        TransportData.getInstant().putObject("put callback interface",
                mOnVegaIdLoginListener);
        context.startActivity(intent);
    }

    /**
     * Đăng ký tài khoản bằng số điện thoại
     */
    public static void registerByPhoneNhacVN(Context context, String phone, VegaIDRegisterByPhoneNhacVNListener mRegisterPhoneNhacListener) {
        // The listener is not passed to the request object. It stays on the singleton for the
        // registration flow to report through.
        NativeVegaID.getInstance().mRegisterPhoneNhacListener = mRegisterPhoneNhacListener;
        VegaIDRegisterByPhoneNhacVN vegaIDRegisterByPhoneNhacVN = new VegaIDRegisterByPhoneNhacVN(context);
        vegaIDRegisterByPhoneNhacVN.setMailPhone(phone);
        vegaIDRegisterByPhoneNhacVN.doRegisterPhone();
    }

    /**
     * With no remembered token, it reports -1 with the is_not_login text and null objects at once.
     * Otherwise the listener is stored and the profile request reports through it later. The time
     * is fetched with mCtx, but the request runs on the given Activity.
     */
    private static void autoLogin(final Activity act,
                                  OnVegaIDAutoLoginListener mAutoLoginListener) {
        NativeVegaID.getInstance().isFloatingEventClick = false;
        if (PreferenceUtil.getRememberAccessToken(act).isEmpty()) {
            mAutoLoginListener.onResult(-1,
                    act.getString(R.string.is_not_login), null, null);
        } else {
            NativeVegaID.getInstance().mAutoLoginListener = mAutoLoginListener;
            SDKUtils.setOnTime(NativeVegaID.getInstance().mCtx, new OnTimeListener() {
                @Override
                public void onResult(String time) {
                    VegaIDAutoLogin autoLogin = new VegaIDAutoLogin(act, null);
                    autoLogin.setTime(time);
                    autoLogin.getProfile();
                }
            });

        }
    }

    /**
     * Same flow as the private overload, but it uses mCtx for both the time fetch and the request,
     * so mCtx must not be null.
     */
    public static void autoLogin(
            OnVegaIDAutoLoginListener mAutoLoginListener) {
        NativeVegaID.getInstance().isFloatingEventClick = false;
        if (PreferenceUtil.getRememberAccessToken(NativeVegaID.getInstance().mCtx).isEmpty()) {
            mAutoLoginListener.onResult(-1,
                    NativeVegaID.getInstance().mCtx.getString(R.string.is_not_login), null, null);
        } else {
            NativeVegaID.getInstance().mAutoLoginListener = mAutoLoginListener;
            SDKUtils.setOnTime(NativeVegaID.getInstance().mCtx, new OnTimeListener() {
                @Override
                public void onResult(String time) {
                    VegaIDAutoLogin autoLogin = new VegaIDAutoLogin(NativeVegaID.getInstance().mCtx, null);
                    autoLogin.setTime(time);
                    autoLogin.getProfile();
                }
            });

        }
    }

    /**
     * Same as showLoginScreen, but uses the stored Activity and does nothing when it is null.
     */
    public static void showLogin(OnVegaIdLoginListener mOnVegaIdLoginListener) {
        NativeVegaID.getInstance().isFloatingEventClick = false;
        NativeVegaID.getInstance().isShowRegister = false;
        if (NativeVegaID.getInstance().mCtx != null) {
            Intent intent = new Intent(NativeVegaID.getInstance().mCtx, VegaIDActivityHome.class);
            intent.putExtra("screen show", "show login");
            TransportData.getInstant().putObject("put callback interface",
                    mOnVegaIdLoginListener);
            NativeVegaID.getInstance().mCtx.startActivity(intent);
        }
    }

    /**
     * Only stores the listener. Whatever consumes it asks the host for the list, and the host
     * answers through setForgotPassUserList.
     */
    public static void needForgotPassUserList(OnGetUserListListener mNeedUserListListener) {
        NativeVegaID.getInstance().mNeedUserListListener = mNeedUserListListener;
    }

    public static void setForgotPassUserList(ArrayList<String> mForgetPassUserList) {
        // The list must be stored before the broadcast goes out, because the receiver of
        // "VegaIDSDK.requestForgotPass" reads it from the singleton.
        NativeVegaID.getInstance().mForgetPassUserList = mForgetPassUserList;
        Intent forgotPassIntent = new Intent();
        forgotPassIntent.setAction("VegaIDSDK.requestForgotPass");
        NativeVegaID.getInstance().mCtx.sendBroadcast(forgotPassIntent);
    }

    public static void showNotice() {
        // Fetches a server message. A dialog appears only when parseJson accepts it and the
        // current time falls inside its window.
        VegaIDGetMessageGame message = new VegaIDGetMessageGame();
        message.setListenerSuccess(new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                if (parseJson(response.toString())) {
                    AlertDialog alert = new AlertDialog.Builder(NativeVegaID.getInstance().mCtx).create();
                    alert.setTitle("Thông báo");
                    alert.setMessage(MessageObject.getInstance().getMsg());
                    alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    // Pressing OK ends the whole process with System.exit(0), not
                                    // just the dialog.
                                    System.exit(0);
                                }
                            });
                    alert.show();
                }
            }
        });
        message.setListenerError(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a request error, the stack trace is printed and no dialog is shown.
                error.printStackTrace();
            }
        });
        message.getMessage();
    }


    /**
     * Fills the shared MessageObject from the reply, then returns true only when fts < now < tts
     * in epoch seconds. Both bounds are exclusive: with fts 100 and tts 200, a now of 150 gives
     * true, while 100 or 200 gives false.
     */
    public static boolean parseJson(String strData) {
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append(strData);
        strBuilder.append("|");
        try {
            JSONObject jsonObject = new JSONObject(strData);
            MessageObject messageObject = MessageObject.getInstance();
            // The fields are copied before the window check, so a message outside its window still
            // replaces the stored one.
            messageObject.setFrom(jsonObject.getString("from"));
            messageObject.setFts(jsonObject.getString("fts"));
            messageObject.setTo(jsonObject.getString("to"));
            messageObject.setTts(jsonObject.getString("tts"));
            messageObject.setMsg(jsonObject.getString("msg"));

            long currentTime = System.currentTimeMillis() / 1000;
            // The bounds are parsed as int, so they must fit in 32 bits before being widened to
            // long.
            long ftsTime = Integer.parseInt(jsonObject.getString("fts"));
            long ttsTime = Integer.parseInt(jsonObject.getString("tts"));
            StringBuilder sBuilder = new StringBuilder();
            sBuilder.append(ftsTime);
            sBuilder.append("..");
            sBuilder.append(currentTime);
            sBuilder.append("..");
            sBuilder.append(ttsTime);
            if (ftsTime < currentTime && currentTime < ttsTime) {
                return true;
            }
        } catch (JSONException e) {
            e.toString();
            e.printStackTrace();
        }
        return false;
    }

    public static void showLoginGame(boolean isNeedAutoLogin,
                                     OnVegaIDLoginGameListener mLoginGameListener) {
        NativeVegaID.getInstance().isFloatingEventClick = false;
        NativeVegaID.getInstance().isShowRegister = false;
        // True tries a silent login from the saved token, reporting through mLoginGameListener on
        // the singleton. False opens the login screen and passes the listener through
        // TransportData.
        if (isNeedAutoLogin == true) {
            if (!PreferenceUtil.getRememberAccessToken(NativeVegaID.getInstance().mCtx).isEmpty()) {
                NativeVegaID.getInstance().mLoginGameListener = mLoginGameListener;
                SDKUtils.setOnTime(NativeVegaID.getInstance().mCtx, new OnTimeListener() {
                    @Override
                    public void onResult(String time) {
                        VegaIDAutoLogin autoLogin = new VegaIDAutoLogin(NativeVegaID.getInstance().mCtx, null);
                        autoLogin.setTime(time);
                        autoLogin.getProfile();
                    }
                });
            } else {
                // With no saved token, the silent path reports -1 right away with a fixed "Chưa
                // login" message and null objects.
                mLoginGameListener.onLogin(-1, "Chưa login", null, null);
            }
        } else {
            Intent intent = new Intent(NativeVegaID.getInstance().mCtx, VegaIDActivityHome.class);
            intent.putExtra("screen show", "show login game");
            TransportData.getInstant().putObject("put callback interface",
                    mLoginGameListener);
            NativeVegaID.getInstance().mCtx.startActivity(intent);
        }
    }

    /**
     * gọi hàm này sẽ update lại phonenumber trong VegaIDAccountObject và đánh dấu đã xác thực
     */
    public static void updatePhoneWaka(String mMobile) {
        // Updates the local account only, with no server call, and marks the phone as verified.
        // mAccount must already be set.
        NativeVegaID.getInstance().mAccount.mMobile = mMobile;
        NativeVegaID.getInstance().mAccount.mVerify_Mobile_Status = 1;
    }

    public static void showAccountInfo(
            OnVegaIDShowAccountInfoListener mAccountInfoListener) {
        // Opens only for a logged-in account. Otherwise it shows the not_login toast and never
        // calls the listener.
        if (NativeVegaID.getInstance().mAccount != null) {
            Intent intent = new Intent(NativeVegaID.getInstance().mCtx, VegaIDActivityHome.class);
            intent.putExtra("screen show", "show account information");
            TransportData.getInstant().putObject("put callback interface",
                    mAccountInfoListener);
            NativeVegaID.getInstance().mCtx.startActivity(intent);
        } else {
            Toast.makeText(NativeVegaID.getInstance().mCtx,
                    NativeVegaID.getInstance().mCtx.getString(R.string.not_login),
                    Toast.LENGTH_SHORT).show();
        }
    }

    public static void showHistory(OnVegaIDShowAccountInfoListener mAccountInfoListener) {
        if (NativeVegaID.getInstance().mAccount != null) {
            // Uses the same screen extra as showAccountInfo, and this flag tells the screen to
            // show history. This class only ever sets it to true.
            NativeVegaID.getInstance().isShowHistory = true;
            Intent intent = new Intent(NativeVegaID.getInstance().mCtx, VegaIDActivityHome.class);
            intent.putExtra("screen show", "show account information");
            TransportData.getInstant().putObject("put callback interface",
                    mAccountInfoListener);
            NativeVegaID.getInstance().mCtx.startActivity(intent);
        } else {
            Toast.makeText(NativeVegaID.getInstance().mCtx,
                    NativeVegaID.getInstance().mCtx.getString(R.string.not_login),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Hiển thị thông tin tài khoản cho ZenID
     */
    public static void showAccountInfoZenId(Activity act,
                                            OnVegaIDShowAccountInfoListener mAccountInfoListener,
                                            OnVegaIDCloseSDKListener mOnCloseVegaIDSDKListener) {
        // Unlike showAccountInfo, this starts from the given Activity rather than mCtx and also
        // stores the close listener.
        if (NativeVegaID.getInstance().mAccount != null) {
            Intent intent = new Intent(act, VegaIDActivityHome.class);
            intent.putExtra("screen show", "show account information");
            TransportData.getInstant().putObject("put callback interface",
                    mAccountInfoListener);
            NativeVegaID.getInstance().mOnCloseListener = mOnCloseVegaIDSDKListener;
            act.startActivity(intent);
        } else {
            Toast.makeText(act, act.getString(R.string.not_login),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds initials from the first two space-separated words, or the first two letters of a
     * single word. "tran thi mai" gives "TT", "an" gives "AN" and "a" gives "A".
     */
    public static String getShortName(String name) {
        String[] splits = name.split(" ");
        String shortName = "";
        if (splits.length == 1) {
            if (splits[0].length() > 1) {
                shortName = splits[0].substring(0, 2);
            } else {
                shortName = splits[0];
            }
        } else {
            shortName = splits[0].substring(0, 1) + splits[1].substring(0, 1);
        }
        // The result is upper-cased, so getRandomColor can look it up with upper-case keys.
        shortName = shortName.toUpperCase();
        return shortName;
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {

        // A BitmapDrawable returns its own bitmap, not a copy, so drawing on the result changes
        // the drawable too.
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if (bitmapDrawable.getBitmap() != null) {
                return bitmapDrawable.getBitmap();
            }
        }

        Bitmap bitmap;
        // Drawables with no intrinsic size, which report -1, are rendered into a 1×1 bitmap.
        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        } else {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight(),
                    Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        // The drawable's bounds are changed to fill the new bitmap, and the change stays on the
        // drawable after this call.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Not random: the color depends only on the first character of the initials. Six colors cycle
     * over A–Z, 0–9, '+' and '-'. "Binh" gives "BI", then "B", then color_avatar2. Any other first
     * character, such as a Vietnamese letter like "Đ", falls back to black.
     */
    private static int getRandomColor(Context context, String name) {
        String splitName = getShortName(name).substring(0, 1);
        // The map is filled only when empty, so later calls reuse the colors resolved on the first
        // call.
        if (listColor.size() == 0) {
            listColor.put("A", context.getResources().getColor(R.color.color_avatar1));
            listColor.put("B", context.getResources().getColor(R.color.color_avatar2));
            listColor.put("C", context.getResources().getColor(R.color.color_avatar3));
            listColor.put("D", context.getResources().getColor(R.color.color_avatar4));
            listColor.put("E", context.getResources().getColor(R.color.color_avatar5));
            listColor.put("F", context.getResources().getColor(R.color.color_avatar6));
            listColor.put("G", context.getResources().getColor(R.color.color_avatar1));
            listColor.put("H", context.getResources().getColor(R.color.color_avatar2));
            listColor.put("I", context.getResources().getColor(R.color.color_avatar3));
            listColor.put("J", context.getResources().getColor(R.color.color_avatar4));
            listColor.put("K", context.getResources().getColor(R.color.color_avatar5));
            listColor.put("L", context.getResources().getColor(R.color.color_avatar6));
            listColor.put("M", context.getResources().getColor(R.color.color_avatar1));
            listColor.put("N", context.getResources().getColor(R.color.color_avatar3));
            listColor.put("O", context.getResources().getColor(R.color.color_avatar3));
            listColor.put("P", context.getResources().getColor(R.color.color_avatar4));
            listColor.put("Q", context.getResources().getColor(R.color.color_avatar5));
            listColor.put("R", context.getResources().getColor(R.color.color_avatar6));
            listColor.put("S", context.getResources().getColor(R.color.color_avatar1));
            listColor.put("T", context.getResources().getColor(R.color.color_avatar2));
            listColor.put("U", context.getResources().getColor(R.color.color_avatar3));
            listColor.put("V", context.getResources().getColor(R.color.color_avatar4));
            listColor.put("W", context.getResources().getColor(R.color.color_avatar5));
            listColor.put("X", context.getResources().getColor(R.color.color_avatar6));
            listColor.put("Y", context.getResources().getColor(R.color.color_avatar1));
            listColor.put("Z", context.getResources().getColor(R.color.color_avatar2));
            listColor.put("0", context.getResources().getColor(R.color.color_avatar3));
            listColor.put("1", context.getResources().getColor(R.color.color_avatar4));
            listColor.put("2", context.getResources().getColor(R.color.color_avatar5));
            listColor.put("3", context.getResources().getColor(R.color.color_avatar6));
            listColor.put("4", context.getResources().getColor(R.color.color_avatar1));
            listColor.put("5", context.getResources().getColor(R.color.color_avatar2));
            listColor.put("6", context.getResources().getColor(R.color.color_avatar3));
            listColor.put("7", context.getResources().getColor(R.color.color_avatar4));
            listColor.put("8", context.getResources().getColor(R.color.color_avatar5));
            listColor.put("9", context.getResources().getColor(R.color.color_avatar6));
            listColor.put("+", context.getResources().getColor(R.color.color_avatar1));
            listColor.put("-", context.getResources().getColor(R.color.color_avatar2));
        }
        int defaultColor = context.getResources().getColor(R.color.black);
        return listColor.containsKey(splitName) ? listColor.get(splitName) : defaultColor;

    }

    public static void setupAvatar(final Context context, String url, final String name, final ImageView imageView) {
        // The queue is created lazily from the first caller's context and then shared by both
        // setupAvatar overloads.
        if (queue == null)
            queue = Volley.newRequestQueue(context);
        String urlS = url;
        // A plain GET on the image URL acts as a probe. If it succeeds, Picasso loads the image.
        // If it fails, initials are drawn locally instead.
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Picasso loads a 200×200 copy with the default personal icon as a placeholder. A
                // load error falls back to that icon rather than to initials.
                Picasso.with(context).load(urlS).placeholder(R.drawable.ic_personal_default).resize(200, 200).into(imageView, new Callback() {
                    @Override
                    public void onSuccess() {
                        // After a successful load, the view's drawable is cast to BitmapDrawable
                        // to get the bitmap to round.
                        Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                        RoundedBitmapDrawable imageDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
                        imageDrawable.setCircular(true);
                        // The radius is half the larger side, so a 200×200 image gets 100 and ends
                        // up fully circular.
                        imageDrawable.setCornerRadius(Math.max(bitmap.getWidth(), bitmap.getHeight()) / 2.0f);
                        imageView.setImageDrawable(imageDrawable);

                    }

                    @Override
                    public void onError() {
                        imageView.setImageResource(R.drawable.ic_personal_default);
                    }
                });
            }


        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String shortName = getShortName(name);
                TextPaint p = new TextPaint(Paint.ANTI_ALIAS_FLAG);
                // This 250-pixel paint is used only for measuring and for font metrics. The text
                // is drawn with the other paint at 230 pixels.
                p.setTextSize(250);
                p.setColor(0xFFFFFFFF);
                p.setTypeface(Typeface.DEFAULT_BOLD);

                Paint.FontMetrics fm = p.getFontMetrics();

                Paint paint = new Paint();
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(5);
                paint.setAntiAlias(true);
                Bitmap bm = Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888);
                Canvas mCanvas = new Canvas(bm);
                paint.setColor(getRandomColor(context, name));
                paint.setStyle(Paint.Style.FILL);
                float textLenght = p.measureText(shortName) * 0.5f;
                // The radius is max(250, half of half the text width). For text 300 wide, half is
                // 150 and half again is 75, so 250 is used. Text wider than 1000 pixels would
                // enlarge the circle.
                mCanvas.drawCircle(500 / 2, 500 / 2, Math.max(mCanvas.getHeight() / 2, textLenght / 2), paint);
                paint.setTextSize(230);
                paint.setTextAlign(Paint.Align.CENTER);
                paint.setTypeface(Typeface.DEFAULT_BOLD);
                paint.setColor(0xFFFFFFFF);
                // ascent is negative, so -ascent moves the baseline down. Adding 0.4 of it centers
                // the capitals roughly: an ascent of -232 gives a baseline of 250 + 92.8 = 342.8.
                mCanvas.drawText(shortName, 500 / 2, 500 / 2 + (-fm.ascent) * 0.4f, paint);
                imageView.setImageBitmap(bm);
            }
        });
        queue.add(request);
    }

    /**
     * Works like the other overload, but a loaded image is not rounded and the fallback fills the
     * whole square with the color instead of drawing a circle.
     */
    public static void setupAvatar(final Context context, String url, final String name, final ImageView imageView, boolean isShowShortName) {
        if (queue == null)
            queue = Volley.newRequestQueue(context);
        String urlS = url;
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Picasso's own error handling applies here, with no callback to replace the
                // image.
                Picasso.with(context).load(urlS).placeholder(R.drawable.ic_personal_default).resize(200, 200).into(imageView);
            }


        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String shortName = getShortName(name);
                TextPaint p = new TextPaint(Paint.ANTI_ALIAS_FLAG);
                p.setTextSize(250);
                p.setColor(0xFFFFFFFF);
                p.setTypeface(Typeface.DEFAULT_BOLD);

                Paint.FontMetrics fm = p.getFontMetrics();

                Paint paint = new Paint();
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(5);
                paint.setAntiAlias(true);
                Bitmap bm = Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888);
                Canvas mCanvas = new Canvas(bm);
                paint.setColor(getRandomColor(context, name));
                paint.setStyle(Paint.Style.FILL);
                // The whole 500×500 bitmap is filled with the color picked from the name's first
                // initial.
                mCanvas.drawRect(0, 0, 500, 500, paint);
                float textLenght = p.measureText(shortName);
                paint.setTextSize(230);
                paint.setTextAlign(Paint.Align.CENTER);
                paint.setTypeface(Typeface.DEFAULT_BOLD);
                paint.setColor(0xFFFFFFFF);
                mCanvas.drawText(shortName, 500 / 2, 500 / 2 + (-fm.ascent) * 0.4f, paint);
                imageView.setImageBitmap(bm);
            }
        });
        queue.add(request);
    }

    /**
     * Kiểm tra Google In App Billing có hỗ trợ hay không
     */
    public static void checkGoogleIAP(Activity context) {
        // Delegates to the GoogleIAPUtil singleton without changing the stored payment listener.
        GoogleIAPUtil.getInstance().checkGoogleIAP(context);
    }

    /*
     * Kiểm tra Google In App Billing có hỗ trợ hay không
     */
    public static void checkGoogleIAP(final Activity context, final OnVegaIdPaymentListener mPaymentListener) {
        // The listener is stored first, so any result the check reports through the singleton
        // reaches this caller.
        NativeVegaID.getInstance().mPaymentListener = mPaymentListener;
        GoogleIAPUtil.getInstance().checkGoogleIAP(context);
    }

    public static void callGoogle(Activity act, SDKProductObject object, OnVegaIdPaymentListener mPaymentListener) {
        // Without a logged-in account, it shows the not_login toast and returns without calling
        // the listener. A null product returns quietly.
        if (NativeVegaID.getInstance().mAccount == null) {
            Toast
                    .makeText(
                            NativeVegaID.getInstance().mCtx,
                            NativeVegaID.getInstance().mCtx
                                    .getString(R.string.not_login),
                            Toast.LENGTH_SHORT).show();

            return;
        }

        if (object == null)
            return;
        // The purchase flow gets only the Activity and a flag, so the product details are copied
        // onto the singleton here for it to read.
        NativeVegaID.getInstance().typeRefreshToken = TypeRefreshToken.VGSDK_EXP_PAYMENT;
        NativeVegaID.getInstance().mPaymentListener = mPaymentListener;
        NativeVegaID.getInstance().mProductId = object.getProductId();
        NativeVegaID.getInstance().mProductName = object.getProductName();
        NativeVegaID.getInstance().mProductType = object.getProductType();
        NativeVegaID.getInstance().mAmount = object.getProductRequestPrice();
        NativeVegaID.getInstance().mDurationProduct = object.getDurationProduct();
        NativeVegaID.getInstance().mNumSoi = object.getNumSoi();
        NativeVegaID.getInstance().amountCompare = object.getAmountCompare();
        NativeVegaID.getInstance().hasSub = object.isHasSub();
        NativeVegaID.getInstance().fee = object.getFee();
        // Marks a normal purchase. callGoogleForce is identical except that it sets this to true
        // and also stores isExtent.
        NativeVegaID.getInstance().isGooglePayForce = false;
        GoogleIAPUtil.getInstance().addPayByGooglePackageMusic(
                act,
                false,
                new GoogleIAPUtil.OnGoogleItemListListener() {
                    @Override
                    public void onResult(ArrayList<PaywayObject> paywayList) {
                        (new Gson()).toJson(paywayList).toString();
                    }
                });
    }
    public static void callGoogleForce(Activity act, SDKProductObject object, OnVegaIdPaymentListener mPaymentListener,boolean isExtent){
        if (NativeVegaID.getInstance().mAccount == null) {
            Toast
                    .makeText(
                            NativeVegaID.getInstance().mCtx,
                            NativeVegaID.getInstance().mCtx
                                    .getString(R.string.not_login),
                            Toast.LENGTH_SHORT).show();

            return;
        }

        if (object == null)
            return;
        NativeVegaID.getInstance().typeRefreshToken = TypeRefreshToken.VGSDK_EXP_PAYMENT;
        NativeVegaID.getInstance().mPaymentListener = mPaymentListener;
        NativeVegaID.getInstance().mProductId = object.getProductId();
        NativeVegaID.getInstance().mProductName = object.getProductName();
        NativeVegaID.getInstance().mProductType = object.getProductType();
        NativeVegaID.getInstance().mAmount = object.getProductRequestPrice();
        NativeVegaID.getInstance().mDurationProduct = object.getDurationProduct();
        NativeVegaID.getInstance().mNumSoi = object.getNumSoi();
        NativeVegaID.getInstance().amountCompare = object.getAmountCompare();
        NativeVegaID.getInstance().hasSub = object.isHasSub();
        NativeVegaID.getInstance().fee = object.getFee();
        NativeVegaID.getInstance().isGooglePayForce = true;
        // isExtent is stored only by this method. callGoogle leaves whatever value an earlier call
        // set.
        NativeVegaID.getInstance().isExtent=isExtent;
        GoogleIAPUtil.getInstance().addPayByGooglePackageMusic(
                act,
                false,
                new GoogleIAPUtil.OnGoogleItemListListener() {
                    @Override
                    public void onResult(ArrayList<PaywayObject> paywayList) {
                        (new Gson()).toJson(paywayList).toString();
                    }
                });
    }


    //=================================== LOG FACEBOOK =========================

    public static void logEventFacebookPayment(String eventName, String time,
                                               String money) {
        // Returns without logging when no one is logged in or no Activity is set.
        VegaIDAccountObject account = NativeVegaID.getInstance().mAccount;
        if (account == null) {
            return;
        }

        if (NativeVegaID.getInstance().mCtx != null) {
            try {
                AppEventsLogger appEventLogger = AppEventsLogger.newLogger(NativeVegaID.getInstance().mCtx);
                Bundle params = new Bundle();
                // Each event carries the account's id and name, plus the caller's money and time
                // strings under these bundle keys.
                params.putString("User ID", account.mId);
                params.putString("User Name", account.mName);
                params.putString("money", money);
                params.putString("date time", time);
                appEventLogger.logEvent(eventName, params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void getAccountInfo(
            OnVegaIDGetAccountInfoListener mGetAccountLisnter) {
        // This overload needs only an Activity. The Activity overload below instead requires a
        // logged-in account.
        if (NativeVegaID.getInstance().mCtx == null)
            return;

        // The result reaches mGetAccountLisnter on the singleton. The request object is not given
        // the listener directly.
        NativeVegaID.getInstance().typeRefreshToken = TypeRefreshToken.VGSDK_EXP_GET_ACCOUNT;
        NativeVegaID.getInstance().mGetAccountLisnter = mGetAccountLisnter;
        SDKUtils.setOnTime(NativeVegaID.getInstance().mCtx, new OnTimeListener() {
            @Override
            public void onResult(String time) {
                VegaIDProfile getAccountInfo = new VegaIDProfile(
                        NativeVegaID.getInstance().mCtx, null, "");
                getAccountInfo
                        .setType(2);
                getAccountInfo.setTime(time);
                getAccountInfo.getProfile();
            }
        });


    }

    public static void getAccountInfo(final Activity act,
                                      OnVegaIDGetAccountInfoListener mGetAccountLisnter) {
        // Returns quietly when no one is logged in. The time fetch still uses mCtx, while the
        // profile request runs on the given Activity.
        if (NativeVegaID.getInstance().mAccount == null)
            return;
        NativeVegaID.getInstance().typeRefreshToken = TypeRefreshToken.VGSDK_EXP_GET_ACCOUNT;
        NativeVegaID.getInstance().mGetAccountLisnter = mGetAccountLisnter;
        SDKUtils.setOnTime(NativeVegaID.getInstance().mCtx, new OnTimeListener() {
            @Override
            public void onResult(String time) {
                VegaIDProfile getAccountInfo = new VegaIDProfile(act, null, "");
                getAccountInfo
                        .setType(2);
                getAccountInfo.setTime(time);
                getAccountInfo.getProfile();
            }
        });

    }

    public static void closeScreenSDK() {
        // Does nothing when no close listener has been set.
        if (NativeVegaID.getInstance().onCloseScreenListener != null)
            NativeVegaID.getInstance().onCloseScreenListener.onClose();
    }

    public static void showVerifyScreen(OnVegaIdVerifyListener mOnVerifyIbliterver) {
        Activity act = NativeVegaID.getInstance().mCtx;
        if (NativeVegaID.getInstance().mAccount != null) {
            // Sets the token-retry marker only when the screen actually opens. Without an account,
            // a toast is shown and the listener is left unstored.
            NativeVegaID.getInstance().typeRefreshToken = TypeRefreshToken.VGSDK_EXP_VERIFY_ACCOUNT;
            Intent intent = new Intent(act, VegaIDActivityHome.class);
            intent.putExtra("screen show", "verify");
            TransportData.getInstant().putObject("put callback interface",
                    mOnVerifyIbliterver);
            act.startActivity(intent);
        } else {
            Toast.makeText(act, act.getString(R.string.not_login),
                    Toast.LENGTH_SHORT).show();
        }
    }

    public static void doLogout() {
        // Local state is cleared before the server call, so hasLogin and the account checks read
        // as logged out right away, whatever the request's outcome.
        NativeVegaID.getInstance().isLogined = false;
        NativeVegaID.getInstance().mAccount = null;
        PreferenceUtil.removeRememberToken(NativeVegaID.getInstance().mCtx);
        SDKUtils.setOnTime(NativeVegaID.getInstance().mCtx, new OnTimeListener() {
            @Override
            public void onResult(String time) {
                VegaIDLogout logout = new VegaIDLogout(NativeVegaID.getInstance().mCtx, null);
                logout.setTime(time);
                logout.doLogout();
            }
        });
    }

    public static void setRole(SDKRoleObject role) {
        // The role must not be null. Its three fields are copied onto the singleton.
        NativeVegaID.getInstance().mRoleId = role.getRoleId();
        NativeVegaID.getInstance().mRoleName = role.getRoleName();
        NativeVegaID.getInstance().mServerId = role.getServerId();
    }

    public static boolean isVerifyPhone() {
        // Any non-zero status counts as verified, and no account means false. updatePhoneWaka sets
        // the phone status to 1.
        return NativeVegaID.getInstance().mAccount != null ? NativeVegaID.getInstance().mAccount.mVerify_Mobile_Status != 0 : false;
    }

    public static boolean isVerifyEmail() {
        return NativeVegaID.getInstance().mAccount != null ? NativeVegaID.getInstance().mAccount.mVerify_Email_Status != 0 : false;
    }

    public static void setAmountZen(String amount) {
        // "12.5" is kept exactly as given, while "0" or "-3" becomes "0". Text that is not a
        // number throws NumberFormatException from Double.parseDouble.
        if (Double.parseDouble(amount) > 0)
            NativeVegaID.getInstance().mZenAmount = amount;
        else
            NativeVegaID.getInstance().mZenAmount = "0";
    }

    public static void showAccountZenId(
            OnVegaIDShowAccountInfoListener mAccountInfoListener,
            OnVegaIdPaymentListener payment) {
        if (NativeVegaID.getInstance().mAccount != null) {
            NativeVegaID.getInstance().typeRefreshToken = TypeRefreshToken.VGSDK_EXP_PROFILE;
            Intent intent = new Intent(NativeVegaID.getInstance().mCtx, VegaIDActivityHome.class);
            intent.putExtra("screen show", "show account information");
            TransportData.getInstant().putObject("put callback interface",
                    mAccountInfoListener);
            // The payment listener travels under a second TransportData key next to the account
            // listener, so the screen can receive both.
            TransportData.getInstant().putObject("passing callback payment",
                    payment);
            NativeVegaID.getInstance().mCtx.startActivity(intent);
        } else {
            Toast
                    .makeText(
                            NativeVegaID.getInstance().mCtx,
                            NativeVegaID.getInstance().mCtx
                                    .getString(R.string.not_login),
                            Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Tạo điểm neo trên màn hình game
     */
    public static void setFloatingPoint(
            final OnVegaIDShowAccountInfoListener mAccountInfoListener,
            final OnVegaIDLoginGameListener mLoginGameListener) {
        // A tap on the floating button arrives as one of these two broadcasts. This receiver turns
        // it into the account screen or the login-game screen.
        BroadcastReceiver mBroadCast = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals(
                        "com.action.SHOW_WINFORMATION_USER")) {
                    SDKHelper.showAccountInfo(mAccountInfoListener);
                } else if (intent.getAction()
                        .equals("com.action.SHOW_LOGIN_SCREEN")) {
                    SDKHelper.showLoginGame(false, mLoginGameListener);
                    // showLoginGame clears isFloatingEventClick first, and this line sets it again
                    // afterwards, so the flag ends true for taps that came from the button.
                    NativeVegaID.getInstance().isFloatingEventClick = true;
                }
            }
        };
        // Any previous receiver is removed before the new one replaces it in myBroadcast, so
        // repeated calls keep one registration.
        unregisterFloatingReceiver();
        NativeVegaID.getInstance().myBroadcast = mBroadCast;
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction("com.action.SHOW_WINFORMATION_USER");
        iFilter.addAction("com.action.SHOW_LOGIN_SCREEN");
        registerFloatingReceiver(iFilter);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From Android M on, the overlay permission is needed. Without it, only a dialog
            // appears, and the button is not shown during this call.
            if (!Settings.canDrawOverlays(NativeVegaID.getInstance().mCtx)) {
                new AlertDialog.Builder(NativeVegaID.getInstance().mCtx)
                        .setMessage(
                                NativeVegaID.getInstance().mCtx
                                        .getString(R.string.control_show_floating_button_screen))
                        .setNeutralButton(R.string.cancel,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        dialog.dismiss();

                                    }
                                })
                        .setPositiveButton(R.string.open, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                Intent intent = new Intent(
                                        Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                        Uri.parse("package:"
                                                + NativeVegaID.getInstance().mCtx.getPackageName()));
                                // Request code 123 comes back to the host Activity's
                                // onActivityResult. Calling this method again after the grant is
                                // what shows the button.
                                NativeVegaID.getInstance().mCtx.startActivityForResult(intent, 123);
                            }
                        }).create().show();
            } else {
                // isShowFloatingButton prevents a second floating window when this is called
                // again. Window id 0 is always used.
                if (!NativeVegaID.getInstance().isShowFloatingButton) {
                    NativeVegaID.getInstance().isFloatingEventClick = true;
                    StandOutWindow.show(NativeVegaID.getInstance().mCtx, FloatingButton.class, 0);
                }
                NativeVegaID.getInstance().isShowFloatingButton = true;
            }
        } else {
            if (!NativeVegaID.getInstance().isShowFloatingButton) {
                NativeVegaID.getInstance().isFloatingEventClick = true;
                StandOutWindow.show(NativeVegaID.getInstance().mCtx, FloatingButton.class, 0);
            }
            NativeVegaID.getInstance().isShowFloatingButton = true;
        }
    }

    /**
     * Same as setFloatingPoint, except that a login tap opens showLoginScreen with a plain login
     * listener instead of the login-game screen.
     */
    public static void setFloatingPointOTT(
            final OnVegaIDShowAccountInfoListener mAccountInfoListener,
            final OnVegaIdLoginListener mLoginGameListener) {
        BroadcastReceiver mBroadCast = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals(
                        "com.action.SHOW_WINFORMATION_USER")) {
                    SDKHelper.showAccountInfo(mAccountInfoListener);
                } else if (intent.getAction()
                        .equals("com.action.SHOW_LOGIN_SCREEN")) {
                    SDKHelper.showLoginScreen(NativeVegaID.getInstance().mCtx,
                            mLoginGameListener);
                    // Set after showLoginScreen, which clears the flag, so a login opened from the
                    // button ends with the flag true.
                    NativeVegaID.getInstance().isFloatingEventClick = true;
                }
            }
        };
        unregisterFloatingReceiver();
        NativeVegaID.getInstance().myBroadcast = mBroadCast;
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction("com.action.SHOW_WINFORMATION_USER");
        iFilter.addAction("com.action.SHOW_LOGIN_SCREEN");
        registerFloatingReceiver(iFilter);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(NativeVegaID.getInstance().mCtx)) {
                new AlertDialog.Builder(NativeVegaID.getInstance().mCtx)
                        .setMessage(
                                NativeVegaID.getInstance().mCtx.getString(R.string.control_show_floating_button_screen))
                        .setNeutralButton(R.string.cancel,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        dialog.dismiss();

                                    }
                                })
                        .setPositiveButton(R.string.open, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                Intent intent = new Intent(
                                        Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                        Uri.parse("package:"
                                                + NativeVegaID.getInstance().mCtx.getPackageName()));
                                NativeVegaID.getInstance().mCtx.startActivityForResult(intent, 123);
                            }
                        }).create().show();
            } else {
                if (!NativeVegaID.getInstance().isShowFloatingButton) {
                    NativeVegaID.getInstance().isFloatingEventClick = true;
                    StandOutWindow.show(NativeVegaID.getInstance().mCtx, FloatingButton.class, 0);
                }
                NativeVegaID.getInstance().isShowFloatingButton= true;
            }
        } else {
            if (!NativeVegaID.getInstance().isShowFloatingButton) {
                NativeVegaID.getInstance().isFloatingEventClick = true;
                StandOutWindow.show(NativeVegaID.getInstance().mCtx, FloatingButton.class, 0);
            }
            NativeVegaID.getInstance().isShowFloatingButton = true;
        }
    }

    /**
     * Registers myBroadcast for the floating button's actions, from this app's own package only
     * where the platform takes that flag (API 26 and above).
     */
    private static void registerFloatingReceiver(IntentFilter iFilter) {
        // Context.RECEIVER_NOT_EXPORTED belongs to the newer receiver API. Older releases use the
        // two-argument form with the same filter.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NativeVegaID.getInstance().mCtx.registerReceiver(NativeVegaID.getInstance().myBroadcast, iFilter,
                    Context.RECEIVER_NOT_EXPORTED);
        } else {
            NativeVegaID.getInstance().mCtx.registerReceiver(NativeVegaID.getInstance().myBroadcast, iFilter);
        }
    }

    /**
     * Unregisters the receiver a previous setFloatingPoint call left, before a new one replaces it.
     */
    private static void unregisterFloatingReceiver() {
        // Only myBroadcast is removed, and the field keeps the reference afterwards.
        if (NativeVegaID.getInstance().myBroadcast != null) {
            try {
                NativeVegaID.getInstance().mCtx.unregisterReceiver(NativeVegaID.getInstance().myBroadcast);
            } catch (IllegalArgumentException e) {
                // Not registered on this context.
            }
        }
    }

    /**
     * True shows the button and false hides it. The show branch does not check
     * isShowFloatingButton and registers the receiver left in myBroadcast by an earlier
     * setFloatingPoint call, without building a new one.
     */
    public static void isHideFloatingButton(boolean isShowOrHide) {
        if (isShowOrHide) {
            NativeVegaID.getInstance().isFloatingEventClick = true;
            NativeVegaID.getInstance().isShowFloatingButton = true;
            StandOutWindow.show(NativeVegaID.getInstance().mCtx, FloatingButton.class, 0);
            if (NativeVegaID.getInstance().mCtx != null) {
                IntentFilter iFilter = new IntentFilter();
                iFilter.addAction("com.action.SHOW_WINFORMATION_USER");
                iFilter.addAction("com.action.SHOW_LOGIN_SCREEN");
                registerFloatingReceiver(iFilter);
            }
        } else {
            // The window is closed and the receiver removed only when the button is recorded as
            // shown. Both flags are cleared in every case.
            if (NativeVegaID.getInstance().isShowFloatingButton) {
                StandOutWindow.closeAll(NativeVegaID.getInstance().mCtx, FloatingButton.class);
                if (NativeVegaID.getInstance().mCtx != null) {
                    if (NativeVegaID.getInstance().myBroadcast != null)
                        NativeVegaID.getInstance().mCtx
                                .unregisterReceiver(NativeVegaID.getInstance().myBroadcast);
                }
            }
            NativeVegaID.getInstance().isShowFloatingButton = false;
            NativeVegaID.getInstance().isFloatingEventClick = false;
        }
    }

    public static void changePassword(
            OnVegaIDChangePasswordListener mChangePasswordListener) {
        if (NativeVegaID.getInstance().mAccount != null) {
            Intent intent = new Intent(NativeVegaID.getInstance().mCtx, VegaIDActivityHome.class);
            // The extra value here is "screen show", unlike the other screens. The listener is
            // kept on the singleton rather than in TransportData.
            intent.putExtra("screen show", "screen show");
            NativeVegaID.getInstance().mChangePasswordListener = mChangePasswordListener;
            NativeVegaID.getInstance().mCtx.startActivity(intent);
        } else {
            Toast.makeText(NativeVegaID.getInstance().mCtx,
                    NativeVegaID.getInstance().mCtx.getString(R.string.not_login),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only stores the map and the listener on the singleton. Nothing is sent from here.
     */
    public static void addMoreTC(Map mAddMoreTC, OnAddMoreTCListener mAddMoreTVListener) {
        NativeVegaID.getInstance().mAddMoreTVListener = mAddMoreTVListener;
        NativeVegaID.getInstance().mAddMoreTC = mAddMoreTC;
    }

    public static void setExt(String mExt) {

    }
}
