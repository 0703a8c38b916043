/*
 * Connects ComboBookListFragment's rvListTab and viewpagerCombo fields to the views with ids
 * list_tab and viewpager_combo, then clears both fields on unbind. The lookup fails when a view is
 * missing or has another type.
 */
package anim.dqh.tvw.comboBook;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import anim.dqh.tvw.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ComboBookListFragment_ViewBinding implements Unbinder {
  private ComboBookListFragment target;

  @UiThread
  public ComboBookListFragment_ViewBinding(ComboBookListFragment target, View source) {
    this.target = target;

    target.rvListTab = Utils.findRequiredViewAsType(source, R.id.list_tab, "field 'rvListTab'", RecyclerView.class);
    target.viewpagerCombo = Utils.findRequiredViewAsType(source, R.id.viewpager_combo, "field 'viewpagerCombo'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComboBookListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target here makes a second unbind call fail the check above.
    this.target = null;

    target.rvListTab = null;
    target.viewpagerCombo = null;
  }
}
