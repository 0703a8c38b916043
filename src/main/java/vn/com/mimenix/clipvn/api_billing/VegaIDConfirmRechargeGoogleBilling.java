/*
 * Confirms a Google Play in-app purchase with the billing service. It sends the store's purchase
 * data and signature together with an encrypted, signed summary of the order id and product id.
 * Callers construct it, which repoints the shared ApplicationBase.baseUrl at the billing server,
 * then set the purchase fields, salt and callback, and call doConfirm. doConfirm waits for
 * SDKUtils.setOnTime to supply the request time, picks the endpoint from GoogleIAPUtil's needCheck
 * flag and sends the parameters. The outcome goes only to the listener given to setCallbackNew.
 */
package vn.com.mimenix.clipvn.api_billing;

import android.content.Context;

import java.net.URLEncoder;
import java.util.LinkedHashMap;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.api.ConstantAPI;
import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.network.SDKBaseRequest;
import vn.com.mimenix.clipvn.object.OnResponseBaseRequestListener;
import vn.com.mimenix.clipvn.object.OnTimeListener;
import vn.com.mimenix.clipvn.object.TypeRefreshToken;
import vn.com.mimenix.clipvn.payment.GoogleIAPUtil;
import vn.com.mimenix.clipvn.util.PreferenceUtil;
import vn.com.mimenix.clipvn.util.SDKUtils;
import vn.com.mimenix.clipvn.util.VegaUtil;
import vn.com.mimenix.projectbase.ApplicationBase;
import vn.com.mimenix.projectbase.adapterV1.JSONConverter;
import vn.com.mimenix.projectbase.network.api.AddRequestTag;
import vn.com.mimenix.projectbase.network.api.ParaItem;
import vn.com.mimenix.projectbase.network.api.RequestUtil;

public class VegaIDConfirmRechargeGoogleBilling implements ConstantAPI {
    private Context mAct;
    /**
     * mPurchaseData and mPurchaseSignature travel as plain parameters, while mOrderId and
     * mProductId appear only inside the encrypted data and its signature.
     */
    private String mSalt, mRequestTime, mOrderId, mProductId, mPurchaseData, mPurchaseSignature;
    private OnResponseBaseRequestListener callbackNew;
    private AddRequestTag mTag;

    public VegaIDConfirmRechargeGoogleBilling(Context act) {
        if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID) {
            ApplicationBase.baseUrl = SDKUtils.getUrlBillingZenID();
        } else {
            ApplicationBase.baseUrl = SDKUtils.getUrlBilling();
        }
        mAct = act;
    }

    public void setTag(AddRequestTag tag) {
        mTag = tag;
    }

    public void setPurchaseData(String purchaseData) {
        mPurchaseData = purchaseData;
    }

    public void setPurchaseSignature(String purchaseSignature) {
        mPurchaseSignature = purchaseSignature;
    }

    public void setOrderId(String orderId) {
        mOrderId = orderId;
    }

    public void setProductId(String productId) {
        mProductId = productId;
    }

    public void setSalt(String s) {
        mSalt = s;
    }

    public void setCallbackNew(OnResponseBaseRequestListener callbackNew) {
        this.callbackNew = callbackNew;
    }

    /**
     * Must run after mRequestTime is set, because both the request_time item and the signature use
     * it. ext_game comes from the singleton, not from this instance.
     */
    private LinkedHashMap<String, String> getParams() {
        ParaItem mItemPurchaseData = ParaItem.buildItem("inapp_purchase_data", mPurchaseData);
        ParaItem mItemPurchaseSignature = ParaItem.buildItem("inapp_data_signature", mPurchaseSignature);
        ParaItem mRequestTimeParam = ParaItem.buildItem("request_time", mRequestTime);
        ParaItem mItemData = ParaItem.buildItem("data", EncriptData(true));
        ParaItem mItemSign = ParaItem.buildItem("sign", doSign(EncriptData(false)));
        ParaItem mItemClientKey = ParaItem.buildItem("client_key", NativeVegaID.getInstance().CLIENT_KEY);
        ParaItem mItemToken = ParaItem.buildItem("access_token", PreferenceUtil.getRememberAccessToken(mAct));
        ParaItem mPartnerId = ParaItem.buildItem("PartnerId", NativeVegaID.getInstance().mPartnerId);
        ParaItem mMode = ParaItem.buildItem("mode", "client");
        ParaItem mMerchant = ParaItem.buildItem("MerchanrId", NativeVegaID.getInstance().mMerchantId);
        ParaItem mExtGame = ParaItem.buildItem("ext_game", NativeVegaID.getInstance().mExtGame);
        return RequestUtil.buildPara(mItemPurchaseData, mItemPurchaseSignature, mMerchant, mExtGame, mRequestTimeParam, mItemData, mItemSign, mItemClientKey, mMode, mItemToken, mPartnerId);
    }

    /**
     * Returns before the request is sent; the result and any errors reach the caller only through
     * callbackNew.
     */
    public void doConfirm() {
        NativeVegaID.getInstance().typeRefreshToken = TypeRefreshToken.VGSDK_EXP_VXU_COIN;
        SDKUtils.setOnTime(mAct, new OnTimeListener() {
            @Override
            public void onResult(String requestTime) {
                mRequestTime = requestTime;
                String suffixUrl = "";
                // needCheck selects the RechargeGooglePlayDailyConfirm path, otherwise
                // rechargegoogleplayconfirm. Both paths receive the same parameters.
                if (GoogleIAPUtil.getInstance().needCheck) {
                    suffixUrl = "RechargeGooglePlayDailyConfirm";
                } else {
                    suffixUrl = "rechargegoogleplayconfirm";
                }
                new SDKBaseRequest(mAct).setUrl(suffixUrl)
                        .setParams(
                                getParams())
                        .setJsonConverter(new JSONConverter())
                        .setCallback(callbackNew).doRequest();
            }
        });
    }

    /**
     * The plain text is CLIENT_KEY|orderId|productId|localIp|CLIENT_SECRET, encrypted with
     * CLIENT_SECRET as the key. For example, order A1 with product p9 gives key|A1|p9|ip|secret,
     * with no trailing field, unlike the cancel request.
     */
    private String EncriptData(boolean isNeedUrLEncoder) {
        String mData = NativeVegaID.getInstance().CLIENT_KEY + "|" + mOrderId + "|" + mProductId + "|" + VegaUtil.getLocalIpAddress() + "|" + NativeVegaID.getInstance().CLIENT_SECRET;
        if (isNeedUrLEncoder)
            return URLEncoder.encode(VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET, mData));
        else
            return VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET, mData);
    }

    /**
     * MD5 over the client key, unencoded ciphertext, salt, local IP, request time and secret,
     * pipe-joined in that order. A salt never set through setSalt enters as the text null.
     */
    private String doSign(String data) {
        return VegaUtil.MD5(NativeVegaID.getInstance().CLIENT_KEY + "|" + data + "|" + mSalt + "|" + VegaUtil.getLocalIpAddress() + "|" + mRequestTime + "|" + NativeVegaID.getInstance().CLIENT_SECRET);
    }

}
