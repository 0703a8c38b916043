package vn.com.mimenix.clipvn.api.general;

import vn.com.mimenix.clipvn.api.OnApiResultListener;

/**
 * onSuccess gets the salt the next signed request uses.
 */
public interface OngetSaltListener extends OnApiResultListener {
}
