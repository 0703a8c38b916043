/*
 * Looks up the seven view fields of PackageEndowOakViewHolder.PackageEndowOakItemViewHolder inside
 * a row's root view and nulls them again on unbind.
 */
package anim.dqh.tvw.viewHolder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import anim.dqh.tvw.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PackageEndowOakViewHolder$PackageEndowOakItemViewHolder_ViewBinding implements Unbinder {
  private PackageEndowOakViewHolder.PackageEndowOakItemViewHolder target;

  @UiThread
  public PackageEndowOakViewHolder$PackageEndowOakItemViewHolder_ViewBinding(
      PackageEndowOakViewHolder.PackageEndowOakItemViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing under source or the view is not of the requested
    // type, naming the field in the message.
    target.tvPricePackage = Utils.findRequiredViewAsType(source, R.id.tv_price_package, "field 'tvPricePackage'", TextView.class);
    target.tvNamePackage = Utils.findRequiredViewAsType(source, R.id.tv_name_package, "field 'tvNamePackage'", TextView.class);
    target.tvNumberAcorn = Utils.findRequiredViewAsType(source, R.id.tv_number_acorn, "field 'tvNumberAcorn'", TextView.class);
    // tvDescription is bound to the tv_title_topic id, so the layout's description text must carry
    // that id.
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_title_topic, "field 'tvDescription'", TextView.class);
    target.tvViewMore = Utils.findRequiredViewAsType(source, R.id.tv_view_more, "field 'tvViewMore'", TextView.class);
    target.layoutItem = Utils.findRequiredViewAsType(source, R.id.layout_item, "field 'layoutItem'", LinearLayout.class);
    // card_item must be a CardView, because the binder calls setCardBackgroundColor on it.
    target.cardItem = Utils.findRequiredViewAsType(source, R.id.card_item, "field 'cardItem'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PackageEndowOakViewHolder.PackageEndowOakItemViewHolder target = this.target;
    // target is cleared before the fields, so a second unbind hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPricePackage = null;
    target.tvNamePackage = null;
    target.tvNumberAcorn = null;
    target.tvDescription = null;
    target.tvViewMore = null;
    target.layoutItem = null;
    target.cardItem = null;
  }
}
