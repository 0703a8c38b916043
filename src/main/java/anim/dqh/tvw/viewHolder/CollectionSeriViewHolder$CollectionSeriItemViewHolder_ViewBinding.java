/*
 * Looks up the four views of a CollectionSeriItemViewHolder in its item view, and nulls them again
 * on unbind.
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

public class CollectionSeriViewHolder$CollectionSeriItemViewHolder_ViewBinding implements Unbinder {
  private CollectionSeriViewHolder.CollectionSeriItemViewHolder target;

  @UiThread
  public CollectionSeriViewHolder$CollectionSeriItemViewHolder_ViewBinding(
      CollectionSeriViewHolder.CollectionSeriItemViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, when the id is absent from source or its view
    // has another type. Both item_collection and item_collection_low must therefore carry all four
    // ids.
    target.layout_item = Utils.findRequiredViewAsType(source, R.id.layout_item, "field 'layout_item'", FrameLayout.class);
    target.iv_thumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'iv_thumb'", FAImageView.class);
    target.tvNumberBook = Utils.findRequiredViewAsType(source, R.id.tv_number_book, "field 'tvNumberBook'", TextView.class);
    target.tvTitleCollection = Utils.findRequiredViewAsType(source, R.id.tv_title_collection, "field 'tvTitleCollection'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionSeriViewHolder.CollectionSeriItemViewHolder target = this.target;
    // Clearing target first makes a second unbind throw instead of repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_item = null;
    target.iv_thumb = null;
    target.tvNumberBook = null;
    target.tvTitleCollection = null;
  }
}
