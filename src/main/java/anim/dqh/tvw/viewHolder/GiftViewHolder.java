/*
 * Shows one Gift in a list row inflated from item_gift. newHolder wraps the row view in a
 * GiftItemViewHolder, and bindViewHolder casts the holder back and writes quantity, name and
 * description into its three text views.
 */
package anim.dqh.tvw.viewHolder;

import android.view.View;
import android.widget.TextView;

import anim.dqh.tvw.R;
import anim.dqh.tvw.model.Gift;

import butterknife.BindView;

import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.base.holder.VegaBinderView;
import com.vn.fa.base.holder.VegaViewHolder;

public class GiftViewHolder extends VegaBinderView<Gift> {
	private GiftItemViewHolder holderItem;


	public GiftViewHolder(Gift t) {
		super(t);
	}

	public class GiftItemViewHolder extends VegaViewHolder {

		@BindView(R.id.tv_number_gift) TextView tvNumberGift;
		@BindView(R.id.tv_name_gift) TextView tvNameGift;
		@BindView(R.id.tv_title_topic) TextView tvDescription;

		public GiftItemViewHolder(View itemView) {
			super(itemView);

		}

	}

	@Override
	public void bindViewHolder(BinderViewHolder holder, int position) {
		// The cast assumes the holder came from newHolder; any other holder type throws
		// ClassCastException.
		this.holderItem = (GiftItemViewHolder) holder;
		if (holderItem != null && data != null){
			// %02d pads to at least two digits: quantity 5 shows as "05", while 123 stays "123".
			holderItem.tvNumberGift.setText(String.format("%02d", data.getQuantity()));
			holderItem.tvNameGift.setText(data.getName());
			holderItem.tvDescription.setText(data.getDescription());
		}
	}

	@Override
	public BinderViewHolder newHolder(View v) {

		return new GiftItemViewHolder(v);
	}

	@Override
	public int getLayoutResource() {
		return R.layout.item_gift;
	}


}
