package vn.com.mimenix.clipvn.api.register;

import vn.com.mimenix.clipvn.api.OnApiResultListener;

/**
 * onSuccess: the code to confirm the phone or e-mail was sent.
 */
public interface OnRegisterMailPhoneListener extends OnApiResultListener {
}
