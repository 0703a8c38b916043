package vn.com.mimenix.clipvn.base;

/**
 * How a screen's content sits under the action bar.
 */
public interface ActionbarStyle {
    void setActionbarPadding();
}
