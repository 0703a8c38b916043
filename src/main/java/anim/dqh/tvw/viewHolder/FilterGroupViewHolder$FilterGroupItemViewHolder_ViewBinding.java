/*
 * Assigns the filter-name text and container of a group filter holder from the inflated view and
 * clears them on unbind. Lookup throws when an id is absent or its view is of the wrong type.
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

public class FilterGroupViewHolder$FilterGroupItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Target holder; unbind sets it to null.
   */
  private FilterGroupViewHolder.FilterGroupItemViewHolder target;

  @UiThread
  public FilterGroupViewHolder$FilterGroupItemViewHolder_ViewBinding(FilterGroupViewHolder.FilterGroupItemViewHolder target,
      View source) {
    this.target = target;

    target.tvFilterName = Utils.findRequiredViewAsType(source, R.id.tv_filter_name, "field 'tvFilterName'", TextView.class);
    target.layoutItem = Utils.findRequiredViewAsType(source, R.id.layout_item, "field 'layoutItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterGroupViewHolder.FilterGroupItemViewHolder target = this.target;
    // Calling unbind after the bindings are cleared throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFilterName = null;
    target.layoutItem = null;
  }
}
