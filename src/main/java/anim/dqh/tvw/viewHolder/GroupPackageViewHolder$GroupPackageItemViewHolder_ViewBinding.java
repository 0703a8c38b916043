/*
 * Attaches the package RecyclerView and two spacer views (viewLine, viewPaddingEnd) to a
 * GroupPackageViewHolder.GroupPackageItemViewHolder from a source view. All three ids are required
 * at construction. unbind clears them and throws IllegalStateException on a second call.
 */
package anim.dqh.tvw.viewHolder;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import anim.dqh.tvw.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class GroupPackageViewHolder$GroupPackageItemViewHolder_ViewBinding implements Unbinder {
  private GroupPackageViewHolder.GroupPackageItemViewHolder target;

  @UiThread
  public GroupPackageViewHolder$GroupPackageItemViewHolder_ViewBinding(GroupPackageViewHolder.GroupPackageItemViewHolder target,
      View source) {
    this.target = target;

    target.recyclePackage = Utils.findRequiredViewAsType(source, R.id.recycle_package, "field 'recyclePackage'", RecyclerView.class);
    // The two spacers are fetched as plain Views because the holder only toggles their visibility.
    target.viewLine = Utils.findRequiredView(source, R.id.viewLine, "field 'viewLine'");
    target.viewPaddingEnd = Utils.findRequiredView(source, R.id.viewPaddingEnd, "field 'viewPaddingEnd'");
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupPackageViewHolder.GroupPackageItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclePackage = null;
    target.viewLine = null;
    target.viewPaddingEnd = null;
  }
}
