/*
 * Binds the fragment's listItem field to the list view with id list_item in the inflated layout,
 * and clears that field again on unbind.
 */
package anim.dqh.tvw.search.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import anim.dqh.tvw.R;
import anim.dqh.tvw.customview.WakaRecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SearchResultBookFragment_ViewBinding implements Unbinder {
  private SearchResultBookFragment target;

  @UiThread
  public SearchResultBookFragment_ViewBinding(SearchResultBookFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is absent or of another type, so listItem is set
    // once construction succeeds.
    target.listItem = Utils.findRequiredViewAsType(source, R.id.list_item, "field 'listItem'", WakaRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchResultBookFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listItem = null;
  }
}
