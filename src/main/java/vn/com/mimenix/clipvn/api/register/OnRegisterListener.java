package vn.com.mimenix.clipvn.api.register;

import vn.com.mimenix.clipvn.api.OnApiResultListener;

/**
 * onSuccess gets the new account's JSON.
 */
public interface OnRegisterListener extends OnApiResultListener {
}
