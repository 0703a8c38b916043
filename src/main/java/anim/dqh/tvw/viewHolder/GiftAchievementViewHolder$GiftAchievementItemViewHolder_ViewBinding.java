/*
 * Binds the title, total, latest-date and avatar views of an achievement row from the source view
 * into the holder by id; unbind clears them. A missing view, or one of the wrong type, makes
 * findRequiredViewAsType throw.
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

public class GiftAchievementViewHolder$GiftAchievementItemViewHolder_ViewBinding implements Unbinder {
  private GiftAchievementViewHolder.GiftAchievementItemViewHolder target;

  @UiThread
  public GiftAchievementViewHolder$GiftAchievementItemViewHolder_ViewBinding(
      GiftAchievementViewHolder.GiftAchievementItemViewHolder target, View source) {
    this.target = target;

    // The field names differ from the ids: tvTitle comes from R.id.tvName and tvDateNear from
    // R.id.tvNearDate.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvTitle'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tvTotal, "field 'tvTotal'", TextView.class);
    target.tvDateNear = Utils.findRequiredViewAsType(source, R.id.tvNearDate, "field 'tvDateNear'", TextView.class);
    target.ivAchievementAvatar = Utils.findRequiredViewAsType(source, R.id.ivAchievementAvatar, "field 'ivAchievementAvatar'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftAchievementViewHolder.GiftAchievementItemViewHolder target = this.target;
    // A repeated unbind throws because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvTotal = null;
    target.tvDateNear = null;
    target.ivAchievementAvatar = null;
  }
}
