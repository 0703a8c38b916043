/*
 * Looks up the child views of a group-translate item layout and stores them in the fields of a
 * GroupTranslateItemViewHolder, then clears them when asked. The constructor uses ButterKnife's
 * Utils to find each view by its layout id, and it fails if a required view is missing or has the
 * wrong class. unbind drops every reference and works only once.
 */
package anim.dqh.tvw.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import anim.dqh.tvw.R;
import anim.dqh.tvw.customview.AutoResizeJustifyTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fa.loader.widget.FAImageView;

public class GroupTranslateViewHolder$GroupTranslateItemViewHolder_ViewBinding implements Unbinder {
  private GroupTranslateViewHolder.GroupTranslateItemViewHolder target;

  @UiThread
  public GroupTranslateViewHolder$GroupTranslateItemViewHolder_ViewBinding(GroupTranslateViewHolder.GroupTranslateItemViewHolder target, View source) {
    this.target = target;

    target.tvNameGroup = Utils.findRequiredViewAsType(source, R.id.tv_name_group, "field 'tvNameGroup'", TextView.class);
    target.ivThumbGroup = Utils.findRequiredViewAsType(source, R.id.iv_thumb_group, "field 'ivThumbGroup'", FAImageView.class);
    target.tvNumberBook = Utils.findRequiredViewAsType(source, R.id.tv_number_book, "field 'tvNumberBook'", TextView.class);
    target.tvTimeJoin = Utils.findRequiredViewAsType(source, R.id.tv_time_join, "field 'tvTimeJoin'", TextView.class);
    target.tvDepcription = Utils.findRequiredViewAsType(source, R.id.tv_depcription, "field 'tvDepcription'", AutoResizeJustifyTextView.class);
    target.ivShowMore = Utils.findRequiredViewAsType(source, R.id.iv_show_more, "field 'ivShowMore'", ImageView.class);
    // ivLine is looked up as a plain View with no class check, from the imageView6 id.
    target.ivLine = Utils.findRequiredView(source, R.id.imageView6, "field 'ivLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupTranslateViewHolder.GroupTranslateItemViewHolder target = this.target;
    // target is set to null before the fields are cleared, so a second unbind call finds null here
    // and throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNameGroup = null;
    target.ivThumbGroup = null;
    target.tvNumberBook = null;
    target.tvTimeJoin = null;
    target.tvDepcription = null;
    target.ivShowMore = null;
    target.ivLine = null;
  }
}
