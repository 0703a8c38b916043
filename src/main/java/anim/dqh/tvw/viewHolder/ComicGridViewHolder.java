/*
 * Reuses the random-comic binding for a BookObj and changes only the layout: when the low-device
 * flag is set it uses the _low grid layout, otherwise the standard grid layout.
 */
package anim.dqh.tvw.viewHolder;

import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaAplication;
import anim.dqh.tvw.model.BookObj;

public class ComicGridViewHolder extends ComicRandomViewHolder {

    public ComicGridViewHolder(BookObj data) {
        super(data);
    }

    @Override
    public int getLayoutResource() {
        if (WakaAplication.isLowDevice)
            return R.layout.item_book_grid_margin_top_low;
        return  R.layout.item_book_grid_margin_top;
    }
}
