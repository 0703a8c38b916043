/*
 * Looks up the thumbnail, tab name and item container views of a home tab layout and stores them
 * in a GroupTypeHomeItemViewHolder. unbind sets those fields back to null once.
 */
package anim.dqh.tvw.viewHolder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import anim.dqh.tvw.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fa.loader.widget.FAImageView;

public class GroupTypeHomeViewHolder$GroupTypeHomeItemViewHolder_ViewBinding implements Unbinder {
  private GroupTypeHomeViewHolder.GroupTypeHomeItemViewHolder target;

  @UiThread
  public GroupTypeHomeViewHolder$GroupTypeHomeItemViewHolder_ViewBinding(GroupTypeHomeViewHolder.GroupTypeHomeItemViewHolder target,
      View source) {
    this.target = target;

    target.ivThumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'ivThumb'", FAImageView.class);
    target.tvTabName = Utils.findRequiredViewAsType(source, R.id.tv_tab_name, "field 'tvTabName'", TextView.class);
    target.layoutItem = Utils.findRequiredViewAsType(source, R.id.layout_item_tab, "field 'layoutItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupTypeHomeViewHolder.GroupTypeHomeItemViewHolder target = this.target;
    // A second unbind call finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivThumb = null;
    target.tvTabName = null;
    target.layoutItem = null;
  }
}
