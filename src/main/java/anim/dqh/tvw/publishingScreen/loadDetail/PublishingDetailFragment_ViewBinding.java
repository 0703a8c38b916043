/*
 * Connects the fragment's book-count label and recycler fields to their views by id. unbind clears
 * those fields again.
 */
package anim.dqh.tvw.publishingScreen.loadDetail;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import anim.dqh.tvw.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vn.fa.base.widget.FARecyclerview;

public class PublishingDetailFragment_ViewBinding implements Unbinder {
  private PublishingDetailFragment target;

  @UiThread
  public PublishingDetailFragment_ViewBinding(PublishingDetailFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing from the layout or has a different
    // type.
    target.tvBookCount = Utils.findRequiredViewAsType(source, R.id.tv_book_count, "field 'tvBookCount'", TextView.class);
    target.listItem = Utils.findRequiredViewAsType(source, R.id.list_item, "field 'listItem'", FARecyclerview.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishingDetailFragment target = this.target;
    // A second call to unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBookCount = null;
    target.listItem = null;
  }
}
