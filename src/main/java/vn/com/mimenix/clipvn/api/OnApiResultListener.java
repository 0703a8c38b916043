package vn.com.mimenix.clipvn.api;

/**
 * Outcome of an SDK request whose answer is text: onSuccess gets the answer's data (or its
 * message when there is no data), onFail the code and message; -404 means no answer.
 */
public interface OnApiResultListener {
    void onStart();

    void onSuccess(String data);

    void onFail(int code, String message);
}
