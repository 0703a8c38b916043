/*
 * Marker interface without methods; implementing it adds nothing.
 */
package vn.com.mimenix.clipvn.object;

public interface OnScreenChangeListener {
}
