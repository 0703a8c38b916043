/*
 * Attaches the row views of a book-management list item to the fields of its holder, using
 * ButterKnife's lookup helpers. The constructor finds each required child of source by id, checks
 * its type and stores it in the matching holder field. unbind later nulls those fields and drops
 * the holder reference. The two calls form a pair: construct once, then unbind at most once.
 */
package anim.dqh.tvw.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import anim.dqh.tvw.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fa.loader.widget.FAImageView;

public class BookManagerViewHolder$BookManagerItemViewHolder_ViewBinding implements Unbinder {
  private BookManagerViewHolder.BookManagerItemViewHolder target;

  @UiThread
  public BookManagerViewHolder$BookManagerItemViewHolder_ViewBinding(BookManagerViewHolder.BookManagerItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is not of the given
    // class; the quoted field name only labels that error message.
    target.ivThumbBook = Utils.findRequiredViewAsType(source, R.id.iv_thumb_book, "field 'ivThumbBook'", FAImageView.class);
    target.imgBackgroundShadow = Utils.findRequiredViewAsType(source, R.id.img_background_shadow, "field 'imgBackgroundShadow'", ImageView.class);
    target.btnPlay = Utils.findRequiredViewAsType(source, R.id.btnPlay, "field 'btnPlay'", ImageView.class);
    target.tvTimeOfAudio = Utils.findRequiredViewAsType(source, R.id.tvTimeOfAudio, "field 'tvTimeOfAudio'", TextView.class);
    target.tvTitleBook = Utils.findRequiredViewAsType(source, R.id.tv_title_book, "field 'tvTitleBook'", TextView.class);
    target.tvStatusBook = Utils.findRequiredViewAsType(source, R.id.tv_status_book, "field 'tvStatusBook'", TextView.class);
    target.layoutItem = Utils.findRequiredViewAsType(source, R.id.layout_item, "field 'layoutItem'", LinearLayout.class);
    target.tvDeleteBook = Utils.findRequiredViewAsType(source, R.id.tv_delete_book, "field 'tvDeleteBook'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookManagerViewHolder.BookManagerItemViewHolder target = this.target;
    // A second unbind finds the null target and throws, because the first call already cleared it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind fail at the check above.
    this.target = null;

    target.ivThumbBook = null;
    target.imgBackgroundShadow = null;
    target.btnPlay = null;
    target.tvTimeOfAudio = null;
    target.tvTitleBook = null;
    target.tvStatusBook = null;
    target.layoutItem = null;
    target.tvDeleteBook = null;
  }
}
