/*
 * Connects the three TextView fields of a GiftViewHolder.GiftItemViewHolder to child views of a
 * source view, looked up by resource id, and nulls them on unbind. Each lookup is required, so a
 * layout missing any of the ids fails in the constructor. Calling unbind twice throws
 * IllegalStateException because the stored target is cleared on the first call.
 */
package anim.dqh.tvw.viewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import anim.dqh.tvw.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class GiftViewHolder$GiftItemViewHolder_ViewBinding implements Unbinder {
  private GiftViewHolder.GiftItemViewHolder target;

  @UiThread
  public GiftViewHolder$GiftItemViewHolder_ViewBinding(GiftViewHolder.GiftItemViewHolder target,
      View source) {
    this.target = target;

    target.tvNumberGift = Utils.findRequiredViewAsType(source, R.id.tv_number_gift, "field 'tvNumberGift'", TextView.class);
    target.tvNameGift = Utils.findRequiredViewAsType(source, R.id.tv_name_gift, "field 'tvNameGift'", TextView.class);
    // tvDescription is filled from the tv_title_topic id, so the item layout must keep that id.
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_title_topic, "field 'tvDescription'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftViewHolder.GiftItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNumberGift = null;
    target.tvNameGift = null;
    target.tvDescription = null;
  }
}
