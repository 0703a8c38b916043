/*
 * Receives a balance request's result code, message and balance.
 */
package vn.com.mimenix.clipvn.object;

public interface VegaIDGetBalanceListener {
    void onResult(int code, String message, int balance);
}
