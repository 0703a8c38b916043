/*
 * Looks up the seven views of a PackageOakItemViewHolder in an inflated row and stores them in its
 * fields, then clears them on unbind. Field names do not always match ids: tvDescription comes
 * from tv_title_topic and tvLeaf from tv_title_leaf, so layout edits must keep those ids.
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

public class PackageOakViewHolder$PackageOakItemViewHolder_ViewBinding implements Unbinder {
  private PackageOakViewHolder.PackageOakItemViewHolder target;

  @UiThread
  public PackageOakViewHolder$PackageOakItemViewHolder_ViewBinding(
      PackageOakViewHolder.PackageOakItemViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type, so the row layout must
    // contain all seven views or construction fails at the first missing one.
    target.tvPricePackage = Utils.findRequiredViewAsType(source, R.id.tv_price_package, "field 'tvPricePackage'", TextView.class);
    target.tvNamePackage = Utils.findRequiredViewAsType(source, R.id.tv_name_package, "field 'tvNamePackage'", TextView.class);
    target.tvNumberAcorn = Utils.findRequiredViewAsType(source, R.id.tv_number_acorn, "field 'tvNumberAcorn'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_title_topic, "field 'tvDescription'", TextView.class);
    target.tvLeaf = Utils.findRequiredViewAsType(source, R.id.tv_title_leaf, "field 'tvLeaf'", TextView.class);
    target.tvViewMore = Utils.findRequiredViewAsType(source, R.id.tv_view_more, "field 'tvViewMore'", TextView.class);
    target.layoutItem = Utils.findRequiredViewAsType(source, R.id.layout_item, "field 'layoutItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PackageOakViewHolder.PackageOakItemViewHolder target = this.target;
    // target is nulled before the fields, so a repeated unbind fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPricePackage = null;
    target.tvNamePackage = null;
    target.tvNumberAcorn = null;
    target.tvDescription = null;
    target.tvLeaf = null;
    target.tvViewMore = null;
    target.layoutItem = null;
  }
}
