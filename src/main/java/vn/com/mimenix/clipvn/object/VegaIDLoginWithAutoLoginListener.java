/*
 * Receives a login's message, its account and which login type produced it.
 */
package vn.com.mimenix.clipvn.object;

import vn.com.mimenix.clipvn.home.SDKHelper;

public interface VegaIDLoginWithAutoLoginListener {
    void onResult(String message, VegaIDAccountObject account, SDKHelper.VegaIDLoginType loginType);
}
