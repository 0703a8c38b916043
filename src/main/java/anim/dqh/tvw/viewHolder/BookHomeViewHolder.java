/*
 * Shows one BookObj in a horizontal home list and opens a detail screen when it is tapped.
 * newHolder creates a BookHomeItemViewHolder, whose fields are filled by the generated binding.
 * bindViewHolder sets the cover, title, author, age label and freelancer badge, and installs a
 * click listener. The listener ignores taps that come within three seconds of the last accepted
 * one. It sends comics to ComicDetailActivity and every other content type to BookDetailActivity.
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
import anim.dqh.tvw.bookDetailScreen.BookDetailActivity;
import anim.dqh.tvw.comicScreen.detailScreen.ComicDetailActivity;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.utils.StringUtil;

import butterknife.BindView;

import com.fa.loader.widget.FAImageView;
import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.base.holder.VegaBinderView;
import com.vn.fa.base.holder.VegaViewHolder;

import java.io.Serializable;

public class BookHomeViewHolder extends VegaBinderView<BookObj> {

    private BookHomeItemViewHolder holderItem;

    public BookHomeViewHolder(BookObj data) {
        super(data);
    }

    /**
     * Stored per BookHomeViewHolder and kept across rebinds, so the three-second window is counted
     * per data item, not per row view.
     */
    private long mLastClickTime = 0;

    @Override
    public void bindViewHolder(final BinderViewHolder holder, int position) {
        holderItem = (BookHomeItemViewHolder) holder;

        if (data != null) {
            holderItem.book_thumb
                    .placeholder(R.drawable.ic_waka_book_default)
                    .error(R.drawable.ic_waka_book_default).loadImage(data.getThumb());
            holderItem.titleBook.setText(data.getTitle());
            holderItem.nameAuthor.setText(data.getAuthor());

            // Here any non-empty label other than 16+ or 18+ gets the 20+ icon. This differs from
            // the free-book holder, which leaves unknown labels unchanged.
            if (!StringUtil.isEmpty(data.label_type)) {
                holderItem.ivLabelBook.setVisibility(View.VISIBLE);
                if (data.label_type.equalsIgnoreCase("16+")) {
                    holderItem.ivLabelBook.setImageResource(R.drawable.ic_label_16);
                } else if (data.label_type.equalsIgnoreCase("18+")) {
                    holderItem.ivLabelBook.setImageResource(R.drawable.ic_label_18);
                } else {
                    holderItem.ivLabelBook.setImageResource(R.drawable.ic_label_20);
                }
            } else {
                holderItem.ivLabelBook.setVisibility(View.GONE);
            }

            if (this.data.getIs_freelancer() == 1) {
                holderItem.ivLabelFreelancer.setVisibility(View.VISIBLE);
            } else {
                holderItem.ivLabelFreelancer.setVisibility(View.GONE);
            }

            holderItem.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // For example, after an accepted tap at elapsed time 10000 ms, a tap at 12000
                    // is ignored. A tap at 13000 is accepted, since 3000 is not below the limit.
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 3000) {
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();

                    // The comic check is case-insensitive. All other content types, including
                    // unknown ones, open BookDetailActivity with the content type passed as the
                    // book type.
                    if (data.getContent_type().equalsIgnoreCase("comic")) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("bundle book intent", (Serializable) data);
                        Intent intent = new Intent(holderItem.getContext(), ComicDetailActivity.class);
                        intent.putExtras(bundle);
                        holderItem.getContext().startActivity(intent);
                        ((BaseActivity) holderItem.getContext()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);

                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("bundle book intent", (Serializable) data);
                        bundle.putSerializable("bundle book type", data.getContent_type());
                        Intent intent = new Intent(holderItem.getContext(), BookDetailActivity.class);
                        intent.putExtras(bundle);
                        holderItem.getContext().startActivity(intent);
                        ((BaseActivity) holderItem.getContext()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                    }
                }
            });

        }
    }

    /**
     * The low-device layout is picked from WakaAplication.isLowDevice, and both layouts must
     * contain the five ids the binding requires.
     */
    @Override
    public int getLayoutResource() {
        if (WakaAplication.isLowDevice) {
            return R.layout.item_book_horizental_low;
        } else {
            return R.layout.item_book_horizental;
        }


    }

    @Override
    public BinderViewHolder newHolder(View itemView) {
        return new BookHomeItemViewHolder(itemView);
    }

    public class BookHomeItemViewHolder extends VegaViewHolder {
        @BindView(R.id.iv_book)
        FAImageView book_thumb;
        @BindView(R.id.tv_title_book)
        TextView titleBook;
        @BindView(R.id.tv_Author)
        TextView nameAuthor;
        @BindView(R.id.ivLabelFreelancer)
        ImageView ivLabelFreelancer;
        @BindView(R.id.iv_label_book)
        ImageView ivLabelBook;

        /**
         * No extra setup beyond the base holder; the binding fills the fields, and their contents
         * are set on bind.
         */
        public BookHomeItemViewHolder(View itemView) {
            super(itemView);


        }
    }
}
