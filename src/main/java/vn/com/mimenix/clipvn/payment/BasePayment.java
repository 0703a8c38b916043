/*
 * Payment hook: callPayment does nothing here, and nothing here assigns mAct.
 */
package vn.com.mimenix.clipvn.payment;

import android.app.Activity;

public class BasePayment {
    protected Activity mAct;

    public void callPayment(Activity _act) {}
}
