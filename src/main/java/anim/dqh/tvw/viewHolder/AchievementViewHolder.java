/*
 * Pairs one Achievement with the item_achievement_level row. The list framework calls
 * getLayoutResource to inflate the row, newHolder to wrap the inflated view, and then
 * bindViewHolder to fill it from the data passed to the constructor.
 */
package anim.dqh.tvw.viewHolder;

import android.view.View;
import android.widget.TextView;

import anim.dqh.tvw.R;
import anim.dqh.tvw.model.Achievement;
import anim.dqh.tvw.utils.StringUtil;

import com.fa.loader.widget.FAImageView;
import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.base.holder.VegaBinderView;
import com.vn.fa.base.holder.VegaViewHolder;

/**
 * One level of the reading map: its badge, name, the share of readers at that level and their
 * number.
 */
public class AchievementViewHolder extends VegaBinderView<Achievement> {

    public AchievementViewHolder(Achievement data) {
        super(data);
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {
        AchievementItemViewHolder holderItem = (AchievementItemViewHolder) holder;
        // With no data or no holder, nothing is bound and the row keeps whatever it showed before.
        if (data == null || holderItem == null) return;
        // The default book image is shown while the badge loads and also when loading fails.
        holderItem.ivThumb.placeholder(R.drawable.ic_waka_book_default).error(R.drawable.ic_waka_book_default)
                .loadImage(data.getAchievement_thumbnail());
        holderItem.tvName.setText(data.getAchievement_name());
        // The percent value is shown as it arrives, with "%" appended and no rounding.
        holderItem.tvPercent.setText(data.getPercent() + "%");
        // The member count is rounded and grouped, e.g. 12345 gives "12,345".
        holderItem.tvTotalMember.setText(StringUtil.doubleToStringNoDecimal(data.getTotal_member()));
    }

    @Override
    public BinderViewHolder newHolder(View view) {
        return new AchievementItemViewHolder(view);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_achievement_level;
    }

    /**
     * Finds the four row views once for each inflated view, so binding needs no lookups.
     */
    public static class AchievementItemViewHolder extends VegaViewHolder {
        FAImageView ivThumb;
        TextView tvName;
        TextView tvPercent;
        TextView tvTotalMember;

        public AchievementItemViewHolder(View view) {
            super(view);
            ivThumb = view.findViewById(R.id.iv_thumb);
            tvName = view.findViewById(R.id.tv_name);
            tvPercent = view.findViewById(R.id.tv_percent);
            tvTotalMember = view.findViewById(R.id.tv_total_member);
        }
    }
}
