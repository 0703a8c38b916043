/*
 * Fills the four view fields of a CollectionItemViewHolder from its item view when constructed,
 * and releases them in unbind, which may run only once per binding.
 */
package anim.dqh.tvw.viewHolder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import anim.dqh.tvw.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fa.loader.widget.FAImageView;

public class CollectionViewHolder$CollectionItemViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled. unbind sets it to null so that a second call can be
   * detected.
   */
  private CollectionViewHolder.CollectionItemViewHolder target;

  @UiThread
  public CollectionViewHolder$CollectionItemViewHolder_ViewBinding(CollectionViewHolder.CollectionItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the layout or the view is not of the given
    // class, so the layout must contain all four views.
    target.layout_item = Utils.findRequiredViewAsType(source, R.id.layout_item, "field 'layout_item'", FrameLayout.class);
    target.iv_thumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'iv_thumb'", FAImageView.class);
    target.tvNumberBook = Utils.findRequiredViewAsType(source, R.id.tv_number_book, "field 'tvNumberBook'", TextView.class);
    target.tvTitleCollection = Utils.findRequiredViewAsType(source, R.id.tv_title_collection, "field 'tvTitleCollection'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionViewHolder.CollectionItemViewHolder target = this.target;
    // A repeated unbind finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_item = null;
    target.iv_thumb = null;
    target.tvNumberBook = null;
    target.tvTitleCollection = null;
  }
}
