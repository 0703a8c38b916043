/*
 * Connects a review header holder to its layout by finding the web view and the header title in
 * the source view by id, casting each one and storing it. unbind nulls both fields, and a second
 * call throws.
 */
package anim.dqh.tvw.viewHolder;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import anim.dqh.tvw.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ReviewHeaderViewHolder$ReviewHeaderItemViewHolder_ViewBinding implements Unbinder {
  private ReviewHeaderViewHolder.ReviewHeaderItemViewHolder target;

  @UiThread
  public ReviewHeaderViewHolder$ReviewHeaderItemViewHolder_ViewBinding(
      ReviewHeaderViewHolder.ReviewHeaderItemViewHolder target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class throws, and the quoted field name appears in the
    // message.
    target.webContent = Utils.findRequiredViewAsType(source, R.id.web_content, "field 'webContent'", WebView.class);
    target.tvNameHeader = Utils.findRequiredViewAsType(source, R.id.tv_name_header, "field 'tvNameHeader'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReviewHeaderViewHolder.ReviewHeaderItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled first, so a repeat call fails fast.
    this.target = null;

    target.webContent = null;
    target.tvNameHeader = null;
  }
}
