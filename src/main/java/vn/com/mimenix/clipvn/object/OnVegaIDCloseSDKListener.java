/*
 * No-argument callback, invoked when the SDK's screens are closed.
 */
package vn.com.mimenix.clipvn.object;

public interface OnVegaIDCloseSDKListener {
    void onClose();
}
