/*
 * Shows one BookObj as a row in a ranked list and opens its detail screen on tap. bindViewHolder
 * fills the cover, title, author, shadow and freelancer label from data. It formats the view count
 * and picks its icon from the content type. It then numbers the row from the adapter position and
 * styles the rank badge by that position. The click listener chooses the book or audio detail
 * activity from the same content type.
 */
package anim.dqh.tvw.viewHolder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import anim.dqh.tvw.BaseActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.audioScreen.detailScreen.AudioDetailActivity;
import anim.dqh.tvw.bookDetailScreen.BookDetailActivity;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.utils.StringUtil;

import butterknife.BindView;

import com.fa.loader.widget.FAImageView;
import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.base.holder.VegaBinderView;
import com.vn.fa.base.holder.VegaViewHolder;

public class BookRankingHomeViewHolder extends VegaBinderView<BookObj> {

    /**
     * Holder from the most recent bind. The click listener reads it when the tap happens, not when
     * it was created.
     */
    private BookRankingHomeItemHolder holderItem;

    public BookRankingHomeViewHolder(BookObj obj) {
        super(obj);
    }

    @Override
    public BinderViewHolder newHolder(View view) {
        return new BookRankingHomeItemHolder(view);
    }

    @Override
    public void bindViewHolder(BinderViewHolder vh, int position) {
        holderItem = ((BookRankingHomeItemHolder) vh);

        if (data == null || holderItem == null) return;

        holderItem.ivThumb.placeholder(R.drawable.ic_waka_book_default).error(R.drawable.ic_waka_book_default).loadImage(data.getThumb());

        // An empty title or author leaves the text view with whatever it already showed.
        if (!StringUtil.isEmpty(data.getTitle())) {
            holderItem.tvTitle.setText(data.getTitle());
        }

        if (!StringUtil.isEmpty(data.getAuthor())) {
            holderItem.tvNameAuthor.setText(data.getAuthor());
        }

        if (data.isDetailRanking()) {
            holderItem.ivShadown.setBackgroundResource(R.drawable.ic_shadow_ranking_detail);
        } else {
            holderItem.ivShadown.setBackgroundResource(R.drawable.ic_shadow_ranking_home);
        }

        // Only the exact value 1 shows the freelancer label; 0, 2 or any other value hides it.
        if (data.getIs_freelancer() == 1) {
            holderItem.ivLabelFreelancer.setVisibility(View.VISIBLE);
        } else {
            holderItem.ivLabelFreelancer.setVisibility(View.GONE);
        }


        // The count is formatted by StringUtil.prettyCount. The icon next to it is chosen just
        // below.
        holderItem.tvNumberView.setText(StringUtil.prettyCount(data.getView()));

        // The match ignores case, so "Book" or "BOOK" also count as a book. Any other type is
        // treated as audio.
        if (data.getContent_type().equalsIgnoreCase("book")) {
            holderItem.tvNumberView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_number_view, 0, 0, 0);
        } else {
            holderItem.tvNumberView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_number_listen_ranking, 0, 0, 0);

        }
        // Ranks are 1-based: adapter position 0 is shown as "1".
        holderItem.tvTopPosition.setText((position + 1) + "");

        // Positions 0, 1 and 2 (ranks 1–3) each get their own badge. Positions 3 to 8 (ranks 4–9)
        // share background_top_n, and position 9 up (rank 10 on) use background_top_nn. Each
        // branch sets the badge visible again, because a recycled row may have been hidden.
        if (position == 0) {
            holderItem.tvTopPosition.setVisibility(View.VISIBLE);
            holderItem.tvTopPosition.setBackgroundResource(R.drawable.background_top_one);
        } else if (position == 1) {
            holderItem.tvTopPosition.setVisibility(View.VISIBLE);
            holderItem.tvTopPosition.setBackgroundResource(R.drawable.background_top_two);
        } else if (position == 2) {
            holderItem.tvTopPosition.setVisibility(View.VISIBLE);
            holderItem.tvTopPosition.setBackgroundResource(R.drawable.background_top_three);
        } else if (position > 2 && position < 9) {
            holderItem.tvTopPosition.setBackgroundResource(R.drawable.background_top_n);
            holderItem.tvTopPosition.setVisibility(View.VISIBLE);
        } else {
            holderItem.tvTopPosition.setBackgroundResource(R.drawable.background_top_nn);
            holderItem.tvTopPosition.setVisibility(View.VISIBLE);
        }



        // A new listener is set on every bind and replaces the previous one. Books open
        // BookDetailActivity with the id under "bundle book id". Anything else opens
        // AudioDetailActivity under "bundle audio id". The holder's context is cast to
        // BaseActivity for the transition, so it must be one.
        holderItem.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (data.getContent_type().equalsIgnoreCase("book")) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("bundle book id", data.getId());
                    Intent intentBookDetail = new Intent(holderItem.getContext(), BookDetailActivity.class);
                    intentBookDetail.putExtras(bundle);
                    holderItem.getContext().startActivity(intentBookDetail);
                    ((BaseActivity) holderItem.getContext()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("bundle audio id", data.getId());
                    Intent intentAudioDetail = new Intent(holderItem.getContext(), AudioDetailActivity.class);
                    intentAudioDetail.putExtras(bundle);
                    holderItem.getContext().startActivity(intentAudioDetail);
                    ((BaseActivity) holderItem.getContext()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                }

            }
        });
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_book_ranking_home;
    }

    /**
     * Inner holder whose fields are filled by the generated BookRankingHomeItemHolder binding
     * class.
     */
    public class BookRankingHomeItemHolder extends VegaViewHolder {

        @BindView(R.id.ivLabelFreelancer)
        ImageView ivLabelFreelancer;

        @BindView(R.id.iv_shadown)
        ImageView ivShadown;

        @BindView(R.id.iv_thumb)
        FAImageView ivThumb;

        @BindView(R.id.tv_top_position)
        TextView tvTopPosition;

        @BindView(R.id.layout_thumb)
        FrameLayout layoutThumb;

        @BindView(R.id.tv_title)
        TextView tvTitle;

        @BindView(R.id.tv_name_author)
        TextView tvNameAuthor;

        @BindView(R.id.tv_number_view)
        TextView tvNumberView;

        public BookRankingHomeItemHolder(View view) {
            super(view);
        }
    }
}
