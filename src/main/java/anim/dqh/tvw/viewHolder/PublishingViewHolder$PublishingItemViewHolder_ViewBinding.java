/*
 * Connects a PublishingItemViewHolder to its row. The constructor looks up the tv_name_publishing
 * and tv_book_count text views by id and stores them in the holder, raising an error that names
 * the field if either is missing. unbind() sets both fields back to null.
 */
package anim.dqh.tvw.viewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import anim.dqh.tvw.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PublishingViewHolder$PublishingItemViewHolder_ViewBinding implements Unbinder {
  private PublishingViewHolder.PublishingItemViewHolder target;

  @UiThread
  public PublishingViewHolder$PublishingItemViewHolder_ViewBinding(
      PublishingViewHolder.PublishingItemViewHolder target, View source) {
    this.target = target;

    target.tvNamePublishing = Utils.findRequiredViewAsType(source, R.id.tv_name_publishing, "field 'tvNamePublishing'", TextView.class);
    target.tvBookCount = Utils.findRequiredViewAsType(source, R.id.tv_book_count, "field 'tvBookCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishingViewHolder.PublishingItemViewHolder target = this.target;
    // A second unbind() finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNamePublishing = null;
    target.tvBookCount = null;
  }
}
