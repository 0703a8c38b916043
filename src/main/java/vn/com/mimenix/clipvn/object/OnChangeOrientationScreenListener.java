/*
 * Marker interface with no methods for implementers to provide.
 */
package vn.com.mimenix.clipvn.object;

public interface OnChangeOrientationScreenListener {
}
