/*
 * Auto-login outcome: a code, a message, the account and the login type.
 */
package vn.com.mimenix.clipvn.object;

import vn.com.mimenix.clipvn.home.SDKHelper;

public interface OnVegaIDAutoLoginListener {
    void onResult(int code, String message, VegaIDAccountObject account, SDKHelper.VegaIDLoginType loginType);
}
