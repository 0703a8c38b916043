/*
 * Connects a BookOtherItemViewHolder to its layout: the constructor finds the book thumbnail and
 * card views by id and stores them in the holder's fields, and unbind clears those fields again.
 * The stored target shows whether the binding is still live.
 */
package anim.dqh.tvw.viewHolder;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import anim.dqh.tvw.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fa.loader.widget.FAImageView;

public class BookOtherViewHolder$BookOtherItemViewHolder_ViewBinding implements Unbinder {
  private BookOtherViewHolder.BookOtherItemViewHolder target;

  @UiThread
  public BookOtherViewHolder$BookOtherItemViewHolder_ViewBinding(
      BookOtherViewHolder.BookOtherItemViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, if the id is missing from the
    // inflated view or has a different type.
    target.book_thumb = Utils.findRequiredViewAsType(source, R.id.iv_book, "field 'book_thumb'", FAImageView.class);
    target.ivCardViewBook = Utils.findRequiredViewAsType(source, R.id.cardview_book, "field 'ivCardViewBook'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookOtherViewHolder.BookOtherItemViewHolder target = this.target;
    // Because target is nulled below, a second unbind call fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.book_thumb = null;
    target.ivCardViewBook = null;
  }
}
