/*
 * Connects LoginHomeFragment's annotated view fields to the views of an inflated layout and later
 * releases them. The constructor looks up each of the 18 views in source by id, and unbind nulls
 * the same 18 fields, so both lists must stay in step with the fragment's @BindView declarations.
 */
package anim.dqh.tvw.loginScreen;

import android.view.View;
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

import com.facebook.login.widget.LoginButton;

public class LoginHomeFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null afterwards marks the binding as already cleared.
   */
  private LoginHomeFragment target;

  @UiThread
  public LoginHomeFragment_ViewBinding(LoginHomeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class, using the quoted field text to name the field in the error, so a layout missing
    // any of these views fails at bind time.
    target.usernameLogo = Utils.findRequiredViewAsType(source, R.id.username_logo, "field 'usernameLogo'", ImageView.class);
    target.view = Utils.findRequiredViewAsType(source, R.id.view, "field 'view'", TextView.class);
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", EditText.class);
    target.clearTextUser = Utils.findRequiredViewAsType(source, R.id.clear_text_user, "field 'clearTextUser'", ImageView.class);
    target.relativeUsername = Utils.findRequiredViewAsType(source, R.id.relative_username, "field 'relativeUsername'", RelativeLayout.class);
    target.usernameLogo1 = Utils.findRequiredViewAsType(source, R.id.username_logo1, "field 'usernameLogo1'", ImageView.class);
    target.view1 = Utils.findRequiredViewAsType(source, R.id.view1, "field 'view1'", TextView.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.clearTextPass = Utils.findRequiredViewAsType(source, R.id.clear_text_pass, "field 'clearTextPass'", ImageView.class);
    target.relativePassword = Utils.findRequiredViewAsType(source, R.id.relative_password, "field 'relativePassword'", RelativeLayout.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", TextView.class);
    target.btnRegister = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'btnRegister'", TextView.class);
    target.btnForgotPassword = Utils.findRequiredViewAsType(source, R.id.btn_forgot_password, "field 'btnForgotPassword'", TextView.class);
    target.btnFastPlay = Utils.findRequiredViewAsType(source, R.id.btn_fast_play, "field 'btnFastPlay'", TextView.class);
    target.btnLoginFacebook = Utils.findRequiredViewAsType(source, R.id.btn_loginFacebook, "field 'btnLoginFacebook'", LoginButton.class);
    target.tvLoginButton = Utils.findRequiredViewAsType(source, R.id.tv_LoginButton, "field 'tvLoginButton'", TextView.class);
    target.tvLoginGooglePlus = Utils.findRequiredViewAsType(source, R.id.tv_loginGooglePlus, "field 'tvLoginGooglePlus'", TextView.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local and clearing this.target before nulling the fields makes a second
    // unbind call throw IllegalStateException instead of passing silently.
    LoginHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this every bound field of the fragment is null, so fragment code that can still run
    // afterwards, such as the username text watcher, must null-check views like clearTextUser.
    target.usernameLogo = null;
    target.view = null;
    target.etUsername = null;
    target.clearTextUser = null;
    target.relativeUsername = null;
    target.usernameLogo1 = null;
    target.view1 = null;
    target.etPassword = null;
    target.clearTextPass = null;
    target.relativePassword = null;
    target.btnLogin = null;
    target.btnRegister = null;
    target.btnForgotPassword = null;
    target.btnFastPlay = null;
    target.btnLoginFacebook = null;
    target.tvLoginButton = null;
    target.tvLoginGooglePlus = null;
    target.scrollview = null;
  }
}
