/*
 * Connects the background swatch item's three image views, found by id in the source view, to the
 * holder's fields and nulls them on unbind, in ButterKnife's Unbinder form. The constructor stops
 * with an exception if any of the ids is missing or is not an ImageView. unbind clears the target
 * before the fields, so a second call throws instead of running again.
 */
package anim.dqh.tvw.viewHolder;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import anim.dqh.tvw.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class BgReaderFontViewHolder$BgReaderFontItemViewHolder_ViewBinding implements Unbinder {
  private BgReaderFontViewHolder.BgReaderFontItemViewHolder target;

  @UiThread
  public BgReaderFontViewHolder$BgReaderFontItemViewHolder_ViewBinding(
      BgReaderFontViewHolder.BgReaderFontItemViewHolder target, View source) {
    this.target = target;

    target.ivBackgroundFont = Utils.findRequiredViewAsType(source, R.id.iv_background_font, "field 'ivBackgroundFont'", ImageView.class);
    target.ivBackgroundSelected = Utils.findRequiredViewAsType(source, R.id.iv_background_selected, "field 'ivBackgroundSelected'", ImageView.class);
    target.ivVipFont = Utils.findRequiredViewAsType(source, R.id.iv_vip_font, "field 'ivVipFont'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BgReaderFontViewHolder.BgReaderFontItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBackgroundFont = null;
    target.ivBackgroundSelected = null;
    target.ivVipFont = null;
  }
}
