/*
 * Reports a request's start, then the account or a failure code.
 */
package vn.com.mimenix.clipvn.object;

public interface OnCallbackAPIListener {
    void onStart();

    void onSuccess(VegaIDAccountObject account);

    void onFail(int code, String message);
}
