/*
 * Connects a PackageInfoItemViewHolder to the views of one inflated row. The constructor looks up
 * three views by id in the source view and stores them in the holder's fields, and unbind later
 * clears those fields and drops its reference to the holder.
 */
package anim.dqh.tvw.viewHolder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import anim.dqh.tvw.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PackageInfoViewHolder$PackageInfoItemViewHolder_ViewBinding implements Unbinder {
  private PackageInfoViewHolder.PackageInfoItemViewHolder target;

  @UiThread
  public PackageInfoViewHolder$PackageInfoItemViewHolder_ViewBinding(
      PackageInfoViewHolder.PackageInfoItemViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view has another class;
    // the quoted field name goes into that error message.
    target.tvStatusPackage = Utils.findRequiredViewAsType(source, R.id.tv_status_package, "field 'tvStatusPackage'", TextView.class);
    target.tvRegisterVip = Utils.findRequiredViewAsType(source, R.id.tv_register_vip, "field 'tvRegisterVip'", TextView.class);
    target.layoutRegister = Utils.findRequiredViewAsType(source, R.id.layout_register, "field 'layoutRegister'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PackageInfoViewHolder.PackageInfoItemViewHolder target = this.target;
    // target doubles as the bound flag: it is nulled before the fields are cleared, so a second
    // unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStatusPackage = null;
    target.tvRegisterVip = null;
    target.layoutRegister = null;
  }
}
