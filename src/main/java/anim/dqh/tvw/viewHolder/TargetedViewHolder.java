/*
 * Shows one target entry: its title, its icon, a count of its achievement entries, and the weekday
 * and date of the last entry. Tapping it opens PersonalTargetedFragment with the whole object.
 * bindViewHolder takes the month from the first entry of getListTargetObject and the near date
 * from the last one. Unlike the tab holders, it checks neither data nor the holder for null.
 */
package anim.dqh.tvw.viewHolder;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import anim.dqh.tvw.R;
import anim.dqh.tvw.model.AchievementObject;
import anim.dqh.tvw.model.TargetedObject;
import anim.dqh.tvw.personalScreen.personYourScreen.readMoreScreen.fragment.PersonalTargetedFragment;
import anim.dqh.tvw.utils.NavUtils;

import butterknife.BindView;

import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.base.holder.VegaBinderView;
import com.vn.fa.base.holder.VegaViewHolder;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TargetedViewHolder extends VegaBinderView<TargetedObject> {
    /**
     * Last holder bound; the click listener reads it when a click happens.
     */
    private TargetedItemViewHolder holderItem;

    public TargetedViewHolder(TargetedObject basicObject) {
        super(basicObject);
    }

    @Override
    public void bindViewHolder(BinderViewHolder viewHolder, int i) {
        holderItem = (TargetedItemViewHolder) viewHolder;
        // Assumes data and its entry list are non-null, since neither is checked before use.
        holderItem.tvTitle.setText(data.getTitle());
        holderItem.tvTitle.setVisibility(View.VISIBLE);
        holderItem.ivAchievementAvatar.setImageResource(data.getResId());
        List<AchievementObject> listTargetObject = data.getListTargetObject();
        if (listTargetObject.size() > 0) {
            // Named year, but it holds the first entry's full updated_time. Only its month field,
            // split[1], is used below.
            String year = listTargetObject.get(0).getUpdated_time();
            // The timestamp must match yyyy-MM-dd hh:mm:ss. Only the date part affects the weekday
            // shown.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
            Date convertedDate = null;
            try {
                // The last entry's timestamp supplies the weekday. If parsing throws, the stack
                // trace is printed and convertedDate stays null.
                convertedDate = sdf.parse(listTargetObject.get(listTargetObject.size() - 1).getUpdated_time());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(convertedDate);
            // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so day - 1 indexes days. Sunday
            // gives index 0 and Saturday gives index 6.
            int day = calendar.get(Calendar.DAY_OF_WEEK);

            String days[] = {"CN", "T2", "T3", "T4", "T5", "T6", "T7"};
            String dayOfWeek = days[day - 1];

            String[] split = year.split("-");
            // The date part of the last timestamp, split on '-', gives year, month and day. The
            // text uses them in day, month, year order.
            String[] spLastChallenge = listTargetObject.get(listTargetObject.size() - 1).getUpdated_time().split(" ")[0].split("-");
            holderItem.tvTotal.setVisibility(View.VISIBLE);
            holderItem.tvDateNear.setVisibility(View.VISIBLE);
            // The total is the entry count, a label, and the first entry's month number.
            String total = "Tổng số: " + listTargetObject.size() + " " + holderItem.getContext().getResources().getString(R.string.label_number_in_month)
                    + " " + split[1];
            String datenear = "Gần nhất: " + dayOfWeek + ", " + spLastChallenge[2] + " "
                    + holderItem.getContext().getResources().getString(R.string.label_month).toLowerCase() + " " + spLastChallenge[1] + " " + spLastChallenge[0];
            holderItem.tvTotal.setText(total);
            holderItem.tvDateNear.setText(datenear);
        } else {
            // With no entries, only the total text is set and the near-date view is hidden.
            String total = "Tổng số:  " + holderItem.getContext().getResources().getString(R.string.label_zezo_in_month);
            holderItem.tvTotal.setText(total);
            holderItem.tvDateNear.setVisibility(View.GONE);
        }

        // A new listener is set on every bind, replacing the earlier one.
        holderItem.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // TargetedObject must be Serializable or this cast throws. The receiving side must
                // read the value under this same key.
                bundle.putSerializable("bundle target intent", (Serializable) data);
                // Uses whatever holder is in holderItem at click time, which is the one bound
                // last.
                NavUtils.showDetailFragment(holderItem.getContext(), new PersonalTargetedFragment(), bundle);
            }
        });
    }

    @Override
    public BinderViewHolder newHolder(View view) {
        return new TargetedItemViewHolder(view);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_targeted;
    }

    public class TargetedItemViewHolder extends VegaViewHolder {
        /**
         * Bound from the layout id tvName, so the field name differs from the id.
         */
        @BindView(R.id.tvName)
        TextView tvTitle;
        @BindView(R.id.tvTotal)
        TextView tvTotal;
        @BindView(R.id.tvNearDate)
        TextView tvDateNear;
        @BindView(R.id.ivAchievementAvatar)
        ImageView ivAchievementAvatar;

        public TargetedItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
