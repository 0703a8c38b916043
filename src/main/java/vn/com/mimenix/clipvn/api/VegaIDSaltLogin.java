/*
 * Runs billing steps that each need a fresh account salt. getSalt fetches the salt through
 * SDKSaltAPI, and then mScreen chooses the next call: 30 confirms a Google purchase, 37 reports a
 * cancellation, and any other value creates an order. There are two optional sinks, the
 * LoadObjectListenerV1 from the long constructor and the callback from setCallbackNew, and each is
 * null-checked before use. Set the fields that the chosen screen reads before calling getSalt.
 */
package vn.com.mimenix.clipvn.api;

import android.app.Activity;

import vn.com.mimenix.clipvn.api.general.OngetSaltListener;
import vn.com.mimenix.clipvn.api.general.SDKSaltAPI;
import vn.com.mimenix.clipvn.api_billing.VegaIDConfirmGoogleUserCancel;
import vn.com.mimenix.clipvn.api_billing.VegaIDConfirmRechargeGoogleBilling;
import vn.com.mimenix.clipvn.object.OnResponseBaseRequestListener;
import vn.com.mimenix.projectbase.adapterV1.JSONConverter;
import vn.com.mimenix.projectbase.adapterV1.LoadObjectListenerV1;
import vn.com.mimenix.projectbase.adapterV1.NewApiBaseV1;
import vn.com.mimenix.projectbase.adapterV1.VegaJsonV1;
import vn.com.mimenix.projectbase.model.VegaObject;
import vn.com.mimenix.projectbase.network.api.AddRequestTag;

/**
 * A salt for the account (authorize/salt), then the billing step of the screen:
 * 16 (coins) or 17 (package): POST billing/createorder on the billing server with item_id,
 * quantity, amount, link, account_name and data = 3DES(CLIENT_KEY|item_id|amount|ip|CLIENT_SECRET);
 * the answer's data is the order number.
 * 30: the Google purchase is confirmed (VegaIDConfirmRechargeGoogleBilling).
 * 37: the cancelled purchase is reported (VegaIDConfirmGoogleUserCancel).
 * Results reach the callback set with setCallbackNew and, for 16/17, the constructor's listener.
 */
public class VegaIDSaltLogin {
    private final Activity mAct;
    private int mScreen;
    private AddRequestTag mTag;
    /**
     * With the one-argument constructor, an order sends quantity "1" and amount "0" unless these
     * are changed. The long constructor overwrites them with whatever it is given, null included.
     */
    private String mLink = "", mItemId = "", mQuantity = "1", mAmount = "0", mAccount = "";
    private String mTime, mOrderNo = "", mSignature = "", mPurchaseData = "";
    private int mIAPStatus;
    private LoadObjectListenerV1 mListener;
    private OnResponseBaseRequestListener mCallback;

    public VegaIDSaltLogin(Activity act) {
        mAct = act;
    }

    /**
     * This is the only way to set the link, quantity, amount, tag and listener, since none of them
     * has a setter. With the short constructor the tag stays null.
     */
    public VegaIDSaltLogin(Activity act, int screen, AddRequestTag tag, String link, String itemId, String quantity,
                           String amount, String account, LoadObjectListenerV1 listener) {
        mAct = act;
        mScreen = screen;
        mTag = tag;
        mLink = link;
        mItemId = itemId;
        mQuantity = quantity;
        mAmount = amount;
        mAccount = account;
        mListener = listener;
    }

    public void setTime(String time) {
        mTime = time;
    }

    public void setCallbackNew(OnResponseBaseRequestListener callback) {
        mCallback = callback;
    }

    public void setAccount(String account) {
        mAccount = account;
    }

    public void setScreen(int screen) {
        mScreen = screen;
    }

    public void setItemId(String itemId) {
        mItemId = itemId;
    }

    public void setOrderNo(String orderNo) {
        mOrderNo = orderNo;
    }

    public void setSignature(String signature) {
        mSignature = signature;
    }

    public void setPurchaseData(String purchaseData) {
        mPurchaseData = purchaseData;
    }

    public void setmIAPStatus(int status) {
        mIAPStatus = status;
    }

    public void getSalt() {
        new SDKSaltAPI(mAct).setAccount(mAccount).setCallback(new OngetSaltListener() {
            @Override
            public void onStart() {
                // Both sinks hear the start, before the salt request goes out.
                if (mCallback != null) mCallback.onStart();
                if (mListener != null) mListener.onStartRequest();
            }

            @Override
            public void onSuccess(String salt) {
                // Every screen other than 30 and 37 creates an order, including 0, the default
                // with the short constructor.
                if (mScreen == 30) {
                    VegaIDConfirmRechargeGoogleBilling confirm = new VegaIDConfirmRechargeGoogleBilling(mAct);
                    confirm.setSalt(salt);
                    confirm.setOrderId(mOrderNo);
                    confirm.setProductId(mItemId);
                    confirm.setPurchaseData(mPurchaseData);
                    confirm.setPurchaseSignature(mSignature);
                    // Only the purchase confirmation receives the request tag; the cancellation
                    // report below gets none.
                    confirm.setTag(mTag);
                    // The confirm classes receive only the callback, so mListener hears nothing
                    // after the salt step for screens 30 and 37.
                    confirm.setCallbackNew(mCallback);
                    confirm.doConfirm();
                } else if (mScreen == 37) {
                    VegaIDConfirmGoogleUserCancel cancel = new VegaIDConfirmGoogleUserCancel(mAct);
                    cancel.setSalt(salt);
                    cancel.setOrderId(mOrderNo);
                    cancel.setStatus(mIAPStatus);
                    cancel.setCallbackNew(mCallback);
                    cancel.doConfirm();
                } else {
                    createOrder(salt);
                }
            }

            @Override
            public void onFail(int code, String message) {
                // The listener gets onRequestError for any salt failure. The callback separates
                // them: -404 goes to onError, and any other code, e.g. -1, goes to onResult(-1,
                // message, null).
                if (mListener != null) mListener.onRequestError(message);
                if (mCallback != null && code == -404) {
                    mCallback.onError(message);
                } else if (mCallback != null) {
                    mCallback.onResult(code, message, null);
                }
            }
        }).getSalt();
    }

    private void createOrder(String salt) {
        // This switches the shared server choice to billing, which is why each account call here
        // selects the account server before its own request.
        SDKApiUtil.useBillingServer();
        NewApiBaseV1 api = new NewApiBaseV1("billing/createorder", new JSONConverter(), mAct, mTag);
        // The fresh salt is passed here, and the array carries the item id and amount in that
        // order.
        api.setPara(SDKApiUtil.params(mAct, mTime, salt, new String[]{mItemId, mAmount}, "screen", String.valueOf(mScreen),
                "item_id", mItemId, "quantity", mQuantity, "amount", mAmount, "link", mLink, "account_name", mAccount))
                .setRequestMethod(1);
        api.loadObject(new LoadObjectListenerV1() {
            @Override
            public void onRequestError(String message) {
                if (mListener != null) mListener.onRequestError(message);
                if (mCallback != null) mCallback.onError(message);
            }

            @Override
            public void onFinish(boolean success, VegaObject object, VegaJsonV1 json) {
                // The listener gets the full parsed result. The callback gets json.error as its
                // code, plus the message and data, on success and failure alike.
                if (mListener != null) mListener.onFinish(success, object, json);
                if (mCallback != null) mCallback.onResult(json.error, json.message, json.data);
            }
        });
    }
}
