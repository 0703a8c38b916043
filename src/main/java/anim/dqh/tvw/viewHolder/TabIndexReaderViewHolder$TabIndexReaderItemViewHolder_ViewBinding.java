/*
 * Binds the single tab-name text view of the index reader tab holder by resource id, and clears it
 * once in unbind.
 */
package anim.dqh.tvw.viewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import anim.dqh.tvw.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TabIndexReaderViewHolder$TabIndexReaderItemViewHolder_ViewBinding implements Unbinder {
  private TabIndexReaderViewHolder.TabIndexReaderItemViewHolder target;

  @UiThread
  public TabIndexReaderViewHolder$TabIndexReaderItemViewHolder_ViewBinding(
      TabIndexReaderViewHolder.TabIndexReaderItemViewHolder target, View source) {
    this.target = target;

    // Throws IllegalStateException when tv_tab_name is absent or is not a TextView.
    target.tvTabName = Utils.findRequiredViewAsType(source, R.id.tv_tab_name, "field 'tvTabName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabIndexReaderViewHolder.TabIndexReaderItemViewHolder target = this.target;
    // Calling unbind twice throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTabName = null;
  }
}
