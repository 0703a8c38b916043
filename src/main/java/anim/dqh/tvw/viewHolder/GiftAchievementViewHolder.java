/*
 * Shows one targeted-achievement row: the title and icon from the TargetedObject, a count of its
 * achievements with the month of the first one's end time, and that end time as weekday, day,
 * month and year. Tapping the row opens PersonalUserGiftFragment through NavUtils.showCategoryAll,
 * with the whole object in a Bundle. bindViewHolder does all the work; newHolder and
 * getLayoutResource only supply the item_targeted holder and layout.
 */
package anim.dqh.tvw.viewHolder;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import anim.dqh.tvw.R;
import anim.dqh.tvw.model.AchievementObject;
import anim.dqh.tvw.model.TargetedObject;
import anim.dqh.tvw.personalScreen.personYourScreen.readMoreScreen.fragment.PersonalUserGiftFragment;
import anim.dqh.tvw.utils.NavUtils;

import butterknife.BindView;

import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.base.holder.VegaBinderView;
import com.vn.fa.base.holder.VegaViewHolder;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class GiftAchievementViewHolder extends VegaBinderView<TargetedObject> {

    private GiftAchievementItemViewHolder holderItem;

    public GiftAchievementViewHolder(TargetedObject targetedObjects) {
        super(targetedObjects);
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {
        holderItem = (GiftAchievementItemViewHolder) holder;
        // data is dereferenced before the try, so it must be non-null here.
        holderItem.tvTitle.setText(data.getTitle());
        holderItem.tvTitle.setVisibility(View.VISIBLE);
        holderItem.ivAchievementAvatar.setImageResource(data.getResId());
        try {
            List<AchievementObject> listTargetObject = data.getListTargetObject();
            // With a null or empty list, tvTotal and tvDateNear are cleared and hidden.
            if (listTargetObject != null && listTargetObject.size() > 0) {
                // Only the first achievement's end time is read. It must match the yyyy-MM-dd
                // hh:mm:ss pattern, or parse throws a ParseException into the catch below.
                String end_time = listTargetObject.get(0).getEnd_time();
                DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                Date sdf = formatter.parse(end_time);
                Calendar c = Calendar.getInstance();
                c.setTime(sdf);
                int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
                String[] arrayDay = {"CN", "T2", "T3", "T4", "T5", "T6", "T7"};
                // Calendar numbers Sunday as 1 through Saturday as 7, so subtracting 1 gives the
                // array index: 1 gives "CN" and 7 gives "T7".
                String date_receive = arrayDay[dayOfWeek - 1];

                // Splitting the full string on '-' puts the month in arrayEndTime[1]. Splitting
                // only the part before the space gives year, month and day in array[0], [1] and
                // [2], without the time trailing after the day.
                String[] arrayEndTime = end_time.split("-");
                String hms = listTargetObject.get(0).getEnd_time().split(" ")[0];
                String[] array = hms.split("-");

                holderItem.tvTotal.setVisibility(View.VISIBLE);
                holderItem.tvDateNear.setVisibility(View.VISIBLE);

                // The total is the list size, not a sum over the achievements.
                holderItem.tvTotal.setText("Tổng số: " + listTargetObject.size() + " "
                        + holderItem.getContext().getResources().getString(R.string.label_number_in_month) + " " + arrayEndTime[1]);
                holderItem.tvDateNear.setText("Gần nhất: " + date_receive + ", " + array[2] + " "
                        + holderItem.getContext().getResources().getString(R.string.label_month).toLowerCase() + " " + array[1] + " " + array[0]);
            } else {
                holderItem.tvTotal.setText("");
                holderItem.tvDateNear.setText("");
                holderItem.tvTotal.setVisibility(View.GONE);
                holderItem.tvDateNear.setVisibility(View.GONE);
            }

            // The listener reads the data and holderItem fields when clicked, so it uses whatever
            // the last bind stored in them.
            holderItem.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle extra = new Bundle();
                    extra.putSerializable("bundle target intent", (Serializable) data);
                    NavUtils.showCategoryAll(holderItem.getContext(), new PersonalUserGiftFragment(), extra, false);
                }
            });
        } catch (Exception ex) {
            // Any failure above, such as a bad date string, is only printed. The listener line is
            // then skipped, so the row keeps any click handler and totals from an earlier bind.
            ex.printStackTrace();
        }

    }

    @Override
    public BinderViewHolder newHolder(View itemView) {
        return new GiftAchievementItemViewHolder(itemView);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_targeted;
    }

    public class GiftAchievementItemViewHolder extends VegaViewHolder {

        @BindView(R.id.tvName)
        TextView tvTitle;
        @BindView(R.id.tvTotal)
        TextView tvTotal;
        @BindView(R.id.tvNearDate)
        TextView tvDateNear;
        @BindView(R.id.ivAchievementAvatar)
        ImageView ivAchievementAvatar;

        public GiftAchievementItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
