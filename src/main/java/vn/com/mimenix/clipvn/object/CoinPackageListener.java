/*
 * Called when a package row is tapped; CoinPackageObject passes null.
 */
package vn.com.mimenix.clipvn.object;

public interface CoinPackageListener {
    void onCoinPackageListener(PaywayObject payWay);
}
