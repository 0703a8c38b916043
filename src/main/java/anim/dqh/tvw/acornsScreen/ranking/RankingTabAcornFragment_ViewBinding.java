/*
 * Binds RankingTabAcornFragment's list field to the view with id list_item in the inflated layout,
 * and clears the field on unbind.
 */
package anim.dqh.tvw.acornsScreen.ranking;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import anim.dqh.tvw.R;
import anim.dqh.tvw.customview.WakaRecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class RankingTabAcornFragment_ViewBinding implements Unbinder {
  private RankingTabAcornFragment target;

  @UiThread
  public RankingTabAcornFragment_ViewBinding(RankingTabAcornFragment target, View source) {
    this.target = target;

    // Fails with an error naming rvListItem if the layout has no list_item view of type
    // WakaRecyclerView.
    target.rvListItem = Utils.findRequiredViewAsType(source, R.id.list_item, "field 'rvListItem'", WakaRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankingTabAcornFragment target = this.target;
    // Unbinding twice throws, since the first call nulls target before clearing the field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvListItem = null;
  }
}
