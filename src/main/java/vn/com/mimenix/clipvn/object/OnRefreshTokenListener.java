/*
 * Token refresh outcome: success without data, or a failure code and message.
 */
package vn.com.mimenix.clipvn.object;

public interface OnRefreshTokenListener {
    void onSuccess();

    void onFail(int code, String message);
}
