/*
 * Account lookup result: a code, a message and the account found.
 */
package vn.com.mimenix.clipvn.object;

public interface OnVegaIDGetAccountInfoListener {
    void onResult(int code, String message, VegaIDAccountObject account);
}
