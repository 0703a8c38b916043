/*
 * Binds the title, total, near-date and avatar views of the targeted holder by resource id, and
 * clears them once in unbind.
 */
package anim.dqh.tvw.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import anim.dqh.tvw.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TargetedViewHolder$TargetedItemViewHolder_ViewBinding implements Unbinder {
  private TargetedViewHolder.TargetedItemViewHolder target;

  @UiThread
  public TargetedViewHolder$TargetedItemViewHolder_ViewBinding(
      TargetedViewHolder.TargetedItemViewHolder target, View source) {
    this.target = target;

    // Layout id tvName feeds the field tvTitle, and tvNearDate feeds tvDateNear, so field names
    // differ from the ids.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvTitle'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tvTotal, "field 'tvTotal'", TextView.class);
    target.tvDateNear = Utils.findRequiredViewAsType(source, R.id.tvNearDate, "field 'tvDateNear'", TextView.class);
    // Each lookup throws IllegalStateException when the id is missing or the view type does not
    // match.
    target.ivAchievementAvatar = Utils.findRequiredViewAsType(source, R.id.ivAchievementAvatar, "field 'ivAchievementAvatar'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TargetedViewHolder.TargetedItemViewHolder target = this.target;
    // A second unbind throws, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvTotal = null;
    target.tvDateNear = null;
    target.ivAchievementAvatar = null;
  }
}
