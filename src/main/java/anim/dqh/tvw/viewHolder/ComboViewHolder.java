/*
 * Binds one ComboBook to a grid card. The holder sizes the card and its square cover from the
 * screen width when created. bindViewHolder loads the thumbnail and sets the name and a discount
 * line. A click opens ComboDetailActivity with the whole ComboBook in the bundle. The adapter
 * obtains the holder through newHolder and the layout through getLayoutResource.
 */
package anim.dqh.tvw.viewHolder;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import anim.dqh.tvw.BaseActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.comboBook.detail.ComboDetailActivity;
import anim.dqh.tvw.model.ComboBook;
import anim.dqh.tvw.utils.Converter;
import anim.dqh.tvw.utils.StringUtil;

import butterknife.BindView;

import com.fa.loader.widget.FAImageView;
import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.base.holder.VegaBinderView;
import com.vn.fa.base.holder.VegaViewHolder;

import java.io.Serializable;

public class ComboViewHolder extends VegaBinderView<ComboBook> {
    private ComboItemViewHolder holderItem;

    public ComboViewHolder(ComboBook data) {
        super(data);
    }

    @Override
    public BinderViewHolder newHolder(View itemView) {
        return new ComboItemViewHolder(itemView);
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {
        // The cast requires a holder built by newHolder.
        holderItem = (ComboItemViewHolder) holder;

        if (holderItem != null && data != null) {
            // The same default drawable is shown while the thumbnail loads and after a failed
            // load.
            holderItem.ivThumbCombo.placeholder(R.drawable.ic_combo_default)
                    .error(R.drawable.ic_combo_default)
                    .loadImage(data.getThumb());

            holderItem.tvTitleCombo.setText(data.getName());
            // The line shows the original price without decimals and a đ suffix, then the
            // promotion as a colored negative percent, e.g. 20 gives -20%.
            holderItem.tvDiscount.setText(Html.fromHtml("Giá gốc: " + StringUtil.doubleToStringNoDecimal(data.getOriginal_price()) + "đ" + "<font color='#ed1c24'> -" + data.getPromotion_percent() + "%</font>"));

            holderItem.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The cast needs ComboBook to implement Serializable, otherwise the click
                    // throws ClassCastException.
                    bundle.putSerializable("bundle extra data", (Serializable) data);

                    // The cast that follows startActivity requires the holder's context to be a
                    // BaseActivity for the transition call.
                    Intent intent = new Intent(holderItem.getContext(), ComboDetailActivity.class);
                    intent.putExtras(bundle);
                    holderItem.getContext().startActivity(intent);
                    ((BaseActivity) holderItem.getContext()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                }
            });
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_combo_book_grid;
    }

    public class ComboItemViewHolder extends VegaViewHolder {
        @BindView(R.id.tv_title_combo)
        TextView tvTitleCombo;
        @BindView(R.id.tv_discount)
        TextView tvDiscount;
        @BindView(R.id.iv_thumb_combo)
        FAImageView ivThumbCombo;
        @BindView(R.id.layout_image)
        FrameLayout layoutImage;
        @BindView(R.id.layout_item)
        LinearLayout layoutItem;

        public ComboItemViewHolder(View itemView) {
            super(itemView);

            // Sample values: widthPixels 1080, title dimension 48 px, 3 items per row. Card width
            // is (1080 - 48*3/4)/3 = 348, and the cover side is (int)(348 - 12 - 48) = 288.
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((BaseActivity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

            float heightScreen = Converter.dpiToPx(getContext(), getContext().getResources().getInteger(R.integer.dimen_height_title));

            float widthScreen = (displayMetrics.widthPixels - (heightScreen * 3) / 4);
            widthScreen = widthScreen / getContext().getResources().getInteger(R.integer.size_item_collection);

            // This cast holds only when the item sits in a RecyclerView driven by a
            // GridLayoutManager. The width is written into the existing params object.
            GridLayoutManager.LayoutParams param = (GridLayoutManager.LayoutParams) layoutItem.getLayoutParams();

            param.width = (int) widthScreen;

            int widtCover = (int)(widthScreen - ((heightScreen) / 4) - heightScreen);

            // The cover is square, and the title and discount texts get the same width so that
            // they wrap at the cover's edge.
            LinearLayout.LayoutParams paramImage = new LinearLayout.LayoutParams( widtCover, widtCover);
            layoutImage.setLayoutParams(paramImage);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tvTitleCombo.getLayoutParams();
            params.width = widtCover;

            params = (LinearLayout.LayoutParams) tvDiscount.getLayoutParams();
            params.width = widtCover;
        }
    }
}
