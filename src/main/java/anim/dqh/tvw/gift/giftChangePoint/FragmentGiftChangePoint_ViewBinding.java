/*
 * Binds and releases the fragment's rvGiftChanged field. The constructor looks up R.id.rv_point in
 * the source view and casts it to WakaRecyclerView; unbind nulls both the target reference and
 * that field, and throws IllegalStateException if it is called a second time.
 */
package anim.dqh.tvw.gift.giftChangePoint;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import anim.dqh.tvw.R;
import anim.dqh.tvw.customview.WakaRecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FragmentGiftChangePoint_ViewBinding implements Unbinder {
  private FragmentGiftChangePoint target;

  @UiThread
  public FragmentGiftChangePoint_ViewBinding(FragmentGiftChangePoint target, View source) {
    this.target = target;

    target.rvGiftChanged = Utils.findRequiredViewAsType(source, R.id.rv_point, "field 'rvGiftChanged'", WakaRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentGiftChangePoint target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvGiftChanged = null;
  }
}
