/*
 * Receives a code, a message and the TypeRefreshToken kind that applies.
 */
package vn.com.mimenix.clipvn.object;

public interface OnTokenExpiredListener {
    void onToken(int code, String message, TypeRefreshToken type);
}
