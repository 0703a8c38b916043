/*
 * Connects SearchResultReviewFragment's listItem field to the list_item view in the inflated
 * layout, and clears that field again on unbind, after which the binding cannot be unbound a
 * second time.
 */
package anim.dqh.tvw.search.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import anim.dqh.tvw.R;
import anim.dqh.tvw.customview.WakaRecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SearchResultReviewFragment_ViewBinding implements Unbinder {
  private SearchResultReviewFragment target;

  @UiThread
  public SearchResultReviewFragment_ViewBinding(SearchResultReviewFragment target, View source) {
    this.target = target;

    target.listItem = Utils.findRequiredViewAsType(source, R.id.list_item, "field 'listItem'", WakaRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchResultReviewFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listItem = null;
  }
}
