/*
 * Fills RegisterPhoneFragment's six view fields from its layout and clears them again on unbind.
 */
package anim.dqh.tvw.loginScreen;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import anim.dqh.tvw.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class RegisterPhoneFragment_ViewBinding implements Unbinder {
  private RegisterPhoneFragment target;

  @UiThread
  public RegisterPhoneFragment_ViewBinding(RegisterPhoneFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another class, so the layout must
    // contain all six ids with these types. The description string names the field in that error.
    target.etRegisterPhone = Utils.findRequiredViewAsType(source, R.id.et_register_phone, "field 'etRegisterPhone'", EditText.class);
    target.clearTextPhone = Utils.findRequiredViewAsType(source, R.id.clear_text_phone, "field 'clearTextPhone'", ImageView.class);
    target.btnRegisterPhone = Utils.findRequiredViewAsType(source, R.id.btn_register_phone, "field 'btnRegisterPhone'", TextView.class);
    target.btnDieukhoan = Utils.findRequiredViewAsType(source, R.id.btn_dieukhoan, "field 'btnDieukhoan'", Button.class);
    target.tvDieukhoan = Utils.findRequiredViewAsType(source, R.id.tv_dieukhoan, "field 'tvDieukhoan'", TextView.class);
    target.btnRegisterNoPhone = Utils.findRequiredViewAsType(source, R.id.btn_register_no_phone, "field 'btnRegisterNoPhone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterPhoneFragment target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's view references. The text watcher's null checks then
    // make it do nothing.
    target.etRegisterPhone = null;
    target.clearTextPhone = null;
    target.btnRegisterPhone = null;
    target.btnDieukhoan = null;
    target.tvDieukhoan = null;
    target.btnRegisterNoPhone = null;
  }
}
