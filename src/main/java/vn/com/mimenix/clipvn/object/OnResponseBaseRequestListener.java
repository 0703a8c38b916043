package vn.com.mimenix.clipvn.object;

/**
 * onResult gets the answer's code, message and data text; onError a failed connection.
 */
public interface OnResponseBaseRequestListener {
    void onStart();

    void onResult(int code, String message, String data);

    void onError(String message);
}
