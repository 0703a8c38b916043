/*
 * Renders one filter tab of a history tab bar. The holder only exposes its label view.
 * bindViewHolder writes the filter name and shows the selected state with base_color text and a
 * bottom drawable. It shares the item_filter_tab_index layout with the index reader tab but uses
 * other colors and another indicator.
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

public class TabHistoryOakViewHolder extends VegaBinderView<FilterTypeAcorn> {
    /**
     * Holds whichever holder was bound most recently.
     */
    private TabHistoryOakItemViewHolder holderItem;

    public TabHistoryOakViewHolder(FilterTypeAcorn object) {
        super(object);
    }

    @Override
    public BinderViewHolder newHolder(View view) {
        return new TabHistoryOakItemViewHolder(view);
    }

    @Override
    public void bindViewHolder(BinderViewHolder binderViewHolder, int position) {
        holderItem = (TabHistoryOakItemViewHolder) binderViewHolder;
        // With null data the bind is skipped, and the view keeps its old text and style.
        if (data != null && holderItem != null) {
            holderItem.tvTabName.setText(data.getFilter_name());
            if (data.isSelected()) {
                holderItem.tvTabName.setTextColor(holderItem.getContext().getResources().getColor(R.color.base_color));
                // The fourth slot of setCompoundDrawablesWithIntrinsicBounds is the bottom one, so
                // the indicator is drawn under the label.
                holderItem.tvTabName.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        null, holderItem.getContext().getResources().getDrawable(R.drawable.background_selected_tab_history));
            } else {
                holderItem.tvTabName.setTextColor(holderItem.getContext().getResources().getColor(R.color.color_text_close_sharequote));
                // Clearing all drawables removes the indicator from a view that was earlier bound
                // as selected.
                holderItem.tvTabName.setCompoundDrawablesWithIntrinsicBounds(null, null,null, null);
            }
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_filter_tab_index;
    }

    public class TabHistoryOakItemViewHolder extends VegaViewHolder {
        @BindView(R.id.tv_tab_name)
        TextView tvTabName;

        public TabHistoryOakItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
