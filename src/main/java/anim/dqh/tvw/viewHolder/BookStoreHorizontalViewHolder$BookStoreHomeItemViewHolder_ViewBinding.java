/*
 * Fills the four view fields of a horizontal bookstore item holder from its inflated layout, and
 * clears them on unbind. The holder class declares these fields with @BindView.
 */
package anim.dqh.tvw.viewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import anim.dqh.tvw.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fa.loader.widget.FAImageView;

public class BookStoreHorizontalViewHolder$BookStoreHomeItemViewHolder_ViewBinding implements Unbinder {
  private BookStoreHorizontalViewHolder.BookStoreHomeItemViewHolder target;

  @UiThread
  public BookStoreHorizontalViewHolder$BookStoreHomeItemViewHolder_ViewBinding(BookStoreHorizontalViewHolder.BookStoreHomeItemViewHolder target,
      View source) {
    this.target = target;

    target.tvNameBookstore = Utils.findRequiredViewAsType(source, R.id.tv_name_bookstore, "field 'tvNameBookstore'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_title_topic, "field 'tvDescription'", TextView.class);
    target.ivBookstoreThumb = Utils.findRequiredViewAsType(source, R.id.iv_bookstore_thumb, "field 'ivBookstoreThumb'", FAImageView.class);
    // cardView is looked up as a plain View, so no type check is made on it.
    target.cardView = Utils.findRequiredView(source, R.id.cardView, "field 'cardView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BookStoreHorizontalViewHolder.BookStoreHomeItemViewHolder target = this.target;
    // Unbinding twice throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNameBookstore = null;
    target.tvDescription = null;
    target.ivBookstoreThumb = null;
    target.cardView = null;
  }
}
