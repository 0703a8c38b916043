/*
 * Renders one BookObj as a hot-comic card and opens the comic's detail screen when it is tapped.
 * newHolder and getLayoutResource supply the card holder and layout, using a _low layout when the
 * device flag is set. bindViewHolder fills in the cover, title, rating and age label, then
 * attaches a click listener. mLastClickTime is shared by every click on this binder, so taps
 * within 3 seconds of the last accepted one do nothing.
 */
package anim.dqh.tvw.viewHolder;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import anim.dqh.tvw.BaseActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaAplication;
import anim.dqh.tvw.comicScreen.detailScreen.ComicDetailActivity;
import anim.dqh.tvw.comicScreen.detailScreen.ComicDetailFragment;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.utils.StringUtil;

import butterknife.BindView;

import com.fa.loader.widget.FAImageView;
import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.base.holder.VegaBinderView;
import com.vn.fa.base.holder.VegaViewHolder;

import java.io.Serializable;

public class ComicHotViewHolder extends VegaBinderView<BookObj> {

    public class ComicHotItemViewHolder extends VegaViewHolder {

        @BindView(R.id.iv_book)
        FAImageView ivBook;
        @BindView(R.id.tv_title_book)
        TextView tvTitleBook;
        @BindView(R.id.tv_vote)
        TextView tvVote;
        @BindView(R.id.iv_label_book)
        ImageView ivLabelBook;

        public ComicHotItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    private ComicHotItemViewHolder holderItem;
    /**
     * Time of the last accepted click on the elapsedRealtime clock; starting at 0 lets the first
     * click through.
     */
    private long mLastClickTime = 0;

    public ComicHotViewHolder(BookObj data) {
        super(data);
    }

    @Override
    public void bindViewHolder(BinderViewHolder vh, int position) {
        holderItem = (ComicHotItemViewHolder) vh;
        if(data != null){
            // The default book drawable is used both while the cover loads and if loading fails;
            // the border width is 3.
            holderItem.ivBook.placeholder(R.drawable.ic_waka_book_default).error(R.drawable.ic_waka_book_default).border(3f).loadImage(data.getThumb());
            holderItem.tvTitleBook.setText(data.getTitle());
            // For example, a rate of 4.5 with 120 ratings shows as "4.5/5 (120 votes)".
            holderItem.tvVote.setText(data.getAvg_rate_value() + "/" + "5" + " " + "("+data.getTotal_rate_count()+" votes"+")");
            //LabelType of Book
            if(!StringUtil.isEmpty(data.label_type)){
                holderItem.ivLabelBook.setVisibility(View.VISIBLE);
                if(data.label_type.equalsIgnoreCase("16+")){
                    holderItem.ivLabelBook.setImageResource(R.drawable.ic_label_16);
                } else if(data.label_type.equalsIgnoreCase("18+")){
                    holderItem.ivLabelBook.setImageResource(R.drawable.ic_label_18);
                } else {
                    holderItem.ivLabelBook.setImageResource(R.drawable.ic_label_20);
                }
            } else {
                holderItem.ivLabelBook.setVisibility(View.GONE);
            }

            holderItem.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps under 3000 ms after the last accepted one return early, and only
                    // accepted taps update the stored time.
                    if(SystemClock.elapsedRealtime() - mLastClickTime < 3000){
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();
                    // Inside the detail activity, the book goes to a new detail fragment under the
                    // key "bundle book intent". From any other context, the same key is put in the
                    // Intent extras and the activity is started. That path casts the context to
                    // BaseActivity for the transition, so it must be one, and BookObj must be
                    // Serializable.
                    if(holderItem.getContext() instanceof ComicDetailActivity){
                        Bundle mBundleShow = new Bundle();
                        mBundleShow.putSerializable("bundle book intent", (Serializable) data);
                        ComicDetailActivity anime_Activity = (ComicDetailActivity)holderItem.getContext();
                        anime_Activity.showDetailComic(mBundleShow, new ComicDetailFragment());
                    } else {
                        Bundle mBundle = new Bundle();
                        mBundle.putSerializable("bundle book intent", (Serializable) data);
                        Intent intent = new Intent(holderItem.getContext(), ComicDetailActivity.class);
                        intent.putExtras(mBundle);
                        holderItem.getContext().startActivity(intent);
                        ((BaseActivity)holderItem.getContext()).overridePendingTransition(R.anim.enter_from_bottom,R.anim.alway_stand);
                    }
                }
            });
        }
    }

    @Override
    public int getLayoutResource() {
        if(WakaAplication.isLowDevice)
            return R.layout.item_comic_hot_low;
        return R.layout.item_comic_hot;
    }

    @Override
    public BinderViewHolder newHolder(View itemView) {
        return new ComicHotItemViewHolder(itemView);
    }

}
