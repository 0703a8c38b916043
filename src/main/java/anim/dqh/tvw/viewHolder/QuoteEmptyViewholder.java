/*
 * Renders a fixed row from item_quote_empty. bindViewHolder() only records the holder in
 * holderItem and never reads the QuoteRandom model, so the row looks the same for any quote it is
 * given.
 */
package anim.dqh.tvw.viewHolder;

import android.view.View;

import anim.dqh.tvw.R;
import anim.dqh.tvw.model.QuoteRandom;

import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.base.holder.VegaBinderView;
import com.vn.fa.base.holder.VegaViewHolder;

public class QuoteEmptyViewholder extends VegaBinderView<QuoteRandom> {

    private QuoteEmptyItemViewHolder holderItem;

    public QuoteEmptyViewholder(QuoteRandom data) {
        super(data);
    }

    @Override
    public BinderViewHolder newHolder(View view) {
        return new QuoteEmptyViewholder.QuoteEmptyItemViewHolder(view);
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {
        holderItem = (QuoteEmptyItemViewHolder) holder;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_quote_empty;
    }

    /**
     * This holder adds no view fields beyond its base class.
     */
    public class QuoteEmptyItemViewHolder extends VegaViewHolder {

        public QuoteEmptyItemViewHolder(View view) {
            super(view);
        }
    }
}
