/*
 * Restore result carrying a code, a message and an integer amount.
 */
package vn.com.mimenix.clipvn.object;

public interface OnRestoreBillingGoogleListener {
    void onResult(int code, String message, int amount);
}
