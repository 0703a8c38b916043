/*
 * Connects SearchResultAudioBookFragment's listItem field to the list_item WakaRecyclerView of the
 * inflated layout. The constructor throws if that view is missing or of another class. unbind
 * nulls both the target and the field, and a second unbind throws IllegalStateException.
 */
package anim.dqh.tvw.search.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import anim.dqh.tvw.R;
import anim.dqh.tvw.customview.WakaRecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SearchResultAudioBookFragment_ViewBinding implements Unbinder {
  private SearchResultAudioBookFragment target;

  @UiThread
  public SearchResultAudioBookFragment_ViewBinding(SearchResultAudioBookFragment target,
      View source) {
    this.target = target;

    target.listItem = Utils.findRequiredViewAsType(source, R.id.list_item, "field 'listItem'", WakaRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchResultAudioBookFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listItem = null;
  }
}
