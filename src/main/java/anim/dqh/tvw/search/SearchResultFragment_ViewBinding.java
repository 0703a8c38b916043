/*
 * Binds SearchResultFragment's annotated view fields to views in its inflated layout and clears
 * them later. The constructor looks up each id in the source view and assigns it to the matching
 * field, failing if a required view is missing or of the wrong type. unbind() nulls those same
 * fields and refuses a second call.
 */
package anim.dqh.tvw.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import anim.dqh.tvw.R;
import anim.dqh.tvw.customview.PagerSlidingTabStrip;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SearchResultFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind(); a null value marks bindings as already cleared.
   */
  private SearchResultFragment target;

  @UiThread
  public SearchResultFragment_ViewBinding(SearchResultFragment target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitleSearch = Utils.findRequiredViewAsType(source, R.id.tv_title_search, "field 'tvTitleSearch'", TextView.class);
    target.layoutBack = Utils.findRequiredView(source, R.id.layout_bạck, "field 'layoutBack'");
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", PagerSlidingTabStrip.class);
    target.textNotifyResult = Utils.findRequiredViewAsType(source, R.id.text_notify_result, "field 'textNotifyResult'", TextView.class);
    target.viewpagerSearch = Utils.findRequiredViewAsType(source, R.id.viewpager_search, "field 'viewpagerSearch'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchResultFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Drops the reference before clearing fields, so a repeated unbind() throws instead of
    // clearing twice.
    this.target = null;

    target.ivBack = null;
    target.tvTitleSearch = null;
    target.layoutBack = null;
    target.tabs = null;
    target.textNotifyResult = null;
    target.viewpagerSearch = null;
  }
}
