/*
 * Looks up the filter item's label and container views by id in the source view and stores them in
 * the holder's fields; unbind releases them again. findRequiredViewAsType throws if a view is
 * missing or has another type.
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

public class FilterViewHolder$FilterItemViewHolder_ViewBinding implements Unbinder {
  private FilterViewHolder.FilterItemViewHolder target;

  @UiThread
  public FilterViewHolder$FilterItemViewHolder_ViewBinding(
      FilterViewHolder.FilterItemViewHolder target, View source) {
    this.target = target;

    target.tvFilter = Utils.findRequiredViewAsType(source, R.id.tv_filter_name, "field 'tvFilter'", TextView.class);
    target.layout_item = Utils.findRequiredViewAsType(source, R.id.layout_item, "field 'layout_item'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterViewHolder.FilterItemViewHolder target = this.target;
    // A second unbind call fails here, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFilter = null;
    target.layout_item = null;
  }
}
