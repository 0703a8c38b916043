// Stand-in for the PurchaseInfo of the in-app billing helper package com.android.vending.billing.util (an
// unpublished in-app billing v3 helper): the store's purchase JSON.
package com.android.vending.billing.util;

public class PurchaseInfo {
    public final String responseData;

    public PurchaseInfo(String responseData) {
        this.responseData = responseData;
    }
}
