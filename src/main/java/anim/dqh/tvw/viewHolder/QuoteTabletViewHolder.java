/*
 * Shows one QuoteRandom as a tablet list card. getLayoutResource names the layout, newHolder wraps
 * the inflated view in a QuoteItemViewHolder, and bindViewHolder fills that holder's text views
 * from data. Each label comes from a string resource joined with a data value, and the quote
 * content is parsed as HTML before it is shown. The holder bound most recently is kept in
 * holderItem.
 */
package anim.dqh.tvw.viewHolder;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import anim.dqh.tvw.R;
import anim.dqh.tvw.model.QuoteRandom;

import butterknife.BindView;

import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.base.holder.VegaBinderView;
import com.vn.fa.base.holder.VegaViewHolder;

public class QuoteTabletViewHolder extends VegaBinderView<QuoteRandom> {

	public QuoteTabletViewHolder(QuoteRandom data) {
		super(data);
	}

	@Override
	public int getLayoutResource() {
		return R.layout.item_quote_tablet;
	}

	@Override
	public BinderViewHolder newHolder(View view) {
		return new QuoteTabletViewHolder.QuoteItemViewHolder(view);
	}

	private QuoteTabletViewHolder.QuoteItemViewHolder holderItem;

	@Override
	public void bindViewHolder(BinderViewHolder holder, int position) {
		// The cast expects the holder that newHolder created for this layout.
		holderItem = (QuoteTabletViewHolder.QuoteItemViewHolder) holder;
		// With a null holder or null data, nothing is set, so a recycled holder keeps what it
		// showed before.
		if (holderItem != null && data != null) {
			holderItem.tvQuote.setText(Html.fromHtml(data.getContent()));
			holderItem.tv_name_collection.setText(data.getName());
			// Label and value are joined with ": ", so a label L and a category C give "L: C".
			holderItem.tv_type_collection.setText(holderItem.getContext().getString(R.string.label_type) + ": " + data.getCategory_name());
			holderItem.tv_number_view.setText(holderItem.getContext().getString(R.string.label_number_view) + ": " + data.getView());
			// The chapter label is joined to the number with a plain space, not a colon.
			holderItem.tv_number_chap.setText(holderItem.getContext().getString(R.string.label_number_book) + " " + data.getCurrent_number_chapter());
            // The title is fixed resource text and does not depend on data.
            holderItem.tvTitle.setText(holderItem.getContext().getString(R.string.text_list));
		}
	}

	public class QuoteItemViewHolder extends VegaViewHolder {

		@BindView(R.id.tv_title)
		TextView tvTitle;

        @BindView(R.id.tv_quote)
        TextView tvQuote;

		@BindView(R.id.tv_name_collection)
		TextView tv_name_collection;

		@BindView(R.id.tv_type_collection)
		TextView tv_type_collection;

		@BindView(R.id.tv_number_chap)
		TextView tv_number_chap;

		@BindView(R.id.tv_number_view)
		TextView tv_number_view;

		public QuoteItemViewHolder(View view) {
			super(view);
		}
	}
}
