/*
 * Fills FragmentEarnPoint's recycler view and empty-title field from its layout root, and nulls
 * them again on unbind, following butterknife's Unbinder contract.
 */
package anim.dqh.tvw.gift;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import anim.dqh.tvw.R;
import anim.dqh.tvw.customview.WakaRecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FragmentEarnPoint_ViewBinding implements Unbinder {
  private FragmentEarnPoint target;

  @UiThread
  public FragmentEarnPoint_ViewBinding(FragmentEarnPoint target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view has another type, and it uses
    // the quoted field name in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_point_method, "field 'recyclerView'", WakaRecyclerView.class);
    target.tv_empty_title = Utils.findRequiredViewAsType(source, R.id.tv_empty_title, "field 'tv_empty_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentEarnPoint target = this.target;
    // A second unbind throws; target is cleared first so this binding stops holding the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tv_empty_title = null;
  }
}
