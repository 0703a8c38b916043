/*
 * Payment outcome: a code, a message, the payment way and an integer amount.
 */
package vn.com.mimenix.clipvn.object;

import vn.com.mimenix.clipvn.home.SDKHelper;

public interface OnVegaIdPaymentListener {
    void onPayment(int code, String message, SDKHelper.VegaIDPaymentWay way, int amount);
}
