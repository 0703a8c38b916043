package vn.com.mimenix.clipvn.object;

/**
 * Gets the request time, yyyyMMddHHmmss.
 */
public interface OnTimeListener {
    void onResult(String time);
}
