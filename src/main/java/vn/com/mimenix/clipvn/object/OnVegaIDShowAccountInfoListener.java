/*
 * Told by VegaIDActivityHome.onAccountChanged what changed, along with the current account.
 */
package vn.com.mimenix.clipvn.object;

import vn.com.mimenix.clipvn.home.SDKHelper;

public interface OnVegaIDShowAccountInfoListener {
    void onChanged(String message, VegaIDAccountObject account, SDKHelper.VegaIDUpdateAccountType type);
}
