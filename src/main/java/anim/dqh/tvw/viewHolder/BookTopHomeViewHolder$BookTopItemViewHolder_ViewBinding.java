/*
 * Connects a book grid item holder to its views: the constructor looks up each required child of
 * the item view by id and stores it in the holder's fields. unbind later clears those fields and
 * the stored holder, so the binding lives between those two calls and unbind may run only once.
 */
package anim.dqh.tvw.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import anim.dqh.tvw.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fa.loader.widget.FAImageView;

public class BookTopHomeViewHolder$BookTopItemViewHolder_ViewBinding implements Unbinder {
  private BookTopHomeViewHolder.BookTopItemViewHolder target;

  @UiThread
  public BookTopHomeViewHolder$BookTopItemViewHolder_ViewBinding(BookTopHomeViewHolder.BookTopItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is absent or the view has another
    // type, so every layout this holder inflates must carry all six ids.
    target.titleBook = Utils.findRequiredViewAsType(source, R.id.tv_title_book, "field 'titleBook'", TextView.class);
    target.nameAuthor = Utils.findRequiredViewAsType(source, R.id.tv_name_author, "field 'nameAuthor'", TextView.class);
    target.book_thumb = Utils.findRequiredViewAsType(source, R.id.img_book_cover, "field 'book_thumb'", FAImageView.class);
    target.ivLabelBook = Utils.findRequiredViewAsType(source, R.id.iv_label_book, "field 'ivLabelBook'", ImageView.class);
    target.layout_item = Utils.findRequiredView(source, R.id.layout_item, "field 'layout_item'");
    target.layout_img = Utils.findRequiredView(source, R.id.frameLayout, "field 'layout_img'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BookTopHomeViewHolder.BookTopItemViewHolder target = this.target;
    // A second unbind finds the holder already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBook = null;
    target.nameAuthor = null;
    target.book_thumb = null;
    target.ivLabelBook = null;
    target.layout_item = null;
    target.layout_img = null;
  }
}
