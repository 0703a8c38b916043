/*
 * Fills and clears the single tvNamePackage field of a PackageLeafItemViewHolder: the constructor
 * looks up tv_name_package in the source view as a TextView, and unbind nulls both that field and
 * the held target.
 */
package anim.dqh.tvw.viewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import anim.dqh.tvw.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PackageLeafViewHolder$PackageLeafItemViewHolder_ViewBinding implements Unbinder {
  private PackageLeafViewHolder.PackageLeafItemViewHolder target;

  @UiThread
  public PackageLeafViewHolder$PackageLeafItemViewHolder_ViewBinding(
      PackageLeafViewHolder.PackageLeafItemViewHolder target, View source) {
    this.target = target;

    target.tvNamePackage = Utils.findRequiredViewAsType(source, R.id.tv_name_package, "field 'tvNamePackage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PackageLeafViewHolder.PackageLeafItemViewHolder target = this.target;
    // A null target marks the binding as spent, so calling unbind twice throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNamePackage = null;
  }
}
