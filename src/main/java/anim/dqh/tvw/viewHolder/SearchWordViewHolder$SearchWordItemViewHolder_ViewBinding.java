/*
 * Wires a search-word holder to its layout. The constructor finds the single text view by id in
 * the given root view and stores it on the holder, and unbind clears it; a second unbind throws
 * because the target is already null.
 */
package anim.dqh.tvw.viewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import anim.dqh.tvw.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SearchWordViewHolder$SearchWordItemViewHolder_ViewBinding implements Unbinder {
  private SearchWordViewHolder.SearchWordItemViewHolder target;

  @UiThread
  public SearchWordViewHolder$SearchWordItemViewHolder_ViewBinding(SearchWordViewHolder.SearchWordItemViewHolder target,
      View source) {
    this.target = target;

    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search_word, "field 'tv_search'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchWordViewHolder.SearchWordItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_search = null;
  }
}
