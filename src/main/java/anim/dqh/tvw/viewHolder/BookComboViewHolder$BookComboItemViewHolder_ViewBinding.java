/*
 * Binds five views of a combo book card by ID from the row view: a title, a category line, a cover
 * image widget and two layout containers. unbind clears those fields once and throws on a repeat
 * call.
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

public class BookComboViewHolder$BookComboItemViewHolder_ViewBinding implements Unbinder {
  private BookComboViewHolder.BookComboItemViewHolder target;

  @UiThread
  public BookComboViewHolder$BookComboItemViewHolder_ViewBinding(BookComboViewHolder.BookComboItemViewHolder target,
      View source) {
    this.target = target;

    target.titleBook = Utils.findRequiredViewAsType(source, R.id.tv_title_book, "field 'titleBook'", TextView.class);
    target.nameAuthor = Utils.findRequiredViewAsType(source, R.id.tv_name_author, "field 'nameAuthor'", TextView.class);
    // The cover is typed as the image-loader widget that the holder uses for remote loading.
    target.book_thumb = Utils.findRequiredViewAsType(source, R.id.img_book_cover, "field 'book_thumb'", FAImageView.class);
    // layout_item and layout_img are plain Views, so no type cast is checked; layout_img comes
    // from the frameLayout ID.
    target.layout_item = Utils.findRequiredView(source, R.id.layout_item, "field 'layout_item'");
    target.layout_img = Utils.findRequiredView(source, R.id.frameLayout, "field 'layout_img'");
  }

  @CallSuper
  @Override
  public void unbind() {
    BookComboViewHolder.BookComboItemViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first stops a second unbind from nulling the fields again.
    this.target = null;

    target.titleBook = null;
    target.nameAuthor = null;
    target.book_thumb = null;
    target.layout_item = null;
    target.layout_img = null;
  }
}
