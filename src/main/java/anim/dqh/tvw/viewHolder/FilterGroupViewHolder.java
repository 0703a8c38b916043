/*
 * Renders a FilterTypeAcorn as one of two side-by-side group filters, styled by its selected flag.
 * The holder constructor sets the item width from the screen size once per view and needs a
 * BaseActivity context. On every bind, bindViewHolder sets the name and picks the selected or
 * unselected colour and background.
 */
package anim.dqh.tvw.viewHolder;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import anim.dqh.tvw.BaseActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.model.FilterTypeAcorn;
import anim.dqh.tvw.utils.Converter;

import butterknife.BindView;

import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.base.holder.VegaBinderView;
import com.vn.fa.base.holder.VegaViewHolder;

public class FilterGroupViewHolder extends VegaBinderView<FilterTypeAcorn> {

    public FilterGroupViewHolder(FilterTypeAcorn data) {
        super(data);
    }

    public class FilterGroupItemViewHolder extends VegaViewHolder {

        @BindView(R.id.tv_filter_name)
        TextView             tvFilterName;
        @BindView(R.id.layout_item)
        LinearLayout         layoutItem;

        public FilterGroupItemViewHolder(@NonNull View itemView) {
            super(itemView);

            DisplayMetrics display = new DisplayMetrics();
            ((BaseActivity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(display);
            int dimensTab = getContext().getResources().getInteger(R.integer.dimen_height_title);
            // The integer resource is taken as dp and converted to pixels for the current density.
            int tab = Converter.dpiToPx(getContext(), dimensTab);
            // Screen width minus one gap, halved; for example, 1080 px with tab = 48 px gives
            // (1080 - 48) / 2 = 516 px.
            float width = (display.widthPixels - tab) / 2.0F;

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutItem.getLayoutParams();
            params.width = (int) width;
        }
    }

    private FilterGroupItemViewHolder holderItem;

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {
        // The cached holder is replaced on each bind.
        holderItem = (FilterGroupItemViewHolder) holder;

        if(this.data != null && holderItem != null){
            holderItem.tvFilterName.setText(this.data.getFilter_name());

            // Both branches set the colour and the background, so a recycled row never keeps the
            // style of a previous item.
            if (data.isSelected()) {
                holderItem.tvFilterName.setTextColor(holderItem.getContext().getResources().getColor(R.color.color_base_acorns));
                holderItem.tvFilterName.setBackgroundResource(R.drawable.background_item_filter_group);
            } else {
                holderItem.tvFilterName.setTextColor(holderItem.getContext().getResources().getColor(R.color.color_name_author));
                holderItem.tvFilterName.setBackgroundResource(R.drawable.background_item_search_word);
            }
        }
    }

    @Override
    public BinderViewHolder newHolder(View view) {
        return new FilterGroupItemViewHolder(view);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_filter_group_translate;
    }
}
