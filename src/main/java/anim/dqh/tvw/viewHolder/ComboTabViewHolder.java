/*
 * Renders one ComboBook's price in the item_tab_combo layout and styles it by the selected flag.
 * It follows the price list's pattern but uses its own colors and indicator drawable.
 * bindViewHolder does all the work, and the holder only keeps the TextView.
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

public class ComboTabViewHolder extends VegaBinderView<ComboBook> {

    private ComboTabItemViewHolder holderItem;

    public ComboTabViewHolder(ComboBook data) {
        super(data);
    }

    @Override
    public BinderViewHolder newHolder(View itemView) {
        return new ComboTabItemViewHolder(itemView);
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {
        // The cast requires a holder created by newHolder.
        holderItem = (ComboTabItemViewHolder) holder;

        // Null data or a null holder skips binding entirely.
        if (data != null && holderItem != null) {
            holderItem.tvComboName.setText(StringUtil.coolFormat(data.getPrice(), 0));

            // Selection adds the tab color and a bottom indicator. The else branch resets both,
            // which is needed because a holder last used for a selected item can be reused for an
            // unselected one.
            if (data.isSelected()) {
                holderItem.tvComboName.setTextColor(holderItem.getContext().getResources().getColor(R.color.color_tab_combo));
                holderItem.tvComboName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, holderItem.getContext().getResources().getDrawable(R.drawable.background_selected_tab_combo_list));
            } else {
                holderItem.tvComboName.setTextColor(holderItem.getContext().getResources().getColor(R.color.color_text_close_sharequote));
                holderItem.tvComboName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_tab_combo;
    }

    public class ComboTabItemViewHolder extends VegaViewHolder {
        @BindView(R.id.tv_combo_name)
        TextView tvComboName;

        public ComboTabItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
