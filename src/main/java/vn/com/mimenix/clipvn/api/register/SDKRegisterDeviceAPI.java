/*
 * Registers the current device as an account through the "quickregister" endpoint and stores the
 * returned account on the device. The constructor points the shared static ApplicationBase.baseUrl
 * at the server chosen by NativeVegaID's service type, and it captures the request time and the
 * device id. doRegisterDevice first fetches a salt for that device id through SDKSaltAPI. Only
 * when the salt arrives does it build the encrypted data and the signed parameters and send the
 * request. On success the response is copied into a VegaIDAccountObject, made NativeVegaID's
 * current account and saved to preferences before the listener is told; each failure path ends in
 * the listener's onFail.
 */
package vn.com.mimenix.clipvn.api.register;

import android.content.Context;

import com.google.gson.Gson;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.api.ConstantAPI;
import vn.com.mimenix.clipvn.api.general.OngetSaltListener;
import vn.com.mimenix.clipvn.api.general.SDKSaltAPI;
import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.object.AccountPassObject;
import vn.com.mimenix.clipvn.object.OnCallbackAPIListener;
import vn.com.mimenix.clipvn.object.VegaIDAccountObject;
import vn.com.mimenix.clipvn.util.PreferenceUtil;
import vn.com.mimenix.clipvn.util.SDKUtils;
import vn.com.mimenix.clipvn.util.VegaUtil;
import vn.com.mimenix.projectbase.ApplicationBase;
import vn.com.mimenix.projectbase.adapterV1.JSONConverter;
import vn.com.mimenix.projectbase.adapterV1.LoadObjectListenerV1;
import vn.com.mimenix.projectbase.adapterV1.NewApiBaseV1;
import vn.com.mimenix.projectbase.adapterV1.VegaJsonV1;
import vn.com.mimenix.projectbase.model.VegaObject;
import vn.com.mimenix.projectbase.network.api.ParaItem;
import vn.com.mimenix.projectbase.network.api.RequestUtil;

public class SDKRegisterDeviceAPI implements ConstantAPI {
    private Context mCtx;
    /**
     * mRequestTime is fixed when the object is built, so every request from one instance signs
     * with that same time. mAccountName holds the device id and is the account the salt is
     * requested for.
     */
    private String mRequestTime, mAccountName;

    public SDKRegisterDeviceAPI(Context act) {
        // Overwrites the static base URL that later requests resolve against, so the server chosen
        // here applies to whatever request runs next, not only to this instance.
        if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID) {
            ApplicationBase.baseUrl = SDKUtils.getUrlZenID();
        } else {
            ApplicationBase.baseUrl = SDKUtils.getUrl();
        }
        mCtx = act;
        mRequestTime = VegaUtil.getCurrentTime();
        mAccountName = VegaUtil.getDeviceId(mCtx);
    }

    /**
     * Returns at once; the result arrives only through onListener, after two round trips (salt,
     * then registration). onListener must not be null, since every branch calls it.
     */
    public SDKRegisterDeviceAPI doRegisterDevice(final OnCallbackAPIListener onListener) {
        new SDKSaltAPI(mCtx).setAccount(mAccountName).setCallback(new OngetSaltListener() {
            @Override
            public void onStart() {
                onListener.onStart();
            }

            @Override
            public void onSuccess(final String salt) {
                // The converter override only defers to the superclass, so the response is parsed
                // the way JSONConverter does by default.
                NewApiBaseV1 mRegisterDevice = new NewApiBaseV1("quickregister", new JSONConverter() {
                    @Override
                    public Class getTypeClass(JSONObject json) {
                        return super.getTypeClass(json);
                    }
                }, mCtx, null);

                ParaItem mItemClientKey = ParaItem.buildItem("client_key", NativeVegaID.getInstance().CLIENT_KEY);
                ParaItem mItemRequesTime = ParaItem.buildItem("request_time", mRequestTime);
                // The data parameter gets the URL-encoded ciphertext. The signature is computed
                // from a second EncriptData call that returns the unencoded ciphertext, together
                // with the salt just received.
                ParaItem mItemData = ParaItem.buildItem("data", EncriptData(true));
                ParaItem mItemSign = ParaItem.buildItem("sign", doSign(EncriptData(false), salt));
                ParaItem mPartnerId = ParaItem.buildItem("PartnerId", NativeVegaID.getInstance().mPartnerId);
                ParaItem mReferalCode = ParaItem.buildItem("Refcode", NativeVegaID.getInstance().mRefcode);
                ParaItem mAppId = ParaItem.buildItem("AppId", NativeVegaID.getInstance().mAppId);
                ParaItem mMerchantId = ParaItem.buildItem("MerchanrId", NativeVegaID.getInstance().mMerchantId);
                ParaItem mCampaignId = ParaItem.buildItem("Ads_CampaignId", NativeVegaID.getInstance().mCampaignId);
                ParaItem mChannelId = ParaItem.buildItem("Ads_ChannelId", NativeVegaID.getInstance().mChannelId);
                ParaItem mPlatform = ParaItem.buildItem("Platform", NativeVegaID.getInstance().mPlatform);
                ParaItem mIosVersion = ParaItem.buildItem("IosVersion", NativeVegaID.getInstance().mIosVersion);
                mRegisterDevice.setRequestMethod(1);
                mRegisterDevice.setNeedCache(false);
                mRegisterDevice.setPara(RequestUtil.buildPara(mItemClientKey, mReferalCode, mItemRequesTime, mItemData, mItemSign, mPartnerId, mAppId, mMerchantId, mCampaignId, mChannelId, mPlatform, mIosVersion));
                mRegisterDevice.loadObject(new LoadObjectListenerV1() {
                    @Override
                    public void onRequestError(String error) {
                        // Transport errors are reported with the fixed code -404 and the raw error
                        // text, apart from the server's own error codes passed on in the else
                        // branch.
                        onListener.onFail(-404, error);
                    }

                    @Override
                    public void onFinish(boolean booServices, VegaObject voResponse, VegaJsonV1 mJsonV1) {
                        // booServices separates a service-level success from a response the server
                        // rejected; only the success branch touches NativeVegaID or preferences.
                        if (booServices) {
                            AccountPassObject mAccountPass = new Gson().fromJson(mJsonV1.data, AccountPassObject.class);
                            try {
                                // password_md5 is read from the raw JSON, not from the Gson-mapped
                                // object. If the key is absent, the JSONException skips both
                                // password saves, but the account is still stored and onSuccess
                                // still runs.
                                PreferenceUtil.saveRememberPassword(mCtx, mAccountPass, new JSONObject(mJsonV1.data).getString("password_md5"));
                                PreferenceUtil.savePassDevice(mCtx, mAccountPass.mName, new JSONObject(mJsonV1.data).getString("password_md5"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Copies the mapped fields one by one into the account type that
                            // NativeVegaID holds as its current account.
                            VegaIDAccountObject mAccount = new VegaIDAccountObject();
                            mAccount.mId = mAccountPass.mId;
                            mAccount.mName = mAccountPass.mName;
                            mAccount.mAccess_Token = mAccountPass.mAccess_Token;
                            mAccount.mRefresh_Token = mAccountPass.mRefresh_Token;
                            mAccount.mFullName = mAccountPass.mFullName;
                            mAccount.mEmail = mAccountPass.mEmail;
                            mAccount.mMobile = mAccountPass.mMobile;
                            mAccount.mSex = mAccountPass.mSex;
                            mAccount.mVerify_Mobile_Status = mAccountPass.mVerify_Mobile_Status;
                            mAccount.mVerify_Email_Status = mAccountPass.mVerify_Email_Status;
                            mAccount.mTotal_Coin = mAccountPass.mTotal_Coin;
                            mAccount.mTotal_Pay = mAccountPass.mTotal_Pay;
                            mAccount.mVerify_Mobile_Status = mAccountPass.mVerify_Mobile_Status;
                            mAccount.mVerify_Email_Status = mAccountPass.mVerify_Email_Status;
                            mAccount.mLast_Change = mAccountPass.mLast_Change;
                            mAccount.mCreate_Date = mAccountPass.mCreate_Date;
                            mAccount.mAvatar = mAccountPass.mAvatar;
                            mAccount.mIdentity_Card = mAccount.mIdentity_Card = mAccountPass.mIdentity_Card;
                            mAccount.mIdentity_card_date = mAccountPass.mIdentity_card_date;
                            mAccount.mIdentity_card_loc = mAccountPass.mIdentity_card_loc;
                            mAccount.mIs_Verify = mAccountPass.mIs_Verify;
                            mAccount.mBirdthday = mAccountPass.mBirdthday;
                            mAccount.mAddress = mAccountPass.mAddress;
                            mAccount.mLinkAccount = mAccountPass.mLinkAccount;
                            mAccount.mOriginalId = mAccountPass.mOriginalId;
                            // Publishes the account on the singleton first, then persists the
                            // tokens, login type 0 and the whole raw response.
                            NativeVegaID.getInstance().mAccount = mAccount;
                            PreferenceUtil.saveRememberToken(mCtx, mAccount);
                            PreferenceUtil.saveRefreshToken(mCtx, mAccount.mRefresh_Token);
                            PreferenceUtil.saveLoginType(mCtx, 0);
                            PreferenceUtil.saveAccountInformation(mCtx, mJsonV1.data);
                            onListener.onSuccess(mAccount);
                        } else {
                            onListener.onFail(mJsonV1.error, mJsonV1.message);
                        }
                    }
                });
            }

            @Override
            public void onFail(int errorCode, String msg) {
                // A salt failure is forwarded unchanged, and the registration request is never
                // sent.
                onListener.onFail(errorCode, msg);
            }
        }).getSalt();
        // Returns this for chaining; at this point the registration has only begun.
        return this;
    }

    /**
     * Builds CLIENT_KEY|deviceId|localIp|CLIENT_SECRET and encrypts it with
     * VegaUtil.tripleDesEncrypt keyed by CLIENT_SECRET. Passing true adds URL encoding so the
     * ciphertext can be sent as a form parameter.
     */
    private String EncriptData(boolean isNeedUrLEncoder) {
        String mRawData = NativeVegaID.getInstance().CLIENT_KEY + "|" + VegaUtil.getDeviceId(mCtx) + "|" + VegaUtil.getLocalIpAddress() + "|" + NativeVegaID.getInstance().CLIENT_SECRET;
        if (isNeedUrLEncoder)
            return URLEncoder.encode(VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET, mRawData));
        else
            return VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET, mRawData);
    }

    /**
     * The signature is VegaUtil.MD5 over six pipe-joined parts: client key, unencoded data, salt,
     * local IP, the constructor's request time and client secret. Changing the order of the parts
     * or the source of the time changes the signature.
     */
    private String doSign(String data, String salt) {
        return VegaUtil.MD5(NativeVegaID.getInstance().CLIENT_KEY + "|" + data + "|" + salt + "|" + VegaUtil.getLocalIpAddress() + "|" + mRequestTime + "|" + NativeVegaID.getInstance().CLIENT_SECRET);
    }
}
