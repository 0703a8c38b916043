// Stand-in for com.android.billingclient.api.PurchaseHistoryResponseListener (Play Billing Library 1.x API; only 4.0.0 and later are served).
package com.android.billingclient.api;

import java.util.List;

public interface PurchaseHistoryResponseListener {
    void onPurchaseHistoryResponse(@BillingClient.BillingResponse int responseCode, List<Purchase> purchasesList);
}
