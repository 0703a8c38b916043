/*
 * Binds the single tab-name text view of the home ranking tab holder by resource id, and clears it
 * once in unbind.
 */
package anim.dqh.tvw.viewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import anim.dqh.tvw.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TabRankingHomeViewHolder$TabRankingHomeItemHolder_ViewBinding implements Unbinder {
  private TabRankingHomeViewHolder.TabRankingHomeItemHolder target;

  @UiThread
  public TabRankingHomeViewHolder$TabRankingHomeItemHolder_ViewBinding(
      TabRankingHomeViewHolder.TabRankingHomeItemHolder target, View source) {
    this.target = target;

    // Fails with IllegalStateException if tv_tab_name is missing or is not a TextView.
    target.tvTabName = Utils.findRequiredViewAsType(source, R.id.tv_tab_name, "field 'tvTabName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabRankingHomeViewHolder.TabRankingHomeItemHolder target = this.target;
    // A repeated unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTabName = null;
  }
}
