/*
 * Verification outcome: a code, a message and the resulting account.
 */
package vn.com.mimenix.clipvn.object;

public interface OnVegaIdVerifyListener {
    void onVerify(int code, String message, VegaIDAccountObject account);
}
