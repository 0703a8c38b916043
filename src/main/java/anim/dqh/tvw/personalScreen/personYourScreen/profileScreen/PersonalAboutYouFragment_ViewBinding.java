/*
 * Connects each view field of PersonalAboutYouFragment to its view in an inflated hierarchy and
 * clears those fields again. The constructor looks up every id in source with
 * Utils.findRequiredViewAsType, which throws when a view is missing or has a different type. The
 * quoted field name is used in that error message. unbind sets every field and the stored target
 * to null. Because the target is set to null, a second unbind call throws.
 */
package anim.dqh.tvw.personalScreen.personYourScreen.profileScreen;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import anim.dqh.tvw.R;
import anim.dqh.tvw.customview.HomeCategoryNotRefresh;
import anim.dqh.tvw.customview.RealtimeBlurView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fa.loader.widget.FAImageView;

public class PersonalAboutYouFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind; null means the bindings are already cleared.
   */
  private PersonalAboutYouFragment target;

  @UiThread
  public PersonalAboutYouFragment_ViewBinding(PersonalAboutYouFragment target, View source) {
    this.target = target;

    target.backgroundAccount = Utils.findRequiredViewAsType(source, R.id.background_account, "field 'backgroundAccount'", FAImageView.class);
    target.blurrView = Utils.findRequiredViewAsType(source, R.id.blurr_view, "field 'blurrView'", RealtimeBlurView.class);
    target.ivShadow = Utils.findRequiredViewAsType(source, R.id.iv_shadow, "field 'ivShadow'", ImageView.class);
    target.tvNameAccount = Utils.findRequiredViewAsType(source, R.id.tv_name_account, "field 'tvNameAccount'", TextView.class);
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
    target.tvNumberVolume = Utils.findRequiredViewAsType(source, R.id.tv_number_volume, "field 'tvNumberVolume'", TextView.class);
    target.tvNumberTime = Utils.findRequiredViewAsType(source, R.id.tv_number_time, "field 'tvNumberTime'", TextView.class);
    target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tvTotalMoney'", TextView.class);
    target.tvUserDescription = Utils.findRequiredViewAsType(source, R.id.tv_user_description, "field 'tvUserDescription'", TextView.class);
    target.profileLayout = Utils.findRequiredViewAsType(source, R.id.profile_layout, "field 'profileLayout'", FrameLayout.class);
    target.tvLabelYear = Utils.findRequiredViewAsType(source, R.id.tv_label_year, "field 'tvLabelYear'", TextView.class);
    target.tvLabelMonth = Utils.findRequiredViewAsType(source, R.id.tv_label_month, "field 'tvLabelMonth'", TextView.class);
    target.tvSaveMoney = Utils.findRequiredViewAsType(source, R.id.tv_save_money, "field 'tvSaveMoney'", TextView.class);
    target.recyleCare = Utils.findRequiredViewAsType(source, R.id.recyle_care, "field 'recyleCare'", HomeCategoryNotRefresh.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalAboutYouFragment target = this.target;
    // Reading and clearing the target first makes a repeated unbind fail at once instead of
    // clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the fragment's references to the views once they are
    // unbound.
    target.backgroundAccount = null;
    target.blurrView = null;
    target.ivShadow = null;
    target.tvNameAccount = null;
    target.tvYear = null;
    target.tvMonth = null;
    target.tvNumberVolume = null;
    target.tvNumberTime = null;
    target.tvTotalMoney = null;
    target.tvUserDescription = null;
    target.profileLayout = null;
    target.tvLabelYear = null;
    target.tvLabelMonth = null;
    target.tvSaveMoney = null;
    target.recyleCare = null;
  }
}
