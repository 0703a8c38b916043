/*
 * Wires a search-content item holder to its layout. The constructor finds the type and name text
 * views by id inside the given root view and stores them on the holder, and unbind sets them back
 * to null.
 */
package anim.dqh.tvw.viewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import anim.dqh.tvw.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SearchContentViewHolder$SearchContentItemViewHolder_ViewBinding implements Unbinder {
  private SearchContentViewHolder.SearchContentItemViewHolder target;

  @UiThread
  public SearchContentViewHolder$SearchContentItemViewHolder_ViewBinding(
      SearchContentViewHolder.SearchContentItemViewHolder target, View source) {
    this.target = target;

    target.tvTypeSearch = Utils.findRequiredViewAsType(source, R.id.tv_type_search, "field 'tvTypeSearch'", TextView.class);
    target.tvNameSearch = Utils.findRequiredViewAsType(source, R.id.tv_name_search, "field 'tvNameSearch'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchContentViewHolder.SearchContentItemViewHolder target = this.target;
    // A second unbind finds the target already cleared and throws, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTypeSearch = null;
    target.tvNameSearch = null;
  }
}
