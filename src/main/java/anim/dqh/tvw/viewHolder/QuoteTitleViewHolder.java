/*
 * Fills the header title row from BookHeaderTitleViewHolder with a QuoteRandom's category name. It
 * reuses the header layout and holder, so quote sections look like other list headers.
 */
package anim.dqh.tvw.viewHolder;

import android.view.View;

import anim.dqh.tvw.R;
import anim.dqh.tvw.model.QuoteRandom;

import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.base.holder.VegaBinderView;

/**
 * Section title row of a quote list: the quote's category name.
 */
public class QuoteTitleViewHolder extends VegaBinderView<QuoteRandom> {

    public QuoteTitleViewHolder(QuoteRandom data) {
        super(data);
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {
        BookHeaderTitleViewHolder.HeaderItemViewHolder holderItem = (BookHeaderTitleViewHolder.HeaderItemViewHolder) holder;
        if (data == null || holderItem == null) return;
        holderItem.tvTitle.setText(data.getCategory_name());
        // The count view is hidden on each bind because quote headers carry no number.
        holderItem.tvNumber.setVisibility(View.GONE);
    }

    @Override
    public BinderViewHolder newHolder(View view) {
        return new BookHeaderTitleViewHolder.HeaderItemViewHolder(view);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_header_title;
    }
}
