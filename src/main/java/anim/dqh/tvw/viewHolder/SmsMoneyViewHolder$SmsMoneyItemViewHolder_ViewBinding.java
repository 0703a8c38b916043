/*
 * Binds the five view fields of the money-item holder from the item view by resource id, and
 * clears them again in unbind. The constructor must run before the holder reads any of those
 * fields, and unbind may run only once per binding.
 */
package anim.dqh.tvw.viewHolder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import anim.dqh.tvw.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SmsMoneyViewHolder$SmsMoneyItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled in. unbind sets this to null, which marks the binding as
   * cleared.
   */
  private SmsMoneyViewHolder.SmsMoneyItemViewHolder target;

  @UiThread
  public SmsMoneyViewHolder$SmsMoneyItemViewHolder_ViewBinding(
      SmsMoneyViewHolder.SmsMoneyItemViewHolder target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is missing or its view is not the
    // expected type. The quoted text names the field in that message.
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.layoutItem = Utils.findRequiredViewAsType(source, R.id.layout_item, "field 'layoutItem'", FrameLayout.class);
    target.layoutParent = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'layoutParent'", LinearLayout.class);
    target.layoutImage = Utils.findRequiredViewAsType(source, R.id.layout_image, "field 'layoutImage'", FrameLayout.class);
    target.ivShadow = Utils.findRequiredViewAsType(source, R.id.iv_shadow, "field 'ivShadow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SmsMoneyViewHolder.SmsMoneyItemViewHolder target = this.target;
    // A second unbind finds target already null and throws, rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPrice = null;
    target.layoutItem = null;
    target.layoutParent = null;
    target.layoutImage = null;
    target.ivShadow = null;
  }
}
