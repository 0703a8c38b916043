/*
 * Links the padding item holder's single layoutItem field to the LinearLayout with id layout_item,
 * and clears it again. unbind nulls the field and the stored holder, so it can succeed only once.
 */
package anim.dqh.tvw.viewHolder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import anim.dqh.tvw.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TrendPaddingViewHolder$TrendPaddingItemViewHolder_ViewBinding implements Unbinder {
  private TrendPaddingViewHolder.TrendPaddingItemViewHolder target;

  @UiThread
  public TrendPaddingViewHolder$TrendPaddingItemViewHolder_ViewBinding(
      TrendPaddingViewHolder.TrendPaddingItemViewHolder target, View source) {
    this.target = target;

    target.layoutItem = Utils.findRequiredViewAsType(source, R.id.layout_item, "field 'layoutItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrendPaddingViewHolder.TrendPaddingItemViewHolder target = this.target;
    // A repeated unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutItem = null;
  }
}
