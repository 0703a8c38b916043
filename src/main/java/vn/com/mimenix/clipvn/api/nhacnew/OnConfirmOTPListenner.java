/*
 * Two-way outcome callback: onSuccess with the answer's data, onError with a message.
 */
package vn.com.mimenix.clipvn.api.nhacnew;

public interface OnConfirmOTPListenner {
    void onSuccess(String data);

    void onError(String message);
}
