/*
 * Renders one acorn-wallet history entry into a three-text row holder that
 * HistoryWalletPointViewHolder also reuses. The amount's magnitude is formatted and followed by
 * the unit that isLeaf chooses. The sign and colour come from isBuyContent, not from the amount's
 * own sign.
 */
package anim.dqh.tvw.viewHolder;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import anim.dqh.tvw.R;
import anim.dqh.tvw.model.HistoryWalletOak;
import anim.dqh.tvw.utils.StringUtil;

import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.base.holder.VegaBinderView;
import com.vn.fa.base.holder.VegaViewHolder;

/**
 * One line of the acorn wallet history: what it was, when, and the amount, "+" in green for a
 * top-up and "-" in red for a purchase, in acorns or leaves.
 */
public class HistoryWalletOakViewHolder extends VegaBinderView<HistoryWalletOak> {

    public HistoryWalletOakViewHolder(HistoryWalletOak data) {
        super(data);
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {
        HistoryWalletItemViewHolder holderItem = (HistoryWalletItemViewHolder) holder;
        if (data == null || holderItem == null) return;
        holderItem.tvTitle.setText(data.getTitle());
        holderItem.tvTime.setText(data.getCreated_time());
        // isLeaf picks the leaf label; otherwise the acorn label is used.
        String unit = holderItem.getContext().getString(data.isLeaf() ? R.string.leaf_green : R.string.label_oak_nut);
        // Math.abs drops any sign stored in the amount, so the prefix below is the only sign
        // shown. For example, -50 and 50 both format the magnitude 50.
        String amount = StringUtil.doubleToStringNoDecimal(Math.abs(data.getAmount())) + " " + unit;
        // A purchase shows a minus in red and anything else a plus in green. An entry flagged as a
        // purchase therefore always reads as a debit, whatever its stored sign.
        if (data.isBuyContent()) {
            holderItem.tvAmount.setText("-" + amount);
            holderItem.tvAmount.setTextColor(Color.parseColor("#e53935"));
        } else {
            holderItem.tvAmount.setText("+" + amount);
            holderItem.tvAmount.setTextColor(Color.parseColor("#1ca081"));
        }
    }

    @Override
    public BinderViewHolder newHolder(View view) {
        return new HistoryWalletItemViewHolder(view);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_history_wallet;
    }

    /**
     * A line of a wallet history (acorns, points).
     */
    public static class HistoryWalletItemViewHolder extends VegaViewHolder {
        /**
         * These fields are package-private so binders in this package, such as the point history
         * binder, can fill them directly.
         */
        TextView tvTitle;
        TextView tvTime;
        TextView tvAmount;

        /**
         * Looks up the three text views once per inflated row. The layout must contain tv_title,
         * tv_time and tv_amount, or these fields stay null and binding fails.
         */
        public HistoryWalletItemViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tv_title);
            tvTime = view.findViewById(R.id.tv_time);
            tvAmount = view.findViewById(R.id.tv_amount);
        }
    }
}
