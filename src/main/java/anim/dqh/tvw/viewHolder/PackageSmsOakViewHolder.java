/*
 * Shows one PackageOakSms as a round thumbnail tile whose background marks whether it is selected.
 * The holder constructor sizes the tile from the screen width once per inflated row.
 * bindViewHolder then loads the thumbnail and picks the background on every bind.
 * getLayoutResource supplies item_package_sms, and newHolder creates the holder.
 */
package anim.dqh.tvw.viewHolder;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import anim.dqh.tvw.BaseActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.model.PackageOakSms;
import anim.dqh.tvw.utils.Converter;

import butterknife.BindView;

import com.fa.loader.widget.FAImageView;
import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.base.holder.VegaBinderView;
import com.vn.fa.base.holder.VegaViewHolder;

public class PackageSmsOakViewHolder extends VegaBinderView<PackageOakSms> {

    private PackageSmsItemViewHolder holderItem;

    public PackageSmsOakViewHolder(PackageOakSms data) {
        super(data);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_package_sms;
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {
        holderItem = (PackageSmsItemViewHolder) holder;
        if (data != null && holderItem != null) {
            // The default collection drawable serves both as the placeholder while loading and as
            // the error image, so a failed load still shows a tile.
            holderItem.ivThumb
                    .placeholder(R.drawable.ic_waka_default_collection)
                    .error(R.drawable.ic_waka_default_collection)
                    .loadImage(data.getThumb());
            // Both branches set a background, so a recycled tile never keeps the selected look of
            // a previous item.
            if (data.isSelected()) {
                holderItem.layoutImage.setBackgroundResource(R.drawable.background_package_sms_selected);
            } else {
                holderItem.layoutImage.setBackgroundResource(R.drawable.background_color_white);
            }
        }
    }

    @Override
    public BinderViewHolder newHolder(View itemView) {
        return new PackageSmsItemViewHolder(itemView);
    }

    public class PackageSmsItemViewHolder extends VegaViewHolder {

        @BindView(R.id.iv_thumb)
        FAImageView ivThumb;

        @BindView(R.id.layout_item)
        FrameLayout layoutItem;

        @BindView(R.id.layout_image)
        FrameLayout layoutImage;

        @BindView(R.id.layout_parent)
        LinearLayout layoutParent;

        @BindView(R.id.iv_shadow)
        ImageView ivShadow;

        public PackageSmsItemViewHolder(View itemView) {
            super(itemView);
            // getContext() must be a BaseActivity, since the cast is needed to reach its
            // WindowManager; any other context makes the constructor throw ClassCastException.
            DisplayMetrics outMetrics = new DisplayMetrics();
            ((BaseActivity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
            // grap is the dimen_height_title integer resource read as dp and converted to pixels.
            final int grap = Converter.dpiToPx(getContext(), getContext().getResources().getInteger(R.integer.dimen_height_title));
            final float deviceDense = outMetrics.widthPixels;
            // Worked example with a width of 1080 px, grap 48 px, size_item_collection 3 and
            // size_item_padding_collection 4: height_player = (1080 - 48) / 3 = 344 and
            // height_real = (1080 - 4 * 48) / 3 = 296.
            float height_player = (deviceDense - (float) grap) / (float) getContext().getResources().getInteger(R.integer.size_item_collection);
            float height_real = (deviceDense - (float) getContext().getResources().getInteger(R.integer.size_item_padding_collection) * grap) / (float) getContext().getResources().getInteger(R.integer.size_item_collection);
            // Continuing the example, the tile becomes 344 wide and (int)(296 * 90 / 156) = 170
            // tall; the casts truncate toward zero.
            int widthItem = (int) height_player;
            int heightItem = (int) (height_real * 90 / 156);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(widthItem, heightItem);
            layoutItem.setLayoutParams(layoutParams);
            // The shadow's existing params are changed in place, and the cast requires its parent
            // to supply FrameLayout params. In the example the width becomes 296 - 48 / 2 = 272;
            // integer division drops half a pixel when grap is odd.
            FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) ivShadow.getLayoutParams();
            layoutParams1.width = (int) height_real - grap / 2;
            // circle(true) is applied once per holder, before any bind loads an image into
            // ivThumb.
            ivThumb.circle(true);
        }
    }
}
