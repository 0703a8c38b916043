/*
 * Receives a phone registration's result code and message.
 */
package vn.com.mimenix.clipvn.object;

public interface VegaIDRegisterByPhoneNhacVNListener {
    void onResult(int code, String message);
}
