// Stand-in for com.android.billingclient.api.BillingFlowParams (Play Billing Library 1.x API; only 4.0.0 and later are served): what a purchase flow is for.
package com.android.billingclient.api;

import java.util.ArrayList;

public class BillingFlowParams {
    private String mSku;
    private String mSkuType;
    private ArrayList<String> mOldSkus;

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getSku() {
        return mSku;
    }

    public String getSkuType() {
        return mSkuType;
    }

    public static class Builder {
        private final BillingFlowParams mParams = new BillingFlowParams();

        public Builder setSku(String sku) {
            mParams.mSku = sku;
            return this;
        }

        public Builder setType(@BillingClient.SkuType String type) {
            mParams.mSkuType = type;
            return this;
        }

        /**
         * The stub stores the old SKUs but has no getter for them, unlike the library's
         * BillingFlowParams, which offers getOldSkus.
         */
        public Builder setOldSkus(ArrayList<String> oldSkus) {
            mParams.mOldSkus = oldSkus;
            return this;
        }

        public BillingFlowParams build() {
            return mParams;
        }
    }
}
