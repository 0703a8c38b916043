/*
 * Renders one tab of the home ranking tab bar. The holder constructor fixes each tab's width so
 * that four tabs span the screen minus the side padding. bindViewHolder sets the filter name and
 * switches between the selected color with a bottom indicator and the unselected color with none.
 */
package anim.dqh.tvw.viewHolder;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import anim.dqh.tvw.BaseActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.model.FilterTypeAcorn;
import anim.dqh.tvw.utils.Converter;

import butterknife.BindView;

import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.base.holder.VegaBinderView;
import com.vn.fa.base.holder.VegaViewHolder;

public class TabRankingHomeViewHolder extends VegaBinderView<FilterTypeAcorn> {
    /**
     * Last holder bound, replaced on every bindViewHolder call.
     */
    private TabRankingHomeItemHolder holderItem;

    public TabRankingHomeViewHolder(FilterTypeAcorn object) {
        super(object);
    }

    @Override
    public BinderViewHolder newHolder(View view) {
        return new TabRankingHomeItemHolder(view);
    }

    @Override
    public void bindViewHolder(BinderViewHolder binderViewHolder, int position) {
        holderItem = (TabRankingHomeItemHolder) binderViewHolder;
        // Null holder or data skips the bind entirely.
        if (holderItem != null && data != null) {
            holderItem.tvTabName.setText(data.getFilter_name());
            if (data.isSelected()) {
                holderItem.tvTabName.setTextColor(holderItem.getContext().getResources().getColor(R.color.color_tab_combo));
                // The bottom compound-drawable slot carries the selected indicator.
                holderItem.tvTabName.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        null, holderItem.getContext().getResources().getDrawable(R.drawable.background_selected_tab_ranking_home));
            } else {
                holderItem.tvTabName.setTextColor(holderItem.getContext().getResources().getColor(R.color.font_default_unselected));
                // Removing every drawable clears the indicator left by an earlier selected bind.
                holderItem.tvTabName.setCompoundDrawablesWithIntrinsicBounds(null, null,null, null);
            }
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_tabbar_ranking_home;
    }

    public class TabRankingHomeItemHolder extends VegaViewHolder {
        @BindView(R.id.tv_tab_name)
        TextView tvTabName;

        public TabRankingHomeItemHolder(View itemView) {
            super(itemView);
            // The context from getContext must be a BaseActivity, or the cast throws.
            DisplayMetrics metrics = new DisplayMetrics();
            ((BaseActivity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // The padding is a dp count taken from an integer resource and converted to pixels.
            int paddingItemTab = Converter.dpiToPx(getContext(), getContext().getResources().getInteger(R.integer.dimen_height_title));
            // Integer division: widthPixels 1080 and padding 40 give (1080 - 80) / 4 = 250 px per
            // tab. Any remainder pixels are left unused.
            int widthItemTabBar = (metrics.widthPixels - paddingItemTab * 2) / 4 ;
            // The cast requires the label's parent to be a LinearLayout. The width is written into
            // its existing params object.
            LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) tvTabName.getLayoutParams();
            layoutParam.width = widthItemTabBar;
        }
    }
}
