/*
 * Fills FragmentMyPoint's seven bound view fields from its layout root and nulls all of them on
 * unbind, following butterknife's Unbinder contract.
 */
package anim.dqh.tvw.gift;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import anim.dqh.tvw.R;
import anim.dqh.tvw.customview.PagerSlidingTabStrip;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FragmentMyPoint_ViewBinding implements Unbinder {
  private FragmentMyPoint target;

  @UiThread
  public FragmentMyPoint_ViewBinding(FragmentMyPoint target, View source) {
    this.target = target;

    // Each lookup fails if its id is missing or of a different view type, and names the quoted
    // field in the error. So the layout must contain all seven ids.
    target.mTabs = Utils.findRequiredViewAsType(source, R.id.read_more_book_tabs, "field 'mTabs'", PagerSlidingTabStrip.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.read_more_book_viewpager, "field 'mViewPager'", ViewPager.class);
    target.layout_content = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layout_content'", LinearLayout.class);
    target.btnPoint = Utils.findRequiredViewAsType(source, R.id.layout_acc_point, "field 'btnPoint'", RelativeLayout.class);
    target.ivChart = Utils.findRequiredViewAsType(source, R.id.iv_chart, "field 'ivChart'", ImageView.class);
    target.tv_point = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'tv_point'", TextView.class);
    target.tvChart = Utils.findRequiredViewAsType(source, R.id.tv_chart, "field 'tvChart'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentMyPoint target = this.target;
    // Unbinding twice throws; target is cleared before the fields so the binding no longer holds
    // the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled, which is why FragmentMyPoint's posted runnable checks
    // mViewPager for null.
    target.mTabs = null;
    target.mViewPager = null;
    target.layout_content = null;
    target.btnPoint = null;
    target.ivChart = null;
    target.tv_point = null;
    target.tvChart = null;
  };
}
