/*
 * Wires the bar, its parent frame and the item layout of a
 * TrendTodayViewHolder.TrendTodayItemViewHolder to the row view, and clears them again. unbind
 * nulls all three and can run only once.
 */
package anim.dqh.tvw.viewHolder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import anim.dqh.tvw.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TrendTodayViewHolder$TrendTodayItemViewHolder_ViewBinding implements Unbinder {
  private TrendTodayViewHolder.TrendTodayItemViewHolder target;

  @UiThread
  public TrendTodayViewHolder$TrendTodayItemViewHolder_ViewBinding(TrendTodayViewHolder.TrendTodayItemViewHolder target, View source) {
    this.target = target;

    // A plain lookup with no type check, because the field is declared as View.
    target.progressBar = Utils.findRequiredView(source, R.id.pb, "field 'progressBar'");
    target.progressParent = Utils.findRequiredViewAsType(source, R.id.parent_pb, "field 'progressParent'", FrameLayout.class);
    target.layoutItem = Utils.findRequiredViewAsType(source, R.id.layout_item, "field 'layoutItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrendTodayViewHolder.TrendTodayItemViewHolder target = this.target;
    // Thrown when unbind runs a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.progressParent = null;
    target.layoutItem = null;
  }
}
