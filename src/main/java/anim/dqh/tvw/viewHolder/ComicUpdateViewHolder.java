/*
 * Binds one BookObj to a list row with a thumbnail, title, authors, chapter state, rating and a
 * random background color, and opens the book's detail on tap. The framework chooses the layout
 * through getLayoutResource, wraps it in ComicUpdateItemViewHolder via newHolder, and fills it in
 * bindViewHolder. Accepted taps are stamped in mLastClickTime, so any tap within three seconds of
 * the last one is dropped.
 */
package anim.dqh.tvw.viewHolder;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.LinearLayout;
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
import java.util.Random;

public class ComicUpdateViewHolder extends VegaBinderView<BookObj> {

    private ComicUpdateItemViewHolder holderItem;

    public ComicUpdateViewHolder(BookObj mComic) {
        super(mComic);
    }

    /**
     * Uptime in ms of the last accepted tap, shared by every listener this binder installs.
     */
    private long mLastClickTime = 0;

    @Override
    public void bindViewHolder(BinderViewHolder holderV, final int position) {
        holderItem = (ComicUpdateItemViewHolder) holderV;
        if (data == null){
            return;
        }

        // StringUtil turns the authors JSON from the book into display text.
        holderItem.tvNameAuthor.setText(StringUtil.getAuthorsString(data.getAuthors_json()));
        holderItem.tvNameComic.setText(data.getTitle());
        // The chapter line is the label_chapter_comic string, a space, then the book's state text.
        holderItem.tvChapter.setText(holderItem.getContext().getResources().getString(R.string.label_chapter_comic) + " " + data.getState_text());
        // Unlike the random grid, the suffix here is " vote)". For example, 4.5 and 12 give "4.5/5
        // (12 vote)".
        holderItem.tvVote.setText(data.getAvg_rate_value() + "/5 (" + data.getTotal_rate_count() + " vote)");
        holderItem.ivThumbComic.placeholder(R.drawable.ic_waka_book_default)
                .error(R.drawable.ic_waka_book_default)
                .border(3.0f)
                .loadImage(data.getThumb());
        // A new opaque color is picked on every bind. nextInt(256) gives 0 to 255 per channel, so
        // the row's color changes each time it is rebound.
        Random rnd = new Random();
        int color = Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
        holderItem.layoutItem.setBackgroundColor(color);

        holderItem.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 3000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                // Inside ComicDetailActivity this path always uses ComicDetailFragment, with no
                // tablet check. Elsewhere it starts the activity and needs the context to be a
                // BaseActivity for the transition.
                if (holderItem.getContext() instanceof ComicDetailActivity){
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("bundle book intent", (Serializable) data);
                    ((ComicDetailActivity)holderItem.getContext()).showDetailComic(mBundle, new ComicDetailFragment());
                }else{
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("bundle book intent", (Serializable) data);
                    Intent intent = new Intent(holderItem.getContext(), ComicDetailActivity.class);
                    intent.putExtras(mBundle);
                    holderItem.getContext().startActivity(intent);
                    ((BaseActivity)holderItem.getContext()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                }
            }
        });
    }

    @Override
    public int getLayoutResource() {
        // isLowDevice selects item_comic_update_low instead of item_comic_update.
        if (WakaAplication.isLowDevice){
            return R.layout.item_comic_update_low;
        }else {
            return R.layout.item_comic_update;
        }
    }

    @Override
    public BinderViewHolder newHolder(View v) {
        return new ComicUpdateItemViewHolder(v);
    }

    /**
     * Inner holder with no sizing logic, so the row keeps the dimensions from its XML layout.
     */
    public class ComicUpdateItemViewHolder extends VegaViewHolder {

        @BindView(R.id.iv_thumb_comic)
        FAImageView ivThumbComic;
        @BindView(R.id.tv_name_comic)
        TextView tvNameComic;
        @BindView(R.id.tv_name_author)
        TextView tvNameAuthor;
        @BindView(R.id.tv_chapter)
        TextView tvChapter;
        @BindView(R.id.tv_vote)
        TextView tvVote;
        @BindView(R.id.layout_item)
        LinearLayout layoutItem;

        public ComicUpdateItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
