/*
 * Shows a collection header row holding a quote. newHolder wraps the inflated
 * item_header_collection view in a CollectionHeaderItemViewHolder. bindViewHolder then writes the
 * author and text of data's QuoteRandom into its two TextViews.
 */
package anim.dqh.tvw.viewHolder;

import android.view.View;
import android.widget.TextView;

import anim.dqh.tvw.R;
import anim.dqh.tvw.model.Collection;
import anim.dqh.tvw.model.QuoteRandom;

import butterknife.BindView;

import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.base.holder.VegaBinderView;
import com.vn.fa.base.holder.VegaViewHolder;

public class HeaderListCollectionViewHolder extends VegaBinderView<Collection> {

    public HeaderListCollectionViewHolder(Collection data) {
        super(data);
    }

    @Override
    public BinderViewHolder newHolder(View v) {
        return new CollectionHeaderItemViewHolder(v);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_header_collection;
    }

    private CollectionHeaderItemViewHolder holderItem;

    @Override
    public void bindViewHolder(final BinderViewHolder holder, int position) {
        // The cast assumes the adapter passes back the holder built by newHolder. The last bound
        // holder is kept in holderItem.
        holderItem = (CollectionHeaderItemViewHolder) holder;
        // With no data, the TextViews keep whatever text they currently show.
        if (data != null) {
            QuoteRandom quoteRandom = data.getQuoteRandom();
            holderItem.tvAuthorQuote.setText(quoteRandom.getAuthor());
            holderItem.tvQuote.setText(quoteRandom.getContent());
        }
    }

    public class CollectionHeaderItemViewHolder extends VegaViewHolder {
        @BindView(R.id.tv_author_quote)
        TextView tvAuthorQuote;
        @BindView(R.id.tv_quote)
        TextView tvQuote;

        public CollectionHeaderItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
