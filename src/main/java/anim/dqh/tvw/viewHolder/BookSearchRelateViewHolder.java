/*
 * Shows one BookObj as a cover tile among related search results. The tile has an age label and
 * opens the book's detail screen on tap. getLayoutResource picks a low-device or normal layout.
 * Both layouts must contain iv_book and iv_label_book, because the generated binding requires
 * them. A click throttle stored per instance ignores taps that come too soon after the last
 * accepted one.
 */
package anim.dqh.tvw.viewHolder;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;

import anim.dqh.tvw.BaseActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaAplication;
import anim.dqh.tvw.bookDetailScreen.BookDetailActivity;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.utils.StringUtil;

import butterknife.BindView;

import com.fa.loader.widget.FAImageView;
import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.base.holder.VegaBinderView;
import com.vn.fa.base.holder.VegaViewHolder;

import java.io.Serializable;

public class BookSearchRelateViewHolder extends VegaBinderView<BookObj> {

    private BookSearchItemViewHolder holderItem;

    /**
     * Time of the last accepted click, from SystemClock.elapsedRealtime. Because it starts at 0,
     * the first click passes once the device has been up for 3 seconds.
     */
    private long mLastClickTime = 0;

    public BookSearchRelateViewHolder(BookObj obj) {
        super(obj);
    }

    @Override
    public void bindViewHolder(BinderViewHolder vh, int position) {
        holderItem = ((BookSearchItemViewHolder) vh);

        if (data == null) {
            return;
        }
        
        holderItem.iv_book.placeholder(R.drawable.ic_waka_book_default).error(R.drawable.ic_waka_book_default).border(3).loadImage(data.getThumb());

        // The label match ignores case: "16+" and "18+" get their own icons, and any other
        // non-empty label gets the 20 icon. An empty label hides the view.
        if (!StringUtil.isEmpty(data.label_type)) {
            holderItem.ivLabelBook.setVisibility(View.VISIBLE);
            if (data.label_type.equalsIgnoreCase("16+")) {
                holderItem.ivLabelBook.setImageResource(R.drawable.ic_label_search_16);
            } else if (data.label_type.equalsIgnoreCase("18+")) {
                holderItem.ivLabelBook.setImageResource(R.drawable.ic_label_search_18);
            } else {
                holderItem.ivLabelBook.setImageResource(R.drawable.ic_label_search_20);
            }
        } else {
            holderItem.ivLabelBook.setVisibility(View.GONE);
        }

        // The listener reads data and holderItem when the click happens.
        holderItem.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps less than 3000 ms after the last accepted one are dropped. For example,
                // with an accept at 10000 ms, a tap at 12500 is ignored and one at 13000 passes
                // and becomes the new reference.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 3000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                Bundle bundle = new Bundle();
                // The whole BookObj is passed, not just its id. The cast requires BookObj to be
                // Serializable at runtime.
                bundle.putSerializable("bundle book intent", (Serializable) data);
                Intent intentBookDetail = new Intent(holderItem.getContext(), BookDetailActivity.class);
                intentBookDetail.putExtras(bundle);
                holderItem.getContext().startActivity(intentBookDetail);
                ((BaseActivity) holderItem.getContext()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
            }
        });
    }

    @Override
    public int getLayoutResource() {
        // The flag is read each time the layout is requested, so a change affects only views
        // inflated afterwards.
        if (WakaAplication.isLowDevice) {
            return R.layout.item_book_search_relate_low;
        } else {
            return R.layout.item_book_search_relate;
        }
    }

    @Override
    public BinderViewHolder newHolder(View view) {
        return new BookSearchItemViewHolder(view);
    }

    /**
     * Inner holder whose two fields are filled by the generated BookSearchItemViewHolder binding
     * class.
     */
    public class BookSearchItemViewHolder extends VegaViewHolder {

        @BindView(R.id.iv_book)
        FAImageView iv_book;

        @BindView(R.id.iv_label_book)
        ImageView ivLabelBook;

        public BookSearchItemViewHolder(View view) {
            super(view);
        }
    }
}
