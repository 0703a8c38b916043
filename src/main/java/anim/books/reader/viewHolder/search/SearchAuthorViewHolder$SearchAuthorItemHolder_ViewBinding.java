/*
 * Wires the four view fields of a SearchAuthorViewHolder.SearchAuthorItemHolder to children of a
 * row view, and later clears them. The constructor looks up each child by its R.id and stores it
 * in the holder. unbind nulls the same fields and drops the holder reference, so it works only
 * once.
 */
package anim.books.reader.viewHolder.search;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import anim.dqh.tvw.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fa.loader.widget.FAImageView;

public class SearchAuthorViewHolder$SearchAuthorItemHolder_ViewBinding implements Unbinder {
  private SearchAuthorViewHolder.SearchAuthorItemHolder target;

  @UiThread
  public SearchAuthorViewHolder$SearchAuthorItemHolder_ViewBinding(SearchAuthorViewHolder.SearchAuthorItemHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the source view or the view has another type;
    // the quoted field name appears in that error.
    target.ivThumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'ivThumb'", FAImageView.class);
    target.cardImage = Utils.findRequiredViewAsType(source, R.id.card_image, "field 'cardImage'", CardView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvNumberBook = Utils.findRequiredViewAsType(source, R.id.tv_number_book, "field 'tvNumberBook'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchAuthorViewHolder.SearchAuthorItemHolder target = this.target;
    // A second call ends here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivThumb = null;
    target.cardImage = null;
    target.tvTitle = null;
    target.tvNumberBook = null;
  }
}
