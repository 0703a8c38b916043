// Stand-in for com.android.vending.billing.util.TransactionDetails (an unpublished in-app billing v3 helper):
// one completed purchase, as handed to IBillingHandler.onProductPurchased.
package com.android.vending.billing.util;

import org.json.JSONException;
import org.json.JSONObject;

public class TransactionDetails {
    public final String productId;
    public final String orderId;
    public final String purchaseToken;
    public final PurchaseInfo purchaseInfo;

    public TransactionDetails(PurchaseInfo info) throws JSONException {
        JSONObject source = new JSONObject(info.responseData);
        purchaseInfo = info;
        productId = source.optString("productId");
        orderId = source.optString("orderId");
        purchaseToken = source.optString("purchaseToken");
    }

    @Override
    public String toString() {
        return productId + " " + orderId;
    }
}
