// Stand-in for com.android.vending.billing.util.BillingProcessor (an unpublished in-app billing v3 helper).
// There is no store behind it, so it answers unpaid: it reports itself initialized, owns nothing, and every
// purchase ends in onBillingError with BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE. Handler calls run on the
// main thread.
package com.android.vending.billing.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class BillingProcessor {

    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

    public interface IBillingHandler {
        void onProductPurchased(String googlePurchaseId, String productId, TransactionDetails details, String signature);

        void onPurchaseHistoryRestored();

        void onBillingError(int errorCode, Throwable error);

        void onBillingInitialized();
    }

    private final Handler mMain = new Handler(Looper.getMainLooper());
    private IBillingHandler mHandler;
    private Context mContext;
    private String mOrderNo;

    public BillingProcessor(Context context, String licenseKey, IBillingHandler handler) {
        mContext = context;
        mHandler = handler;
        mMain.post(new Runnable() {
            @Override
            public void run() {
                if (mHandler != null) mHandler.onBillingInitialized();
            }
        });
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public void setOrderNo(String orderNo) {
        mOrderNo = orderNo;
    }

    /** Loads the owned products from the store; returns whether any were loaded. Nothing is owned here. */
    public boolean loadOwnedPurchasesFromGoogle() {
        return false;
    }

    public boolean consumePurchase(String productId) {
        return false;
    }

    public boolean purchase(Activity activity, String productId) {
        mMain.post(new Runnable() {
            @Override
            public void run() {
                if (mHandler != null) mHandler.onBillingError(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                        new IllegalStateException("Billing unavailable"));
            }
        });
        return false;
    }

    /** No purchase flow runs in another activity, so no result is ever ours to handle. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void release() {
        mHandler = null;
    }
}
