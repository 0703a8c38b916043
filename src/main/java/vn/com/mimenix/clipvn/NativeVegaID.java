/*
 * Holds the SDK's process-wide state in one lazily created shared object. That state covers
 * configuration copied from resources at application start, the signed-in account, current product
 * and payment values, UI flags and callback listeners. Every field is public and mutable, and
 * callers read and write it directly through getInstance(). getProductName builds a display name
 * for the current product, and destroyData drops the account and most login, payment and account
 * listeners.
 */
package vn.com.mimenix.clipvn;

import android.app.Activity;
import android.content.BroadcastReceiver;

import java.util.ArrayList;
import java.util.Map;

import vn.com.mimenix.clipvn.home.GabaIDLoginListener;
import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.network.SDKBaseRequest;
import vn.com.mimenix.clipvn.object.OnAddMoreTCListener;
import vn.com.mimenix.clipvn.object.OnChangeOrientationScreenListener;
import vn.com.mimenix.clipvn.object.OnCloseSDKListener;
import vn.com.mimenix.clipvn.object.OnCloseScreenListener;
import vn.com.mimenix.clipvn.object.OnGetUserListListener;
import vn.com.mimenix.clipvn.object.OnRestoreBillingGoogleListener;
import vn.com.mimenix.clipvn.object.OnScreenChangeListener;
import vn.com.mimenix.clipvn.object.OnScrollTabListener;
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
import vn.com.mimenix.clipvn.object.SDKProductObject;
import vn.com.mimenix.clipvn.object.SDKRecharseCoinObject;
import vn.com.mimenix.clipvn.object.ServiceOTT;
import vn.com.mimenix.clipvn.object.SoiModel;
import vn.com.mimenix.clipvn.object.SoiObject;
import vn.com.mimenix.clipvn.object.TypeRefreshToken;
import vn.com.mimenix.clipvn.object.VegaIDAccountObject;
import vn.com.mimenix.clipvn.object.VegaIDLoginWithAutoLoginListener;
import vn.com.mimenix.clipvn.object.VegaIDRechargeVxuListener;
import vn.com.mimenix.clipvn.object.VegaIDRegisterByPhoneNhacVNListener;
import vn.com.mimenix.clipvn.util.OnReceiveDataListener;
import vn.com.mimenix.clipvn.util.Utils;

public class NativeVegaID {
    private static NativeVegaID instance;

    /**
     * Creates the object on the first call and returns that same object on every later call;
     * nothing replaces it afterwards.
     */
    public static NativeVegaID getInstance() {
        if (instance == null) {
            instance = new NativeVegaID();
        }
        return instance;
    }

    public boolean isBuyBookWaka = false;

    public Activity mCtx;
    public boolean isDestroyView = false;
    public int typeShowPurchase = 0;
    public boolean isShow = true;
    public String listPayment = "";
    public boolean isActivityRunning = true;
    public boolean isForeign = false;
    /**
     * Written by the status callback registered at application start; it stays 0 until that
     * callback runs.
     */
    public int checkReview = 0;
    public String baseUrlCache;
    public boolean isSanboxUrl = false;
    public boolean isShowHistory = false;
    public boolean isLogined = false;
    public boolean isActiveMethodSetSandbox = false;
    public boolean isFloatingEventClick = false;
    public boolean isShowRegister = false;
    public boolean isShowFloatingButton = false;
    public SDKHelper.VGSDKCLType typeShowClipCard;
    public OnReceiveDataListener mCallBack;

    public String mSocialType = null;
    public VegaIDAccountObject mAccount = null;
    /**
     * Passed as the amount argument to onRestoreBillingGoogleListener after a purchase
     * confirmation.
     */
    public int mAmount = 0;
    public int amountCompare = 0;
    public int fee = 0;
    public String mProductId;
    public String mProductType;
    public boolean hasSub = true;

    public boolean isQuickLogin = false;
    public boolean isVerifyMailPhone = false;
    public SoiModel soiModel = null;
    public String build_number;
    public String build_version;
    public String mProductName;
    public String mAppId;
    public String CLIENT_SECRET;
    public String CLIENT_KEY;
    public String mMerchantId;
    public String mRefcode;
    public String mPartnerId;
    public String mChannelId;
    public String mCampaignId;
    public String mAgency_id;
    public String mIosVersion;
    /**
     * Application start overwrites this default with "1".
     */
    public String mServerId = "0";
    public String mRoleId = "";
    public String mRoleName = "";
    /**
     * Stays null unless the service_ott resource is 0, 1 or 2.
     */
    public ServiceOTT mServiceOTT;
    public String mPlatform;
    public String mSalt;
    public String mPaycode;
    /**
     * Used as the integer divisor when the ZENID balance is credited after a purchase
     * confirmation, so a value of 0 makes that credit throw.
     */
    public int mRateRecharge;
    public String mPlayer = "";
    public int mDurationProduct = 0;
    public int mNumSoi = 0;

    public boolean isGooglePayForce = false;
    public boolean isExtent = false;
    /**
     * Application start always overwrites this from the first_register_way resource.
     */
    public SDKHelper.VegaIDRegisterWayFirst mTypeFirstRegister = SDKHelper.VegaIDRegisterWayFirst.NORMAL_REGISTER;
    public String mAppNameCurrent = "game";
    public String mServiceName;
    /**
     * This default stays only when the service_type resource is outside 0 to 4.
     */
    public SDKHelper.VegaIDServiceType mServiceType = SDKHelper.VegaIDServiceType.VEGAID;
    public SDKHelper.VegaIDQuickRegisterType mQuickRegisterType;
    public SDKHelper.VegaIDVerifyType mVerifyType = SDKHelper.VegaIDVerifyType.PHONE;
    public int rateClientServer;
    /**
     * Set to true when a purchase confirmation ends with success or with code -1.
     */
    public boolean isCloseSDK = false;
    public String mExtGame = "";
    /**
     * A number kept as text. Crediting parses it with Double.parseDouble, adds to it and stores it
     * back in Double.toString form, so it must stay parseable.
     */
    public String mZenAmount = "0";
    public boolean mCanPaymentTelco = true;
    public boolean mCanPaymentPhone = true;

    public OnChangeOrientationScreenListener mOnChangeOrientation;
    public OnScreenChangeListener mOnChangeScreenListener;
    public OnCloseScreenListener onCloseScreenListener;
    /**
     * Optional; the purchase-confirmation callbacks check it for null before calling it.
     */
    public OnRestoreBillingGoogleListener onRestoreBillingGoogleListener;
    public BroadcastReceiver  myBroadcast;
    public OnTokenExpiredListener onTokenExpired;
    public boolean isIapAuto;
    public OnCloseSDKListener mOnCloseSDKListener;
    public boolean isShowPopupAutoPayment;
    public OnScrollTabListener mScrollTabListener;
    public OnScrollTabListener mOnScrollListener;

    public SDKProductObject mProductObject;
    public SDKRecharseCoinObject mRechaseCoinObject;

    public Map<String, String> mAddMoreTC;

    public OnAddMoreTCListener mAddMoreTVListener;
    public OnGetUserListListener mNeedUserListListener;
    public ArrayList<String> mForgetPassUserList;

    public VegaIDLoginWithAutoLoginListener onLoginWithAutoListener;

    public TypeRefreshToken typeRefreshToken;

    public SDKBaseRequest instanceRequest;

    /**
     * Returns mProductName unless the service is WAKA, mProductType is "8" and soiModel is set. In
     * that case the name starts from the nut count with a fixed suffix. Every promotion whose name
     * equals productName is then checked, and the last match decides the result. productName is
     * used only for this matching.
     */
    public static String getProductName(String productName) {
        String name = getInstance().mProductName;
        if(getInstance().mServiceOTT == ServiceOTT.WAKA && getInstance().mProductType.equals("8")) {
            if(getInstance().soiModel != null) {
                name = Utils.doubleToStringNoDecimal(getInstance().soiModel.getNut().intValue()) + " Hạt Sồi." ;
                for(int i = 0; i <  getInstance().soiModel.getPromotion().size(); i++) {
                    if(((SoiObject) getInstance().soiModel.getPromotion().get(i)).getName().equals(productName)) {
                        double rate = 0;
                        // Unit 1 means the rate is a percentage of the price; any other unit uses
                        // the rate as is. For example, price 50000, rate 10 and unit 1 give 5000.
                        // A positive result adds the bonus text; zero or less keeps the plain
                        // text.
                        if(((SoiObject) getInstance().soiModel.getPromotion().get(i)).getUnit().intValue() == 1) {
                            rate = (double) getInstance().soiModel.getPrice().intValue() * ((SoiObject) getInstance().soiModel.getPromotion().get(i)).getRate() / 100.0;
                        } else {
                            rate = ((SoiObject) getInstance().soiModel.getPromotion().get(i)).getRate();
                        }
                        if(rate > 0) {
                            name = Utils.doubleToStringNoDecimal(getInstance().soiModel.getNut().intValue()) + " Hạt Sồi và được tặng "
                                    + Utils.doubleToStringNoDecimal(rate) + " Hạt Sồi" ;
                        } else {
                            name = Utils.doubleToStringNoDecimal(getInstance().soiModel.getNut().intValue()) + " Hạt Sồi." ;
                        }
                    }
                }
            }
        }

        return name;
    }

    /**
     * destroy view sdk
     */
    public void destroyData() {
        // Besides the account, social type and forgotten-password user list, this clears most
        // callbacks. mGabaIdLoginListener, mOnCloseListener, the billing, screen and scroll
        // listeners and all configuration fields keep their values.
        mAccount = null;
        mOnRechargeVxuListener = null;
        mScrollTabListener = null;
        mOnChangeOrientation = null;
        mRegisterPhoneNhacListener = null;
        mLoginGameListener = null;
        mCallBack = null;
        mLoginListener = null;
        mAutoLoginListener = null;
        mGetAccountLisnter = null;
        mShowAccountListener = null;
        mPaymentListener = null;
        mVerifyListener = null;
        mChangePasswordListener = null;
        mSocialType = null;
        mNeedUserListListener = null;
        mForgetPassUserList = null;
    }

    /**
     * These are ordinary fields of the same singleton. destroyData nulls all of them except
     * mGabaIdLoginListener and mOnCloseListener.
     */
    public OnVegaIdLoginListener mLoginListener;
    public VegaIDRegisterByPhoneNhacVNListener mRegisterPhoneNhacListener;
    public VegaIDRechargeVxuListener mOnRechargeVxuListener;
    public OnVegaIDLoginGameListener mLoginGameListener;
    public OnVegaIDAutoLoginListener mAutoLoginListener;
    public GabaIDLoginListener mGabaIdLoginListener;
    public OnVegaIDGetAccountInfoListener mGetAccountLisnter;
    public OnVegaIDShowAccountInfoListener mShowAccountListener;
    public OnVegaIdPaymentListener mPaymentListener;
    public OnVegaIdVerifyListener mVerifyListener;
    public OnVegaIDChangePasswordListener mChangePasswordListener;
    public OnVegaIDCloseSDKListener mOnCloseListener;
}
