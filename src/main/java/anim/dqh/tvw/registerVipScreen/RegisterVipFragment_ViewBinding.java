/*
 * Binds the views of a RegisterVipFragment layout into that fragment's fields and later clears
 * them. The constructor looks up ten view ids in the given root view and assigns each typed result
 * to the matching field. unbind() nulls the same fields and drops the fragment reference, so it
 * runs once after construction, and a second call throws.
 */
package anim.dqh.tvw.registerVipScreen;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import anim.dqh.tvw.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class RegisterVipFragment_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind(); null afterwards marks the binding as cleared.
   */
  private RegisterVipFragment target;

  @UiThread
  public RegisterVipFragment_ViewBinding(RegisterVipFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent from source or the view
    // is not of the requested class, so a layout missing any of these ids cannot be bound.
    target.ivCloseVip = Utils.findRequiredViewAsType(source, R.id.ivCloseVip, "field 'ivCloseVip'", ImageView.class);
    target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layoutHeader, "field 'layoutHeader'", FrameLayout.class);
    target.rvListPackage = Utils.findRequiredViewAsType(source, R.id.rvListPackage, "field 'rvListPackage'", RecyclerView.class);
    target.tvInfoPackage = Utils.findRequiredViewAsType(source, R.id.tvInfoPackage, "field 'tvInfoPackage'", TextView.class);
    target.checkboxAutoRenew = Utils.findRequiredViewAsType(source, R.id.checkboxAutoRenew, "field 'checkboxAutoRenew'", CheckBox.class);
    target.tvRegisterVip = Utils.findRequiredViewAsType(source, R.id.tvRegisterVip, "field 'tvRegisterVip'", TextView.class);
    target.tvBenefitVip = Utils.findRequiredViewAsType(source, R.id.tvBenefitVip, "field 'tvBenefitVip'", TextView.class);
    target.tvSupport = Utils.findRequiredViewAsType(source, R.id.tvSupport, "field 'tvSupport'", TextView.class);
    target.tvTermOfUse = Utils.findRequiredViewAsType(source, R.id.tvTermOfUse, "field 'tvTermOfUse'", TextView.class);
    target.tvHeaderVip = Utils.findRequiredViewAsType(source, R.id.tvHeaderVip, "field 'tvHeaderVip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterVipFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind() hits the check above.
    this.target = null;

    target.ivCloseVip = null;
    target.layoutHeader = null;
    target.rvListPackage = null;
    target.tvInfoPackage = null;
    target.checkboxAutoRenew = null;
    target.tvRegisterVip = null;
    target.tvBenefitVip = null;
    target.tvSupport = null;
    target.tvTermOfUse = null;
    target.tvHeaderVip = null;
  }
}
