/*
 * Shows one point-earning action from a MarkIntroduction in its own three-text row. The
 * description view collapses when empty, so the title and point value close up. The point always
 * gets a "+" prefix, because these rows list rewards rather than a signed history.
 */
package anim.dqh.tvw.viewHolder;

import android.view.View;
import android.widget.TextView;

import anim.dqh.tvw.R;
import anim.dqh.tvw.model.MarkIntroduction;
import anim.dqh.tvw.utils.StringUtil;

import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.base.holder.VegaBinderView;
import com.vn.fa.base.holder.VegaViewHolder;

/**
 * One way of earning points: what to do, its description and the points it gives.
 */
public class MarkIntroductionViewHolder extends VegaBinderView<MarkIntroduction> {

    public MarkIntroductionViewHolder(MarkIntroduction data) {
        super(data);
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {
        MarkItemViewHolder holderItem = (MarkItemViewHolder) holder;
        if (data == null || holderItem == null) return;
        holderItem.tvTitle.setText(data.getTitle());
        // Visibility is set in both branches because a recycled row can arrive with the
        // description hidden by an earlier item.
        if (StringUtil.isEmpty(data.getDescription())) {
            holderItem.tvDescription.setVisibility(View.GONE);
        } else {
            holderItem.tvDescription.setVisibility(View.VISIBLE);
            holderItem.tvDescription.setText(data.getDescription());
        }
        // The fixed plus sign is followed by the raw point value, not its absolute value.
        holderItem.tvPoint.setText("+" + StringUtil.doubleToStringNoDecimal(data.getPoint()) + " "
                + holderItem.getContext().getString(R.string.label_point));
    }

    @Override
    public BinderViewHolder newHolder(View view) {
        return new MarkItemViewHolder(view);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_mark_introduction;
    }

    /**
     * Row holder for the mark introduction layout. Views are looked up once per inflation, and the
     * fields stay package-private so the binder above can fill them.
     */
    public static class MarkItemViewHolder extends VegaViewHolder {
        TextView tvTitle;
        TextView tvDescription;
        TextView tvPoint;

        public MarkItemViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tv_title);
            tvDescription = view.findViewById(R.id.tv_description);
            tvPoint = view.findViewById(R.id.tv_point);
        }
    }
}
