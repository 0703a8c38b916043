/*
 * Looks up the checkbox, icon and two text views of a device row in the given source view and
 * assigns them into the holder's fields; unbind nulls them again. Lookups throw if an id is absent
 * or the view is not of the given class, and unbinding is allowed only once.
 */
package anim.dqh.tvw.viewHolder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import anim.dqh.tvw.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the views of one DeviceItemViewHolder, whose fields must be package-visible for these
 * assignments.
 */
public class DeviceLoginViewHolder$DeviceItemViewHolder_ViewBinding implements Unbinder {
  private DeviceLoginViewHolder.DeviceItemViewHolder target;

  @UiThread
  public DeviceLoginViewHolder$DeviceItemViewHolder_ViewBinding(DeviceLoginViewHolder.DeviceItemViewHolder target,
      View source) {
    this.target = target;

    // The field description ends up in the exception message when the lookup fails.
    target.checkDevice = Utils.findRequiredViewAsType(source, R.id.check_device, "field 'checkDevice'", CheckBox.class);
    target.ivThumbDevice = Utils.findRequiredViewAsType(source, R.id.iv_thumb_device, "field 'ivThumbDevice'", ImageView.class);
    target.tvNameDevice = Utils.findRequiredViewAsType(source, R.id.tv_name_device, "field 'tvNameDevice'", TextView.class);
    target.tvTimeLogin = Utils.findRequiredViewAsType(source, R.id.tv_time_login, "field 'tvTimeLogin'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceLoginViewHolder.DeviceItemViewHolder target = this.target;
    // Clearing the target first makes every later unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkDevice = null;
    target.ivThumbDevice = null;
    target.tvNameDevice = null;
    target.tvTimeLogin = null;
  }
}
