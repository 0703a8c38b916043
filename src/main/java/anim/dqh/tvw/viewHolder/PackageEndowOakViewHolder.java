/*
 * Binds a PackageOak to a card row showing name, price and trimmed description, plus a view-more
 * link when the model's line count is above 3. Tapping the link opens a dialog with the package
 * name and the full description. The dialog cannot be cancelled and closes only through its
 * confirm text. The whole bind runs inside a catch that prints exceptions, so a failing bind
 * leaves the row partly filled.
 */
package anim.dqh.tvw.viewHolder;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import anim.dqh.tvw.R;
import anim.dqh.tvw.model.PackageOak;
import anim.dqh.tvw.utils.StringUtil;

import butterknife.BindView;

import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.base.holder.VegaBinderView;
import com.vn.fa.base.holder.VegaViewHolder;

public class PackageEndowOakViewHolder extends VegaBinderView<PackageOak> {

    /**
     * Set on each bind and read later by showPopupViewMore for the dialog's context.
     */
    private PackageEndowOakItemViewHolder holderItem;

    public PackageEndowOakViewHolder(PackageOak data) {
        super(data);
    }

    @Override
    public BinderViewHolder newHolder(View v) {
        return new PackageEndowOakItemViewHolder(v);
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {
        try {
            holderItem = (PackageEndowOakItemViewHolder) holder;
            if (holderItem == null) {
                return;
            }
            if (data == null) {
                return;
            }
            // Nut count and price are both formatted by StringUtil.doubleToStringNoDecimal, and
            // the price gets the " vnđ" suffix.
            holderItem.tvNamePackage.setText("Gói " + StringUtil.doubleToStringNoDecimal(data.getNut()) + " Hạt Sồi");
            holderItem.tvPricePackage.setText(StringUtil.doubleToStringNoDecimal(data.getPrice()) + " vnđ");
            // A null description throws here, and the catch below swallows it. The view-more
            // visibility, card color and click listener are then skipped for that row.
            holderItem.tvDescription.setText(data.getDescription().trim());
            // The line count comes from the model, not the TextView. For example, 4 shows the link
            // and 3 hides it.
            if (data.getLineCount() > 3) {
                holderItem.tvViewMore.setVisibility(View.VISIBLE);
            } else {
                holderItem.tvViewMore.setVisibility(View.GONE);
            }
            holderItem.cardItem.setCardBackgroundColor(holderItem.getContext().getResources().getColor(R.color.color_background_endow));
            holderItem.tvViewMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPopupViewMore();
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads holderItem and data when the tap happens and builds a new dialog on every tap.
     */
    private void showPopupViewMore() {
        final Dialog dialogConfirm = new Dialog(holderItem.getContext());
        dialogConfirm.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogConfirm.setContentView(R.layout.popup_subcribe_renew);
        dialogConfirm.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialogConfirm.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Not cancelable, so the back key and touches outside do not close it; only tv_argree
        // dismisses it.
        dialogConfirm.setCancelable(false);
        // These views are looked up in popup_subcribe_renew. If the layout lacks one of these ids,
        // findViewById returns null and the calls below throw.
        TextView tvHeader = dialogConfirm.findViewById(R.id.tv_header);
        TextView tvMessage = dialogConfirm.findViewById(R.id.tv_message);
        TextView tvArgree = dialogConfirm.findViewById(R.id.tv_argree);
        tvHeader.setText(data.getName());
        tvMessage.setText(data.getDescription().trim());
        tvArgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogConfirm.dismiss();
            }
        });
        dialogConfirm.show();
    }

    @Override
    public int getLayoutResource() {
        // Card layout for this item type; its ids must match those looked up by the view binding.
        return R.layout.item_package_oak;
    }

    /**
     * The annotated fields are package-private, so the binding class in this package can assign
     * them directly.
     */
    public class PackageEndowOakItemViewHolder extends VegaViewHolder {
        @BindView(R.id.layout_item)
        LinearLayout layoutItem;
        @BindView(R.id.card_item)
        CardView cardItem;
        @BindView(R.id.tv_price_package)
        TextView tvPricePackage;
        @BindView(R.id.tv_name_package)
        TextView tvNamePackage;
        @BindView(R.id.tv_number_acorn)
        TextView tvNumberAcorn;
        @BindView(R.id.tv_title_topic)
        TextView tvDescription;
        @BindView(R.id.tv_view_more)
        TextView tvViewMore;

        public PackageEndowOakItemViewHolder(View itemView) {
            super(itemView);

        }
    }
}
