/*
 * Fills the single title TextView of PackageCollapTitleViewHolder.PackageCollapItemViewHolder from
 * a row's root view and clears it again on unbind.
 */
package anim.dqh.tvw.viewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import anim.dqh.tvw.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PackageCollapTitleViewHolder$PackageCollapItemViewHolder_ViewBinding implements Unbinder {
  private PackageCollapTitleViewHolder.PackageCollapItemViewHolder target;

  @UiThread
  public PackageCollapTitleViewHolder$PackageCollapItemViewHolder_ViewBinding(
      PackageCollapTitleViewHolder.PackageCollapItemViewHolder target, View source) {
    this.target = target;

    // Throws if tv_collap_title is absent under source or is not a TextView.
    target.tvCollapTitle = Utils.findRequiredViewAsType(source, R.id.tv_collap_title, "field 'tvCollapTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PackageCollapTitleViewHolder.PackageCollapItemViewHolder target = this.target;
    // unbind works once; any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCollapTitle = null;
  }
}
