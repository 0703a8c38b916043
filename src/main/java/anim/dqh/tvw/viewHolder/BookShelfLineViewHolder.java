/*
 * Supplies a fixed separator-style row for a list of BookObj items. It has no bound fields, so its
 * holder only wraps the inflated item_line_bookshelf view.
 */
package anim.dqh.tvw.viewHolder;

import android.view.View;

import anim.dqh.tvw.R;
import anim.dqh.tvw.model.BookObj;

import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.base.holder.VegaBinderView;
import com.vn.fa.base.holder.VegaViewHolder;

public class BookShelfLineViewHolder extends VegaBinderView<BookObj> {

    public BookShelfLineViewHolder(BookObj data) {
        super(data);
    }

    /**
     * This method is empty because the row shows the same static layout for every item.
     */
    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {

    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_line_bookshelf;
    }

    @Override
    public BinderViewHolder newHolder(View itemView) {
        return new BookshelfLineItemViewHolder(itemView);
    }

    public class BookshelfLineItemViewHolder extends VegaViewHolder {

        public BookshelfLineItemViewHolder(View view) {
            super(view);

        }
    }
}
