/*
 * Fills the filter-name text and row container fields of a child filter holder from the inflated
 * view, and nulls both on unbind. A missing or mistyped id makes construction throw.
 */
package anim.dqh.tvw.viewHolder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import anim.dqh.tvw.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FilterChildViewHolder$FilterChildItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear the holder's fields; null once unbound.
   */
  private FilterChildViewHolder.FilterChildItemViewHolder target;

  @UiThread
  public FilterChildViewHolder$FilterChildItemViewHolder_ViewBinding(FilterChildViewHolder.FilterChildItemViewHolder target,
      View source) {
    this.target = target;

    target.tvFilter = Utils.findRequiredViewAsType(source, R.id.tv_filter_name, "field 'tvFilter'", TextView.class);
    target.layout_item = Utils.findRequiredViewAsType(source, R.id.layout_item, "field 'layout_item'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterChildViewHolder.FilterChildItemViewHolder target = this.target;
    // A repeated unbind throws because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFilter = null;
    target.layout_item = null;
  }
}
