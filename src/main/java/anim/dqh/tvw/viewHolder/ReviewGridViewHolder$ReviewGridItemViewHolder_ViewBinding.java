/*
 * Connects a review grid item holder to its layout by finding the thumbnail, the item container
 * and the title view in the source view by id, casting each one and storing it in the holder's
 * fields. unbind later clears those fields, and it may run only once.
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

public class ReviewGridViewHolder$ReviewGridItemViewHolder_ViewBinding implements Unbinder {
  private ReviewGridViewHolder.ReviewGridItemViewHolder target;

  @UiThread
  public ReviewGridViewHolder$ReviewGridItemViewHolder_ViewBinding(
      ReviewGridViewHolder.ReviewGridItemViewHolder target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class throws here. The quoted field name appears in that
    // error message.
    target.ivThumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'ivThumb'", FAImageView.class);
    target.layoutItem = Utils.findRequiredViewAsType(source, R.id.layout_item, "field 'layoutItem'", LinearLayout.class);
    target.tvTitleReview = Utils.findRequiredViewAsType(source, R.id.tv_title_review, "field 'tvTitleReview'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReviewGridViewHolder.ReviewGridItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind call hits the exception above.
    this.target = null;

    target.ivThumb = null;
    target.layoutItem = null;
    target.tvTitleReview = null;
  }
}
