/*
 * Binds the five views of a PackageSmsItemViewHolder: the thumbnail as an FAImageView, the item,
 * image and parent containers, and the shadow image. The constructor stores each lookup in the
 * holder, and unbind nulls them all after clearing target, so a second unbind throws.
 */
package anim.dqh.tvw.viewHolder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import anim.dqh.tvw.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fa.loader.widget.FAImageView;

public class PackageSmsOakViewHolder$PackageSmsItemViewHolder_ViewBinding implements Unbinder {
  private PackageSmsOakViewHolder.PackageSmsItemViewHolder target;

  @UiThread
  public PackageSmsOakViewHolder$PackageSmsItemViewHolder_ViewBinding(
      PackageSmsOakViewHolder.PackageSmsItemViewHolder target, View source) {
    this.target = target;

    // PackageSmsItemViewHolder's constructor uses layoutItem, ivShadow and ivThumb right after
    // super returns, so they must be non-null by then; each lookup throws if its id is missing or
    // has another type.
    target.ivThumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'ivThumb'", FAImageView.class);
    target.layoutItem = Utils.findRequiredViewAsType(source, R.id.layout_item, "field 'layoutItem'", FrameLayout.class);
    target.layoutImage = Utils.findRequiredViewAsType(source, R.id.layout_image, "field 'layoutImage'", FrameLayout.class);
    target.layoutParent = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'layoutParent'", LinearLayout.class);
    target.ivShadow = Utils.findRequiredViewAsType(source, R.id.iv_shadow, "field 'ivShadow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PackageSmsOakViewHolder.PackageSmsItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivThumb = null;
    target.layoutItem = null;
    target.layoutImage = null;
    target.layoutParent = null;
    target.ivShadow = null;
  }
}
