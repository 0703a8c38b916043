/*
 * Shows one ComboBook's price as a selectable label. bindViewHolder formats the price and styles
 * it by the item's selected flag. newHolder and getLayoutResource give the adapter the holder and
 * the item_combo_book layout to inflate.
 */
package anim.dqh.tvw.viewHolder;

import android.view.View;
import android.widget.TextView;

import anim.dqh.tvw.R;
import anim.dqh.tvw.model.ComboBook;
import anim.dqh.tvw.utils.StringUtil;

import butterknife.BindView;

import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.base.holder.VegaBinderView;
import com.vn.fa.base.holder.VegaViewHolder;

public class ComboBookPriceViewHolder extends VegaBinderView<ComboBook> {

    private ComboBookPriceItemViewHolder holderItem;

    public ComboBookPriceViewHolder(ComboBook data) {
        super(data);
    }

    @Override
    public BinderViewHolder newHolder(View itemView) {
        return new ComboBookPriceItemViewHolder(itemView);
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {
        // The cast requires a holder created by newHolder.
        holderItem = (ComboBookPriceItemViewHolder) holder;

        // A null holder or null data leaves the view as it was.
        if (holderItem != null && data != null) {
            // The price is formatted by StringUtil.coolFormat with 0 as its second argument.
            holderItem.tvComboName.setText(StringUtil.coolFormat(data.getPrice(), 0));

            // Selected items get white text and a bottom indicator drawable. Unselected ones clear
            // the drawable so that a recycled view does not keep the previous selection mark.
            if (data.isSelected()) {
                holderItem.tvComboName.setTextColor(holderItem.getContext().getResources().getColor(R.color.white));
                holderItem.tvComboName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, holderItem.getContext().getResources().getDrawable(R.drawable.background_selected_tab_combo));
            } else {
                holderItem.tvComboName.setTextColor(holderItem.getContext().getResources().getColor(R.color.color_tab_index_reader));
                holderItem.tvComboName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_combo_book;
    }

    public class ComboBookPriceItemViewHolder extends VegaViewHolder {
        @BindView(R.id.tv_combo_name)
        TextView tvComboName;

        public ComboBookPriceItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
