/*
 * Generic three-event callback whose result carries data of type T.
 */
package vn.com.mimenix.clipvn.api.verify;

public interface onResultListener<T> {
    void onStart();

    void onResult(int code, String message, T data);

    void onError(Throwable throwable);
}
