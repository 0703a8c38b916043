/*
 * Renders a GroupTranslateObject as a ranked row from item_group_top, with its rank taken from the
 * adapter position. bindViewHolder fills the name, avatar, translated-word count, rank badge and
 * join date. It then sets a click listener that opens GroupTranslateDetailActivity with the object
 * as a Serializable extra under "bundle group translate". The holder's constructor makes the
 * avatar circular once, so each bind only loads the image.
 */
package anim.dqh.tvw.viewHolder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import anim.dqh.tvw.R;
import anim.dqh.tvw.acornsScreen.groupScreen.detail.GroupTranslateDetailActivity;
import anim.dqh.tvw.model.GroupTranslateObject;
import anim.dqh.tvw.utils.StringUtil;

import butterknife.BindView;

import com.fa.loader.widget.FAImageView;
import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.base.holder.VegaBinderView;
import com.vn.fa.base.holder.VegaViewHolder;

import java.io.Serializable;

public class GroupTranslateTopViewHolder extends VegaBinderView<GroupTranslateObject> {


	private GroupTranslateItemViewHolder holderItem;

	public GroupTranslateTopViewHolder(GroupTranslateObject t) {
		super(t);
	}

	public class GroupTranslateItemViewHolder extends VegaViewHolder {

		@BindView(R.id.iv_avatar_group) FAImageView ivAvatarGroup;
		@BindView(R.id.tv_top_position) TextView tvTopPosition;
		@BindView(R.id.tv_name_group) TextView tvNameGroup;
		@BindView(R.id.tv_join) TextView tvTimeJoin;
		@BindView(R.id.tv_number_book) TextView tvNumberBook;
		@BindView(R.id.tv_score) TextView tvScore;


		public GroupTranslateItemViewHolder(View itemView) {
			super(itemView);
			ivAvatarGroup.circle(true);

		}

	}

	@Override
	public void bindViewHolder(BinderViewHolder holder, int position) {
		this.holderItem = (GroupTranslateItemViewHolder) holder;
		if (data != null && holderItem != null){
			if (!StringUtil.isEmpty(data.getName())){
				holderItem.tvNameGroup.setText(data.getName());
			}
			holderItem.ivAvatarGroup.placeholder(R.drawable.ic_avatar_default)
					.error(R.drawable.ic_avatar_default)
					.loadImage(data.getThumb());
			// The count line joins the label_translated_book string, the number without decimals
			// and the lowercased label_text string with single spaces.
			holderItem.tvNumberBook.setText(holderItem.getContext().getResources().getString(R.string.label_translated_book) + " " + StringUtil.doubleToStringNoDecimal(data.getTotal_word()) + " " + holderItem.getContext().getResources().getString(R.string.label_text).toLowerCase());
			// Ranks are one-based: adapter position 0 shows "1".
			holderItem.tvTopPosition.setText(""+(position + 1));
			holderItem.tvTopPosition.setVisibility(View.VISIBLE);
			// Badge backgrounds by position: 0, 1 and 2 each get their own. Positions 3 to 8
			// (ranks 4 to 9) use the n badge, and 9 to 98 (ranks 10 to 99) the nn badge. Anything
			// else, such as position 99 showing rank 100, gets the nnn badge.
			if (position == 0){
				holderItem.tvTopPosition.setBackgroundResource(R.drawable.background_top_one_circle);
			}else if(position == 1){
				holderItem.tvTopPosition.setBackgroundResource(R.drawable.background_top_two_circle);
			}else if(position == 2){
				holderItem.tvTopPosition.setBackgroundResource(R.drawable.background_top_three_circle);
			} else if (position > 2 && position < 9){
				holderItem.tvTopPosition.setBackgroundResource(R.drawable.background_top_n_circle);
			}else if (position > 8 && position < 99){
				holderItem.tvTopPosition.setBackgroundResource(R.drawable.background_top_nn_cicle);
			} else {
				holderItem.tvTopPosition.setBackgroundResource(R.drawable.background_top_nnn_circle);
			}

			try {
				String date = data.getCreated_time();
				// A null created time makes split throw NullPointerException, which the catch
				// below absorbs, leaving tvTimeJoin unchanged. Otherwise "Y-M-D h:m:s" is
				// rewritten as "D/M/Y".
				String[] arrSplit = date.split(" ");
				if (arrSplit.length > 0){
					String dateTime = arrSplit[0];
					String [] arrDate = dateTime.split("-");
					if (arrDate.length > 2){
						String day = arrDate[2];
						String month = arrDate[1];
						String year = arrDate[0];
						String ddmmyyyy = day + "/" + month + "/" + year;
						holderItem.tvTimeJoin.setText("Gia nhập Folio: " + ddmmyyyy );
					}

				}
			}catch (Exception e){
				e.printStackTrace();
			}

			holderItem.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent(holderItem.getContext(), GroupTranslateDetailActivity.class);
					Bundle bundle = new Bundle();
					// The cast fails with ClassCastException on tap if the model is not
					// Serializable.
					bundle.putSerializable("bundle group translate", (Serializable) data);
					intent.putExtras(bundle);
					holderItem.getContext().startActivity(intent);
				}
			});

		}
	}

	@Override
	public BinderViewHolder newHolder(View v) {

		return new GroupTranslateItemViewHolder(v);
	}

	@Override
	public int getLayoutResource() {
		return R.layout.item_group_top;
	}


}
