/*
 * VegaIDActivityHome.onLogin calls onLogin without a code; onRegister carries no data at all.
 */
package vn.com.mimenix.clipvn.object;

import vn.com.mimenix.clipvn.home.SDKHelper;

public interface OnVegaIdLoginListener {
    void onLogin(String message, VegaIDAccountObject account, SDKHelper.VegaIDLoginType loginType);

    void onRegister();
}
