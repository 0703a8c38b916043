/*
 * Shows one purchasable package as a card in a multi-type list. newHolder() wraps the row inflated
 * from item_package in a PackageItemViewHolder, which sizes the card from the screen width once.
 * bindViewHolder() then paints that holder from the Package model: an optional label badge,
 * selected or default styling, the price and the name.
 */
package anim.dqh.tvw.viewHolder;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import anim.dqh.tvw.BaseActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaAplication;
import anim.dqh.tvw.utils.Converter;
import anim.dqh.tvw.utils.StringUtil;

import butterknife.BindView;

import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.base.holder.VegaBinderView;
import com.vn.fa.base.holder.VegaViewHolder;

public class PackageViewHolder extends VegaBinderView<anim.dqh.tvw.model.Package> {
    private long mLastClickBtn = 0;

    private PackageItemViewHolder holderItem;

    public PackageViewHolder(anim.dqh.tvw.model.Package data) {
        super(data);
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {
        holderItem = (PackageItemViewHolder) holder;
        // Binding is skipped when the holder or the model is null. Inside, any exception is
        // printed and swallowed, so a failure part way through leaves the row partly updated.
        if (holderItem != null && data != null) {
            try {
                holderItem.viewPaddingEnd.setVisibility(WakaAplication.isTablet ? View.VISIBLE : View.GONE);

                if (!StringUtil.isEmpty(data.getLabel())) {
                    holderItem.tvPopular.setVisibility(View.VISIBLE);
                    holderItem.tvPopular.setText(data.getLabel());
                } else {
                    holderItem.tvPopular.setVisibility(View.GONE);
                    holderItem.tvPopular.setText("");
                }

                // The selected flag sets the card background and the text colors together. Price
                // and duration are both white when selected but take separate colors otherwise.
                if (data.isSelected()) {
                    holderItem.layoutContentVip.setBackgroundResource(R.drawable.bg_package_vip_selected);
                    holderItem.tvPrice.setTextColor(holderItem.getContext().getResources().getColor(R.color.white));
                    holderItem.tvDuration.setTextColor(holderItem.getContext().getResources().getColor(R.color.white));
                } else {
                    holderItem.layoutContentVip.setBackgroundResource(R.drawable.bg_package_vip_default);
                    holderItem.tvPrice.setTextColor(holderItem.getContext().getResources().getColor(R.color.font_default_selected));
                    holderItem.tvDuration.setTextColor(holderItem.getContext().getResources().getColor(R.color.font_default_unselected));
                }

                // The price is shown as its string value followed by the đ sign, and the duration
                // line shows the package name.
                holderItem.tvPrice.setText(data.getPrice() + "đ");
                holderItem.tvDuration.setText(data.getName());

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public BinderViewHolder newHolder(View view) {
        return new PackageViewHolder.PackageItemViewHolder(view);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_package;
    }

    public class PackageItemViewHolder extends VegaViewHolder {
        @BindView(R.id.viewPaddingHead)
        View viewPaddingHead;
        @BindView(R.id.viewPaddingEnd)
        View viewPaddingEnd;
        @BindView(R.id.tvPrice)
        TextView tvPrice;
        @BindView(R.id.tvDuration)
        TextView tvDuration;
        @BindView(R.id.layoutContentVip)
        LinearLayout layoutContentVip;
        @BindView(R.id.ivShadow)
        ImageView ivShadow;
        @BindView(R.id.tvPopular)
        TextView tvPopular;

        /**
         * Computes the card size once per holder from the display width and a gap: the
         * title-height integer resource converted through Converter.dpiToPx. getContext() must be
         * a BaseActivity or the cast fails.
         */
        public PackageItemViewHolder(View view) {
            super(view);
            DisplayMetrics displaymetrics = new DisplayMetrics();
            ((BaseActivity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

            int dividerTotalPx = Converter.dpiToPx(getContext(), getContext().getResources().getInteger(R.integer.dimen_height_title));
            int widthScreen = displaymetrics.widthPixels;
            float mDimWidthParent;
            float mDimHeightParent;
            if (WakaAplication.isTablet) {
                int orientation = getContext().getResources().getConfiguration().orientation;
                // On tablets three cards and three gaps share the width, and the height follows a
                // 58:160 ratio. For example, 1600 px with 40 px gaps gives (1600 - 120) / 3 =
                // 493.33 wide and 178.83 high, truncated to 493 by 178.
                float w = (widthScreen - (dividerTotalPx * 3)) / 3f;
                mDimWidthParent = w;
                mDimHeightParent = 58 * w / 160;
            } else {
                // On phones one gap comes off before dividing by three and another after. For
                // example, 1080 px with 30 px gaps gives (1080 - 30) / 3 - 30 = 320 wide and 63 *
                // 320 / 88 = 229.09, truncated to 229 high.
                float w = ((widthScreen - dividerTotalPx) / 3f) - dividerTotalPx;
                mDimWidthParent = w;
                mDimHeightParent = 63 * w / 88;
            }
            // These casts require layoutContentVip and ivShadow to sit directly inside a
            // RelativeLayout.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutContentVip.getLayoutParams();
            params.width = (int) mDimWidthParent;
            params.height = (int) mDimHeightParent;

            // The shadow copies only the card width and keeps its own layout height.
            RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) ivShadow.getLayoutParams();
            params2.width = (int) mDimWidthParent;
        }
    }
}
