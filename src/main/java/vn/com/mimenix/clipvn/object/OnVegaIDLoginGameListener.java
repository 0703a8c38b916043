/*
 * Game login result with a code; VegaIDActivityHome.onLogin passes code 0.
 */
package vn.com.mimenix.clipvn.object;

import vn.com.mimenix.clipvn.home.SDKHelper;

public interface OnVegaIDLoginGameListener {
    void onLogin(int code, String message, VegaIDAccountObject account, SDKHelper.VegaIDLoginType loginType);
}
