/*
 * Binds the fragment's rvListCombo field to the view with id rv_listCombo, and clears that field
 * on unbind.
 */
package anim.dqh.tvw.search.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import anim.dqh.tvw.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vn.fa.base.widget.FARecyclerview;

public class SearchResultComboFragment_ViewBinding implements Unbinder {
  private SearchResultComboFragment target;

  @UiThread
  public SearchResultComboFragment_ViewBinding(SearchResultComboFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if that view is missing or not an FARecyclerview, so
    // rvListCombo is set once construction returns.
    target.rvListCombo = Utils.findRequiredViewAsType(source, R.id.rv_listCombo, "field 'rvListCombo'", FARecyclerview.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchResultComboFragment target = this.target;
    // A repeated unbind throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvListCombo = null;
  }
}
