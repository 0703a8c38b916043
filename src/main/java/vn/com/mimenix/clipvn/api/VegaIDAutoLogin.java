package vn.com.mimenix.clipvn.api;

import android.app.Activity;

import vn.com.mimenix.projectbase.network.api.AddRequestTag;

/**
 * Logs the saved session back in: the profile request answering the auto-login and game-login
 * listeners.
 */
public class VegaIDAutoLogin extends VegaIDProfile {

    public VegaIDAutoLogin(Activity act, AddRequestTag tag) {
        super(act, tag, "autologin");
        setType(1);
    }
}
