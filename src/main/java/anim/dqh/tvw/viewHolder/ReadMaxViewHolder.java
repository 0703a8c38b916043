/*
 * Shows one ReadBookMaxObject in the item_targeted layout: its title, an image resource, and
 * either a formatted weekday and date for the max date or a fallback label. bindViewHolder also
 * attaches a click listener. When the object has a max date, that listener opens
 * PersonalReadMaxDetailFragment through NavUtils, with the object in a Bundle. Date handling runs
 * inside a try, so an exception is printed and the rest of the try is skipped.
 */
package anim.dqh.tvw.viewHolder;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import anim.dqh.tvw.R;
import anim.dqh.tvw.model.ReadBookMaxObject;
import anim.dqh.tvw.personalScreen.personYourScreen.readMoreScreen.fragment.PersonalReadMaxDetailFragment;
import anim.dqh.tvw.utils.NavUtils;

import butterknife.BindView;

import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.base.holder.VegaBinderView;
import com.vn.fa.base.holder.VegaViewHolder;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ReadMaxViewHolder extends VegaBinderView<ReadBookMaxObject> {

	public ReadMaxViewHolder(ReadBookMaxObject data) {
		super(data);
	}

	@Override
	public int getLayoutResource() {
		return R.layout.item_targeted;
	}

	@Override
	public BinderViewHolder newHolder(View view) {
		return new ReadMaxItemViewHolder(view);
	}

    private ReadMaxItemViewHolder holderItem;

	@Override
	public void bindViewHolder(BinderViewHolder holder, int position) {
		// Title and image are set before the try, so they still show when date handling fails.
		holderItem = (ReadMaxItemViewHolder) holder;
        holderItem.tvTitle.setText(data.getTitle());
        holderItem.tvTitle.setVisibility(View.VISIBLE);
        holderItem.ivAchievementAvatar.setImageResource(data.getResId());
		try {
			if (data.getMax_date() != null && data.getMax_date().length() > 0) {
				// The text must start in yyyy-MM-dd form; text that cannot be parsed throws
				// ParseException into the catch below.
				Date dateMax = new SimpleDateFormat("yyyy-MM-dd").parse(data.getMax_date());
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(dateMax);
				// Short weekday labels, Sunday first
				String dayOfWeek[] = {"CN", "T2", "T3", "T4", "T5", "T6", "T7"};
				// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one gives
				// the array index; a Monday gives 2 - 1 = 1, which is "T2".
				String dayOfWeekMax  = dayOfWeek[calendar.get(Calendar.DAY_OF_WEEK)-1];

				// Day, month and year come from the raw string parts, not from the Calendar, so
				// they keep their leading zeros; index 0 is the year, 1 the month and 2 the day.
				String[] dateMaxItem = data.getMax_date().split("-");
                holderItem.tvTotal.setVisibility(View.VISIBLE);
                // The result reads weekday, day, the lowercased month label, month number and
                // year, such as "T2, DD label MM YYYY".
                holderItem.tvTotal.setText(dayOfWeekMax + ", " + dateMaxItem[2] + " " + holderItem.getContext().getResources().getString(R.string.label_month).toLowerCase() + " " + dateMaxItem[1] + " " + dateMaxItem[0]);
			}else {
                // A null or empty date shows the no-record label; tvTotal's visibility is not
                // changed on this path.
                holderItem.tvTotal.setText(holderItem.getContext().getResources().getString(R.string.label_no_readmax));
			}

            holderItem.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
					// The whole object goes into the Bundle under a literal key string.
					bundle.putSerializable("bundle readmax intent", (Serializable) data);

					// The date is checked again when the click happens; without a date the click
					// does nothing.
					if (data.getMax_date() != null && data.getMax_date().length() > 0){
                        PersonalReadMaxDetailFragment readMaxDetailFragment = new PersonalReadMaxDetailFragment();
                        NavUtils.showDetailFragment(holderItem.getContext(), readMaxDetailFragment, bundle);
                    }
                }
            });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * tvDateNear is bound here but is never written in bindViewHolder.
	 */
	public class ReadMaxItemViewHolder extends VegaViewHolder {

		@BindView(R.id.tvName)
        TextView tvTitle;

		@BindView(R.id.tvTotal)
		TextView tvTotal;

		@BindView(R.id.tvNearDate)
		TextView tvDateNear;

		@BindView(R.id.ivAchievementAvatar)
        ImageView ivAchievementAvatar;

		public ReadMaxItemViewHolder(View view) {
			super(view);
		}

	}
}
