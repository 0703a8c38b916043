/*
 * Outcome callback for sending a code: onSuccess carries no data, onError a message.
 */
package vn.com.mimenix.clipvn.api.nhacnew;

public interface OnSendOTPListenner {
    void onSuccess();

    void onError(String message);
}
