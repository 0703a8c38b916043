/*
 * Fills the five view fields of a ComboItemViewHolder from its item view: title, discount,
 * thumbnail, image frame and item layout. unbind nulls them again.
 */
package anim.dqh.tvw.viewHolder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import anim.dqh.tvw.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fa.loader.widget.FAImageView;

public class ComboViewHolder$ComboItemViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are set. unbind clears it to mark the binding as released.
   */
  private ComboViewHolder.ComboItemViewHolder target;

  @UiThread
  public ComboViewHolder$ComboItemViewHolder_ViewBinding(ComboViewHolder.ComboItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing or its view has another type, so the inflated layout
    // must hold all five views.
    target.tvTitleCombo = Utils.findRequiredViewAsType(source, R.id.tv_title_combo, "field 'tvTitleCombo'", TextView.class);
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tvDiscount'", TextView.class);
    target.ivThumbCombo = Utils.findRequiredViewAsType(source, R.id.iv_thumb_combo, "field 'ivThumbCombo'", FAImageView.class);
    target.layoutImage = Utils.findRequiredViewAsType(source, R.id.layout_image, "field 'layoutImage'", FrameLayout.class);
    target.layoutItem = Utils.findRequiredViewAsType(source, R.id.layout_item, "field 'layoutItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComboViewHolder.ComboItemViewHolder target = this.target;
    // unbind may run only once; a later call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleCombo = null;
    target.tvDiscount = null;
    target.ivThumbCombo = null;
    target.layoutImage = null;
    target.layoutItem = null;
  }
}
