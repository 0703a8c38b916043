/*
 * Shows only the text of a QuoteRandom in the item_quote layout. bindViewHolder parses the content
 * as HTML, trims the parsed result with StringUtil.trim and puts it in the holder's auto-resizing
 * justified text view. No other field of the quote is displayed.
 */
package anim.dqh.tvw.viewHolder;

import android.text.Html;
import android.view.View;

import anim.dqh.tvw.R;
import anim.dqh.tvw.customview.AutoResizeJustifyTextView;
import anim.dqh.tvw.database.sql.lite.StringUtil;
import anim.dqh.tvw.model.QuoteRandom;

import butterknife.BindView;

import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.base.holder.VegaBinderView;
import com.vn.fa.base.holder.VegaViewHolder;

public class QuoteViewHolder extends VegaBinderView<QuoteRandom> {

	public QuoteViewHolder(QuoteRandom data) {
		super(data);
	}

	@Override
	public int getLayoutResource() {
		return R.layout.item_quote;
	}

	@Override
	public BinderViewHolder newHolder(View view) {
		return new QuoteItemViewHolder(view);
	}

	private QuoteItemViewHolder holderItem;

	@Override
	public void bindViewHolder(BinderViewHolder holder, int position) {
		holderItem = (QuoteItemViewHolder) holder;
		if (holderItem != null && data != null) {
            // Trimming works on the parsed CharSequence, after the tags have become characters,
            // not on the raw HTML string.
            CharSequence quote = StringUtil.trim(Html.fromHtml(data.getContent()));
			holderItem.tvQuote.setText(quote);
		}
	}

	/**
	 * Holds the one quote view that the binding class fills by the tv_quote id.
	 */
	public class QuoteItemViewHolder extends VegaViewHolder {

        @BindView(R.id.tv_quote)
        AutoResizeJustifyTextView tvQuote;

		public QuoteItemViewHolder(View view) {
			super(view);
		}
	}
}
