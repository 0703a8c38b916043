/*
 * Connects BookIndexOakFragment's listItem to the view with id list_item inside the given source
 * view. If the view is missing or of the wrong type, binding fails at once. unbind clears the
 * field and drops the target.
 */
package anim.dqh.tvw.reader.bookOak;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import anim.dqh.tvw.R;
import anim.dqh.tvw.customview.WakaRecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class BookIndexOakFragment_ViewBinding implements Unbinder {
  private BookIndexOakFragment target;

  @UiThread
  public BookIndexOakFragment_ViewBinding(BookIndexOakFragment target, View source) {
    this.target = target;

    target.listItem = Utils.findRequiredViewAsType(source, R.id.list_item, "field 'listItem'", WakaRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookIndexOakFragment target = this.target;
    // A second unbind throws, because the target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the field stops the fragment from keeping its old recycler view after the view is
    // destroyed.
    target.listItem = null;
  }
}
