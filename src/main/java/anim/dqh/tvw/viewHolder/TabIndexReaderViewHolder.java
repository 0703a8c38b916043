/*
 * Renders one filter tab of an index reader tab bar. bindViewHolder sets the filter name, then
 * uses the selected flag to pick either white text with a bottom indicator or
 * color_tab_index_reader text with no drawable. newHolder and getLayoutResource pair the
 * item_filter_tab_index layout with a holder that exposes only the label.
 */
package anim.dqh.tvw.viewHolder;

import android.view.View;
import android.widget.TextView;

import anim.dqh.tvw.R;
import anim.dqh.tvw.model.FilterTypeAcorn;

import butterknife.BindView;

import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.base.holder.VegaBinderView;
import com.vn.fa.base.holder.VegaViewHolder;

public class TabIndexReaderViewHolder extends VegaBinderView<FilterTypeAcorn> {
    /**
     * Holds the last holder passed to bindViewHolder.
     */
    private TabIndexReaderItemViewHolder holderItem;

    public TabIndexReaderViewHolder(FilterTypeAcorn object) {
        super(object);
    }

    @Override
    public BinderViewHolder newHolder(View view) {
        return new TabIndexReaderItemViewHolder(view);
    }

    @Override
    public void bindViewHolder(BinderViewHolder binderViewHolder, int position) {
        holderItem = (TabIndexReaderItemViewHolder) binderViewHolder;
        // If either the holder or data is null, nothing is written and the previous display
        // remains.
        if (holderItem != null && data != null) {
            holderItem.tvTabName.setText(data.getFilter_name());
            if (data.isSelected()) {
                holderItem.tvTabName.setTextColor(holderItem.getContext().getResources().getColor(R.color.white));
                // The drawable goes in the bottom slot, under the label text.
                holderItem.tvTabName.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        null, holderItem.getContext().getResources().getDrawable(R.drawable.background_selected_tab_index));
            } else {
                holderItem.tvTabName.setTextColor(holderItem.getContext().getResources().getColor(R.color.color_tab_index_reader));
                // All four drawables are cleared so a previously selected view loses its
                // indicator.
                holderItem.tvTabName.setCompoundDrawablesWithIntrinsicBounds(null, null,null, null);
            }
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_filter_tab_index;
    }

    public class TabIndexReaderItemViewHolder extends VegaViewHolder {
        @BindView(R.id.tv_tab_name)
        TextView tvTabName;

        public TabIndexReaderItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
