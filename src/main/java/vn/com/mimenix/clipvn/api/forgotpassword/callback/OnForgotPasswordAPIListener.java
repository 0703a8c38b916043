package vn.com.mimenix.clipvn.api.forgotpassword.callback;

import vn.com.mimenix.clipvn.api.OnApiResultListener;

/**
 * onSuccess gets the phone or e-mail the code was sent to.
 */
public interface OnForgotPasswordAPIListener extends OnApiResultListener {
}
