/*
 * Binds each @BindView field of RegisterAccountFragment to its view in a given root by resource
 * id, and clears those fields again. The constructor looks up every field with
 * Utils.findRequiredViewAsType, which fails if the id is missing or the view has another type, so
 * the layout must contain all fifteen ids. unbind nulls the same fields and can run only once.
 */
package anim.dqh.tvw.loginScreen;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import anim.dqh.tvw.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class RegisterAccountFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the binding as cleared.
   */
  private RegisterAccountFragment target;

  @UiThread
  public RegisterAccountFragment_ViewBinding(RegisterAccountFragment target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when the lookup fails.
    target.relativeUserName = Utils.findRequiredViewAsType(source, R.id.relative_username, "field 'relativeUserName'", RelativeLayout.class);
    target.relativePassword = Utils.findRequiredViewAsType(source, R.id.relative_password, "field 'relativePassword'", RelativeLayout.class);
    target.edRegisterUserName = Utils.findRequiredViewAsType(source, R.id.et_register_username, "field 'edRegisterUserName'", EditText.class);
    target.ivClearUserName = Utils.findRequiredViewAsType(source, R.id.clear_register_username, "field 'ivClearUserName'", ImageView.class);
    target.edRegisterPassword = Utils.findRequiredViewAsType(source, R.id.et_register_password, "field 'edRegisterPassword'", EditText.class);
    target.edRegisterRePassword = Utils.findRequiredViewAsType(source, R.id.et_register_repassword, "field 'edRegisterRePassword'", EditText.class);
    target.ivClearRegisterPass = Utils.findRequiredViewAsType(source, R.id.clear_register_pass, "field 'ivClearRegisterPass'", ImageView.class);
    target.ivClearRegisterRePass = Utils.findRequiredViewAsType(source, R.id.clear_register_repass, "field 'ivClearRegisterRePass'", ImageView.class);
    target.tvBackLogin = Utils.findRequiredViewAsType(source, R.id.btn_back_login, "field 'tvBackLogin'", TextView.class);
    target.tvRegisterPhone = Utils.findRequiredViewAsType(source, R.id.btn_register_phone, "field 'tvRegisterPhone'", TextView.class);
    target.tvRegisterAccount = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'tvRegisterAccount'", TextView.class);
    target.tvTermUse = Utils.findRequiredViewAsType(source, R.id.tv_dieukhoan, "field 'tvTermUse'", TextView.class);
    target.btnTermUse = Utils.findRequiredViewAsType(source, R.id.btn_dieukhoan, "field 'btnTermUse'", Button.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterAccountFragment target = this.target;
    // A second call to unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are nulled, so the binding no longer holds
    // the fragment.
    this.target = null;

    // From here on, fragment code that reads these fields sees null; the null checks in the
    // fragment's text watcher guard this case.
    target.relativeUserName = null;
    target.relativePassword = null;
    target.edRegisterUserName = null;
    target.ivClearUserName = null;
    target.edRegisterPassword = null;
    target.edRegisterRePassword = null;
    target.ivClearRegisterPass = null;
    target.ivClearRegisterRePass = null;
    target.tvBackLogin = null;
    target.tvRegisterPhone = null;
    target.tvRegisterAccount = null;
    target.tvTermUse = null;
    target.btnTermUse = null;
    target.ivLogo = null;
    target.scrollView = null;
  }
}
