/*
 * Shows one ReviewObject as a grid cell with a thumbnail and title, and opens its detail when the
 * cell is tapped. The holder sizes its cell from the screen width when it is created, and
 * bindViewHolder then fills in the views and attaches the click handler. A tap inside
 * ReviewDetailActivity hands the review to showDetailReview with a new ReviewDetailFragment.
 * Anywhere else, the tap starts ReviewDetailActivity with the review in the extras and plays a
 * bottom-enter transition.
 */
package anim.dqh.tvw.viewHolder;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import anim.dqh.tvw.BaseActivity;
import anim.dqh.tvw.Const;
import anim.dqh.tvw.R;
import anim.dqh.tvw.model.ReviewObject;
import anim.dqh.tvw.reviewScreen.ReviewDetailActivity;
import anim.dqh.tvw.reviewScreen.ReviewDetailFragment;
import anim.dqh.tvw.utils.Converter;

import butterknife.BindView;

import com.fa.loader.widget.FAImageView;
import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.base.holder.VegaBinderView;
import com.vn.fa.base.holder.VegaViewHolder;

import java.io.Serializable;

public class ReviewGridViewHolder extends VegaBinderView<ReviewObject> {
    public ReviewGridViewHolder(ReviewObject data) {
        super(data);
    }

    /**
     * This field is replaced on each bind. The click listener reads it when the tap happens, so it
     * sees the holder this object bound most recently.
     */
    private ReviewGridItemViewHolder holderItem;

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {
        holderItem = (ReviewGridItemViewHolder) holder;

        // With null data the cell keeps whatever the holder showed before and gets no new click
        // listener.
        if (data != null) {
            holderItem.tvTitleReview.setText(data.getReview_title());
            holderItem.ivThumb.placeholder(R.drawable.ic_waka_new_default).error(R.drawable.ic_waka_new_default).border(3).loadImage(data.getThumbnail());

            holderItem.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The context decides whether the detail opens in the current screen or in a
                    // new activity.
                    if (holderItem.getContext() instanceof ReviewDetailActivity) {
                        Bundle bundle = new Bundle();
                        // The review is stored under Const.BUNDLE_REVIEW_INTENT. The cast throws
                        // at tap time if the ReviewObject is not Serializable.
                        bundle.putSerializable(Const.BUNDLE_REVIEW_INTENT, (Serializable) data);
                        ((ReviewDetailActivity) holderItem.getContext()).showDetailReview(bundle, new ReviewDetailFragment());
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(Const.BUNDLE_REVIEW_INTENT, (Serializable) data);
                        Intent intentDetail = new Intent(holderItem.getContext(), ReviewDetailActivity.class);
                        intentDetail.putExtras(bundle);
                        // The context must be a BaseActivity, because the transition call that
                        // follows casts it to one.
                        holderItem.getContext().startActivity(intentDetail);
                        ((BaseActivity) holderItem.getContext()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                    }
                }
            });
        }
    }

    @Override
    public BinderViewHolder newHolder(View itemView) {
        return new ReviewGridItemViewHolder(itemView);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_review_grid;
    }

    // ViewHolder
    public class ReviewGridItemViewHolder extends VegaViewHolder {

        @BindView(R.id.iv_thumb)
        FAImageView ivThumb;
        @BindView(R.id.tv_title_review)
        TextView tvTitleReview;
        @BindView(R.id.layout_item)
        LinearLayout layoutItem;

        public ReviewGridItemViewHolder(View itemView) {
            super(itemView);

            // The context must be a BaseActivity, since its window manager supplies the display
            // width in pixels.
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((BaseActivity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

            // The dimen_height_title integer is treated as dp and converted to pixels, which gives
            // the horizontal padding that is subtracted from the screen width.
            int paddingRecycleView = Converter.dpiToPx(getContext(), getContext().getResources().getInteger(R.integer.dimen_height_title));
            int deviceWidth = displayMetrics.widthPixels;

            // The item width is the padded screen width divided by the number of columns. The
            // image width subtracts the padding size_item_padding_collection times instead of
            // once. For example, a width of 1080 px, padding of 30 px, 3 columns and a factor of 4
            // give an item width of 350 and an image width of 320.
            float widthItem = (float) (deviceWidth - paddingRecycleView) / getContext().getResources().getInteger(R.integer.size_item_collection);
            float widthFAImage = (float) (deviceWidth - paddingRecycleView * getContext().getResources().getInteger(R.integer.size_item_padding_collection)) / getContext().getResources().getInteger(R.integer.size_item_collection);

            // The height keeps a 250:465 ratio to the image width, not to the item width. With an
            // image width of 320 this is 172.04, which truncates to 172 px.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) widthItem, (int) (widthFAImage * 250 / 465));
            layoutItem.setLayoutParams(layoutParams);

            LinearLayout.LayoutParams layoutParamsTxt = (LinearLayout.LayoutParams) tvTitleReview.getLayoutParams();
            // The title's existing params are changed in place, with no separate setLayoutParams
            // call on the title view.
            layoutParamsTxt.width = (int) widthFAImage;
        }
    }
}
