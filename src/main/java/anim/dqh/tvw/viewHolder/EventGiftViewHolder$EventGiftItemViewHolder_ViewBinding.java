/*
 * Copies the three required child views of an event-gift row into the holder's fields when
 * constructed, and nulls them again on unbind. Utils.findRequiredViewAsType throws if an id is
 * absent from the inflated layout or the view has the wrong type.
 */
package anim.dqh.tvw.viewHolder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import anim.dqh.tvw.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class EventGiftViewHolder$EventGiftItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only until unbind so the holder's fields can be cleared; it is null afterwards.
   */
  private EventGiftViewHolder.EventGiftItemViewHolder target;

  @UiThread
  public EventGiftViewHolder$EventGiftItemViewHolder_ViewBinding(EventGiftViewHolder.EventGiftItemViewHolder target,
      View source) {
    this.target = target;

    target.tvTitleBonus = Utils.findRequiredViewAsType(source, R.id.tv_title_bonus, "field 'tvTitleBonus'", TextView.class);
    target.recycleTop = Utils.findRequiredViewAsType(source, R.id.recycle_top, "field 'recycleTop'", RecyclerView.class);
    target.layoutItem = Utils.findRequiredViewAsType(source, R.id.layout_item, "field 'layoutItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventGiftViewHolder.EventGiftItemViewHolder target = this.target;
    // A second unbind finds target already null and throws, so unbind may be called at most once
    // per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleBonus = null;
    target.recycleTop = null;
    target.layoutItem = null;
  }
}
