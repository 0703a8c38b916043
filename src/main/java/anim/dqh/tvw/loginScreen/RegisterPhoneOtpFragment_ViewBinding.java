/*
 * Fills RegisterPhoneOtpFragment's ten view fields from its layout and clears them on unbind, so
 * those fields hold views only between the two calls.
 */
package anim.dqh.tvw.loginScreen;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import anim.dqh.tvw.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class RegisterPhoneOtpFragment_ViewBinding implements Unbinder {
  private RegisterPhoneOtpFragment target;

  /**
   * The annotation marks this constructor for the UI thread. The source parameter must be the view
   * tree that holds all these ids.
   */
  @UiThread
  public RegisterPhoneOtpFragment_ViewBinding(RegisterPhoneOtpFragment target, View source) {
    this.target = target;

    // Every lookup is required. A missing id or a view of another class throws, naming the field
    // in the message, so the layout must hold all ten ids with these types.
    target.tvOtpSend = Utils.findRequiredViewAsType(source, R.id.tv_otp_send, "field 'tvOtpSend'", TextView.class);
    target.tvNumberPhone = Utils.findRequiredViewAsType(source, R.id.tv_number_phone, "field 'tvNumberPhone'", TextView.class);
    target.tvRetryOtp = Utils.findRequiredViewAsType(source, R.id.tv_retry_otp, "field 'tvRetryOtp'", TextView.class);
    target.layoutRetryOtp = Utils.findRequiredViewAsType(source, R.id.layout_retry_otp, "field 'layoutRetryOtp'", LinearLayout.class);
    target.etOtp = Utils.findRequiredViewAsType(source, R.id.et_otp, "field 'etOtp'", EditText.class);
    target.clearOtp = Utils.findRequiredViewAsType(source, R.id.clear_otp, "field 'clearOtp'", ImageView.class);
    target.layoutInsertOtp = Utils.findRequiredViewAsType(source, R.id.layout_insert_otp, "field 'layoutInsertOtp'", RelativeLayout.class);
    target.tvFinishRegister = Utils.findRequiredViewAsType(source, R.id.tv_finish_register, "field 'tvFinishRegister'", TextView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterPhoneOtpFragment target = this.target;
    // A second unbind throws, since target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are null, the OTP watcher's null checks make it skip its visibility
    // changes.
    target.tvOtpSend = null;
    target.tvNumberPhone = null;
    target.tvRetryOtp = null;
    target.layoutRetryOtp = null;
    target.etOtp = null;
    target.clearOtp = null;
    target.layoutInsertOtp = null;
    target.tvFinishRegister = null;
    target.ivLogo = null;
    target.scrollview = null;
  }
}
