/*
 * Generic completion callback carrying an integer code and a message.
 */
package vn.com.mimenix.clipvn.object;

public interface ResultBlock {
    void onResult(int code, String message);
}
