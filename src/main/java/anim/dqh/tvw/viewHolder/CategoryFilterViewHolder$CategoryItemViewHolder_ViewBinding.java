/*
 * Binds the two views of a CategoryItemViewHolder from its item view through ButterKnife, and
 * clears them again on unbind.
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

public class CategoryFilterViewHolder$CategoryItemViewHolder_ViewBinding implements Unbinder {
  private CategoryFilterViewHolder.CategoryItemViewHolder target;

  @UiThread
  public CategoryFilterViewHolder$CategoryItemViewHolder_ViewBinding(CategoryFilterViewHolder.CategoryItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another type. The quoted
    // string names the field in that error.
    target.tvFilter = Utils.findRequiredViewAsType(source, R.id.tv_filter_name, "field 'tvFilter'", TextView.class);
    target.layout_item = Utils.findRequiredViewAsType(source, R.id.layout_item, "field 'layout_item'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryFilterViewHolder.CategoryItemViewHolder target = this.target;
    // Unbind works only once: target is nulled before the fields, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFilter = null;
    target.layout_item = null;
  }
}
