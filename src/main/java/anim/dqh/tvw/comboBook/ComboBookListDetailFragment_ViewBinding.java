/*
 * Connects ComboBookListDetailFragment's rvListCombo field to the view with id rv_listCombo in the
 * given layout, and clears the field on unbind. findRequiredViewAsType fails when that view is
 * missing or is not a FARecyclerview.
 */
package anim.dqh.tvw.comboBook;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import anim.dqh.tvw.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vn.fa.base.widget.FARecyclerview;

public class ComboBookListDetailFragment_ViewBinding implements Unbinder {
  private ComboBookListDetailFragment target;

  @UiThread
  public ComboBookListDetailFragment_ViewBinding(ComboBookListDetailFragment target, View source) {
    this.target = target;

    target.rvListCombo = Utils.findRequiredViewAsType(source, R.id.rv_listCombo, "field 'rvListCombo'", FARecyclerview.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComboBookListDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target here makes any later unbind call hit the check above.
    this.target = null;

    target.rvListCombo = null;
  }
}
