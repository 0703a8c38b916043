/*
 * One no-argument callback, invoked when a screen closes.
 */
package vn.com.mimenix.clipvn.object;

public interface OnCloseScreenListener {
    void onClose();
}
