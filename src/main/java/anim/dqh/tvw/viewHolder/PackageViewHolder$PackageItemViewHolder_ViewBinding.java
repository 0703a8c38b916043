/*
 * Connects a PackageItemViewHolder to the views of its row. The constructor looks up seven views
 * by id in the row's view and stores each one in the matching holder field, and unbind() later
 * releases them. The quoted field names appear in the error raised when a required view is
 * missing, so a layout that lacks any of these ids makes construction fail.
 */
package anim.dqh.tvw.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import anim.dqh.tvw.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PackageViewHolder$PackageItemViewHolder_ViewBinding implements Unbinder {
  private PackageViewHolder.PackageItemViewHolder target;

  @UiThread
  public PackageViewHolder$PackageItemViewHolder_ViewBinding(
      PackageViewHolder.PackageItemViewHolder target, View source) {
    this.target = target;

    target.viewPaddingHead = Utils.findRequiredView(source, R.id.viewPaddingHead, "field 'viewPaddingHead'");
    target.viewPaddingEnd = Utils.findRequiredView(source, R.id.viewPaddingEnd, "field 'viewPaddingEnd'");
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tvDuration, "field 'tvDuration'", TextView.class);
    target.layoutContentVip = Utils.findRequiredViewAsType(source, R.id.layoutContentVip, "field 'layoutContentVip'", LinearLayout.class);
    target.ivShadow = Utils.findRequiredViewAsType(source, R.id.ivShadow, "field 'ivShadow'", ImageView.class);
    target.tvPopular = Utils.findRequiredViewAsType(source, R.id.tvPopular, "field 'tvPopular'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PackageViewHolder.PackageItemViewHolder target = this.target;
    // Clearing target before the fields means a second unbind() finds null and throws, so each
    // binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPaddingHead = null;
    target.viewPaddingEnd = null;
    target.tvPrice = null;
    target.tvDuration = null;
    target.layoutContentVip = null;
    target.ivShadow = null;
    target.tvPopular = null;
  }
}
