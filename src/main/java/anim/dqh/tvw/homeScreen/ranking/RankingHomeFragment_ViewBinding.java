/*
 * Binds RankingHomeFragment's tab-strip and pager fields to views found by id under the given
 * root, and fails at construction if either view is missing or of another type. unbind nulls both
 * fields and the held target, so a second call throws IllegalStateException.
 */
package anim.dqh.tvw.homeScreen.ranking;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import anim.dqh.tvw.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class RankingHomeFragment_ViewBinding implements Unbinder {
  private RankingHomeFragment target;

  @UiThread
  public RankingHomeFragment_ViewBinding(RankingHomeFragment target, View source) {
    this.target = target;

    target.rvListTab = Utils.findRequiredViewAsType(source, R.id.rv_list_tab, "field 'rvListTab'", RecyclerView.class);
    target.pagerRanking = Utils.findRequiredViewAsType(source, R.id.pager_ranking, "field 'pagerRanking'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankingHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail fast instead of touching the fragment
    // again.
    this.target = null;

    target.rvListTab = null;
    target.pagerRanking = null;
  }
}
