/*
 * Links the fragment's listItem field to the list_item view of the inflated layout and clears it
 * again on unbind.
 */
package anim.dqh.tvw.acornsScreen.typeScreen;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import anim.dqh.tvw.R;
import anim.dqh.tvw.customview.WakaRecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TypeBookListFragment_ViewBinding implements Unbinder {
  private TypeBookListFragment target;

  @UiThread
  public TypeBookListFragment_ViewBinding(TypeBookListFragment target, View source) {
    this.target = target;

    // Throws if list_item is missing from the layout or is not a WakaRecyclerView.
    target.listItem = Utils.findRequiredViewAsType(source, R.id.list_item, "field 'listItem'", WakaRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TypeBookListFragment target = this.target;
    // A second unbind throws, because the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listItem = null;
  }
}
