/*
 * Thin wrapper over the Play Billing library's BillingClient that forwards each call unchanged and
 * also holds one developer-payload string for the purchase being launched. The client is built
 * once in the constructor with the given purchases listener, which receives the purchase updates.
 * startConnection must report a successful setup through its listener before the other calls are
 * useful; isReady reflects that state and endConnection releases the connection. queryPurchases
 * copies the library's result into the nested PurchasesResult type.
 */
package vn.com.mimenix.clipvn.google.billing;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

/**
 * The SDK's Play Billing client: the library's client, plus the developer payload (the SDK
 * order number) of the purchase being launched.
 */
public class BillingClientImpl {
    private final BillingClient mClient;
    /**
     * Only stored here: each setDeveloperPayload call overwrites it, so it holds the latest value
     * alone and is null until first set.
     */
    private String mDeveloperPayload;

    public BillingClientImpl(Activity activity, PurchasesUpdatedListener listener) {
        mClient = BillingClient.newBuilder(activity).setListener(listener).build();
    }

    public void setDeveloperPayload(String developerPayload) {
        mDeveloperPayload = developerPayload;
    }

    public String getDeveloperPayload() {
        return mDeveloperPayload;
    }

    public boolean isReady() {
        return mClient.isReady();
    }

    public void startConnection(BillingClientStateListener listener) {
        mClient.startConnection(listener);
    }

    public void endConnection() {
        mClient.endConnection();
    }

    public int isFeatureSupported(String feature) {
        return mClient.isFeatureSupported(feature);
    }

    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        return mClient.launchBillingFlow(activity, params);
    }

    /**
     * Runs synchronously, unlike the other query methods, which answer through their listener;
     * code and list are carried over as returned.
     */
    public PurchasesResult queryPurchases(String skuType) {
        Purchase.PurchasesResult result = mClient.queryPurchases(skuType);
        return new PurchasesResult(result.getResponseCode(), result.getPurchasesList());
    }

    public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener listener) {
        mClient.queryPurchaseHistoryAsync(skuType, listener);
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        mClient.querySkuDetailsAsync(params, listener);
    }

    public void consumeAsync(String purchaseToken, ConsumeResponseListener listener) {
        mClient.consumeAsync(purchaseToken, listener);
    }

    /**
     * Subclass so callers receive a type of this package while keeping the library's accessors for
     * code and list.
     */
    public static class PurchasesResult extends Purchase.PurchasesResult {
        public PurchasesResult(int responseCode, List<Purchase> purchases) {
            super(responseCode, purchases);
        }
    }
}
