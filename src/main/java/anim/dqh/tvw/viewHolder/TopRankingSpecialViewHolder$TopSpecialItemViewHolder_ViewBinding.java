/*
 * Fills each view field of a TopSpecialItemViewHolder from a layout's view tree, and clears them
 * again later. The constructor stores the target and looks up twelve views by id: a thumbnail
 * image plus name, listen and read texts for each of the three top places. unbind nulls the same
 * fields and forgets the target, so it can run only once per binding.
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

public class TopRankingSpecialViewHolder$TopSpecialItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are written. The constructor sets it and unbind sets it to null, which is
   * how a second unbind call is detected.
   */
  private TopRankingSpecialViewHolder.TopSpecialItemViewHolder target;

  @UiThread
  public TopRankingSpecialViewHolder$TopSpecialItemViewHolder_ViewBinding(
      TopRankingSpecialViewHolder.TopSpecialItemViewHolder target, View source) {
    this.target = target;

    // Each lookup searches source by id and casts the view to the stated class. The quoted field
    // name is the text used when a view is missing or has the wrong type, so all twelve ids must
    // exist in the inflated layout.
    target.ivThumbTopTwo = Utils.findRequiredViewAsType(source, R.id.iv_thumb_top_two, "field 'ivThumbTopTwo'", ImageView.class);
    target.tvNameTopTwo = Utils.findRequiredViewAsType(source, R.id.tv_name_top_two, "field 'tvNameTopTwo'", TextView.class);
    target.tvListenTopTwo = Utils.findRequiredViewAsType(source, R.id.tv_listen_top_two, "field 'tvListenTopTwo'", TextView.class);
    target.tvReadTopTwo = Utils.findRequiredViewAsType(source, R.id.tv_read_top_two, "field 'tvReadTopTwo'", TextView.class);
    target.ivThumbTopOne = Utils.findRequiredViewAsType(source, R.id.iv_thumb_top_one, "field 'ivThumbTopOne'", ImageView.class);
    target.tvNameTopOne = Utils.findRequiredViewAsType(source, R.id.tv_name_top_one, "field 'tvNameTopOne'", TextView.class);
    target.tvListenTopOne = Utils.findRequiredViewAsType(source, R.id.tv_listen_top_one, "field 'tvListenTopOne'", TextView.class);
    target.tvReadTopOne = Utils.findRequiredViewAsType(source, R.id.tv_read_top_one, "field 'tvReadTopOne'", TextView.class);
    target.ivThumbTopThree = Utils.findRequiredViewAsType(source, R.id.iv_thumb_top_three, "field 'ivThumbTopThree'", ImageView.class);
    target.tvNameTopThree = Utils.findRequiredViewAsType(source, R.id.tv_name_top_three, "field 'tvNameTopThree'", TextView.class);
    target.tvListenTopThree = Utils.findRequiredViewAsType(source, R.id.tv_listen_top_three, "field 'tvListenTopThree'", TextView.class);
    target.tvReadTopThree = Utils.findRequiredViewAsType(source, R.id.tv_read_top_three, "field 'tvReadTopThree'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopRankingSpecialViewHolder.TopSpecialItemViewHolder target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivThumbTopTwo = null;
    target.tvNameTopTwo = null;
    target.tvListenTopTwo = null;
    target.tvReadTopTwo = null;
    target.ivThumbTopOne = null;
    target.tvNameTopOne = null;
    target.tvListenTopOne = null;
    target.tvReadTopOne = null;
    target.ivThumbTopThree = null;
    target.tvNameTopThree = null;
    target.tvListenTopThree = null;
    target.tvReadTopThree = null;
  }
}
