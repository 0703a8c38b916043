/*
 * Fills the four view fields of a search-suggestion row holder from its inflated layout, and
 * clears them again on unbind. The holder class declares these fields with @BindView. The
 * constructor must run before the holder's fields are read.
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

public class BookSearchSuggestViewHolder$BookSearchSuggestItemViewHolder_ViewBinding implements Unbinder {
  private BookSearchSuggestViewHolder.BookSearchSuggestItemViewHolder target;

  @UiThread
  public BookSearchSuggestViewHolder$BookSearchSuggestItemViewHolder_ViewBinding(BookSearchSuggestViewHolder.BookSearchSuggestItemViewHolder target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws if the layout has no view with this id or the view has
    // the wrong type, so a layout that lacks any of the four ids fails here rather than later.
    target.book_thumb = Utils.findRequiredViewAsType(source, R.id.img_book_cover, "field 'book_thumb'", FAImageView.class);
    target.ivLabelBook = Utils.findRequiredViewAsType(source, R.id.iv_label_book, "field 'ivLabelBook'", ImageView.class);
    target.layout_img = Utils.findRequiredView(source, R.id.frameLayout, "field 'layout_img'");
    target.cardThumb = Utils.findRequiredView(source, R.id.cardThumb, "field 'cardThumb'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BookSearchSuggestViewHolder.BookSearchSuggestItemViewHolder target = this.target;
    // A second call to unbind on the same binding throws, because the first call already set
    // target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.book_thumb = null;
    target.ivLabelBook = null;
    target.layout_img = null;
    target.cardThumb = null;
  }
}
