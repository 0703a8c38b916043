/*
 * Binds RankingAcornFragment's filter list and ranking pager to the views with those ids in the
 * inflated layout, and clears both fields on unbind.
 */
package anim.dqh.tvw.acornsScreen.ranking;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import anim.dqh.tvw.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class RankingAcornFragment_ViewBinding implements Unbinder {
  private RankingAcornFragment target;

  @UiThread
  public RankingAcornFragment_ViewBinding(RankingAcornFragment target, View source) {
    this.target = target;

    // The view is looked up by id and cast to the given type; the string names the field in the
    // error raised when the view is absent.
    target.listFilterType = Utils.findRequiredViewAsType(source, R.id.list_filter_type, "field 'listFilterType'", RecyclerView.class);
    target.pagerRanking = Utils.findRequiredViewAsType(source, R.id.pager_ranking, "field 'pagerRanking'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankingAcornFragment target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listFilterType = null;
    target.pagerRanking = null;
  }
}
