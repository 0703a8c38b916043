/*
 * Draws a FilterTypeAcorn as a ranking tab, three across: a round icon, the name, and a bottom
 * drawable when selected. It inflates the same item_tab_home_acorns layout as the benefit tabs,
 * but sets no click listener and leaves the name width unchanged. The holder constructor sizes
 * each tab once from the display width, using a BaseActivity context. bindViewHolder loads the
 * icon and applies the selection style on every bind.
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

import com.fa.loader.widget.FAImageView;
import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.base.holder.VegaBinderView;
import com.vn.fa.base.holder.VegaViewHolder;

public class FilterRankingViewHolder extends VegaBinderView<FilterTypeAcorn> {

    public FilterRankingViewHolder(FilterTypeAcorn data) {
        super(data);
    }

    public class FilterRankingItemViewHolder extends VegaViewHolder {

        @BindView(R.id.iv_thumb)
        FAImageView          ivThumb;
        @BindView(R.id.tv_tab_name)
        TextView             tvTabName;
        @BindView(R.id.layout_item_tab)
        LinearLayout         layoutItemTab;

        public FilterRankingItemViewHolder(@NonNull View itemView) {
            super(itemView);

            ivThumb.circle(true);
            DisplayMetrics display = new DisplayMetrics();
            ((BaseActivity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(display);
            int dimensTab = getContext().getResources().getInteger(R.integer.dimen_height_title);
            // The integer resource is read as dp and converted to pixels.
            int tab = Converter.dpiToPx(getContext(), dimensTab);
            // Same split as the benefit tabs: (1080 - 2 * 48) / 3 = 328 px on a 1080 px screen
            // when tab is 48 px.
            float width = (display.widthPixels - tab * 2) / 3.0F;

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutItemTab.getLayoutParams();
            params.width = (int) width;
        }
    }

    private FilterRankingItemViewHolder holderItem;

    @Override
    public BinderViewHolder newHolder(View view) {
        return new FilterRankingItemViewHolder(view);
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {
        // The cached holder is overwritten on each bind.
        holderItem = (FilterRankingItemViewHolder) holder;

        if( this.data != null && holderItem != null){
            holderItem.ivThumb.placeholder(R.drawable.ic_type_for_male)
                    .error(R.drawable.ic_type_book)
                    .loadImage(data.getFilter_icon());

            holderItem.tvTabName.setText(data.getFilter_name());

            // Selection swaps both the text colour and the bottom drawable; the else branch clears
            // the drawable so a recycled tab does not keep the selected marker.
            if (data.isSelected()) {
                holderItem.tvTabName.setTextColor(holderItem.getContext().getResources().getColor(R.color.color_base_acorns));
                // The drawable goes in the bottom slot, drawn below the text at its intrinsic
                // size.
                holderItem.tvTabName.setCompoundDrawablesWithIntrinsicBounds(null,
                        null,
                        null,
                        holderItem.getContext().getResources().getDrawable(R.drawable.background_selected_tab_ranking_acorn));
            } else {
                holderItem.tvTabName.setTextColor(holderItem.getContext().getResources().getColor(R.color.book_detail_label_color));
                holderItem.tvTabName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_tab_home_acorns;
    }
}
