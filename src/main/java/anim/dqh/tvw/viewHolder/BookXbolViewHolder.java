/*
 * Fills item_book_xbol from one BookObj and opens BookDetailActivity on a tap, passing the whole
 * book and its content type. BookXbolTabletViewHolder overrides only getLayoutResource, so both
 * layouts share this binding and tap path and must use the same view ids. The click listener is
 * set again on every bind and closes over the current data and holder.
 */
package anim.dqh.tvw.viewHolder;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import anim.dqh.tvw.BaseActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.bookDetailScreen.BookDetailActivity;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.utils.StringUtil;

import com.fa.loader.widget.FAImageView;
import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.base.holder.VegaBinderView;
import com.vn.fa.base.holder.VegaViewHolder;

/**
 * One volume of a series collection as a list row: cover, title, author, the start of its
 * description and the age label. A tap opens the book's detail screen.
 */
public class BookXbolViewHolder extends VegaBinderView<BookObj> {
    /**
     * Time of the last accepted tap in elapsedRealtime milliseconds. It belongs to this binder
     * instance and starts at 0, so a first tap made more than 3 seconds after boot is accepted.
     */
    private long mLastClickTime;

    public BookXbolViewHolder(BookObj data) {
        super(data);
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {
        final BookXbolItemViewHolder holderItem = (BookXbolItemViewHolder) holder;
        if (data == null || holderItem == null) return;
        holderItem.tvTitle.setText(data.getTitle());
        holderItem.tvAuthor.setText(data.getAuthor());
        // Both branches set the visibility, so a recycled row never keeps an earlier book's
        // description.
        if (StringUtil.isEmpty(data.getDescription())) {
            holderItem.tvDescription.setVisibility(View.GONE);
        } else {
            holderItem.tvDescription.setVisibility(View.VISIBLE);
            // Entities are decoded first so that escaped markup becomes tags, then Html.fromHtml
            // turns it into plain text and trims it: "&lt;b&gt;Hi&lt;/b&gt; " gives "Hi".
            holderItem.tvDescription.setText(Html.fromHtml(StringUtil.unescapeHtml3(data.getDescription())).toString().trim());
        }
        holderItem.ivBook.placeholder(R.drawable.ic_waka_book_default).error(R.drawable.ic_waka_book_default).border(3).loadImage(data.getThumb());
        if (StringUtil.isEmpty(data.label_type)) {
            holderItem.ivLabel.setVisibility(View.GONE);
        } else {
            holderItem.ivLabel.setVisibility(View.VISIBLE);
            // "16+" and "18+" match in any case; every other non-empty label shows the ic_label_20
            // image.
            if (data.label_type.equalsIgnoreCase("16+")) {
                holderItem.ivLabel.setImageResource(R.drawable.ic_label_16);
            } else if (data.label_type.equalsIgnoreCase("18+")) {
                holderItem.ivLabel.setImageResource(R.drawable.ic_label_18);
            } else {
                holderItem.ivLabel.setImageResource(R.drawable.ic_label_20);
            }
        }
        holderItem.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One detail screen per 3 seconds, whatever the number of taps.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 3000) return;
                // The time is updated only for accepted taps: after a tap accepted at 0 s, taps at
                // 1 s and 2.5 s are dropped and a tap at 3 s goes through.
                mLastClickTime = SystemClock.elapsedRealtime();
                Bundle bundle = new Bundle();
                // putSerializable requires that both BookObj and the content type stay
                // Serializable for the book to travel in the intent.
                bundle.putSerializable("bundle book intent", data);
                bundle.putSerializable("bundle book type", data.getContent_type());
                Intent intent = new Intent(holderItem.getContext(), BookDetailActivity.class);
                intent.putExtras(bundle);
                holderItem.getContext().startActivity(intent);
                // The slide-up transition is applied only when the context is a BaseActivity; any
                // other context gets the default animation.
                if (holderItem.getContext() instanceof BaseActivity) {
                    ((BaseActivity) holderItem.getContext()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                }
            }
        });
    }

    @Override
    public BinderViewHolder newHolder(View view) {
        return new BookXbolItemViewHolder(view);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_book_xbol;
    }

    public static class BookXbolItemViewHolder extends VegaViewHolder {
        FAImageView ivBook;
        ImageView ivLabel;
        TextView tvTitle;
        TextView tvAuthor;
        TextView tvDescription;

        public BookXbolItemViewHolder(View view) {
            super(view);
            ivBook = view.findViewById(R.id.iv_book);
            ivLabel = view.findViewById(R.id.iv_label_book);
            tvTitle = view.findViewById(R.id.tv_title_book);
            tvAuthor = view.findViewById(R.id.tv_name_author);
            tvDescription = view.findViewById(R.id.tv_description);
        }
    }
}
