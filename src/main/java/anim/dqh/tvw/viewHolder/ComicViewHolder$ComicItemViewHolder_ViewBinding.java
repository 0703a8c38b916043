/*
 * Connects the five views of a comic grid cell to the fields of a
 * ComicViewHolder.ComicItemViewHolder, and clears them again on unbind. Lookups go by id under the
 * source root. unbind may run only once per binding.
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

public class ComicViewHolder$ComicItemViewHolder_ViewBinding implements Unbinder {
  private ComicViewHolder.ComicItemViewHolder target;

  @UiThread
  public ComicViewHolder$ComicItemViewHolder_ViewBinding(ComicViewHolder.ComicItemViewHolder target,
      View source) {
    this.target = target;

    target.titleBook = Utils.findRequiredViewAsType(source, R.id.tv_title_book, "field 'titleBook'", TextView.class);
    target.nameAuthor = Utils.findRequiredViewAsType(source, R.id.tv_name_author, "field 'nameAuthor'", TextView.class);
    target.book_thumb = Utils.findRequiredViewAsType(source, R.id.img_book_cover, "field 'book_thumb'", FAImageView.class);
    // These two fields are plain View, so findRequiredView checks only that the id exists and does
    // no type cast.
    target.layout_item = Utils.findRequiredView(source, R.id.layout_item, "field 'layout_item'");
    target.layout_img = Utils.findRequiredView(source, R.id.frameLayout, "field 'layout_img'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ComicViewHolder.ComicItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBook = null;
    target.nameAuthor = null;
    target.book_thumb = null;
    target.layout_item = null;
    target.layout_img = null;
  }
}
