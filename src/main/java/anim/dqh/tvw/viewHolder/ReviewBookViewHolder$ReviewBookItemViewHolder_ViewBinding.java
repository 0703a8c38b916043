/*
 * Binds the five views of ReviewBookViewHolder.ReviewBookItemViewHolder: a thumbnail
 * AutoResizeImageView, three text views and the LinearLayout item container. unbind nulls them
 * again and clears target, so a second unbind throws.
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

import com.vn.fa.base.widget.AutoResizeImageView;

public class ReviewBookViewHolder$ReviewBookItemViewHolder_ViewBinding implements Unbinder {
  private ReviewBookViewHolder.ReviewBookItemViewHolder target;

  @UiThread
  public ReviewBookViewHolder$ReviewBookItemViewHolder_ViewBinding(ReviewBookViewHolder.ReviewBookItemViewHolder target,
      View source) {
    this.target = target;

    // The thumbnail must be an AutoResizeImageView, because the holder calls its placeholder,
    // error, border and loadImage methods.
    target.ivThumbNew = Utils.findRequiredViewAsType(source, R.id.iv_thumb_new, "field 'ivThumbNew'", AutoResizeImageView.class);
    target.tvTitleNew = Utils.findRequiredViewAsType(source, R.id.tv_title_new, "field 'tvTitleNew'", TextView.class);
    target.tvDateNew = Utils.findRequiredViewAsType(source, R.id.tv_date_new, "field 'tvDateNew'", TextView.class);
    target.tvCountView = Utils.findRequiredViewAsType(source, R.id.tv_count_view, "field 'tvCountView'", TextView.class);
    // layoutItem is the container whose width the holder sets; the lookup fails if it is not a
    // LinearLayout.
    target.layoutItem = Utils.findRequiredViewAsType(source, R.id.layout_item, "field 'layoutItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReviewBookViewHolder.ReviewBookItemViewHolder target = this.target;
    // Reached on any unbind after the first one, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivThumbNew = null;
    target.tvTitleNew = null;
    target.tvDateNew = null;
    target.tvCountView = null;
    target.layoutItem = null;
  }
}
