/*
 * Binds FragmentGiftChanged.rvGiftChanged to the rv_gift_changed view in the constructor and nulls
 * it in unbind. unbind may run only once; a second call throws IllegalStateException.
 */
package anim.dqh.tvw.gift.giftChanged;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import anim.dqh.tvw.R;
import anim.dqh.tvw.customview.WakaRecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FragmentGiftChanged_ViewBinding implements Unbinder {
  private FragmentGiftChanged target;

  @UiThread
  public FragmentGiftChanged_ViewBinding(FragmentGiftChanged target, View source) {
    this.target = target;

    // Throws if the view is missing or of another class, and names the field in the message.
    target.rvGiftChanged = Utils.findRequiredViewAsType(source, R.id.rv_gift_changed, "field 'rvGiftChanged'", WakaRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentGiftChanged target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvGiftChanged = null;
  }
}
