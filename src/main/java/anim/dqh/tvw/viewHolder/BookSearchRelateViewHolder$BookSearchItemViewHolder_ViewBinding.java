/*
 * Connects a BookSearchItemViewHolder to its layout. The constructor finds the cover image and
 * age-label views by id, and unbind clears them and the stored target.
 */
package anim.dqh.tvw.viewHolder;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import anim.dqh.tvw.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fa.loader.widget.FAImageView;

public class BookSearchRelateViewHolder$BookSearchItemViewHolder_ViewBinding implements Unbinder {
  private BookSearchRelateViewHolder.BookSearchItemViewHolder target;

  @UiThread
  public BookSearchRelateViewHolder$BookSearchItemViewHolder_ViewBinding(
      BookSearchRelateViewHolder.BookSearchItemViewHolder target, View source) {
    this.target = target;

    target.iv_book = Utils.findRequiredViewAsType(source, R.id.iv_book, "field 'iv_book'", FAImageView.class);
    target.ivLabelBook = Utils.findRequiredViewAsType(source, R.id.iv_label_book, "field 'ivLabelBook'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookSearchRelateViewHolder.BookSearchItemViewHolder target = this.target;
    // After the first unbind the target is null, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_book = null;
    target.ivLabelBook = null;
  }
}
