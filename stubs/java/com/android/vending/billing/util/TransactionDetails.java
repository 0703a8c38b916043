// Stand-in for com.android.vending.billing.util.TransactionDetails (an unpublished in-app billing v3 helper):
// one completed purchase, as handed to IBillingHandler.onProductPurchased.
package com.android.vending.billing.util;

public class TransactionDetails {
    public final PurchaseInfo purchaseInfo;

    public TransactionDetails(PurchaseInfo info) {
        purchaseInfo = info;
    }
}
