/*
 * Binds a BookObj that stands for a section header rather than a book into item_header_title,
 * reading only its title and total_rate_count. The framework inflates the row through
 * getLayoutResource, wraps the view through newHolder and fills it through bindViewHolder.
 */
package anim.dqh.tvw.viewHolder;

import android.view.View;
import android.widget.TextView;

import anim.dqh.tvw.R;
import anim.dqh.tvw.model.BookObj;

import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.base.holder.VegaBinderView;
import com.vn.fa.base.holder.VegaViewHolder;

/**
 * Section title above a list of books: the BookObj's title, and its total_rate_count (used here
 * as the number of books) in brackets when above 0.
 */
public class BookHeaderTitleViewHolder extends VegaBinderView<BookObj> {

    public BookHeaderTitleViewHolder(BookObj data) {
        super(data);
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {
        HeaderItemViewHolder holderItem = (HeaderItemViewHolder) holder;
        if (data == null || holderItem == null) return;
        holderItem.tvTitle.setText(data.getTitle());
        // The count shows only when it is above 0: 12 shows "(12)", while 0 or less hides the
        // view. Both branches set the visibility so that a recycled row never keeps an old count.
        if (data.getTotal_rate_count() > 0) {
            holderItem.tvNumber.setVisibility(View.VISIBLE);
            holderItem.tvNumber.setText("(" + data.getTotal_rate_count() + ")");
        } else {
            holderItem.tvNumber.setVisibility(View.GONE);
        }
    }

    @Override
    public BinderViewHolder newHolder(View view) {
        return new HeaderItemViewHolder(view);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_header_title;
    }

    public static class HeaderItemViewHolder extends VegaViewHolder {
        TextView tvTitle;
        TextView tvNumber;

        public HeaderItemViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tv_title_header);
            tvNumber = view.findViewById(R.id.tv_number_header);
        }
    }
}
