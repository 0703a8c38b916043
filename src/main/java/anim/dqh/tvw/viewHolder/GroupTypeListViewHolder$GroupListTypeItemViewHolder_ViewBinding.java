/*
 * Looks up the thumbnail, name, title row and tag flow views of a category group layout and stores
 * them in a GroupListTypeItemViewHolder. unbind sets those fields back to null.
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
import com.zhy.view.flowlayout.TagFlowLayout;

public class GroupTypeListViewHolder$GroupListTypeItemViewHolder_ViewBinding implements Unbinder {
  private GroupTypeListViewHolder.GroupListTypeItemViewHolder target;

  @UiThread
  public GroupTypeListViewHolder$GroupListTypeItemViewHolder_ViewBinding(GroupTypeListViewHolder.GroupListTypeItemViewHolder target,
      View source) {
    this.target = target;

    target.ivThumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'ivThumb'", FAImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.layoutTitleFull = Utils.findRequiredViewAsType(source, R.id.layout_title_full, "field 'layoutTitleFull'", LinearLayout.class);
    // listFilter must be a TagFlowLayout from the flowlayout library, or the type check fails when
    // the holder is built.
    target.listFilter = Utils.findRequiredViewAsType(source, R.id.list_filter, "field 'listFilter'", TagFlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupTypeListViewHolder.GroupListTypeItemViewHolder target = this.target;
    // Clearing target first makes a repeated unbind call throw instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivThumb = null;
    target.tvName = null;
    target.layoutTitleFull = null;
    target.listFilter = null;
  }
}
