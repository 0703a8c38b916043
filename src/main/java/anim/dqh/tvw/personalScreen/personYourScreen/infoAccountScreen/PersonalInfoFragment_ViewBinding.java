/*
 * Binds the eighteen views of the personal info layout into the fragment's fields and releases
 * them again. The constructor looks up each view by resource id under the given root and assigns
 * it to the matching field of the target. unbind sets every one of those fields to null and drops
 * the target, so a binding can be released only once.
 */
package anim.dqh.tvw.personalScreen.personYourScreen.infoAccountScreen;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import anim.dqh.tvw.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Holds the target only between construction and unbind. It is a ButterKnife Unbinder, so callers
 * keep this object in order to release the views later.
 */
public class PersonalInfoFragment_ViewBinding implements Unbinder {
  /**
   * This is null after unbind, and that null is what the second-call check in unbind tests.
   */
  private PersonalInfoFragment target;

  @UiThread
  public PersonalInfoFragment_ViewBinding(PersonalInfoFragment target, View source) {
    this.target = target;

    // Each lookup is required: findRequiredViewAsType throws if the id is not found under source
    // or the view is not of the given class. The quoted field name appears in that error message.
    target.tvStatusPackage = Utils.findRequiredViewAsType(source, R.id.tv_status_package, "field 'tvStatusPackage'", TextView.class);
    target.tvRegisterVip = Utils.findRequiredViewAsType(source, R.id.tv_register_vip, "field 'tvRegisterVip'", TextView.class);
    target.layoutRegisterVip = Utils.findRequiredViewAsType(source, R.id.layout_register_vip, "field 'layoutRegisterVip'", LinearLayout.class);
    target.layoutRegister = Utils.findRequiredViewAsType(source, R.id.layout_register, "field 'layoutRegister'", LinearLayout.class);
    target.recyclePackage = Utils.findRequiredViewAsType(source, R.id.recycle_package, "field 'recyclePackage'", RecyclerView.class);
    target.ivThumbAccount = Utils.findRequiredViewAsType(source, R.id.iv_thumb_account, "field 'ivThumbAccount'", ImageView.class);
    target.tvNameAccount = Utils.findRequiredViewAsType(source, R.id.tv_name_account, "field 'tvNameAccount'", TextView.class);
    target.tvAccountId = Utils.findRequiredViewAsType(source, R.id.tv_account_id, "field 'tvAccountId'", TextView.class);
    target.layoutManagerAccount = Utils.findRequiredViewAsType(source, R.id.layout_manager_account, "field 'layoutManagerAccount'", LinearLayout.class);
    target.layoutViewDeal = Utils.findRequiredViewAsType(source, R.id.layout_view_deal, "field 'layoutViewDeal'", LinearLayout.class);
    target.layoutLogout = Utils.findRequiredViewAsType(source, R.id.layout_logout, "field 'layoutLogout'", LinearLayout.class);
    // These three separators are bound as plain View, so the only check is that the view exists,
    // not its class.
    target.viewLineManager = Utils.findRequiredView(source, R.id.view_line_manager, "field 'viewLineManager'");
    target.viewLineHistory = Utils.findRequiredView(source, R.id.view_line_history, "field 'viewLineHistory'");
    target.viewLineProfile = Utils.findRequiredView(source, R.id.view_line_profile, "field 'viewLineProfile'");
    target.layoutViewProfile = Utils.findRequiredViewAsType(source, R.id.layout_view_profile, "field 'layoutViewProfile'", LinearLayout.class);
    target.layoutNetplus = Utils.findRequiredViewAsType(source, R.id.layout_netplus, "field 'layoutNetplus'", LinearLayout.class);
    target.tvMemberNetplus = Utils.findRequiredViewAsType(source, R.id.tv_member_netplus, "field 'tvMemberNetplus'", TextView.class);
    target.layoutHistoryNetplus = Utils.findRequiredViewAsType(source, R.id.layout_history_netplus, "field 'layoutHistoryNetplus'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalInfoFragment target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the fragment must not use any of these fields; each stays null until a new
    // binding assigns it.
    target.tvStatusPackage = null;
    target.tvRegisterVip = null;
    target.layoutRegisterVip = null;
    target.layoutRegister = null;
    target.recyclePackage = null;
    target.ivThumbAccount = null;
    target.tvNameAccount = null;
    target.tvAccountId = null;
    target.layoutManagerAccount = null;
    target.layoutViewDeal = null;
    target.layoutLogout = null;
    target.viewLineManager = null;
    target.viewLineHistory = null;
    target.viewLineProfile = null;
    target.layoutViewProfile = null;
    target.layoutNetplus = null;
    target.tvMemberNetplus = null;
    target.layoutHistoryNetplus = null;
  }
}
