package vn.com.mimenix.clipvn.object;

/**
 * The app the SDK is built into.
 */
public enum ServiceOTT {
    WAKA, CLIP, NHAC
}
