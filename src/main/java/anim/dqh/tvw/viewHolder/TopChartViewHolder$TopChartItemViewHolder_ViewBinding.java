/*
 * Wires the three view fields of a TopChartItemViewHolder to child views found under a given root,
 * and clears those fields again on unbind.
 */
package anim.dqh.tvw.viewHolder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import anim.dqh.tvw.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TopChartViewHolder$TopChartItemViewHolder_ViewBinding implements Unbinder {
  private TopChartViewHolder.TopChartItemViewHolder target;

  @UiThread
  public TopChartViewHolder$TopChartItemViewHolder_ViewBinding(
      TopChartViewHolder.TopChartItemViewHolder target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is absent from the root or the view has a different
    // type; the quoted field name labels that error.
    target.tvTitleBonus = Utils.findRequiredViewAsType(source, R.id.tv_title_bonus, "field 'tvTitleBonus'", TextView.class);
    target.recycleTop = Utils.findRequiredViewAsType(source, R.id.recycle_top, "field 'recycleTop'", RecyclerView.class);
    target.layoutItem = Utils.findRequiredViewAsType(source, R.id.layout_item, "field 'layoutItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopChartViewHolder.TopChartItemViewHolder target = this.target;
    // Unbind works only once: the first call nulls target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleBonus = null;
    target.recycleTop = null;
    target.layoutItem = null;
  }
}
