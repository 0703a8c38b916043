/*
 * Finds the hot-comic card's cover image, title, vote text and label icon by id in the card root
 * and stores them in the holder. unbind nulls the four fields and throws if it is called a second
 * time.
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

public class ComicHotViewHolder$ComicHotItemViewHolder_ViewBinding implements Unbinder {
  private ComicHotViewHolder.ComicHotItemViewHolder target;

  @UiThread
  public ComicHotViewHolder$ComicHotItemViewHolder_ViewBinding(ComicHotViewHolder.ComicHotItemViewHolder target, View source) {
    this.target = target;

    // Each call fails, naming the quoted field, if the id is missing from the layout or the view
    // is not of the expected class; the cover must be an FAImageView.
    target.ivBook = Utils.findRequiredViewAsType(source, R.id.iv_book, "field 'ivBook'", FAImageView.class);
    target.tvTitleBook = Utils.findRequiredViewAsType(source, R.id.tv_title_book, "field 'tvTitleBook'", TextView.class);
    target.tvVote = Utils.findRequiredViewAsType(source, R.id.tv_vote, "field 'tvVote'", TextView.class);
    target.ivLabelBook = Utils.findRequiredViewAsType(source, R.id.iv_label_book, "field 'ivLabelBook'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComicHotViewHolder.ComicHotItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so only the first unbind passes the null check.
    this.target = null;

    target.ivBook = null;
    target.tvTitleBook = null;
    target.tvVote = null;
    target.ivLabelBook = null;
  }
}
