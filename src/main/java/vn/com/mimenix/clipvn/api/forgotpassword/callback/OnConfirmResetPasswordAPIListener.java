/*
 * Adds no methods of its own; every callback comes from OnApiResultListener.
 */
package vn.com.mimenix.clipvn.api.forgotpassword.callback;

import vn.com.mimenix.clipvn.api.OnApiResultListener;

public interface OnConfirmResetPasswordAPIListener extends OnApiResultListener {
}
