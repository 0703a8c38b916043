/*
 * Shows one reader background choice as a swatch with a selected mark and a VIP badge.
 * bindViewHolder draws either a plain color or a small image decoded from a file path, shows the
 * mark when the object is selected, and shows the badge when its VIP flag is not 0. An exception
 * anywhere in these steps is printed, and the rest of that row's binding is skipped.
 */
package anim.dqh.tvw.viewHolder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import anim.dqh.tvw.R;
import anim.dqh.tvw.model.BgReaderObject;

import butterknife.BindView;

import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.base.holder.VegaBinderView;
import com.vn.fa.base.holder.VegaViewHolder;

public class BgReaderFontViewHolder extends VegaBinderView<BgReaderObject> {
    /**
     * Set to the latest holder on each bind.
     */
    private BgReaderFontItemViewHolder holderItem;

    public BgReaderFontViewHolder(BgReaderObject data) {
        super(data);
    }

    @Override
    public BinderViewHolder newHolder(View itemView) {
        return new BgReaderFontItemViewHolder(itemView);
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, final int position) {
        holderItem = (BgReaderFontItemViewHolder) holder;
        if (data != null && holderItem != null) {
            try {
                if (data.isTypeFontColor()) {
                    // The image is cleared first so that a bitmap left from a previously bound row
                    // does not cover the color.
                    holderItem.ivBackgroundFont.setImageBitmap(null);
                    holderItem.ivBackgroundFont.setBackgroundColor(data.getFontBgColor());
                } else {
                    // decodeFile returns null when the file cannot be decoded, which leaves an
                    // empty image over a transparent background.
                    Bitmap myBitmap = BitmapFactory.decodeFile(data.getBackgroundPathSmall());
                    holderItem.ivBackgroundFont.setImageBitmap(myBitmap);
                    // The background is cleared to transparent, so a color from a previously bound
                    // swatch does not show behind the image.
                    holderItem.ivBackgroundFont.setBackgroundColor(Color.TRANSPARENT);
                }
                if (data.isSelected()) {
                    holderItem.ivBackgroundSelected.setVisibility(View.VISIBLE);
                } else
                    holderItem.ivBackgroundSelected.setVisibility(View.GONE);

                // 0 hides the VIP badge; any other value shows it.
                if (data.getIs_vip() == 0) {
                    holderItem.ivVipFont.setVisibility(View.GONE);
                } else {
                    holderItem.ivVipFont.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_background_font_reader;
    }

    public class BgReaderFontItemViewHolder extends VegaViewHolder {

        @BindView(R.id.iv_background_font)
        ImageView ivBackgroundFont;
        @BindView(R.id.iv_background_selected)
        ImageView ivBackgroundSelected;
        @BindView(R.id.iv_vip_font)
        ImageView ivVipFont;

        public BgReaderFontItemViewHolder(View view) {
            super(view);
        }
    }


}
