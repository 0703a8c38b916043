/*
 * Finds the thirteen views of the OTP password-reset fragment in an inflated layout and assigns
 * them to that fragment's fields, then clears those same fields on unbind. The constructor runs on
 * the UI thread once the layout exists. unbind works once and throws on any later call.
 */
package anim.dqh.tvw.loginScreen;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import anim.dqh.tvw.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ForgotPassOtpFragment_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the fragment; it is set to null during unbind, which is how a
   * repeated unbind is detected.
   */
  private ForgotPassOtpFragment target;

  @UiThread
  public ForgotPassOtpFragment_ViewBinding(ForgotPassOtpFragment target, View source) {
    this.target = target;

    // Every lookup is required: Utils.findRequiredViewAsType throws if the id is not found under
    // source or the view is not of the given class, and the quoted field name is used in that
    // error message.
    target.tvForgotTitle = Utils.findRequiredViewAsType(source, R.id.tv_forgot_title, "field 'tvForgotTitle'", TextView.class);
    target.tvForgotMessage = Utils.findRequiredViewAsType(source, R.id.tv_forgot_message, "field 'tvForgotMessage'", TextView.class);
    target.tvForgotContent = Utils.findRequiredViewAsType(source, R.id.tv_forgot_content, "field 'tvForgotContent'", TextView.class);
    target.resendOtp = Utils.findRequiredViewAsType(source, R.id.resend_otp, "field 'resendOtp'", TextView.class);
    target.etOtp = Utils.findRequiredViewAsType(source, R.id.et_otp, "field 'etOtp'", EditText.class);
    target.clearOtp = Utils.findRequiredViewAsType(source, R.id.clear_otp, "field 'clearOtp'", ImageView.class);
    target.etPass = Utils.findRequiredViewAsType(source, R.id.et_pass, "field 'etPass'", EditText.class);
    target.clearPass = Utils.findRequiredViewAsType(source, R.id.clear_pass, "field 'clearPass'", ImageView.class);
    target.etRepass = Utils.findRequiredViewAsType(source, R.id.et_repass, "field 'etRepass'", EditText.class);
    target.clearRepass = Utils.findRequiredViewAsType(source, R.id.clear_repass, "field 'clearRepass'", ImageView.class);
    target.btnCompleteGetPass = Utils.findRequiredViewAsType(source, R.id.btn_complete_get_pass, "field 'btnCompleteGetPass'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollView'", ScrollView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target into a local before clearing the field, so the views can still be nulled after
    // this.target is gone; a second unbind reads null here and throws.
    ForgotPassOtpFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view reference stops the fragment from holding the old view hierarchy after
    // unbind.
    target.tvForgotTitle = null;
    target.tvForgotMessage = null;
    target.tvForgotContent = null;
    target.resendOtp = null;
    target.etOtp = null;
    target.clearOtp = null;
    target.etPass = null;
    target.clearPass = null;
    target.etRepass = null;
    target.clearRepass = null;
    target.btnCompleteGetPass = null;
    target.scrollView = null;
    target.ivLogo = null;
  }
}
