/*
 * Connects the suggestion item holder to the views of its inflated row, then releases them again.
 * The constructor looks up each view by id in the source view and stores it, cast to its widget
 * type, in the holder's fields. unbind drops those references and may run only once.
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

public class BookSuggestGameViewHolder$BookSuggestGameItemHolder_ViewBinding implements Unbinder {
  private BookSuggestGameViewHolder.BookSuggestGameItemHolder target;

  @UiThread
  public BookSuggestGameViewHolder$BookSuggestGameItemHolder_ViewBinding(
      BookSuggestGameViewHolder.BookSuggestGameItemHolder target, View source) {
    this.target = target;

    target.ivThumb = Utils.findRequiredViewAsType(source, R.id.ivThumb, "field 'ivThumb'", FAImageView.class);
    target.cardThumb = Utils.findRequiredViewAsType(source, R.id.cardThumb, "field 'cardThumb'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookSuggestGameViewHolder.BookSuggestGameItemHolder target = this.target;
    // A second unbind finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivThumb = null;
    target.cardThumb = null;
  }
}
