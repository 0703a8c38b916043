// Stand-in for com.android.billingclient.api.BillingClient (Play Billing Library 1.x API; only 4.0.0 and later
// are served). There is no store behind it, so it answers unpaid: setup succeeds, but every purchase flow ends
// with BILLING_UNAVAILABLE, purchase and history queries return empty lists, SKU queries return no details and
// nothing can be consumed.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

public abstract class BillingClient {

    @Retention(RetentionPolicy.SOURCE)
    public @interface BillingResponse {
        int FEATURE_NOT_SUPPORTED = -2;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface FeatureType {
        String SUBSCRIPTIONS = "subscriptions";
        String SUBSCRIPTIONS_UPDATE = "subscriptionsUpdate";
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public abstract @BillingResponse int isFeatureSupported(@FeatureType String feature);

    public abstract boolean isReady();

    public abstract void startConnection(BillingClientStateListener listener);

    public abstract void endConnection();

    public abstract @BillingResponse int launchBillingFlow(Activity activity, BillingFlowParams params);

    public abstract Purchase.PurchasesResult queryPurchases(@SkuType String skuType);

    public abstract void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener);

    public abstract void consumeAsync(String purchaseToken, ConsumeResponseListener listener);

    public abstract void queryPurchaseHistoryAsync(@SkuType String skuType, PurchaseHistoryResponseListener listener);

    public static final class Builder {
        private final Context mContext;
        private PurchasesUpdatedListener mListener;

        private Builder(Context context) {
            mContext = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            mListener = listener;
            return this;
        }

        public BillingClient build() {
            if (mContext == null) throw new IllegalArgumentException("Please provide a valid Context.");
            if (mListener == null) throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            return new UnpaidBillingClient(mListener);
        }
    }

    private static final class UnpaidBillingClient extends BillingClient {
        private final Handler mMain = new Handler(Looper.getMainLooper());
        private final PurchasesUpdatedListener mListener;
        private boolean mReady;

        UnpaidBillingClient(PurchasesUpdatedListener listener) {
            mListener = listener;
        }

        @Override
        public int isFeatureSupported(String feature) {
            // Every feature, subscription updates included, is reported OK once connected; the
            // library asks the Play service, which can answer FEATURE_NOT_SUPPORTED.
            return mReady ? BillingResponse.OK : BillingResponse.SERVICE_DISCONNECTED;
        }

        @Override
        public boolean isReady() {
            return mReady;
        }

        @Override
        public void startConnection(final BillingClientStateListener listener) {
            // Connecting always succeeds without reaching a service, so
            // onBillingServiceDisconnected is never called, unlike the library, where the Play
            // service can drop the connection.
            mReady = true;
            mMain.post(new Runnable() {
                @Override
                public void run() {
                    listener.onBillingSetupFinished(BillingResponse.OK);
                }
            });
        }

        @Override
        public void endConnection() {
            mReady = false;
        }

        @Override
        public int launchBillingFlow(Activity activity, BillingFlowParams params) {
            mMain.post(new Runnable() {
                @Override
                public void run() {
                    mListener.onPurchasesUpdated(BillingResponse.BILLING_UNAVAILABLE, null);
                }
            });
            return BillingResponse.BILLING_UNAVAILABLE;
        }

        @Override
        public Purchase.PurchasesResult queryPurchases(String skuType) {
            if (!mReady) return new Purchase.PurchasesResult(BillingResponse.SERVICE_DISCONNECTED, null);
            return new Purchase.PurchasesResult(BillingResponse.OK, new ArrayList<Purchase>());
        }

        @Override
        public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener listener) {
            mMain.post(new Runnable() {
                @Override
                public void run() {
                    listener.onSkuDetailsResponse(BillingResponse.OK, new ArrayList<SkuDetails>());
                }
            });
        }

        @Override
        public void consumeAsync(final String purchaseToken, final ConsumeResponseListener listener) {
            mMain.post(new Runnable() {
                @Override
                public void run() {
                    listener.onConsumeResponse(BillingResponse.ITEM_NOT_OWNED, purchaseToken);
                }
            });
        }

        @Override
        public void queryPurchaseHistoryAsync(String skuType, final PurchaseHistoryResponseListener listener) {
            mMain.post(new Runnable() {
                @Override
                public void run() {
                    listener.onPurchaseHistoryResponse(BillingResponse.OK, new ArrayList<Purchase>());
                }
            });
        }
    }
}
