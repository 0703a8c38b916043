/*
 * Connects the item holder's label field to its TextView in an inflated row, and later releases
 * it. The constructor looks up tv_querry_bookshelf in source and fails if the view is missing or
 * is not a TextView. unbind clears that field and the stored target.
 */
package anim.dqh.tvw.viewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import anim.dqh.tvw.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class BookShelfSuggestViewHolder$BookShelfSuggestItemViewHolder_ViewBinding implements Unbinder {
  private BookShelfSuggestViewHolder.BookShelfSuggestItemViewHolder target;

  @UiThread
  public BookShelfSuggestViewHolder$BookShelfSuggestItemViewHolder_ViewBinding(BookShelfSuggestViewHolder.BookShelfSuggestItemViewHolder target,
      View source) {
    this.target = target;

    target.tvQuerryBookshelf = Utils.findRequiredViewAsType(source, R.id.tv_querry_bookshelf, "field 'tvQuerryBookshelf'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookShelfSuggestViewHolder.BookShelfSuggestItemViewHolder target = this.target;
    // A second call to unbind finds target already null and throws, instead of quietly succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvQuerryBookshelf = null;
  }
}
