/*
 * Renders a FilterTypeAcorn as a tab in a three-column row: a round thumbnail, a name, and a click
 * that opens the filter's link in a web page. The holder constructor sizes the tab from the screen
 * width once per created view. bindViewHolder fills the content each time a row is bound. The
 * constructor depends on the holder's context being a BaseActivity, since it casts to it.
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
import anim.dqh.tvw.utils.NavUtils;
import anim.dqh.tvw.utils.StringUtil;

import butterknife.BindView;

import com.fa.loader.widget.FAImageView;
import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.base.holder.VegaBinderView;
import com.vn.fa.base.holder.VegaViewHolder;

public class FilterBenefitViewHolder extends VegaBinderView<FilterTypeAcorn> {

    public FilterBenefitViewHolder(FilterTypeAcorn data) {
        super(data);
    }

    public class FilterBenefitItemViewHolder extends VegaViewHolder {

        @BindView(R.id.iv_thumb)
        FAImageView          ivThumb;
        @BindView(R.id.tv_tab_name)
        TextView             tvTabName;
        @BindView(R.id.layout_item_tab)
        LinearLayout         layoutItemTab;

        public FilterBenefitItemViewHolder(@NonNull View itemView) {
            super(itemView);

            // Circular display is switched on once per holder, not on each bind.
            ivThumb.circle(true);
            DisplayMetrics display = new DisplayMetrics();
            ((BaseActivity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(display);
            int dimensTab = getContext().getResources().getInteger(R.integer.dimen_height_title);
            // The integer resource is treated as dp and converted to pixels for the device
            // density.
            int tab = Converter.dpiToPx(getContext(), dimensTab);

            // Screen width minus a gap of tab on each side, split into three; for example, 1080 px
            // wide with tab = 48 px gives (1080 - 96) / 3 = 328.
            float width = (display.widthPixels - tab * 2) / 3.0F;
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutItemTab.getLayoutParams();
            params.width = (int) width;
            LinearLayout.LayoutParams paramsNames = (LinearLayout.LayoutParams) tvTabName.getLayoutParams();
            // The name is narrower than its tab by tab on each side: with the numbers above, 328 -
            // 96 = 232 px. The params objects are edited in place and apply when the views are
            // laid out.
            paramsNames.width = params.width - tab * 2;
        }
    }

    private FilterBenefitItemViewHolder holderItem;

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {
        holderItem = (FilterBenefitItemViewHolder) holder;

        if(holderItem != null && this.data != null){

            holderItem.ivThumb.placeholder(R.drawable.ic_type_for_male)
                    .error(R.drawable.ic_type_book)
                    .loadImage(data.getFilter_icon());

            holderItem.tvTabName.setText(data.getFilter_name());

            // A new listener replaces the old one on every bind; it reads data and holderItem only
            // when the click happens.
            holderItem.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String urlFilterBook = data.getLink();

                    // When StringUtil.isEmpty reports the link empty, the click does nothing.
                    if (!StringUtil.isEmpty(urlFilterBook)) {
                        NavUtils.showWebFragment(holderItem.getContext(), data.getLink(), data.getFilter_name());
                    }
                }
            });
        }
    }

    @Override
    public BinderViewHolder newHolder(View view) {
        return new FilterBenefitItemViewHolder(view);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_tab_home_acorns;
    }

}
