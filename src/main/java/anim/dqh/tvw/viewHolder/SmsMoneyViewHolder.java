/*
 * Shows one selectable money amount in a list. newHolder builds the item holder, whose constructor
 * sizes the cell and shadow from the screen width. bindViewHolder writes the price and switches
 * the background and text color on the item's selected flag. getLayoutResource names the layout
 * whose views the holder binds, and the last holder bound is kept in holderItem.
 */
package anim.dqh.tvw.viewHolder;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import anim.dqh.tvw.BaseActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.model.SmsOak;
import anim.dqh.tvw.utils.Converter;
import anim.dqh.tvw.utils.StringUtil;

import butterknife.BindView;

import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.base.holder.VegaBinderView;
import com.vn.fa.base.holder.VegaViewHolder;

public class SmsMoneyViewHolder extends VegaBinderView<SmsOak> {
    /**
     * Last holder passed to bindViewHolder, overwritten on each bind.
     */
    private SmsMoneyItemViewHolder holderItem;

    public SmsMoneyViewHolder(SmsOak smsOak) {
        super(smsOak);
    }

    @Override
    public BinderViewHolder newHolder(View view) {
        return new SmsMoneyItemViewHolder(view);
    }

    @Override
    public void bindViewHolder(BinderViewHolder binderViewHolder, int position) {
        holderItem = (SmsMoneyItemViewHolder) binderViewHolder;
        // With null data nothing is written, so the view keeps whatever it showed before.
        if (data != null && holderItem != null) {
            // The price is formatted with no decimals and followed by a space and the dong sign.
            holderItem.tvPrice.setText(StringUtil.doubleToStringNoDecimal(data.getPrice()) + " đ");
            // Both branches set the background and the text color, so a reused view never keeps
            // the other state's styling.
            if (data.isSelected()) {
                holderItem.layoutImage.setBackgroundResource(R.drawable.background_level_money_selected);
                holderItem.tvPrice.setTextColor(holderItem.getContext().getResources().getColor(R.color.white));
            } else {
                holderItem.layoutImage.setBackgroundResource(R.drawable.background_color_white);
                holderItem.tvPrice.setTextColor(holderItem.getContext().getResources().getColor(R.color.summary_fragment_text_color));
            }
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_sms_oak;
    }

    public class SmsMoneyItemViewHolder extends VegaViewHolder {
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.layout_item)
        FrameLayout layoutItem;
        @BindView(R.id.layout_parent)
        LinearLayout layoutParent;
        @BindView(R.id.layout_image)
        FrameLayout layoutImage;
        @BindView(R.id.iv_shadow)
        ImageView ivShadow;

        public SmsMoneyItemViewHolder(View itemView) {
            super(itemView);
            // getContext must return a BaseActivity, or this cast throws ClassCastException.
            DisplayMetrics metrics = new DisplayMetrics();
            ((BaseActivity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(metrics);

            // padding is a dp count from an integer resource converted to pixels. Half of it is
            // the extra gap subtracted below.
            int padding = Converter.dpiToPx(getContext(), getContext().getResources().getInteger(R.integer.dimen_height_title));
            int paddingItemHolder = padding / 2;
            // Example: widthPixels 1080 and padding 40 give paddingItemHolder 20 and widthShadow
            // (1080 - 120 - 20) / 4 = 235.0. widthElement is then (int)(1020 / 4) = 255, and
            // heightElement is (int)(86 * 235 / 156) = 129.
            float widthShadow = (metrics.widthPixels - padding * 3 - paddingItemHolder) / 4f;
            int widthElement;
            int heightElement;

            widthElement = (int) ((metrics.widthPixels - padding - paddingItemHolder) / 4f);
            // Height keeps an 86:156 ratio against the shadow width, not against the cell width.
            heightElement = (int) (86f * widthShadow / 156f);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(widthElement, heightElement);
            // layoutItem is used right after super, so super(itemView) must already have filled
            // the @BindView fields.
            layoutItem.setLayoutParams(layoutParams);

            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ivShadow.getLayoutParams();
            // Changes the shadow's existing LayoutParams object in place. Only the width is
            // altered.
            params.width = (int) widthShadow;
        }
    }
}
