/*
 * Fills the six view fields of a background-share item holder by finding each view ID under the
 * given root view and casting it to the field's widget type. unbind clears those fields again. The
 * constructor must run first, and unbind may be called only once, because a second call finds
 * target null and throws.
 */
package anim.dqh.tvw.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import anim.dqh.tvw.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class BgReaderShareQuoteViewHolder$BgReaderShareItemViewHolder_ViewBinding implements Unbinder {
  private BgReaderShareQuoteViewHolder.BgReaderShareItemViewHolder target;

  @UiThread
  public BgReaderShareQuoteViewHolder$BgReaderShareItemViewHolder_ViewBinding(
      BgReaderShareQuoteViewHolder.BgReaderShareItemViewHolder target, View source) {
    this.target = target;

    // Each required lookup fails with an error that names the field if the ID is missing under
    // source or the view has a different type.
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'ivBackground'", ImageView.class);
    target.cardBackground = Utils.findRequiredViewAsType(source, R.id.card_background, "field 'cardBackground'", CardView.class);
    target.ivVipBackground = Utils.findRequiredViewAsType(source, R.id.iv_vip_background, "field 'ivVipBackground'", ImageView.class);
    target.ivSelectedBackground = Utils.findRequiredViewAsType(source, R.id.iv_selected_background, "field 'ivSelectedBackground'", ImageView.class);
    target.layoutItem = Utils.findRequiredViewAsType(source, R.id.layoutItem, "field 'layoutItem'", RelativeLayout.class);
    target.layoutSelected = Utils.findRequiredViewAsType(source, R.id.layout_selected, "field 'layoutSelected'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    BgReaderShareQuoteViewHolder.BgReaderShareItemViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target before the fields makes the guard above reject any later unbind call.
    this.target = null;

    // Nulling every field drops the holder's references to the inflated views.
    target.ivBackground = null;
    target.cardBackground = null;
    target.ivVipBackground = null;
    target.ivSelectedBackground = null;
    target.layoutItem = null;
    target.layoutSelected = null;
  }
}
