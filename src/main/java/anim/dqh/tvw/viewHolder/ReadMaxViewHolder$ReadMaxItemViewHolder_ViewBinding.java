/*
 * Links four views of ReadMaxViewHolder.ReadMaxItemViewHolder, three text views and an image, to
 * ids in the item layout, and clears them on unbind. Two field names differ from their ids:
 * tvTitle binds tvName and tvDateNear binds tvNearDate. Renaming one side therefore needs the
 * other kept in step.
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

public class ReadMaxViewHolder$ReadMaxItemViewHolder_ViewBinding implements Unbinder {
  private ReadMaxViewHolder.ReadMaxItemViewHolder target;

  @UiThread
  public ReadMaxViewHolder$ReadMaxItemViewHolder_ViewBinding(ReadMaxViewHolder.ReadMaxItemViewHolder target,
      View source) {
    this.target = target;

    // The field is called tvTitle but the layout id is tvName.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvTitle'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tvTotal, "field 'tvTotal'", TextView.class);
    target.tvDateNear = Utils.findRequiredViewAsType(source, R.id.tvNearDate, "field 'tvDateNear'", TextView.class);
    target.ivAchievementAvatar = Utils.findRequiredViewAsType(source, R.id.ivAchievementAvatar, "field 'ivAchievementAvatar'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadMaxViewHolder.ReadMaxItemViewHolder target = this.target;
    // Calling unbind again throws, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvTotal = null;
    target.tvDateNear = null;
    target.ivAchievementAvatar = null;
  }
}
