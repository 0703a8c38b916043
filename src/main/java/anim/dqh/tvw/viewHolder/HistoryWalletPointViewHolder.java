/*
 * Renders one point-history entry with the holder and layout borrowed from
 * HistoryWalletOakViewHolder. Unlike the acorn wallet, the sign and colour come from the point
 * value itself. The shown number is the absolute value followed by the point label.
 */
package anim.dqh.tvw.viewHolder;

import android.graphics.Color;
import android.view.View;

import anim.dqh.tvw.R;
import anim.dqh.tvw.model.HistoryWalletPoint;
import anim.dqh.tvw.utils.StringUtil;

import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.base.holder.VegaBinderView;

/**
 * One line of the point history: what earned or spent the points, when, and the signed number of
 * points (green when earned, red when spent).
 */
public class HistoryWalletPointViewHolder extends VegaBinderView<HistoryWalletPoint> {

    public HistoryWalletPointViewHolder(HistoryWalletPoint data) {
        super(data);
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {
        HistoryWalletOakViewHolder.HistoryWalletItemViewHolder holderItem = (HistoryWalletOakViewHolder.HistoryWalletItemViewHolder) holder;
        if (data == null || holderItem == null) return;
        holderItem.tvTitle.setText(data.getTitle());
        holderItem.tvTime.setText(data.getCreated_time());
        // Formatting the absolute value keeps the sign out of the number, so only the prefix below
        // carries it.
        String points = StringUtil.doubleToStringNoDecimal(Math.abs(data.getPoint())) + " "
                + holderItem.getContext().getString(R.string.label_point);
        // Example: a point of -20 gives "-" and the formatted 20 in red. A point of 0 or 15 takes
        // the else branch and gets "+" in green, so zero shows as a gain.
        if (data.getPoint() < 0) {
            holderItem.tvAmount.setText("-" + points);
            holderItem.tvAmount.setTextColor(Color.parseColor("#e53935"));
        } else {
            holderItem.tvAmount.setText("+" + points);
            holderItem.tvAmount.setTextColor(Color.parseColor("#1ca081"));
        }
    }

    @Override
    public BinderViewHolder newHolder(View view) {
        return new HistoryWalletOakViewHolder.HistoryWalletItemViewHolder(view);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_history_wallet;
    }
}
