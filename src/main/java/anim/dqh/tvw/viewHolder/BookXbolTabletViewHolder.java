package anim.dqh.tvw.viewHolder;

import anim.dqh.tvw.R;
import anim.dqh.tvw.model.BookObj;

/**
 * The series volume row on tablets, where the list has two columns: same content and tap as
 * BookXbolViewHolder in the wider tablet row.
 */
public class BookXbolTabletViewHolder extends BookXbolViewHolder {

    public BookXbolTabletViewHolder(BookObj data) {
        super(data);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_book_xbol_tablet;
    }
}
