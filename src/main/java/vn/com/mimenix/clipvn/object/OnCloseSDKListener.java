/*
 * Single no-argument callback for a close event of the SDK.
 */
package vn.com.mimenix.clipvn.object;

public interface OnCloseSDKListener {
    void onClose();
}
