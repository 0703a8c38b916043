/*
 * Binds the views of a GroupHighlightViewHolder.GroupHighlightItemViewHolder: four typed lookups
 * for the name, thumbnail, book count and join-date views, plus an untyped lookup for the divider
 * line. All lookups are required and happen in the constructor. unbind nulls the same five fields
 * and throws IllegalStateException if the target was already cleared.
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

public class GroupHighlightViewHolder$GroupHighlightItemViewHolder_ViewBinding implements Unbinder {
  private GroupHighlightViewHolder.GroupHighlightItemViewHolder target;

  @UiThread
  public GroupHighlightViewHolder$GroupHighlightItemViewHolder_ViewBinding(GroupHighlightViewHolder.GroupHighlightItemViewHolder target,
      View source) {
    this.target = target;

    target.tvNameGroup = Utils.findRequiredViewAsType(source, R.id.tv_name_group, "field 'tvNameGroup'", TextView.class);
    target.ivThumbGroup = Utils.findRequiredViewAsType(source, R.id.iv_thumb_group, "field 'ivThumbGroup'", FAImageView.class);
    target.tvNumberBook = Utils.findRequiredViewAsType(source, R.id.tv_number_book, "field 'tvNumberBook'", TextView.class);
    target.tvJoin = Utils.findRequiredViewAsType(source, R.id.tvJoin, "field 'tvJoin'", TextView.class);
    // viewLine is only used for visibility changes, so it is fetched as a plain View with no type
    // check.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupHighlightViewHolder.GroupHighlightItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNameGroup = null;
    target.ivThumbGroup = null;
    target.tvNumberBook = null;
    target.tvJoin = null;
    target.viewLine = null;
  }
}
