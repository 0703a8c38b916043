/*
 * Takes the five views of a font row from the source view and stores them in the holder: the
 * selection icon, font name, sample text, and the bottom and top spacers. unbind nulls them again.
 * A missing id, or a view of the wrong type, makes the lookup throw.
 */
package anim.dqh.tvw.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import anim.dqh.tvw.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FontReaderViewHolder$FontReaderItemViewHoler_ViewBinding implements Unbinder {
  private FontReaderViewHolder.FontReaderItemViewHoler target;

  @UiThread
  public FontReaderViewHolder$FontReaderItemViewHoler_ViewBinding(
      FontReaderViewHolder.FontReaderItemViewHoler target, View source) {
    this.target = target;

    target.ivSelected = Utils.findRequiredViewAsType(source, R.id.iv_selected, "field 'ivSelected'", ImageView.class);
    target.tvNameFont = Utils.findRequiredViewAsType(source, R.id.tv_name_font, "field 'tvNameFont'", TextView.class);
    target.tvExampleFont = Utils.findRequiredViewAsType(source, R.id.tv_example_font, "field 'tvExampleFont'", TextView.class);
    // The spacers are plain Views, so only their presence is checked, not a subclass.
    target.paddingLast = Utils.findRequiredView(source, R.id.padding_last, "field 'paddingLast'");
    target.paddingTop = Utils.findRequiredView(source, R.id.padding_top, "field 'paddingTop'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FontReaderViewHolder.FontReaderItemViewHoler target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSelected = null;
    target.tvNameFont = null;
    target.tvExampleFont = null;
    target.paddingLast = null;
    target.paddingTop = null;
  }
}
