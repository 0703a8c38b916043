/*
 * Binds the fragment's listItem field to the view with id list_item when the layout is inflated,
 * and releases it on unbind.
 */
package anim.dqh.tvw.search.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import anim.dqh.tvw.R;
import anim.dqh.tvw.customview.WakaRecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SearchResultCollectionFragment_ViewBinding implements Unbinder {
  private SearchResultCollectionFragment target;

  @UiThread
  public SearchResultCollectionFragment_ViewBinding(SearchResultCollectionFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the view is missing or has another type, so a built
    // binding always leaves listItem set.
    target.listItem = Utils.findRequiredViewAsType(source, R.id.list_item, "field 'listItem'", WakaRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchResultCollectionFragment target = this.target;
    // Calling unbind twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listItem = null;
  }
}
