/*
 * Reports the status of an order to the billing service through the "rechargeiapconfirm" endpoint
 * and sends the outcome to a listener the caller supplies. The constructor points the shared
 * ApplicationBase.baseUrl at the billing server for the current service type. Callers then set the
 * order id, status, salt and callback, and call doConfirm. doConfirm gets a request time from
 * SDKUtils.setOnTime, and only inside that callback does it build the signed parameters and send
 * the request, so the signature uses that time.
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
import vn.com.mimenix.clipvn.util.PreferenceUtil;
import vn.com.mimenix.clipvn.util.SDKUtils;
import vn.com.mimenix.clipvn.util.VegaUtil;
import vn.com.mimenix.projectbase.ApplicationBase;
import vn.com.mimenix.projectbase.adapterV1.JSONConverter;
import vn.com.mimenix.projectbase.network.api.ParaItem;
import vn.com.mimenix.projectbase.network.api.RequestUtil;

public class VegaIDConfirmGoogleUserCancel implements ConstantAPI {
    private Context mAct;
    /**
     * mSalt is not fetched here; it has to be set through setSalt before doConfirm, otherwise the
     * signature concatenates the text null.
     */
    private String mSalt, mRequestTime;
    private int mStatus;
    private String mOrderId;
    private OnResponseBaseRequestListener callbackNew;

    public VegaIDConfirmGoogleUserCancel(Context act) {
        if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID) {
            ApplicationBase.baseUrl = SDKUtils.getUrlBillingZenID();
        } else {
            ApplicationBase.baseUrl = SDKUtils.getUrlBilling();
        }
        mAct = act;
    }

    public void setStatus(int status) {
        mStatus = status;
    }

    public void setOrderId(String orderId) {
        mOrderId = orderId;
    }

    public void setSalt(String s) {
        mSalt = s;
    }

    public void setCallbackNew(OnResponseBaseRequestListener callbackNew) {
        this.callbackNew = callbackNew;
    }

    /**
     * Reads every setter's value and mRequestTime at call time, so it is invoked only inside the
     * time callback, after mRequestTime has been assigned.
     */
    private LinkedHashMap<String, String> getParams() {
        ParaItem mItemClientKey = ParaItem.buildItem("client_key", NativeVegaID.getInstance().CLIENT_KEY);
        ParaItem mItemToken = ParaItem.buildItem("access_token", PreferenceUtil.getRememberAccessToken(mAct));
        ParaItem mItemData = ParaItem.buildItem("data", EncriptData(true));
        ParaItem mItemSign = ParaItem.buildItem("sign", doSign(EncriptData(false)));
        ParaItem mRequestTimeParam = ParaItem.buildItem("request_time", mRequestTime);
        ParaItem mPartnerId = ParaItem.buildItem("PartnerId", NativeVegaID.getInstance().mPartnerId);
        ParaItem mMode = ParaItem.buildItem("mode", "client");
        ParaItem mMerchant = ParaItem.buildItem("MerchanrId", NativeVegaID.getInstance().mMerchantId);
        return RequestUtil.buildPara(mItemClientKey, mItemToken, mItemData, mItemSign, mRequestTimeParam, mPartnerId, mMode, mMerchant);
    }

    public void doConfirm() {
        // Sets the singleton's typeRefreshToken before any network call; nothing here resets it
        // afterwards.
        NativeVegaID.getInstance().typeRefreshToken = TypeRefreshToken.VGSDK_EXP_VXU_COIN;
        SDKUtils.setOnTime(mAct, new OnTimeListener() {
            @Override
            public void onResult(String requestTime) {
                mRequestTime = requestTime;
                new SDKBaseRequest(mAct).setUrl("rechargeiapconfirm")
                        .setParams(
                                getParams())
                        .setJsonConverter(new JSONConverter())
                        .setCallback(callbackNew).doRequest();
            }
        });
    }

    /**
     * The plain text is CLIENT_KEY|orderId|status|localIp|CLIENT_SECRET|0. For example, order A1
     * with status 2 gives key|A1|2|ip|secret|0 before encryption. A null order id enters as the
     * text null.
     */
    private String EncriptData(boolean isUrlEncoder) {
        String strData = NativeVegaID.getInstance().CLIENT_KEY + "|" + mOrderId + "|" + mStatus + "|" + VegaUtil.getLocalIpAddress() + "|" + NativeVegaID.getInstance().CLIENT_SECRET + "|0";
        if (isUrlEncoder)
            return URLEncoder.encode(VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET, strData));
        else
            return VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET, strData);
    }

    /**
     * Uses the same six-part MD5 layout as the register signer, with the salt and the request time
     * stored on this instance.
     */
    private String doSign(String data) {
        return VegaUtil.MD5(NativeVegaID.getInstance().CLIENT_KEY + "|" + data + "|" + mSalt + "|" + VegaUtil.getLocalIpAddress() + "|" + mRequestTime + "|" + NativeVegaID.getInstance().CLIENT_SECRET);
    }

}
