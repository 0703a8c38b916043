/*
 * Behaves exactly like BookTopHomeViewHolder for a BookObj but uses the grid layout with a top
 * margin, or its low-device variant.
 */
package anim.dqh.tvw.viewHolder;

import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaAplication;
import anim.dqh.tvw.model.BookObj;

public class BookGridViewHolder extends BookTopHomeViewHolder {

    public BookGridViewHolder(BookObj data) {
        super(data);
    }

    @Override
    public int getLayoutResource() {
        if (WakaAplication.isLowDevice) {
            return R.layout.item_book_grid_margin_top_low;
        } else {
            return R.layout.item_book_grid_margin_top;
        }
    }
}
