/*
 * Looks up the dialog's cancel button, title and flip image by id in source and stores them in
 * StartTarotDialog's fields. unbind nulls those fields and the held dialog, and throws if called a
 * second time.
 */
package anim.dqh.tvw.tarot.view;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import android.widget.ImageView;
import android.widget.TextView;
import anim.dqh.tvw.R;

public class StartTarotDialog_ViewBinding implements Unbinder {
  private StartTarotDialog target;

  @UiThread
  public StartTarotDialog_ViewBinding(StartTarotDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another type.
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btnCancel, "field 'btnCancel'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.imgFlip = Utils.findRequiredViewAsType(source, R.id.imgFlip, "field 'imgFlip'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StartTarotDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnCancel = null;
    target.txtTitle = null;
    target.imgFlip = null;
  }
}
