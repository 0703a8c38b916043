// Stand-in for com.android.billingclient.api.PurchasesUpdatedListener (Play Billing Library 1.x API; only 4.0.0 and later are served).
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(@BillingClient.BillingResponse int responseCode, List<Purchase> purchases);
}
