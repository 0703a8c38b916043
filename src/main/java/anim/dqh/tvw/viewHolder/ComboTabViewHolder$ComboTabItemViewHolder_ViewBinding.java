/*
 * Looks up the combo name TextView for a ComboTabItemViewHolder and sets the field back to null in
 * unbind.
 */
package anim.dqh.tvw.viewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import anim.dqh.tvw.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ComboTabViewHolder$ComboTabItemViewHolder_ViewBinding implements Unbinder {
  private ComboTabViewHolder.ComboTabItemViewHolder target;

  @UiThread
  public ComboTabViewHolder$ComboTabItemViewHolder_ViewBinding(
      ComboTabViewHolder.ComboTabItemViewHolder target, View source) {
    this.target = target;

    // Throws if the layout has no view with id tv_combo_name or if that view is not a TextView.
    target.tvComboName = Utils.findRequiredViewAsType(source, R.id.tv_combo_name, "field 'tvComboName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComboTabViewHolder.ComboTabItemViewHolder target = this.target;
    // A second call to unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvComboName = null;
  }
}
