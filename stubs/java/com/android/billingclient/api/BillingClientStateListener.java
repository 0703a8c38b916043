// Stand-in for com.android.billingclient.api.BillingClientStateListener (Play Billing Library 1.x API; only 4.0.0 and later are served).
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(@BillingClient.BillingResponse int responseCode);

    void onBillingServiceDisconnected();
}
