/*
 * Shows one ReviewObject as a card in item_new, with its title, view count, a created-time string
 * and a thumbnail loaded with placeholder, error image and border. A click opens the review
 * detail. Inside ReviewDetailActivity it calls showDetailReview with a new ReviewDetailFragment.
 * Anywhere else it starts ReviewDetailActivity with the review in the intent extras and plays a
 * bottom-entry animation. When the holder is created, it also sets the item width to a fraction of
 * the screen width.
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
import anim.dqh.tvw.utils.StringUtil;

import butterknife.BindView;

import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.base.holder.VegaBinderView;
import com.vn.fa.base.holder.VegaViewHolder;
import com.vn.fa.base.widget.AutoResizeImageView;

import java.io.Serializable;

public class ReviewBookViewHolder extends VegaBinderView<ReviewObject> {

	public ReviewBookViewHolder(ReviewObject data) {
		super(data);
	}

	@Override
	public int getLayoutResource() {
		return R.layout.item_new;
	}

	@Override
	public BinderViewHolder newHolder(View view) {
		return new ReviewBookItemViewHolder(view);
	}

	private ReviewBookItemViewHolder holderItem;

	@Override
	public void bindViewHolder(BinderViewHolder holder, int position) {
		holderItem = (ReviewBookItemViewHolder) holder;
		// With null data, the views and any click listener from an earlier bind stay unchanged.
		if (data != null) {
			holderItem.tvTitleNew.setText(data.getReview_title());
			// Appending "" turns the count into a String, so if getView returns an int, setText
			// shows it as text rather than treating it as a resource id.
			holderItem.tvCountView.setText(data.getView()+"");
			holderItem.tvDateNew.setText(StringUtil.getCreatedTimeString(data.getCreated_time()));
			// Placeholder and error use the same default drawable, so a failed load looks like a
			// still-loading one.
			holderItem.ivThumbNew.placeholder(R.drawable.ic_waka_new_default)
					.error(R.drawable.ic_waka_new_default)
					.border(3)
					.loadImage(data.getThumbnail());
			holderItem.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The type of the context decides the path; both paths carry the review under
					// Const.BUNDLE_REVIEW_INTENT.
					if (holderItem.getContext() instanceof ReviewDetailActivity){
						Bundle bundle = new Bundle();
						bundle.putSerializable(Const.BUNDLE_REVIEW_INTENT, (Serializable) data);
						((ReviewDetailActivity) holderItem.getContext()).showDetailReview(bundle, new ReviewDetailFragment());
					}else {
						Bundle bundle = new Bundle();
						bundle.putSerializable(Const.BUNDLE_REVIEW_INTENT, (Serializable) data);
						Intent intent = new Intent(holderItem.getContext(), ReviewDetailActivity.class);
						intent.putExtras(bundle);
						holderItem.getContext().startActivity(intent);
						((BaseActivity)holderItem.getContext()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
					}
				}
			});
		}
	}

	/**
	 * The constructor reads the Activity's display, so the holder's context must be a
	 * BaseActivity.
	 */
	public class ReviewBookItemViewHolder extends VegaViewHolder {

		@BindView(R.id.iv_thumb_new)
		AutoResizeImageView ivThumbNew;

		@BindView(R.id.tv_title_new)
		TextView tvTitleNew;

		@BindView(R.id.tv_date_new)
		TextView tvDateNew;

		@BindView(R.id.tv_count_view)
		TextView tvCountView;

		@BindView(R.id.layout_item)
		LinearLayout layoutItem;

		public ReviewBookItemViewHolder(View view) {
			super(view);

			// Item width is the screen width split into size_item_new columns
			DisplayMetrics displaymetrics = new DisplayMetrics();
			((BaseActivity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
			// For example, widthPixels 1080 with size_item_new 3 gives 360.0, which the int cast
			// below makes 360.
			float size = (float) displaymetrics.widthPixels / getContext().getResources().getInteger(R.integer.size_item_new);
			// layoutItem is read right after super(view), so it must already be bound by then; the
			// cast assumes its parent is a LinearLayout.
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layoutItem.getLayoutParams();
			layoutParams.width = (int) size;

		}

	}
}
