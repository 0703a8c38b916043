/*
 * Connects FragmentHistoryPoint's tab strip, pager and close button to the views under a given
 * root, and clears those three fields again in unbind.
 */
package anim.dqh.tvw.gift;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import anim.dqh.tvw.R;
import anim.dqh.tvw.customview.PagerSlidingTabStrip;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the views of FragmentHistoryPoint by id, as ButterKnife generates it.
 */
public class FragmentHistoryPoint_ViewBinding implements Unbinder {
  private FragmentHistoryPoint target;

  @UiThread
  public FragmentHistoryPoint_ViewBinding(FragmentHistoryPoint target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if its id is missing under source or holds
    // another view type.
    target.mTabs = Utils.findRequiredViewAsType(source, R.id.read_more_book_tabs, "field 'mTabs'", PagerSlidingTabStrip.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.read_more_book_viewpager, "field 'mViewPager'", ViewPager.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentHistoryPoint target = this.target;
    // Calling unbind a second time throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabs = null;
    target.mViewPager = null;
    target.ivClose = null;
  }
}
