/*
 * Fills the six view fields of a TopUserAcornItemViewHolder from a layout by id and clears them
 * again in unbind. unbind nulls the stored target, so it may run only once per binding.
 */
package anim.dqh.tvw.viewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import anim.dqh.tvw.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fa.loader.widget.FAImageView;

public class TopUserAcornViewHolder$TopUserAcornItemViewHolder_ViewBinding implements Unbinder {
  private TopUserAcornViewHolder.TopUserAcornItemViewHolder target;

  @UiThread
  public TopUserAcornViewHolder$TopUserAcornItemViewHolder_ViewBinding(
      TopUserAcornViewHolder.TopUserAcornItemViewHolder target, View source) {
    this.target = target;

    // The avatar is looked up as a FAImageView, so the layout view with this id must be of that
    // class or the lookup fails.
    target.ivAvatarUser = Utils.findRequiredViewAsType(source, R.id.iv_avatar_user, "field 'ivAvatarUser'", FAImageView.class);
    target.tvTopPosition = Utils.findRequiredViewAsType(source, R.id.tv_top_position, "field 'tvTopPosition'", TextView.class);
    target.tvNameUser = Utils.findRequiredViewAsType(source, R.id.tv_name_user, "field 'tvNameUser'", TextView.class);
    // The field tvTimeJoin is bound to the id tv_join, not to an id named after the field.
    target.tvTimeJoin = Utils.findRequiredViewAsType(source, R.id.tv_join, "field 'tvTimeJoin'", TextView.class);
    target.tvNumberReadBook = Utils.findRequiredViewAsType(source, R.id.tv_number_read_book, "field 'tvNumberReadBook'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopUserAcornViewHolder.TopUserAcornItemViewHolder target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatarUser = null;
    target.tvTopPosition = null;
    target.tvNameUser = null;
    target.tvTimeJoin = null;
    target.tvNumberReadBook = null;
    target.tvScore = null;
  }
}
