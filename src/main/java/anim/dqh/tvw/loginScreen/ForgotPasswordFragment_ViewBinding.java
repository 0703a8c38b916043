/*
 * Binds ForgotPasswordFragment's three view fields from a root view and clears them again. The
 * constructor needs a source view that already holds the inflated layout, and each binding may be
 * unbound only once.
 */
package anim.dqh.tvw.loginScreen;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import anim.dqh.tvw.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/** The view binding ButterKnife generates for ForgotPasswordFragment's @BindView fields (every view required). */
public class ForgotPasswordFragment_ViewBinding implements Unbinder {
  private ForgotPasswordFragment target;

  @UiThread
  public ForgotPasswordFragment_ViewBinding(ForgotPasswordFragment target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws if the id is absent from source or the view has another
    // class; the quoted field name goes into that error message.
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUserName'", EditText.class);
    target.ivClearUserName = Utils.findRequiredViewAsType(source, R.id.clear_text_email, "field 'ivClearUserName'", ImageView.class);
    target.tvContinue = Utils.findRequiredViewAsType(source, R.id.btn_forgot_continue, "field 'tvContinue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgotPasswordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUserName = null;
    target.ivClearUserName = null;
    target.tvContinue = null;
  }
}
