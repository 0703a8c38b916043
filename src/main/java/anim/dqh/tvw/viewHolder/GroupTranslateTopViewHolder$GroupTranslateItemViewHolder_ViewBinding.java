/*
 * Looks up the six views of a GroupTranslateTopViewHolder.GroupTranslateItemViewHolder by id under
 * a source view and assigns them with type checks: the avatar FAImageView and five TextViews for
 * rank, name, join date, book count and score. Every lookup is required, so a missing id fails in
 * the constructor. unbind nulls all six fields and throws IllegalStateException when the target
 * was already cleared.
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

public class GroupTranslateTopViewHolder$GroupTranslateItemViewHolder_ViewBinding implements Unbinder {
  private GroupTranslateTopViewHolder.GroupTranslateItemViewHolder target;

  @UiThread
  public GroupTranslateTopViewHolder$GroupTranslateItemViewHolder_ViewBinding(GroupTranslateTopViewHolder.GroupTranslateItemViewHolder target,
      View source) {
    this.target = target;

    target.ivAvatarGroup = Utils.findRequiredViewAsType(source, R.id.iv_avatar_group, "field 'ivAvatarGroup'", FAImageView.class);
    target.tvTopPosition = Utils.findRequiredViewAsType(source, R.id.tv_top_position, "field 'tvTopPosition'", TextView.class);
    target.tvNameGroup = Utils.findRequiredViewAsType(source, R.id.tv_name_group, "field 'tvNameGroup'", TextView.class);
    // tvTimeJoin reads the tv_join id, so the join-date field and its layout id carry different
    // names.
    target.tvTimeJoin = Utils.findRequiredViewAsType(source, R.id.tv_join, "field 'tvTimeJoin'", TextView.class);
    target.tvNumberBook = Utils.findRequiredViewAsType(source, R.id.tv_number_book, "field 'tvNumberBook'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupTranslateTopViewHolder.GroupTranslateItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatarGroup = null;
    target.tvTopPosition = null;
    target.tvNameGroup = null;
    target.tvTimeJoin = null;
    target.tvNumberBook = null;
    target.tvScore = null;
  }
}
