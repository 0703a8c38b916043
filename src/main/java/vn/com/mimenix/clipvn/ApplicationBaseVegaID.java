/*
 * Sets up the application process. On startup it initializes the Facebook SDK and relaxes
 * StrictMode. It then copies keys, identifiers, flags and integer-coded options from Android
 * resources into the shared NativeVegaID singleton, which other code reads. Integer resources are
 * mapped to enum values by if/else chains, and a value outside a chain's range leaves that
 * singleton field unchanged. A private factory builds callbacks that react to a
 * purchase-confirmation result: they clear or keep billing data stored through PreferenceUtil, log
 * an analytics event, flag the SDK for closing, credit the stored balance and report to the
 * restore-billing listener.
 */
package vn.com.mimenix.clipvn;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.StrictMode;

import androidx.multidex.MultiDex;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;

import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.object.OnCheckReviewListener;
import vn.com.mimenix.clipvn.object.OnResponseBaseRequestListener;
import vn.com.mimenix.clipvn.object.ServiceOTT;
import vn.com.mimenix.clipvn.util.Common;
import vn.com.mimenix.clipvn.util.PreferenceUtil;
import vn.com.mimenix.clipvn.util.SDKUtils;
import vn.com.mimenix.projectbase.ApplicationBase;
import vn.com.mimenix.projectbase.adapterV1.LoadObjectListenerV1;
import vn.com.mimenix.projectbase.adapterV1.VegaJsonV1;
import vn.com.mimenix.projectbase.model.VegaObject;

public class ApplicationBaseVegaID extends ApplicationBase {
    /**
     * Static, so any class can reach it after onCreate has run; it is null before that.
     */
    public static CallbackManager mCallBackManager;

    public static String CATEGORY_ANALYTICS = "VegaIDSDK";

    @Override
    public void onCreate() {
        // Android requires this super call, and the base class setup finishes before any singleton
        // field below is filled in.
        super.onCreate();
        // The SDK is initialized before activateApp on the next line logs the app activation.
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        String KEY_APP_FLYER = getString(R.string.key_app_flyer);

        mCallBackManager = CallbackManager.Factory.create();
        // Installs a VM policy built with no checks enabled, which replaces whatever VM policy was
        // set earlier in the process.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        // Allow file:// URIs to be shared with other apps without a FileUriExposedException
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                // Looked up by name through reflection. Any failure, including the method being
                // absent, is only printed and startup continues.
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // From here on, resource values are copied into the singleton, so readers of NativeVegaID
        // see them only after this method has run.
        NativeVegaID.getInstance().CLIENT_KEY = getString(R.string.client_key);
        NativeVegaID.getInstance().CLIENT_SECRET = getString(R.string.client_secret);
        NativeVegaID.getInstance().mMerchantId = getString(R.string.merchant_id);

        NativeVegaID.getInstance().mAppId = getString(R.string.app_id);
        NativeVegaID.getInstance().mRefcode = getString(R.string.refcode);
        NativeVegaID.getInstance().mPartnerId = getString(R.string.partner_id);
        NativeVegaID.getInstance().mChannelId = getString(R.string.ads_channel_id);
        NativeVegaID.getInstance().mCampaignId = getString(R.string.ads_campaign_id);
        NativeVegaID.getInstance().mAppNameCurrent = getString(R.string.app_name_service);
        NativeVegaID.getInstance().rateClientServer = getResources().getInteger(R.integer.rate_convert_client_to_server);
        NativeVegaID.getInstance().mServiceName = getString(R.string.service_name);
        NativeVegaID.getInstance().mAgency_id = getString(R.string.agency_id);
        // checkReview keeps its default 0 until this callback runs. Only the status argument is
        // kept; code and message are ignored.
        SDKHelper.checkStatus(new OnCheckReviewListener() {
            @Override
            public void onResultReview(int code, String message, int status) {
                NativeVegaID.getInstance().checkReview = status;

            }
        });

        // mServerId is set to "1" here, overriding the class default "0", and the role id and name
        // start empty.
        NativeVegaID.getInstance().mRoleId = "";
        NativeVegaID.getInstance().mRoleName = "";
        NativeVegaID.getInstance().mServerId = "1";

        NativeVegaID.getInstance().isIapAuto = getResources().getBoolean(R.bool.iap_autocheck);
        // 0, 1 and 2 map to WAKA, CLIP and NHAC. Any other value leaves mServiceOTT at its default
        // null.
        int tempService = getApplicationContext().getResources().getInteger(R.integer.service_ott);
        if (tempService == 0) {
            NativeVegaID.getInstance().mServiceOTT = ServiceOTT.WAKA;
        } else if (tempService == 1) {
            NativeVegaID.getInstance().mServiceOTT = ServiceOTT.CLIP;
        } else if (tempService == 2) {
            NativeVegaID.getInstance().mServiceOTT = ServiceOTT.NHAC;
        }

        NativeVegaID.getInstance().mPlatform = "android";
        try {
            // Flag 0 requests the basic package info of this app. For example, versionName "2.1"
            // and versionCode 15 give build_version "2.1", build_number "15" and mIosVersion
            // "2.1".
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            int versionCode = pInfo.versionCode;
            String versionName = pInfo.versionName;
            NativeVegaID.getInstance().build_version = versionName;
            NativeVegaID.getInstance().build_number = versionCode + "";
            String iosVersion = versionName + "-" + versionCode;
            NativeVegaID.getInstance().mIosVersion = versionName + "";
        } catch (PackageManager.NameNotFoundException e) {
            NativeVegaID.getInstance().mIosVersion = "";
            e.printStackTrace();
        }
        NativeVegaID.getInstance().mRateRecharge = getResources().getInteger(R.integer.rate_recharge);

        NativeVegaID.getInstance().isQuickLogin = getResources().getBoolean(R.bool.is_quick_login);

        // 0 to 4 select the five service types; any other value keeps the default VEGAID.
        int type = getResources().getInteger(R.integer.service_type);
        if (type == 0) {
            NativeVegaID.getInstance().mServiceType = SDKHelper.VegaIDServiceType.VEGAID;
        } else if (type == 1) {
            NativeVegaID.getInstance().mServiceType = SDKHelper.VegaIDServiceType.VEGAGAME;
        } else if (type == 2) {
            NativeVegaID.getInstance().mServiceType = SDKHelper.VegaIDServiceType.ZENID;
        } else if (type == 3) {
            NativeVegaID.getInstance().mServiceType = SDKHelper.VegaIDServiceType.GABAID;
        } else if (type == 4) {
            NativeVegaID.getInstance().mServiceType = SDKHelper.VegaIDServiceType.GAME_OFFLINE;
        }

        // true selects normal registration first and false selects quick registration, so this
        // field is always overwritten.
        if (getResources().getBoolean(R.bool.first_register_way))
            NativeVegaID.getInstance().mTypeFirstRegister = SDKHelper.VegaIDRegisterWayFirst.NORMAL_REGISTER;
        else
            NativeVegaID.getInstance().mTypeFirstRegister = SDKHelper.VegaIDRegisterWayFirst.QUICK_REGISTER;

        // Values 0 to 3 are mapped; anything else leaves mQuickRegisterType null.
        int typeQuickRegister = getResources().getInteger(R.integer.quick_register_type);
        if (typeQuickRegister == 0)
            NativeVegaID.getInstance().mQuickRegisterType = SDKHelper.VegaIDQuickRegisterType.GONE_REGISTER_VIA_MAIL_PHONE;
        else if (typeQuickRegister == 1)
            NativeVegaID.getInstance().mQuickRegisterType = SDKHelper.VegaIDQuickRegisterType.PHONE_REGISTER;
        else if (typeQuickRegister == 2)
            NativeVegaID.getInstance().mQuickRegisterType = SDKHelper.VegaIDQuickRegisterType.EMAIL_REGISTER;
        else if (typeQuickRegister == 3)
            NativeVegaID.getInstance().mQuickRegisterType = SDKHelper.VegaIDQuickRegisterType.PHONEORMAIL_REGISTER;

        // Values 0 to 2 are mapped; otherwise the default PHONE stays.
        int tempVerifyType = getResources().getInteger(R.integer.verify_type);
        if (tempVerifyType == 0) {
            NativeVegaID.getInstance().mVerifyType = SDKHelper.VegaIDVerifyType.PHONE;
        } else if (tempVerifyType == 1) {
            NativeVegaID.getInstance().mVerifyType = SDKHelper.VegaIDVerifyType.EMAIL;
        } else if (tempVerifyType == 2) {
            NativeVegaID.getInstance().mVerifyType = SDKHelper.VegaIDVerifyType.EMAIL_OR_PHONE;
        }

        NativeVegaID.getInstance().isShowPopupAutoPayment = getBaseContext().getResources().getBoolean(R.bool.show_popup_auto_payment);

        // These two calls run after every singleton field above is filled in, so anything they
        // read from NativeVegaID is already configured.
        SDKUtils.checkForeign(getBaseContext());
        PreferenceUtil.restoreIntent(getApplicationContext());
    }

    /**
     * Builds the callbacks for the result of sending a stored in-app purchase for confirmation.
     * The order, product and account ids are read from preferences once, when this method runs,
     * and both inner listeners capture them. Later changes to the stored values do not reach
     * callbacks already built.
     */
    private LoadObjectListenerV1 mOnRechaseListener() {
        final String orderId = PreferenceUtil.getOrderIDBillingGoogle(getBaseContext());
        final String productID = PreferenceUtil.getProductID(getBaseContext());
        final String accountId = PreferenceUtil.getAccountID(getBaseContext());

        // Handles a numeric result code. 0 is success. -1 closes the SDK, credits the balance and
        // reports -1 like success does, but keeps the stored confirmation data. Any other code
        // only clears that data.
        final OnResponseBaseRequestListener listener = new OnResponseBaseRequestListener() {
            @Override
            public void onResult(int code, String message, String data) {
                // CODE SUCCESS
                if (code == Integer.valueOf(0)) {

                    // After a success, both the stored confirmation record and the stored billing
                    // record are emptied.
                    PreferenceUtil.saveDataToConfirmGooglePlay("", "", "", "", "");
                    PreferenceUtil.saveDataBilling("", "");

                    Common.eventGA("THANH TOÁN SDK", "IN APP PURCHASE - SAU KHI GỌI API", accountId + " - "
                            + orderId + " - " + productID + " - " + "Google" + " - " + "0" + " -" +message);

                    NativeVegaID.getInstance().isCloseSDK = true;

                    if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID) {
                        double current = Double.parseDouble(NativeVegaID.getInstance().mZenAmount);
                        // 10 / mRateRecharge is integer division done before widening to double.
                        // With mRateRecharge 4 the balance grows by 2.0; with 20 it grows by 0; a
                        // rate of 0 throws ArithmeticException. mZenAmount must be text that
                        // Double.parseDouble accepts, and it is written back in Double.toString
                        // form, e.g. "0" becomes "2.0".
                        current += 10 / NativeVegaID.getInstance().mRateRecharge;
                        NativeVegaID.getInstance().mZenAmount = current + "";
                    }

                    // The listener is optional. When present, it receives code 0, the server
                    // message and the singleton's mAmount.
                    if (NativeVegaID.getInstance().onRestoreBillingGoogleListener != null)
                        NativeVegaID.getInstance().onRestoreBillingGoogleListener.onResult(0, message, NativeVegaID.getInstance().mAmount);

                } else {

                    Common.eventGA("THANH TOÁN SDK", "IN APP PURCHASE - SAU KHI GỌI API", accountId + " - "
                            + orderId + " - " + productID + " - " + code + " -" +message);
                    // Unlike the success branch, -1 leaves the stored confirmation and billing
                    // data in place.
                    if(code == -1) {
                        NativeVegaID.getInstance().isCloseSDK = true;

                        if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID) {
                            double current = Double.parseDouble(NativeVegaID.getInstance().mZenAmount);
                            current += 10 / NativeVegaID.getInstance().mRateRecharge;
                            NativeVegaID.getInstance().mZenAmount = current + "";
                        }

                        if (NativeVegaID.getInstance().onRestoreBillingGoogleListener != null)
                            NativeVegaID.getInstance().onRestoreBillingGoogleListener.onResult(-1, message, NativeVegaID.getInstance().mAmount);
                    } else {
                        //XÓA CACHE
                        PreferenceUtil.saveDataToConfirmGooglePlay("", "", "", "", "");
                    }
                }
            }

            @Override
            public void onError(String message) {
                // Errors here are only logged with a 404 tag; nothing is cleared and no listener
                // is called.
                Common.eventGA("THANH TOÁN SDK", "IN APP PURCHASE - SAU KHI GỌI API", accountId + " - "
                        + orderId + " - " + productID + "- " + "-" + " "  + "404" + " - " + message);

            }

            @Override
            public void onStart() {

            }
        };

        // Follows the same outcome rules as onResult, but the outcome comes from isSuccessfull and
        // response.error. The message passed on is read by parsing the response's string form as
        // JSON.
        return new LoadObjectListenerV1() {
            @Override
            public void onRequestError(String message) {
                // Request failures are only logged with a 404 tag.
                Common.eventGA("THANH TOÁN SDK", "IN APP PURCHASE - SAU KHI GỌI API", accountId + " - "
                        + orderId + " - " + productID + "- " + "-" + " "  + "404" + " - " + message);
            }

            @Override
            public void onFinish(boolean isSuccessfull, VegaObject object, VegaJsonV1 response) {
                response.toString();
                if (isSuccessfull) {

                    PreferenceUtil.saveDataToConfirmGooglePlay("", "", "", "", "");
                    PreferenceUtil.saveDataBilling("", "");

                    Common.eventGA("THANH TOÁN SDK", "IN APP PURCHASE - SAU KHI GỌI API", accountId + " - "
                            + orderId + " - " + productID + " - " + "Google" + " - " + "0" + " -" + response.message);

                    NativeVegaID.getInstance().isCloseSDK = true;

                    // The balance is credited before the JSON parse. If the response text is not
                    // JSON or lacks "message", the credit still happens, the JSONException is
                    // swallowed and the listener is not called.
                    try {

                        if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID) {

                            double current = Double.parseDouble(NativeVegaID.getInstance().mZenAmount);
                            current += 10 / NativeVegaID.getInstance().mRateRecharge;
                            NativeVegaID.getInstance().mZenAmount = current + "";
                        }

                        if (NativeVegaID.getInstance().onRestoreBillingGoogleListener != null)
                            NativeVegaID.getInstance().onRestoreBillingGoogleListener.onResult(0, new JSONObject(response.toString()).getString("message"), NativeVegaID.getInstance().mAmount);
                    } catch (JSONException e) {
                    }

                } else {
                    Common.eventGA("THANH TOÁN SDK", "IN APP PURCHASE - SAU KHI GỌI API", accountId + " - "
                            + orderId + " - " + productID + " - " + response.error + " -" +  response.message);

                    // Handles -1 as onResult does: close flag, balance credit and a listener call
                    // with -1, with the stored confirmation data kept.
                    if(response.error == -1) {
                        NativeVegaID.getInstance().isCloseSDK = true;

                        try {
                            if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID) {
                                double current = Double.parseDouble(NativeVegaID.getInstance().mZenAmount);
                                current += 10 / NativeVegaID.getInstance().mRateRecharge;
                                NativeVegaID.getInstance().mZenAmount = current + "";
                            }

                            if (NativeVegaID.getInstance().onRestoreBillingGoogleListener != null)
                                NativeVegaID.getInstance().onRestoreBillingGoogleListener.onResult(-1, new JSONObject(response.toString()).getString("message"), NativeVegaID.getInstance().mAmount);
                        } catch (JSONException e) {
                            String message = "CRASH CODE -1: " + e.toString();
                        }
                    } else {
                        //XÓA CACHE
                        PreferenceUtil.saveDataToConfirmGooglePlay("", "", "", "", "");
                    }
                }
            }
        };
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install runs after super.attachBaseContext has given the application its
        // context, and before onCreate loads any classes.
        MultiDex.install(this);
    }
}
