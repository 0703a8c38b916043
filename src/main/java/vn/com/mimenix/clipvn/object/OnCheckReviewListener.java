/*
 * Callback receiving a result code, a message and a separate integer status.
 */
package vn.com.mimenix.clipvn.object;

public interface OnCheckReviewListener {
    void onResultReview(int code, String message, int status);
}
