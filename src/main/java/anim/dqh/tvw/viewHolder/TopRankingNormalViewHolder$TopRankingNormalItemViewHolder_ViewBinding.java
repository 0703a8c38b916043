/*
 * Wires the five view fields of a TopRankingNormalItemViewHolder to child views found under a
 * given root: position, avatar image, name, reading time and listening time. Unbind nulls them
 * again.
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

public class TopRankingNormalViewHolder$TopRankingNormalItemViewHolder_ViewBinding implements Unbinder {
  private TopRankingNormalViewHolder.TopRankingNormalItemViewHolder target;

  @UiThread
  public TopRankingNormalViewHolder$TopRankingNormalItemViewHolder_ViewBinding(
      TopRankingNormalViewHolder.TopRankingNormalItemViewHolder target, View source) {
    this.target = target;

    // Each lookup throws at once if the id is missing from the root or the view is not of the
    // requested type; the quoted field name appears in that error.
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
    target.ivThumbUser = Utils.findRequiredViewAsType(source, R.id.iv_thumb_user, "field 'ivThumbUser'", ImageView.class);
    target.tvNameUser = Utils.findRequiredViewAsType(source, R.id.tv_name_user, "field 'tvNameUser'", TextView.class);
    target.tvTimeRead = Utils.findRequiredViewAsType(source, R.id.tv_time_read, "field 'tvTimeRead'", TextView.class);
    target.tvTimeListen = Utils.findRequiredViewAsType(source, R.id.tv_time_listen, "field 'tvTimeListen'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopRankingNormalViewHolder.TopRankingNormalItemViewHolder target = this.target;
    // A second unbind call throws here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPosition = null;
    target.ivThumbUser = null;
    target.tvNameUser = null;
    target.tvTimeRead = null;
    target.tvTimeListen = null;
  }
}
