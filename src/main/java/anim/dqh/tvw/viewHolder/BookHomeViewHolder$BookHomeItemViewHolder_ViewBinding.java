/*
 * Fills the five fields of a BookHomeItemViewHolder from views found by id under the source view.
 * unbind nulls them again. The first unbind clears target, so a second call throws.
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

public class BookHomeViewHolder$BookHomeItemViewHolder_ViewBinding implements Unbinder {
  private BookHomeViewHolder.BookHomeItemViewHolder target;

  @UiThread
  public BookHomeViewHolder$BookHomeItemViewHolder_ViewBinding(
      BookHomeViewHolder.BookHomeItemViewHolder target, View source) {
    this.target = target;

    target.book_thumb = Utils.findRequiredViewAsType(source, R.id.iv_book, "field 'book_thumb'", FAImageView.class);
    target.titleBook = Utils.findRequiredViewAsType(source, R.id.tv_title_book, "field 'titleBook'", TextView.class);
    // The author field is bound to R.id.tv_Author, whose spelling differs from the tv_name_author
    // id used by the free-book item.
    target.nameAuthor = Utils.findRequiredViewAsType(source, R.id.tv_Author, "field 'nameAuthor'", TextView.class);
    target.ivLabelBook = Utils.findRequiredViewAsType(source, R.id.iv_label_book, "field 'ivLabelBook'", ImageView.class);
    target.ivLabelFreelancer = Utils.findRequiredViewAsType(source, R.id.ivLabelFreelancer, "field 'ivLabelFreelancer'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookHomeViewHolder.BookHomeItemViewHolder target = this.target;
    // This guard fires if unbind runs twice on the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.book_thumb = null;
    target.titleBook = null;
    target.nameAuthor = null;
    target.ivLabelBook = null;
    target.ivLabelFreelancer = null;
  }
}
