/*
 * Password change outcome, given as a result code and a message.
 */
package vn.com.mimenix.clipvn.object;

public interface OnVegaIDChangePasswordListener {
    void onResult(int code, String message);
}
