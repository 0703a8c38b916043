/*
 * Runs Google Play in-app purchases and reconciles them with the SDK's own server. A user purchase
 * starts in addPayByGooglePackage, which loads the product list. mGetIAPListListener then sorts
 * the packages into one-time and subscription lists by VND price and either hands the list to the
 * caller or picks a package itself, sometimes through a confirmation dialog. initPayment asks the
 * server for an order number, and getOrderNoListener then starts a BillingManager whose callbacks
 * in billingUpdateListener consume or confirm the purchase and report through NativeVegaID's
 * payment listener. checkGoogleIAP drives the same listener with needCheck set, to sweep up owned
 * purchases that were never confirmed. Two lists kept in default SharedPreferences,
 * already-handled purchases and purchases awaiting server confirmation, carry that work across
 * restarts.
 */
package vn.com.mimenix.clipvn.payment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.billingclient.api.Purchase;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.R;
import vn.com.mimenix.clipvn.api.VegaIDSaltLogin;
import vn.com.mimenix.clipvn.api_billing.VegaIDGetProduct;
import vn.com.mimenix.clipvn.base.NativeActivityBase;
import vn.com.mimenix.clipvn.google.billing.BillingManager;
import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.object.CoinPackageListener;
import vn.com.mimenix.clipvn.object.OnResponseBaseRequestListener;
import vn.com.mimenix.clipvn.object.OnTimeListener;
import vn.com.mimenix.clipvn.object.PaywayObject;
import vn.com.mimenix.clipvn.object.ServiceOTT;
import vn.com.mimenix.clipvn.object.VegaIDAccountObject;
import vn.com.mimenix.clipvn.retrofit.ApiService;
import vn.com.mimenix.clipvn.util.GaUtil;
import vn.com.mimenix.clipvn.util.SDKUtils;
import vn.com.mimenix.clipvn.util.Utils;
import vn.com.mimenix.clipvn.voley.Request;
import vn.com.mimenix.clipvn.voley.RequestQueue;
import vn.com.mimenix.clipvn.voley.Response;
import vn.com.mimenix.clipvn.voley.VolleyError;
import vn.com.mimenix.clipvn.voley.toolbox.StringRequest;
import vn.com.mimenix.clipvn.voley.toolbox.Volley;

/**
 * Holds a single mutable payment session. mAct, mCurrentPackage, the billing manager, its listener
 * and the needCheck mode flag are shared by every callback, so starting a new flow overwrites the
 * state of any flow still in progress.
 */
public class GoogleIAPUtil extends BasePayment {
    /**
     * Created lazily by getInstance; volatile makes the fully constructed instance visible to
     * threads that skip the lock.
     */
    private static volatile GoogleIAPUtil sInstance;
    /**
     * Built on the first showLoadingDialog and reused afterwards, so it stays bound to the
     * activity that was mAct at that moment.
     */
    private ProgressDialog progress;

    private ApiService mServices;
    /**
     * Field-by-field copy of the package being bought, set by initPayment.
     * onBillingClientSetupFinished reads its product id and isSub to launch the flow, and
     * checkCurrentPurchase matches purchase skus against it. destroyPayment sets it back to null.
     */
    private PaywayObject mCurrentPackage;

    /**
     * Purchases consumed but not yet accepted by the server, mirrored under the preference key
     * saveConfirmError. Entries are matched by order id and removed once a confirm callback gets
     * one of the codes it treats as final.
     */
    private ArrayList<Purchase> listConfirmError = new ArrayList<>();
    /**
     * Purchases the server has already handled, mirrored under the preference key
     * mNoCheckPurchaseList. The confirm paths and checkRemainPurchases skip any purchase whose
     * order id appears here. It is reloaded from preferences at the start of every flow.
     */
    private ArrayList<Purchase> mNoCheckPurchaseList;

    /**
     * Double-checked locking. The outer null test avoids the lock once the instance exists, and
     * the inner test stops two threads that both saw null from each creating an instance.
     */
    public static GoogleIAPUtil getInstance() {
        if (sInstance == null) {
            synchronized (GoogleIAPUtil.class) {
                if (sInstance == null) {
                    sInstance = new GoogleIAPUtil();
                }
            }
        }
        return sInstance;
    }

    public GoogleIAPUtil() {
    }

    /**
     * getOrderNoListener sets this once a purchase-mode BillingManager is started; this class only
     * ever sets it to true.
     */
    public boolean isReturnFromIAP = false;
    /**
     * Chooses the mode of billingUpdateListener. True is the background sweep started by
     * checkGoogleIAP; false is a purchase the user started. In sweep mode most toasts and error
     * callbacks are suppressed, and confirm results always move on to the next queued purchase.
     */
    public boolean needCheck = false;
    private BillingManager mBillingManager;
    /**
     * Filled by mGetIAPListListener, with subscriptions (any issub other than 0) and one-time
     * packages each kept in ascending VND price. searchAutoGoogleIAP depends on that order to find
     * the cheapest package that covers the amount.
     */
    private ArrayList<PaywayObject> mArrItemGoogleSub, mArrItemGoogleNoSub;
    /**
     * The current billing callback target. sendEventGA also reads its mOrderNo, so replacing or
     * clearing it changes the order number that gets logged.
     */
    private billingUpdateListener mBillingUpdateListener;

    /**
     * Receives the sorted one-time package list once products load, but only when automatic
     * selection is off.
     */
    public interface OnGoogleItemListListener {
        void onResult(ArrayList<PaywayObject> listSub);
    }

    /**
     * kiem tra hoa don bi loi xac nhan hoac ma giao dich bi chua xac nhan
     */
    public void checkGoogleIAP(Activity mAct) {
        // The sweep needs a logged-in user, because continueCheckRemain later compares each
        // purchase's recorded user id with the current account.
        if (!SDKHelper.hasLogin()) {
            return;
        }
        this.mAct = mAct;
        // Must be set before the BillingManager is built, so that its setup callback queries owned
        // purchases instead of launching a purchase flow.
        needCheck = true;
        // Loads the handled list first, because callServerIDConfirm and the later purchase query
        // both compare against it.
        getNoNeedCheckArray();
        // Re-sends a stored unconfirmed purchase to the server before Google Play is queried at
        // all.
        callServerIDConfirm();
        mBillingUpdateListener = new billingUpdateListener();
        mBillingManager = new BillingManager(mAct, mBillingUpdateListener, null);
    }

    /**
     * Reloads the pending list from preferences and re-sends only its first entry. The server
     * callback removes that entry, saves the list and calls this method again, so the list drains
     * one purchase per round trip. An empty list ends the chain.
     */
    public void callServerIDConfirm() {
        getListConfirmError();
        ArrayList<Purchase> mArrayTam = new ArrayList<>();
        // A copy is iterated, but the break below means a single entry is processed per call.
        mArrayTam.addAll(listConfirmError);
        if (mArrayTam.size() > 0) {
            for (Purchase purchase : mArrayTam) {
                String msg = "Gọi Confirm:" + purchase.getOrderId();

                reConfirmPaymentError(purchase);
                break;
            }
        }
    }

    /**
     * Re-sends one stored purchase to the server confirmation call (screen value 30, the same as
     * confirmPayment) without touching Google Play. Unlike confirmPayment, it reports success
     * through the payment listener whatever the mode, and it does not add the purchase to
     * mNoCheckPurchaseList.
     */
    private void reConfirmPaymentError(Purchase currentPurchase) {
        // A fresh Volley queue is created just for this single request.
        RequestQueue queue = Volley.newRequestQueue(mAct);
        //https://www.googleapis.com/androidpublisher/v3/applications/packageName/purchases/subscriptions/subscriptionId/tokens/token
        StringBuilder mUrl = new StringBuilder()
                .append("https").append("://www.googleapis.com/androidpublisher/v3/applications/")
                .append(currentPurchase.getPackageName())
                .append("/purchases/subscriptions/")
                .append(currentPurchase.getSku())
                .append("/tokens/")
                .append(currentPurchase.getPurchaseToken());
        String mUrlTest = mUrl.toString();
        String msg = "XEM LAI URL:" + mUrlTest;
        // Neither response handler changes any state, so the server confirmation below does not
        // depend on this request's outcome.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, mUrlTest,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        String msg = "XEM LAI RESPONSE:" + response;
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        String msg = "XEM LAI RESPONSE ERROR:" + error;
                    }
                });

        queue.add(stringRequest);

        String msg1 = "confirmTransaction.Before check:" + currentPurchase.getOrderId();
        // A purchase the server already handled is not sent again. Matching is by order id, and a
        // match returns before any server call.
        for (Purchase purchase : mNoCheckPurchaseList) {
            String msg2 = "confirmTransaction.Compare:" + purchase.getOrderId() + " and " + currentPurchase.getOrderId();
            if (purchase.getOrderId().equals(currentPurchase.getOrderId())) {
                String msg3 = "confirmTransaction.Deny:" + purchase.getOrderId();
                return;
            }
        }
        String OrderNo = "";
        // In sweep mode the order number is read back from the purchase's developer payload;
        // otherwise it stays empty. A null result abandons this entry without calling
        // callServerIDConfirm, so any remaining stored entries wait for the next sweep.
        if (needCheck) {
            OrderNo = getDeveloperPayload(currentPurchase, true);
            if (OrderNo == null) {
                sendEventGA("7-continueCheckRemain-before api", "from:confirmTransaction");
                return;
            }
        }

        String msg4 = "confirmTransaction.purchase.getSku:" + currentPurchase.getSku() + " -order No:" + OrderNo;

        // Copied into a final local so the anonymous listener below can capture it.
        final String finalOrderNo = OrderNo;
        // setOnTime delivers a time string, and the salted request is built and sent only when
        // that string arrives.
        SDKUtils.setOnTime(mAct, new OnTimeListener() {
            @Override
            public void onResult(String time) {
                //Api xac nhan server
                final VegaIDSaltLogin mConfirmSaltAPI = new VegaIDSaltLogin(mAct);
                // When no account is loaded, the literal name guest is sent instead.
                String userName = "guest";
                if (NativeVegaID.getInstance().mAccount != null) {
                    userName = NativeVegaID.getInstance().mAccount.mName;
                }
                mConfirmSaltAPI.setAccount(userName);
                mConfirmSaltAPI.setScreen(30);
                mConfirmSaltAPI.setItemId(currentPurchase.getSku());
                mConfirmSaltAPI.setTime(time);
                mConfirmSaltAPI.setOrderNo(finalOrderNo);
                // The signature and the raw purchase JSON are URL-encoded with the one-argument
                // URLEncoder.encode, which uses the platform default charset.
                mConfirmSaltAPI.setSignature(URLEncoder.encode(currentPurchase.getSignature()));
                mConfirmSaltAPI.setPurchaseData(URLEncoder.encode(currentPurchase.getOriginalJson()));
                mConfirmSaltAPI.setCallbackNew(new OnResponseBaseRequestListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onResult(int code, String mess, String dataa) {
                        String msg1 = "mOnRechaseListener:" + code + "-mess:" + mess + "-data:" + dataa;
                        sendEventGA("5-confirm-after api", "from:onResult", code, mess, dataa);

                        // Codes 0, -1 and -403 are all final for this purchase: it is removed from
                        // the pending list, the list is saved, and the next stored purchase is
                        // sent.
                        if (code == 0 || code == -1 || code == -403) {/*Ok hoac loi*/
                            String msg = "mOnRechaseListener.mNoCheckPurchaseList.add0:" + currentPurchase.getSku();

                            sendEventGA("9-callback-before api", null, code, mess, "datanull");
                            // Removal happens inside the loop, but the break right after it means
                            // shifted indexes are never revisited.
                            for (int i = 0; i < listConfirmError.size(); i++) {
                                if (listConfirmError.get(i).getOrderId().equals(currentPurchase.getOrderId())) {
                                    listConfirmError.remove(i);
                                    saveConfirmError();
                                    // Recursion point of the drain. apply has already updated the
                                    // in-memory preferences, so the reload inside
                                    // callServerIDConfirm sees the removal, and the next entry
                                    // becomes the new first element.
                                    callServerIDConfirm();
                                    String msg1s = "Xóa: " + currentPurchase.getOrderId();
                                    break;
                                }
                            }

                            if (NativeVegaID.getInstance().mPaymentListener != null) {
                                sendEventGA("9-callback-after api", null, code, mess, "datanull");
                                // Success is reported with NativeVegaID's current mAmount, not
                                // with any amount taken from the purchase.
                                NativeVegaID.getInstance().mPaymentListener.onPayment(code, mess, SDKHelper.VegaIDPaymentWay.GOOGLE, NativeVegaID.getInstance().mAmount);
                            }

                        } else if (code == -406) {
                            // -406 also removes the entry and moves on, but sends no payment
                            // callback.
                            String msg1s = "mOnRechaseListener. Bo qua 406:" + currentPurchase.getSku();

                            for (int i = 0; i < listConfirmError.size(); i++) {
                                if (listConfirmError.get(i).getOrderId().equals(currentPurchase.getOrderId())) {
                                    listConfirmError.remove(i);
                                    saveConfirmError();
                                    callServerIDConfirm();
                                    String msg1sy = "Xóa: " + currentPurchase.getOrderId();
                                    break;
                                }
                            }
                        } else {//Loi khac
                            // Any other code leaves the purchase stored, so it is tried again on
                            // the next sweep.
                            Utils.showToastError(mAct, code, mess);
                        }


                    }

                    @Override
                    public void onError(String error) {
                        sendEventGA("5-confirm-after api", "from:onError", error);
                        // Errors are shown only outside sweep mode. The purchase stays stored in
                        // either mode.
                        if (!needCheck) {
                            Utils.showToast(mAct, "Xác nhận giao dịch: " + error);
                        }

                    }
                });
                // Sends the request; its result comes back through the callback set above.
                mConfirmSaltAPI.getSalt();
            }
        });


    }

    /**
     * Selects the type value passed to the order-number request in initPayment: 16 when true, 17
     * when false.
     */
    private boolean mIsRechargeCoin = false;

    /**
     * Starts a user purchase. It switches to purchase mode, resets both package lists and requests
     * the product list, after which mGetIAPListListener carries the flow on. The url string
     * travels through searchManualGoogleIAP or searchAutoGoogleIAP and reaches initPayment as its
     * orderNo argument.
     */
    public void addPayByGooglePackage(NativeActivityBase activity, boolean isRechargeCoin, OnGoogleItemListListener itemListener) {
        // mAct has to be set before anything else, because the dialog, the preferences and every
        // API object are built from it.
        this.mAct = activity;
        needCheck = false;
        // The handled list must be loaded now, because the confirm callbacks iterate it later in
        // this flow.
        getNoNeedCheckArray();
        mIsRechargeCoin = isRechargeCoin;
        // New lists are needed here, because destroyPayment sets them to null and
        // mGetIAPListListener clears them before filling.
        mArrItemGoogleSub = new ArrayList<>();
        mArrItemGoogleNoSub = new ArrayList<>();

        showLoadingDialog();
        final VegaIDGetProduct mListPackageAPI = new VegaIDGetProduct(mAct);
        mListPackageAPI.setCallbackNew(mGetIAPListListener("inapp://?action=google_addpackage", itemListener));
        mListPackageAPI.doGetProduct();
    }

    /**
     * Does the same steps as addPayByGooglePackage, but accepts any Activity rather than a
     * NativeActivityBase.
     */
    public void addPayByGooglePackageMusic(Activity activity, boolean isRechargeCoin, OnGoogleItemListListener itemListener) {
        this.mAct = activity;
        needCheck = false;
        getNoNeedCheckArray();
        mIsRechargeCoin = isRechargeCoin;
        mArrItemGoogleSub = new ArrayList<>();
        mArrItemGoogleNoSub = new ArrayList<>();

        showLoadingDialog();
        final VegaIDGetProduct mListPackageAPI = new VegaIDGetProduct(mAct);
        mListPackageAPI.setCallbackNew(mGetIAPListListener("inapp://?action=google_addpackage", itemListener));
        mListPackageAPI.doGetProduct();
    }

    /**
     * Shows the shared progress dialog unless mAct is finishing. Any exception from building or
     * showing it is printed and ignored.
     */
    public void showLoadingDialog() {
        try {
            if (!mAct.isFinishing()) {
                // The dialog is created only once, so later calls reuse it even after mAct has
                // changed to another activity.
                if (progress == null) {
                    progress = new ProgressDialog(mAct);
                    progress.setMessage(mAct.getString(R.string.loading_please));
                }
                progress.show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Dismisses the dialog only while it is showing; any exception is printed and ignored.
     */
    public void dismissLoadingDialog() {
        try {
            if (progress != null && progress.isShowing()) {
                progress.dismiss();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Ends a session. It releases the billing resources, drops both package lists and the selected
     * package, and clears hasOwnerItem. mAct and needCheck are left unchanged, so callers decide
     * about the activity themselves.
     */
    protected void destroyPayment() {
        destroyService();

        // The lists become null, so any later use must go through addPayByGooglePackage, which
        // builds them again.
        if (mArrItemGoogleSub != null) {
            mArrItemGoogleSub.clear();
            mArrItemGoogleSub = null;
        }

        if (mArrItemGoogleNoSub != null) {
            mArrItemGoogleNoSub.clear();
            mArrItemGoogleNoSub = null;
        }

        hasOwnerItem = false;
        mCurrentPackage = null;

    }

    /**
     * Set when Google reports that a one-time item is already owned (code 7). continueCheckRemain
     * reads it to send a success callback once the recovery sweep has drained.
     */
    private boolean hasOwnerItem = false;

    /**
     * Releases the BillingManager and clears the listener's order number and purchase list before
     * dropping both references. After this call, sendEventGA logs the order number as nonull.
     */
    private void destroyService() {
        if (mBillingManager != null) {
            mBillingManager.destroy();
            mBillingManager = null;
        }

        if (mBillingUpdateListener != null) {
            mBillingUpdateListener.mOrderNo = null;
            mBillingUpdateListener.mPurchaseList = null;
            mBillingUpdateListener = null;
        }
    }

    /**
     * Stores a copy of the chosen package and then asks the server for an order number;
     * getOrderNoListener continues once the server answers. Here the orderNo argument is the url
     * string passed down from addPayByGooglePackage.
     */
    private void initPayment(String orderNo, final PaywayObject obj) {
        // A new object is filled field by field rather than keeping a reference to obj.
        mCurrentPackage = new PaywayObject();
        mCurrentPackage.mIDGoogle = obj.mIDGoogle;
        mCurrentPackage.mProductIDGoogle = obj.mProductIDGoogle;
        mCurrentPackage.mProductNameGoogle = obj.mProductNameGoogle;
        mCurrentPackage.mPriceUSAGoogle = obj.mPriceUSAGoogle;
        mCurrentPackage.mPriceVNDGoogle = obj.mPriceVNDGoogle;
        mCurrentPackage.mPriceVegaGoogle = obj.mPriceVegaGoogle;
        mCurrentPackage.isSub = obj.isSub;
        mCurrentPackage.setViewType(obj.getViewType());
        mCurrentPackage.mListenerGoogle = obj.mListenerGoogle;
        //Step1: get OrderNo
        sendEventGA("1-get order No-before api", null);
        // The order-number request needs a server time string, so it is built inside the setOnTime
        // callback.
        SDKUtils.setOnTime(mAct, new OnTimeListener() {
            @Override
            public void onResult(String time) {
                // A loaded account is required here, because mAccount.mName is read directly. The
                // quantity is the fixed string 1, and the amount is mAmount turned into a string.
                VegaIDSaltLogin mAPIPurchase = new VegaIDSaltLogin(mAct, mIsRechargeCoin ? 16 : 17, null, orderNo,
                        obj.mProductIDGoogle,
                        "1",
                        NativeVegaID.getInstance().mAmount + "",
                        NativeVegaID.getInstance().mAccount.mName,
                        null);
                // The product id is passed to the reply handler, and mOrderNo of the new listener
                // is later set from the reply.
                mAPIPurchase.setCallbackNew(getOrderNoListener(obj.mProductIDGoogle));
                mAPIPurchase.setTime(time);
                mAPIPurchase.getSalt();
            }
        });

    }

    /**
     * Shows a confirmation dialog with the product name, the amount, an optional fee and, when
     * subscriptions are offered, an auto-renew switch. Yes starts initPayment with the
     * subscription or the one-time package according to the switch. No reports a cancel with code
     * 1 and amount 0.
     */
    private void showAutoPayPackage(final String orderNo, final PaywayObject objNotSub, final PaywayObject objSub) {
        final Dialog builder = new Dialog(mAct);
        builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
        builder.setContentView(R.layout.dialog_auto_pay_package);
        // Touching outside or pressing back cannot close it, so the dialog ends only through Yes
        // or No.
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);

        final TextView tvTitle = builder.findViewById(R.id.tvTitle);
        final TextView tvPrice = builder.findViewById(R.id.tvPrice);
        TextView tvFee = builder.findViewById(R.id.tvFee);
        final Button btnCheckBox = builder.findViewById(R.id.btnCheckBox);
        final ImageView ivCheckBox = builder.findViewById(R.id.ivCheckBox);
        Button btnYes = builder.findViewById(R.id.btnYes);
        Button btnNo = builder.findViewById(R.id.btnNo);

        String title = "Bạn đang mua: <font color='#48a4fa'>" + NativeVegaID.getInstance().mProductName + "</font> qua kênh thanh toán Google";
        tvTitle.setText(Html.fromHtml(title), TextView.BufferType.SPANNABLE);

        String price = "Đơn giá: <font color='#48a4fa'>" + Utils.formatNumber(NativeVegaID.getInstance().mAmount) + "</font> VNĐ";
        tvPrice.setText(Html.fromHtml(price), TextView.BufferType.SPANNABLE);

        // The fee row is shown only for a positive fee, formatted the same way as the price.
        if (NativeVegaID.getInstance().fee > 0) {
            tvFee.setVisibility(View.VISIBLE);
            String fee = "Phí Kênh thanh toán: <font color='#48a4fa'>" + Utils.formatNumber(NativeVegaID.getInstance().fee) + "</font> VNĐ";
            tvFee.setText(Html.fromHtml(fee));
        } else {
            tvFee.setVisibility(View.GONE);
        }
        // platform is a field. When no service matches, it keeps whatever an earlier dialog set,
        // or its empty default.
        if (NativeVegaID.getInstance() != null && NativeVegaID.getInstance().mServiceOTT != null) {
            if (NativeVegaID.getInstance().mServiceOTT == ServiceOTT.WAKA) {
                platform = " từ WAKA";
            } else if (NativeVegaID.getInstance().mServiceOTT == ServiceOTT.CLIP) {
                platform = " từ CLIPTV";
            } else if (NativeVegaID.getInstance().mServiceOTT == ServiceOTT.NHAC) {
                platform = " từ NHAC";
            }

        }
        String auto = " <font color='#48a4fa'>Tự động gia hạn</font> (Đăng ký ngay để nhận nhiều ưu đãi" + platform + ")";
        btnCheckBox.setText(Html.fromHtml(auto), TextView.BufferType.SPANNABLE);
        // Without subscriptions the switch is hidden and forced off, so Yes picks objNotSub. With
        // subscriptions it starts on, so Yes picks objSub unless the user turns it off.
        if (!NativeVegaID.getInstance().hasSub) {
            btnCheckBox.setSelected(false);
            isSelectedSub = false;
            btnCheckBox.setVisibility(View.GONE);
            ivCheckBox.setVisibility(View.GONE);
        } else {
            btnCheckBox.setSelected(true);
            isSelectedSub = true;
            btnCheckBox.setVisibility(View.VISIBLE);
            ivCheckBox.setVisibility(View.VISIBLE);
            ivCheckBox.setImageDrawable(mAct.getResources().getDrawable(R.drawable.popupiap_switch_on));
        }


        btnCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Drawable dr;
                String msg;
                // The selected state before the tap decides the new state: selected means
                // switching off. isSelectedSub is updated here and read later by Yes.
                if (btnCheckBox.isSelected()) {
                    msg = "<font color='#48a4fa'>Tự động gia hạn</font>";
                    dr = mAct.getResources().getDrawable(R.drawable.popupiap_switch_off);
                    isSelectedSub = false;
                } else {
                    msg = "<font color='#48a4fa'>Tự động gia hạn</font> (Đăng ký ngay để nhận nhiều ưu đãi" + platform + ")";
                    dr = mAct.getResources().getDrawable(R.drawable.popupiap_switch_on);
                    isSelectedSub = true;
                }
                ivCheckBox.setImageDrawable(dr);
                btnCheckBox.setText(Html.fromHtml(msg), TextView.BufferType.SPANNABLE);
                // Selection is flipped last so that it matches the text and icon chosen from the
                // old state.
                btnCheckBox.setSelected(!btnCheckBox.isSelected());


            }
        });
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the switch state at the moment Yes is pressed, not the state when the
                // dialog opened.
                if (!isSelectedSub) {
                    initPayment(orderNo, objNotSub);
                } else {
                    initPayment(orderNo, objSub);
                }
                builder.dismiss();
            }
        });
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A cancel is reported with code 1 and amount 0; getErrorMessage maps code 1 to
                // the user-cancel message.
                NativeVegaID.getInstance().mPaymentListener.onPayment(1, "Bạn đã huỷ giao dịch này!", SDKHelper.VegaIDPaymentWay.GOOGLE, 0);
                builder.dismiss();
            }
        });
        builder.show();
        // The dialog is stretched to full width after it is shown; its height wraps its content.
        builder.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Service suffix inserted into the auto-renew label; only showAutoPayPackage sets it.
     */
    private String platform = "";
    /**
     * Auto-renew switch state for the open dialog; true selects the subscription package.
     */
    private boolean isSelectedSub = true;

    /**
     * Skips the dialog. When isExtent is set only the subscription package can be bought;
     * otherwise only the one-time package can. A missing package gives a toast instead.
     */
    private void showGooglePayPackage(final String orderNo, final PaywayObject objNotSub, final PaywayObject objSub) {
        if (NativeVegaID.getInstance().isExtent) {
            if (objSub != null) {
                initPayment(orderNo, objSub);
                String msg = "Gói sub, " + new Gson().toJson(objSub);
            } else {
                Utils.showToast(mAct, "Không có vật phẩm Google nào để thanh toán");
            }
        } else {
            if (objNotSub != null) {
                initPayment(orderNo, objNotSub);
                String msg = "Gói không sub, " + new Gson().toJson(objNotSub);
            } else {
                Utils.showToast(mAct, "Không có vật phẩm Google nào để thanh toán");
            }
        }
    }

    /**
     * Handles the order-number reply. On code 0 it starts a purchase-mode BillingManager, passing
     * the string userId-orderNo, which has the same layout getDeveloperPayload splits later. The
     * listener keeps the bare order number for cancelPayment and confirmPayment. For example, user
     * id 42 and order ABC give 42-ABC.
     */
    private OnResponseBaseRequestListener getOrderNoListener(final String itemId) {
        return new OnResponseBaseRequestListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onResult(int code, String mess, String data) {
                VegaIDAccountObject mAccount = NativeVegaID.getInstance().mAccount;
                String dataa;
                // A missing user id becomes the literal NullUserId, so the first part of that
                // string is still filled.
                if (mAccount.mId != null) {
                    dataa = mAccount.mId + "-" + data;
                } else {
                    dataa = "NullUserId" + "-" + data;
                }
                sendEventGA("1-get order No-after api", "from:onResult", code, mess, dataa);
                String msg = "Get order No-code:" + code + "-message:" + mess + "-data:" + dataa;
                // The progress dialog closes before either branch, so error toasts are not hidden
                // behind it.
                dismissLoadingDialog();
                if (code == 0) {
                    // Set only on code 0, after the server has issued an order number.
                    isReturnFromIAP = true;
                    // A new listener replaces any earlier one. Its mOrderNo is what cancelPayment
                    // and purchase-mode confirmPayment send to the server.
                    mBillingUpdateListener = new billingUpdateListener();
                    mBillingUpdateListener.mOrderNo = data;

                    sendEventGA("2-start service Google-before api", null);
                    // needCheck is false on this path, so the setup callback launches the purchase
                    // flow for mCurrentPackage.
                    mBillingManager = new BillingManager(mAct, mBillingUpdateListener, dataa);
                } else {
                    Utils.showToastError(mAct, code, mess);
                }
            }

            @Override
            public void onError(String error) {
                sendEventGA("1-get order No-after api", "from:onError", error);
                // Transport errors are shown under the code -404.
                Utils.showToastError(mAct, -404, error);
                dismissLoadingDialog();
            }


        };
    }

    /**
     * Builds the product-list callback. Code 0 parses a JSON array of packages, splits it by issub
     * and sorts each list by price. It then either picks a package automatically when isIapAuto is
     * set or gives the one-time list to itemListener. Each package's click listener leads to
     * searchManualGoogleIAP.
     */
    private OnResponseBaseRequestListener mGetIAPListListener(final String url, final OnGoogleItemListListener itemListener) {
        return new OnResponseBaseRequestListener() {
            @Override
            public void onStart() {
                // Callbacks can arrive after a finished flow has set mAct to null; in that case
                // nothing is shown.
                if (mAct == null) {
                    return;
                }
                showLoadingDialog();
            }

            @Override
            public void onResult(int code, String mess, String data) {
                if (mAct == null) {
                    return;
                }
                dismissLoadingDialog();
                switch (code) {
                    case 0:
                        // Clearing first means a repeated result replaces the packages instead of
                        // adding duplicates.
                        mArrItemGoogleNoSub.clear();
                        mArrItemGoogleSub.clear();
                        JSONArray jsonArray = null;
                        try {
                            // Each item needs id, product_id, product_name, price_usa, price_vnd
                            // as an int, price_vega and issub. A missing key throws JSONException,
                            // which ends the parse with the lists partly filled and calls no
                            // callback.
                            jsonArray = new JSONArray(data);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject item = jsonArray.getJSONObject(i);
                                PaywayObject itemGoogleIAP = new PaywayObject();
                                itemGoogleIAP.mIDGoogle = item.getString("id");
                                itemGoogleIAP.mProductIDGoogle = item.getString("product_id");
                                itemGoogleIAP.mProductNameGoogle = item.getString("product_name");
                                itemGoogleIAP.mPriceUSAGoogle = item.getString("price_usa");
                                // The VND price is kept as the string form of the int, for example
                                // 22000 becomes 22000 as text. The comparators and searches parse
                                // it back with Integer.valueOf.
                                itemGoogleIAP.mPriceVNDGoogle = item.getInt("price_vnd") + "";
                                itemGoogleIAP.mPriceVegaGoogle = item.getString("price_vega");
                                itemGoogleIAP.isSub = item.getString("issub");

                                itemGoogleIAP.setViewType(R.string.pay_by_google);
                                // The listener captures url, so a later click runs
                                // searchManualGoogleIAP with that url and the clicked package.
                                itemGoogleIAP.mListenerGoogle = new CoinPackageListener() {
                                    @Override
                                    public void onCoinPackageListener(PaywayObject obj) {
                                        searchManualGoogleIAP(url, obj);
                                    }
                                };
                                // Only an issub of exactly 0 counts as one-time; every other value
                                // goes to the subscription list.
                                if (itemGoogleIAP.isSub.equals("0")) {
                                    mArrItemGoogleNoSub.add(itemGoogleIAP);
                                } else {
                                    mArrItemGoogleSub.add(itemGoogleIAP);
                                }
                            }
                            if (mArrItemGoogleNoSub.size() > 0) {
                                // Sorts by ascending VND price; for example 50000, 10000, 22000
                                // becomes 10000, 22000, 50000. The sign of the difference decides
                                // the order.
                                Collections.sort(mArrItemGoogleNoSub, new Comparator<PaywayObject>() {
                                    @Override
                                    public int compare(PaywayObject first, PaywayObject second) {
                                        int one = Integer.valueOf(first.mPriceVNDGoogle);
                                        int two = Integer.valueOf(second.mPriceVNDGoogle);
                                        return one - two;
                                    }
                                });
                            }
                            if (mArrItemGoogleSub.size() > 0) {
                                Collections.sort(mArrItemGoogleSub, new Comparator<PaywayObject>() {
                                    @Override
                                    public int compare(PaywayObject first, PaywayObject second) {
                                        int one = Integer.valueOf(first.mPriceVNDGoogle);
                                        int two = Integer.valueOf(second.mPriceVNDGoogle);
                                        return one - two;
                                    }
                                });
                            }
                            // With isIapAuto set, itemListener is never called; the package is
                            // chosen from mAmount instead.
                            if (NativeVegaID.getInstance().isIapAuto) {
                                searchAutoGoogleIAP(url);

                            } else {
                                if (itemListener != null) {
                                    itemListener.onResult(mArrItemGoogleNoSub);
                                }
                            }
                        } catch (org.json.JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        // A non-zero code shows the server message and leaves the lists as they
                        // were.
                        Utils.showToastError(mAct, code, mess);
                        break;
                }
            }

            @Override
            public void onError(String error) {
                dismissLoadingDialog();
                // Transport errors are shown under -404, the same as in getOrderNoListener.
                Utils.showToastError(mAct, -404, error);
            }


        };
    }

    /**
     * Handles a click on a one-time package. If a subscription has exactly the same VND price,
     * both are offered, through showGooglePayPackage when Google pay is forced or through the
     * dialog otherwise; if not, the clicked package is bought directly. For example, clicking a
     * 22000 one-time package while a 22000 subscription exists opens the choice.
     */
    private void searchManualGoogleIAP(final String url, final PaywayObject obj) {
        if (mArrItemGoogleSub == null || mArrItemGoogleSub.size() == 0) {
            initPayment(url, obj);
        } else {
            for (PaywayObject objSub : mArrItemGoogleSub) {
                // intValue on both sides compares numbers, not Integer object identity.
                if (Integer.valueOf(objSub.mPriceVNDGoogle).intValue() == Integer.valueOf(obj.mPriceVNDGoogle).intValue()) {
                    if (NativeVegaID.getInstance().isGooglePayForce) {
                        showGooglePayPackage(url, obj, objSub);
                    } else {
                        showAutoPayPackage(url, obj, objSub);
                    }

                    // Stops at the first subscription with a matching price.
                    return;
                }
            }
            initPayment(url, obj);
        }
    }

    /**
     * In each price-sorted list it takes the first package priced at least mAmount plus
     * amountCompare, or the most expensive package when none reaches that, and then chooses
     * between the two. For example, with a target of 10000 and one-time prices 5000, 10000 and
     * 20000 it takes 10000; with a target of 30000 it takes 20000, the last item.
     */
    private void searchAutoGoogleIAP(final String url) {
        PaywayObject objNoSub = null, objSub = null;
        for (PaywayObject obj : mArrItemGoogleNoSub) {
            String msg = "xem lai gia tien o day:" + Integer.valueOf(obj.mPriceVNDGoogle) + " va " + NativeVegaID.getInstance().mAmount;
            // The identity test against the last element guarantees a pick from any non-empty
            // list, so objNoSub is null only when the one-time list is empty.
            if (Integer.valueOf(obj.mPriceVNDGoogle) >= (NativeVegaID.getInstance().mAmount + NativeVegaID.getInstance().amountCompare) || obj == mArrItemGoogleNoSub.get((mArrItemGoogleNoSub.size() - 1))) {
                objNoSub = obj;
                String msg1 = "xem lai gia tien o day1:" + Integer.valueOf(obj.mPriceVNDGoogle) + " va " + (NativeVegaID.getInstance().mAmount + NativeVegaID.getInstance().amountCompare);
                break;
            }
        }
        // Subscriptions count only when hasSub is set; otherwise objSub stays null.
        if (NativeVegaID.getInstance().hasSub) {
            for (PaywayObject obj : mArrItemGoogleSub) {
                if (Integer.valueOf(obj.mPriceVNDGoogle) >= (NativeVegaID.getInstance().mAmount + NativeVegaID.getInstance().amountCompare) || obj == mArrItemGoogleSub.get((mArrItemGoogleSub.size() - 1))) {
                    objSub = obj;
                    break;
                }
            }
        }
        // When Google pay is forced, the price comparison is skipped and showGooglePayPackage uses
        // isExtent to decide.
        if (NativeVegaID.getInstance().isGooglePayForce) {
            showGooglePayPackage(url, objNoSub, objSub);
        } else if (objNoSub != null && objSub == null) {
            String msg2 = "xem lai gia tien o day2:" + Integer.valueOf(objNoSub.mPriceVNDGoogle) + " va " + NativeVegaID.getInstance().mAmount;
            // A positive fee goes through the dialog, which shows the fee; a zero fee starts the
            // purchase directly.
            if (NativeVegaID.getInstance().fee > 0) {
                showAutoPayPackage(url, objNoSub, objSub);
            } else {
                initPayment(url, objNoSub);
            }


        } else if (objNoSub == null && objSub != null) {
            if (NativeVegaID.getInstance().fee > 0) {
                showAutoPayPackage(url, objNoSub, objSub);
            } else {
                initPayment(url, objSub);
            }
        } else if (objNoSub == null && objSub == null) {
            // Reached only when both lists gave nothing, which means the one-time list was empty
            // and no subscription qualified.
            Utils.showToast(mAct, "Không có vật phẩm Google nào để thanh toán");
        } else {
            // Both packages found. Equal prices always open the dialog. Otherwise, with no fee,
            // the cheaper package is bought directly; for example, a 22000 one-time package
            // against a 20000 subscription buys the subscription.
            int notSub = Integer.valueOf(objNoSub.mPriceVNDGoogle);
            int sub = Integer.valueOf(objSub.mPriceVNDGoogle);
            if (notSub == sub) {
                showAutoPayPackage(url, objNoSub, objSub);
            } else if (notSub < sub) {
                if (NativeVegaID.getInstance().fee > 0) {
                    showAutoPayPackage(url, objNoSub, objSub);
                } else {
                    initPayment(url, objNoSub);
                }
            } else {
                if (NativeVegaID.getInstance().fee > 0) {
                    showAutoPayPackage(url, objNoSub, objSub);
                } else {
                    initPayment(url, objSub);
                }

            }
        }

    }

    /**
     * Billing callback target used by both modes. needCheck decides whether callbacks sweep owned
     * purchases or finish the purchase the user just started. It holds the purchase list being
     * worked through and the server order number.
     */
    private class billingUpdateListener implements BillingManager.BillingUpdatesListener {
        /**
         * In sweep mode this is the queue of purchases still to handle, head first; in purchase
         * mode it is the latest update from Google. Once it is non-null, checkRemainPurchases
         * ignores any further updates.
         */
        private List<Purchase> mPurchaseList;
        /**
         * Server order number for a user purchase. getOrderNoListener sets it, and confirmPayment
         * overwrites it from the payload during a sweep.
         */
        private String mOrderNo = "";

        /**
         * Runs when the billing connection setup reports its result, and branches on needCheck.
         */
        @Override
        public void onBillingClientSetupFinished(int responseCode) {
            // Any non-zero setup code ends here. In purchase mode the user sees the mapped
            // message, and the payment listener receives the same code with amount 0.
            if (responseCode != 0) {/*loi*/
                if (!needCheck) {
                    Utils.showToastError(mAct, responseCode, getErrorMessage(responseCode));
                    NativeVegaID.getInstance().mPaymentListener.onPayment(responseCode, getErrorMessage(responseCode), SDKHelper.VegaIDPaymentWay.GOOGLE, 0);
                }

                return;
            }

            // Sweep mode asks for owned purchases; the results reach onPurchasesUpdated and then
            // checkRemainPurchases.
            if (needCheck) {/*kiem tra giao dich nao bi sot xac nhan*/
                sendEventGA("2-start service Google-after api", "from:queryPurchases");

                // If the manager was already released, a new manager and listener are created
                // instead of querying.
                if (mBillingManager == null) {
                    mBillingUpdateListener = new billingUpdateListener();
                    mBillingManager = new BillingManager(mAct, mBillingUpdateListener, null);
                } else {
                    mBillingManager.queryPurchases();
                }

            } else {/*binh thuong*/
                if (mBillingManager == null) {
                    mBillingUpdateListener = new billingUpdateListener();
                    mBillingManager = new BillingManager(mAct, mBillingUpdateListener, null);
                } else if (mCurrentPackage != null) {
                    // Purchase mode needs a selected package with both a product id and an isSub
                    // value before the flow can launch.
                    sendEventGA("2-start service Google-after api", "from:initiatePurchaseFlow");
                    if (mBillingManager != null
                            && mCurrentPackage.mProductIDGoogle != null
                            && mCurrentPackage.isSub != null) {
                        String msg = "onBillingClientSetupFinished:" + mCurrentPackage.mProductIDGoogle;
                        // An isSub of 0 launches the flow as an inapp product; any other value
                        // launches it as subs.
                        mBillingManager.initiatePurchaseFlow(mCurrentPackage.mProductIDGoogle, mCurrentPackage.isSub.equals("0") ? "inapp" : "subs");
                    } else {
                        sendEventGA("2-start service Google-after api", "from:mCurrentPackage.mProductIDGoogle is null");
                        Utils.showToast(mAct, "Lỗi thanh toán! Xin vui lòng thử thanh toán lại hoặc liên hệ bên CSKH");
                    }

                } else {
                    // Reached when setup finishes with no package selected, for example after
                    // destroyPayment cleared it.
                    sendEventGA("2-start service Google-after api", "from:mCurrentPackage is null");
                    Utils.showToast(mAct, "Lỗi thanh toán! Xin vui lòng liên hệ CSKH");
                }


            }

        }

        /**
         * Called after a consume. Result 0 finds the consumed purchase by token, stores it as
         * pending and asks the server to confirm it. On failure, sweep mode moves to the next
         * queued purchase, and purchase mode reports the error unless the code is 5.
         */
        @Override
        public void onConsumeFinished(String token, int result) {
            String msg = "onConsumeFinished-token:" + token + "-result:" + result;

            sendEventGA("4-consume-after api", "hasOwnerItem:" + hasOwnerItem, result, getErrorMessage(result), token);

            if (result == 0) {
                if (mPurchaseList != null) {
                    for (Purchase purchase : mPurchaseList) {
                        String msg1 = "OrderId1:" + purchase.getOrderId();
                        if (purchase.getPackageName() != null) {
                            String msg2 = "PackageName1:" + purchase.getPackageName();
                        }
                        String msg3 = "PurchaseToken1:" + purchase.getPurchaseToken();
                        // Tokens are compared exactly; only the first match is confirmed.
                        if (token.compareTo(purchase.getPurchaseToken()) == 0) {
                            sendEventGA("5-confirm-before api", "from:onConsumeFinished");
                            saveNoNeedCheckArray();
                            // The pending entry is saved before the server call, so a lost reply
                            // leaves it for callServerIDConfirm to retry on the next sweep.
                            listConfirmError.add(purchase);
                            saveConfirmError();
                            confirmPayment(purchase);
                            break;
                        }
                    }
                }
            } else {
                if (needCheck) {
                    sendEventGA("7-continueCheckRemain-before api", "from:conConsumeFinished");
                    // A failed consume during a sweep drops the head purchase and continues with
                    // the next.
                    continueCheckRemain(true);
                } else if (result != 5) {//Truong hop loi khac
                    // Reached for every failure except 5, which is neither shown nor reported.
                    String mess = getErrorMessage(result);
                    Utils.showToastError(mAct, result, mess);
                    NativeVegaID.getInstance().mPaymentListener.onPayment(result, getErrorMessage(result), SDKHelper.VegaIDPaymentWay.GOOGLE, 0);

                }

            }
        }

        /**
         * Sends a purchase update to one of two handlers by mode. Sweep mode builds a work queue;
         * purchase mode looks for the item just bought.
         */
        @Override
        public void onPurchasesUpdated(List<Purchase> purchaseList) {
            if (needCheck) {
                sendEventGA("3-check payment-onPurchasesUpdated-before api", "hasOwnerItem:" + hasOwnerItem + "-from:checkRemainPurchases:" + purchaseList.toString());
                checkRemainPurchases(purchaseList);
            } else {
                sendEventGA("3-check payment-onPurchasesUpdated-before api", "from:checkCurrentPurchase:" + purchaseList.toString());
                checkCurrentPurchase(purchaseList);
            }

        }

        /**
         * Every billing error first releases the manager and listener. Code 1, a user cancel,
         * tells the server to cancel (status 4) when a sku is present and reports code 1. Code 7
         * on a one-time package marks it owned and starts a sweep that can consume and confirm the
         * owned purchase.
         */
        @Override
        public void onError(String sku, String type, int responseCode) {
            destroyService();
            String msg = "onError: sku:" + sku + "-type:" + type + "-result:" + responseCode;
            String messageError = getErrorMessage(responseCode);
            sendEventGA("3-check payment-onError", "hasOwnerItem:" + hasOwnerItem, responseCode, messageError, sku);
            switch(responseCode){
                case 1:
                    if (sku !=null && sku.trim().length() > 0) {
                        cancelPayment(4);
                    }
                    NativeVegaID.getInstance().mPaymentListener.onPayment(responseCode, getErrorMessage(responseCode), SDKHelper.VegaIDPaymentWay.GOOGLE, 0);
                    break;
                case 7:
                    if (mCurrentPackage.isSub.equals("0")) {
                        hasOwnerItem = true;
                        // When a user is logged in, checkGoogleIAP switches this instance into
                        // sweep mode, so the toast below is then skipped.
                        checkGoogleIAP(mAct);
                    }
                    break;
            }

            if (!needCheck) {
                Utils.showToast(mAct, "Thanh toán: " + messageError);
            }
        }

        /**
         * check xem co mat hang chua xac nhan khong
         */
        private void checkRemainPurchases(List<Purchase> purchaseList) {
            // Builds the queue only once per listener; a later update that arrives after the queue
            // exists is ignored.
            if (mPurchaseList != null) {
                return;
            }
            for (Purchase p : mNoCheckPurchaseList) {
                String msgSku = "Sku:" + p.getSku();
            }
            for (Purchase purchase : purchaseList) {
                String msgSku = "Sku2:" + purchase.getSku();
                String msg1 = "OrderId2:" + purchase.getOrderId();
                String msg3 = "PurchaseToken2:" + purchase.getPurchaseToken();

                String msg4 = "OriginalJson2:" + purchase.getOriginalJson();
                boolean canCheck = true;
                // Order ids already handled are left out of the queue.
                for (Purchase p : mNoCheckPurchaseList) {
                    if (p.getOrderId().equals(purchase.getOrderId())) {
                        String msgxm = "Da co trong list:" + p.getSku();
                        canCheck = false;
                        break;
                    }
                }
                if (canCheck) {
                    // The queue is created lazily, so it stays null when nothing qualifies.
                    if (mPurchaseList == null) {
                        mPurchaseList = new ArrayList<>();
                    }

                    String msgxm = "Can phai check:" + purchase.getSku();

                    mPurchaseList.add(purchase);
                }
            }

            if (mPurchaseList != null) {
                sendEventGA("3-check payment-onPurchasesUpdated-after api", "from:checkRemainPurchases:" + mPurchaseList.toString());
            } else {
                sendEventGA("3-check payment-onPurchasesUpdated-after api", "from:checkRemainPurchases:null");
            }

            sendEventGA("7-continueCheckRemain-before api", "from:checkRemainPurchases");
            // Starts draining without removing anything. If nothing qualified, the queue is null
            // and the session ends right away.
            continueCheckRemain(false);


        }

        /**
         * xac nhan mat hang chua xac nhan
         * neu bi loi thi lam tiep
         */
        private void continueCheckRemain(boolean isRemove) {
            // Drains the queue one purchase at a time. isRemove drops the head that was just
            // handled. The new head is processed only if its recorded user id equals the current
            // account id; other purchases are skipped by recursion. When the queue is empty the
            // session is destroyed, and if the sweep came from an already-owned error, a success
            // callback is sent.
            if (isRemove && mPurchaseList != null && mPurchaseList.size() > 0) {
                mPurchaseList.remove(0);
            }

            if (mPurchaseList != null) {
                 sendEventGA("7-continueCheckRemain-after api", "mPurchaseList.size:"+ mPurchaseList.size());
            } else {
                sendEventGA("7-continueCheckRemain-after api", "mPurchaseList is null");
            }

            if (mPurchaseList != null && mPurchaseList.size() > 0) {
                String msg1s = "Begin remain-size:" + mPurchaseList.size() + " and sku 1:" + mPurchaseList.get(0).getSku();
                Purchase mTempPurchase = mPurchaseList.get(0);

                // The first part of the payload is the user id recorded at purchase time; for
                // example, the payload 42-ABC gives 42, which must equal the current account's
                // mId.
                String purchaseUserId = getDeveloperPayload(mTempPurchase, false);
                if (NativeVegaID.getInstance().mAccount != null) {
                    String currentUserId = NativeVegaID.getInstance().mAccount.mId;
                    if (currentUserId != null && purchaseUserId != null && purchaseUserId.equals(currentUserId)) {
                        sendEventGA("7-continueCheckRemain-after api", "checkMainPurchase:" + purchaseUserId);
                        checkMainPurchase(mTempPurchase);
                    } else {
                        String info = currentUserId != null?"currentUserId:"+currentUserId:"currentUserId is null";
                        info += purchaseUserId != null?"-userId:"+purchaseUserId:"-userId is null";
                        sendEventGA("7-continueCheckRemain-after api", "continueCheckRemain:"+info);
                        // Each consecutive purchase belonging to another user adds one level of
                        // recursion.
                        continueCheckRemain(true);
                    }
                } else {
                    // With no account loaded the drain stops here, without destroying the session.
                    sendEventGA("7-continueCheckRemain-after api", "NativeVegaID.getInstance().mAccount is null");
                }
            } else {
                 sendEventGA("8-destroy", "from:continueCheckRemain");
                // destroyPayment resets hasOwnerItem
                boolean ownerItem = hasOwnerItem;
                destroyPayment();
                // Success for an already-owned item is reported with message text and the current
                // mAmount, not with server data.
                if (ownerItem) {
                    if (NativeVegaID.getInstance().mPaymentListener != null) {
                        String messnow = "Mua lại gói vật phẩm thành công!";
                        sendEventGA("9-callback-after api", null, 0, messnow, "datanull" + "hasOwnerItem");
                        NativeVegaID.getInstance().mPaymentListener.onPayment(0, messnow, SDKHelper.VegaIDPaymentWay.GOOGLE, NativeVegaID.getInstance().mAmount);
                    }

                    // The activity is finished for any service other than NHAC, except WAKA with
                    // product type 2, and only outside sweep mode.
                    if (mAct != null && NativeVegaID.getInstance().mServiceOTT != ServiceOTT.NHAC && !needCheck) {
                        boolean CheckWaka = (NativeVegaID.getInstance().mServiceOTT == ServiceOTT.WAKA && NativeVegaID.getInstance().mProductType.equals("2"));
                        if (!CheckWaka) {
                            mAct.finish();
                            mAct = null;
                        }
                    }
                } else if (!needCheck) {
                    // Outside sweep mode the activity reference is released even when nothing was
                    // owned.
                    mAct = null;
                }
            }

        }

        /**
         * consume mat hang thuong, xac nhan mat hang tu dong gia han
         */
        private void checkMainPurchase(Purchase purchase) {
            // One-time purchases are consumed first and confirmed later from onConsumeFinished;
            // auto-renewing purchases go straight to the server.
            if (!purchase.isAutoRenewing()) {/*mat hang khong phai tu dong gia han*/
                sendEventGA("4-consume-before api", "hasOwnerItem:" + hasOwnerItem);
                mBillingManager.consumeAsync(purchase.getPurchaseToken());
            } else {/*mat hang tu dong gia hang -> xac nhan giao dich*/
                sendEventGA("5-confirm-before api", "from:checkMainPurchase");
                confirmPayment(purchase);
            }
        }

        /**
         * Purchase mode keeps the whole update as mPurchaseList so that onConsumeFinished can find
         * the purchase by token. It then handles only the first purchase whose sku equals the
         * selected product id, and leaves the others untouched.
         */
        private void checkCurrentPurchase(List<Purchase> purchaseList) {
            sendEventGA("3-check payment-onPurchasesUpdated-after api", "from:checkCurrentPurchase-purchaseList:" + purchaseList);

            if (mCurrentPackage != null) {
                String msgSkux1x = "onPurchasesUpdated-purchaseList:" + purchaseList.size() + " va " + mCurrentPackage.mProductIDGoogle;
            } else {
                String msgSkux1x = "onPurchasesUpdated-purchaseList:" + purchaseList.size() + " va skunull";
            }
            mPurchaseList = purchaseList;

            Purchase selectedPurchase = null;
            for (Purchase purchase : purchaseList) {
                String msgSkux1 = "Sku:" + purchase.getSku();
                String msgx = "OrderId:" + purchase.getOrderId();
                String msgkx = "PurchaseToken:" + purchase.getPurchaseToken();
                String msgkxz = "OriginalJson:" + purchase.getOriginalJson();

                // The mCurrentPackage null check comes first, so a cleared session selects
                // nothing.
                if (mCurrentPackage != null && mCurrentPackage.mProductIDGoogle.equals(purchase.getSku())) {//Chi lay giao dich cu the
                    selectedPurchase = purchase;
                    break;
                }
            }

            if (selectedPurchase != null) {
                sendEventGA("3-check payment-onPurchasesUpdated-after api", "from:checkCurrentPurchase.selectedPurchase:" + selectedPurchase);
                checkMainPurchase(selectedPurchase);
            } else if (mCurrentPackage != null) {
                sendEventGA("3-check payment-onPurchasesUpdated-after api", "from:checkCurrentPurchase:selectedPurchase no found");
            } else {
                sendEventGA("3-check payment-onPurchasesUpdated-after api", "from:checkCurrentPurchase:mCurrentPackage is null");
            }
        }

        /**
         * Tells the server that the order was cancelled with the given status (screen value 37).
         * The billing manager and listener are released whether the server answers or the request
         * fails.
         */
        private void cancelPayment(final int status) {
            String msg1 = "userCancelPurchase:" + mOrderNo;
            sendEventGA("6-cancel-before api", "status:"+status);
            SDKUtils.setOnTime(mAct, new OnTimeListener() {
                @Override
                public void onResult(String time) {
                    VegaIDSaltLogin mCancelAPI = new VegaIDSaltLogin(mAct);
                    String userName = "guest";
                    if (NativeVegaID.getInstance().mAccount != null) {
                        userName = NativeVegaID.getInstance().mAccount.mName;
                    }
                    mCancelAPI.setAccount(userName);
                    mCancelAPI.setScreen(37);
                    mCancelAPI.setmIAPStatus(status);
                    mCancelAPI.setTime(time);
                    // mOrderNo is read when the time string arrives, not when cancelPayment is
                    // called.
                    mCancelAPI.setOrderNo(mOrderNo);
                    mCancelAPI.setCallbackNew(new OnResponseBaseRequestListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onResult(int code, String mess, String data) {
                            sendEventGA("6-cancel-after api", "from:onResult", code, mess, data);

                            String msg1 = "userCancelPurchase-onResult:" + code + "-msg:" + mess + "-data:" + data;
                            destroyService();
                        }

                        @Override
                        public void onError(String error) {
                            sendEventGA("6-cancel-after api", "from:onError", error);

                            if (!needCheck) {
                                Utils.showToast(mAct, "Hủy giao dịch: " + error);
                            }
                            destroyService();
                        }
                    });
                    mCancelAPI.getSalt();
                }
            });

        }

        /**
         * neu la needCheck thi phai lay DEVELOPER_PAYLOAD
         */
        private void confirmPayment(final Purchase currentPurchase) {
            // Sends one purchase to the server confirmation call. In sweep mode any of 0, -1 or
            // -403 marks it handled, and the drain always continues. In purchase mode 0 or -1
            // marks it handled, reports success, ends the session and may finish the activity;
            // -406 only drops the pending entry.
            RequestQueue queue = Volley.newRequestQueue(mAct);
            //https://www.googleapis.com/androidpublisher/v3/applications/packageName/purchases/subscriptions/subscriptionId/tokens/token
            StringBuilder mUrl = new StringBuilder()
                    .append("https").append("://www.googleapis.com/androidpublisher/v3/applications/")
                    .append(currentPurchase.getPackageName())
                    .append("/purchases/subscriptions/")
                    .append(currentPurchase.getSku())
                    .append("/tokens/")
                    .append(currentPurchase.getPurchaseToken());
            String mUrlTest = mUrl.toString();
            String msgUrl = "XEM LAI URL:" + mUrlTest;
            // As in reConfirmPaymentError, neither handler of this request changes any state.
            StringRequest stringRequest = new StringRequest(Request.Method.GET, mUrlTest,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            String msg = "XEM LAI RESPONSE:" + response;
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            String msg = "XEM LAI RESPONSE ERROR:" + error;
                        }
                    });

            queue.add(stringRequest);




            String msg1 = "confirmTransaction.Before check:" + currentPurchase.getOrderId();
            // An order id that was already handled returns here, without advancing the sweep
            // queue.
            for (Purchase purchase : mNoCheckPurchaseList) {
                String msg2 = "confirmTransaction.Compare:" + purchase.getOrderId() + " and " + currentPurchase.getOrderId();
                if (purchase.getOrderId().equals(currentPurchase.getOrderId())) {
                    String msg3 = "confirmTransaction.Deny:" + purchase.getOrderId();
                    return;
                }
            }

            String msg = "confirmTransaction.:" + currentPurchase.getOrderId();

            if (needCheck) {
                // Overwrites the listener's order number, so sendEventGA logs the order of the
                // purchase being swept.
                mOrderNo = getDeveloperPayload(currentPurchase, true);
                // A purchase whose payload cannot be read is skipped, and the drain moves on.
                if (mOrderNo == null) {
                    sendEventGA("7-continueCheckRemain-before api", "from:confirmTransaction");
                    continueCheckRemain(true);
                    return;
                }
            }

            String msg1x = "confirmTransaction.purchase.getSku:" + currentPurchase.getSku() + " -order No:" + mOrderNo;


            // mOrderNo is read once the time string arrives, so a change made before then is what
            // gets sent.
            SDKUtils.setOnTime(mAct, new OnTimeListener() {
                @Override
                public void onResult(String time) {
                    //Api xac nhan server
                    final VegaIDSaltLogin mConfirmSaltAPI = new VegaIDSaltLogin(mAct);
                    String userName = "guest";
                    if (NativeVegaID.getInstance().mAccount != null) {
                        userName = NativeVegaID.getInstance().mAccount.mName;
                    }
                    mConfirmSaltAPI.setAccount(userName);
                    mConfirmSaltAPI.setScreen(30);
                    mConfirmSaltAPI.setItemId(currentPurchase.getSku());
                    mConfirmSaltAPI.setTime(time);
                    mConfirmSaltAPI.setOrderNo(mOrderNo);
                    mConfirmSaltAPI.setSignature(URLEncoder.encode(currentPurchase.getSignature()));
                    mConfirmSaltAPI.setPurchaseData(URLEncoder.encode(currentPurchase.getOriginalJson()));
                    mConfirmSaltAPI.setCallbackNew(new OnResponseBaseRequestListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onResult(int code, String mess, String dataa) {
                            String msg1s = "mOnRechaseListener:" + code + "-mess:" + mess + "-data:" + dataa;
                            sendEventGA("5-confirm-after api", "from:onResult", code, mess, dataa);

                            if (needCheck) {
                                // Other codes in sweep mode still advance the queue; the purchase
                                // then stays in listConfirmError for callServerIDConfirm to retry.
                                if (code == 0 || code == -1 || code == -403) {/*Ok hoac loi*/
                                    // Recording the purchase as handled stops later sweeps from
                                    // confirming it again.
                                    mNoCheckPurchaseList.add(currentPurchase);
                                    saveNoNeedCheckArray();

                                    for (int i = 0; i < listConfirmError.size(); i++) {
                                        if (listConfirmError.get(i).getOrderId().equals(currentPurchase.getOrderId())) {
                                            listConfirmError.remove(i);
                                            saveConfirmError();
                                            String msg1ss = "Xóa: " + currentPurchase.getOrderId();
                                            break;
                                        }
                                    }
                                }

                                sendEventGA("7-continueCheckRemain-before api", "from:confirmTransaction-onResult");
                                continueCheckRemain(true);
                            } else {
                                if (code == 0 || code == -1) {/*Ok hoac loi*/
                                    for (int i = 0; i < listConfirmError.size(); i++) {
                                        if (listConfirmError.get(i).getOrderId().equals(currentPurchase.getOrderId())) {
                                            listConfirmError.remove(i);
                                            saveConfirmError();
                                            String msg1ss = "Xóa: " + currentPurchase.getOrderId();
                                            break;
                                        }
                                    }
                                    String msg1s1 = "mOnRechaseListener.mNoCheckPurchaseList.add0:" + currentPurchase.getSku();

                                    mNoCheckPurchaseList.add(currentPurchase);
                                    saveNoNeedCheckArray();

                                    sendEventGA("9-callback-before api", null, code, mess, "datanull");

                                    if (NativeVegaID.getInstance().mPaymentListener != null) {
                                        sendEventGA("9-callback-after api", null, code, mess, "datanull");
                                        NativeVegaID.getInstance().mPaymentListener.onPayment(code, mess, SDKHelper.VegaIDPaymentWay.GOOGLE, NativeVegaID.getInstance().mAmount);
                                    }

                                    // The session ends after the callback has been sent. needCheck
                                    // is false in this branch, so the activity check below depends
                                    // only on the service and product type.
                                    destroyPayment();
                                    if (mAct != null && (NativeVegaID.getInstance().mServiceOTT != ServiceOTT.NHAC && !needCheck)) {

                                        // WAKA with product type 2 keeps the activity open; every
                                        // other non-NHAC service finishes it and clears mAct.
                                        boolean CheckWaka = NativeVegaID.getInstance().mServiceOTT == ServiceOTT.WAKA && NativeVegaID.getInstance().mProductType.equals("2");

                                        if (!CheckWaka) {
                                            mAct.finish();
                                            mAct = null;
                                        }
                                    }
                                } else if (code == -406) {
                                    String msg1s1 = "mOnRechaseListener. Bo qua 406:" + currentPurchase.getSku();

                                    for (int i = 0; i < listConfirmError.size(); i++) {
                                        if (listConfirmError.get(i).getOrderId().equals(currentPurchase.getOrderId())) {
                                            listConfirmError.remove(i);
                                            saveConfirmError();
                                            String msg1ss = "Xóa: " + currentPurchase.getOrderId();
                                            break;
                                        }
                                    }
                                } else {//Loi khac
                                    // Other codes leave the purchase pending and send no payment
                                    // callback.
                                    Utils.showToastError(mAct, code, mess);
                                }
                            }

                        }

                        @Override
                        public void onError(String error) {
                            sendEventGA("5-confirm-after api", "from:onError", error);
                            if (!needCheck) {
                                Utils.showToast(mAct, "Xác nhận giao dịch: " + error);
                            }
                        }
                    });
                    mConfirmSaltAPI.getSalt();
                }
            });


        }

        /**
         * Maps billing response codes 1 to 8 to Vietnamese messages. Any other code, including
         * negative ones, keeps the generic failure message set first.
         */
        private String getErrorMessage(int errorCode) {
            String message = "Thanh toán Google thất bại! Vui lòng liên hệ CSKH";
            switch (errorCode) {
                case 1:
                    message = "Bạn đã huỷ giao dịch này!";
                    break;
                case 2:
                    message = "Kết nối đến Google bị gián đoạn!";
                    break;
                case 3:
                    message = "Bạn chưa đăng nhập CHPlay hoặc đang sử dụng phiên bản CHPlay cũ!";
                    break;
                case 4:
                    message = "Gói vật phẩm chưa được đăng ký với Google!";
                    break;
                case 5:
                    message = "Có lỗi kỹ thuật! Vui lòng liên hệ CSKH";
                    break;
                case 6:
                    message = "Thanh toán Google thất bại!";
                    break;
                case 7:
                    message = "Bạn đã sở hữu gói vật phẩm này rồi!";
                    break;
                case 8:
                    message = "Google xác thực gói vật phẩm thất bại!";
                    break;
            }
            return message;

        }
    }

    /**
     * Reads developerPayload from the purchase's original JSON and splits it on dashes: index 0 is
     * the user id and index 1 is the order number. For example, 42-ABC gives 42 or ABC. It returns
     * null when there is no JSON or the JSON does not parse.
     */
    private String getDeveloperPayload(Purchase current, boolean takeOrderId) {
        String msg22 = "getDeveloperPayload.Purchase:" + current;
        if (current.getOriginalJson() == null)
            return null;
        try {
            JSONObject originalJson = new JSONObject(current.getOriginalJson());
            String developerPayload = originalJson.optString("developerPayload");
            List<String> list = Arrays.asList(developerPayload.split("-"));
            if (takeOrderId) {
                return list.get(1);
            } else {
                return list.get(0);
            }


        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Writes the handled list as Gson JSON under the key mNoCheckPurchaseList. apply updates the
     * in-memory preferences at once and writes to disk in the background.
     */
    private void saveNoNeedCheckArray() {
        String msgkx = "saveNoNeedCheckArray:" + mNoCheckPurchaseList;

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences
                (mAct);
        Gson gson = new GsonBuilder()
                .create();

        prefs.edit().putString("mNoCheckPurchaseList", gson.toJson(mNoCheckPurchaseList)).apply();
    }

    /**
     * Replaces mNoCheckPurchaseList with the stored list, or with an empty list when nothing is
     * stored or the JSON parses to null. mAct must already be set, because it supplies the
     * preferences.
     */
    private void getNoNeedCheckArray() {
        mNoCheckPurchaseList = new ArrayList<>();
        //now getting the sharedpreferences object which is saved with the name "mNoCheckPurchaseList"
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mAct);
        //reading the data from the saved shared preferences
        String jsonString = prefs.getString("mNoCheckPurchaseList", null);
        if (jsonString == null) {
            mNoCheckPurchaseList = new ArrayList<>();
            String msgkx = "getNoNeedCheckArray:" + mNoCheckPurchaseList;
        } else {
            // A TypeToken keeps the element type, so Gson rebuilds a list of Purchase objects from
            // their saved fields.
            Type type = new TypeToken<ArrayList<Purchase>>() {
            }.getType();
            //parsing the string to our array object
            mNoCheckPurchaseList = new GsonBuilder().create().fromJson(jsonString, type);
            if (mNoCheckPurchaseList == null) {
                mNoCheckPurchaseList = new ArrayList<>();
                String msgkx = "getNoNeedCheckArray2:" + mNoCheckPurchaseList;
            }
            String msgkx = "getNoNeedCheckArray3:" + mNoCheckPurchaseList;
        }
    }

    /**
     * Saves the whole pending list under the key saveConfirmError. Callers save after every add or
     * remove, so a restart reloads the same set.
     */
    private void saveConfirmError() {
        Gson gson = new GsonBuilder()
                .create();
        Type type = new TypeToken<ArrayList<Purchase>>() {}.getType();
        String msgkx = "saveConfirmError:" + gson.toJson(listConfirmError, type);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences
                (mAct);
        prefs.edit().putString("saveConfirmError", gson.toJson(listConfirmError, type)).apply();
    }

    /**
     * Replaces listConfirmError with the stored list, or with an empty list when nothing is
     * stored, and returns it. callServerIDConfirm calls it so that each round starts from what the
     * previous round saved.
     */
    private List<Purchase> getListConfirmError() {
        Gson gson = new GsonBuilder()
                .create();
        Type type = new TypeToken<ArrayList<Purchase>>() {}.getType();
        listConfirmError = new ArrayList<>();
        //now getting the sharedpreferences object which is saved with the name "saveConfirmError"
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mAct);
        //reading the data from the saved shared preferences
        String jsonString = prefs.getString("saveConfirmError", null);
        if (jsonString == null) {
            listConfirmError = new ArrayList<>();
            String msgkx = "getListConfirmError:" + gson.fromJson(jsonString, type);
        } else {

            Type type1 = new TypeToken<ArrayList<Purchase>>() {
            }.getType();

            //parsing the string to our array object
            listConfirmError = gson.fromJson(jsonString, type1);

            if (listConfirmError == null) {
                listConfirmError = new ArrayList<>();
                String msgkx = "getListConfirmError:" + gson.fromJson(jsonString, type);
            }
            String msgkx = "getListConfirmError:" + gson.fromJson(jsonString, type1);
        }
        return listConfirmError;
    }

    /**
     * Appends the error text to info before logging.
     */
    private void sendEventGA(String action, String info, String mess) {
        sendEventGA(action, info+"-error:"+mess);
    }

    /**
     * Appends code, message and data to info; a null info shows up as the text null.
     */
    private void sendEventGA(String action, String info, int code, String mess, String data) {
        sendEventGA(action, info+"-code:"+code+"-msg:"+mess+"-data:"+data);
    }

    /**
     * Builds one dash-separated event string from the account, the mode, the amount, the selected
     * product, the order number and info, then sends it under the category android-iap. For
     * example, with no account, purchase mode and amount 22000 it begins
     * version:-1-account:accountnull-manual:false-amount:22000-itemId:idnull-OrderNo:nonull.
     */
    private void sendEventGA(String action, String info) {
        String gaMessage = "";

        gaMessage += "version:"+"-1";
        VegaIDAccountObject account = NativeVegaID.getInstance().mAccount;
        if (account != null) {
            if (account.mId != null) {
                gaMessage += "-userId:"+ account.mId;
            } else {
                gaMessage += "-userId:"+ "idnull";
            }
            if (account.mName != null) {
                gaMessage += "-userName:"+ account.mName;
            } else {
                gaMessage += "-userName:"+ "namenull";
            }
        } else {
            gaMessage +="-account:"+ "accountnull";
        }

        // The manual field carries needCheck, so true marks events from a sweep.
        gaMessage += "-manual:"+needCheck;
        gaMessage += "-amount:"+NativeVegaID.getInstance().mAmount;

        if (mCurrentPackage != null) {
            gaMessage += "-itemId:" + mCurrentPackage.mProductIDGoogle;
        } else {
            gaMessage += "-itemId:" + "idnull";
        }

        if (mBillingUpdateListener != null && mBillingUpdateListener.mOrderNo != null) {
            gaMessage += "-OrderNo:" + mBillingUpdateListener.mOrderNo;
        } else {
            gaMessage += "-OrderNo:" + "nonull";
        }

        if (info != null) {
            gaMessage += "-"+info;
        }

        // GaUtil is obtained with mAct as its context.
        GaUtil.getInstant(mAct).sendEvent("android-iap", action, gaMessage);
    }

}
