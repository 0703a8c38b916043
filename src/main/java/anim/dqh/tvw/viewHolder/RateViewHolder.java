/*
 * Binds a RateObj to a rating row: avatar, name, star value, optional review text and time.
 * RateBestViewHolder inherits this binding and only swaps the layout. Both layouts must therefore
 * provide the view ids that RateItemViewHolder looks up.
 */
package anim.dqh.tvw.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import anim.dqh.tvw.R;
import anim.dqh.tvw.model.RateObj;
import anim.dqh.tvw.utils.StringUtil;

import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.base.holder.VegaBinderView;
import com.vn.fa.base.holder.VegaViewHolder;

import vn.com.mimenix.clipvn.home.SDKHelper;

/**
 * One reader's rating of a book: avatar, name, stars, review text and date.
 */
public class RateViewHolder extends VegaBinderView<RateObj> {

    public RateViewHolder(RateObj data) {
        super(data);
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {
        RateItemViewHolder holderItem = (RateItemViewHolder) holder;
        if (data == null || holderItem == null) return;
        // An empty avatar string shows the default drawable instead of calling SDKHelper.
        if (StringUtil.isEmpty(data.getAvatar())) {
            holderItem.ivAvatar.setImageResource(R.drawable.ic_avatar_default);
        } else {
            SDKHelper.setupAvatar(holderItem.getContext(), data.getAvatar(), data.getFullname(), holderItem.ivAvatar);
        }
        holderItem.tvName.setText(data.getFullname());
        // getRate goes straight to the RatingBar, which draws it against the bar's own star count
        // and step size.
        holderItem.ratingBar.setRating(data.getRate());
        // Review text is optional. The view collapses when the text is empty and is made visible
        // again otherwise, so a recycled row does not stay hidden.
        if (StringUtil.isEmpty(data.getContent())) {
            holderItem.tvContent.setVisibility(View.GONE);
        } else {
            holderItem.tvContent.setVisibility(View.VISIBLE);
            // Trimming removes leading and trailing whitespace and blank lines around the review.
            holderItem.tvContent.setText(data.getContent().trim());
        }
        holderItem.tvTime.setText(data.getCreated_time());
    }

    @Override
    public BinderViewHolder newHolder(View view) {
        return new RateItemViewHolder(view);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_rate;
    }

    /**
     * Holder shared by both rating layouts; each layout must use rating_book as its RatingBar id.
     */
    public static class RateItemViewHolder extends VegaViewHolder {
        ImageView ivAvatar;
        TextView tvName;
        RatingBar ratingBar;
        TextView tvContent;
        TextView tvTime;

        public RateItemViewHolder(View view) {
            super(view);
            ivAvatar = view.findViewById(R.id.iv_avatar);
            tvName = view.findViewById(R.id.tv_name);
            ratingBar = view.findViewById(R.id.rating_book);
            tvContent = view.findViewById(R.id.tv_content);
            tvTime = view.findViewById(R.id.tv_time);
        }
    }
}
