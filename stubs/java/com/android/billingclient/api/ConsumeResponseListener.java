// Stand-in for com.android.billingclient.api.ConsumeResponseListener (Play Billing Library 1.x API; only 4.0.0 and later are served).
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(@BillingClient.BillingResponse int responseCode, String purchaseToken);
}
