/*
 * Renders an empty spacer item whose only job is to take up a width given by its TrendObj.
 * bindViewHolder copies that width onto the item's layout params. The view fields are filled by
 * the matching _ViewBinding class.
 */
package anim.dqh.tvw.viewHolder;

import android.view.View;
import android.widget.LinearLayout;

import anim.dqh.tvw.R;
import anim.dqh.tvw.model.TrendObj;

import butterknife.BindView;

import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.base.holder.VegaBinderView;
import com.vn.fa.base.holder.VegaViewHolder;

public class TrendPaddingViewHolder extends VegaBinderView<TrendObj> {
    private TrendPaddingItemViewHolder holderItem;

    public TrendPaddingViewHolder(TrendObj data) {
        super(data);
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {
        holderItem = (TrendPaddingItemViewHolder) holder;
        // There is no null guard here, so a null holder or null data throws NullPointerException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holderItem.layoutItem.getLayoutParams();
        // The value is taken as a pixel width; LayoutParams also reads -1 as MATCH_PARENT and -2
        // as WRAP_CONTENT.
        params.width = data.getPaddingWidth();
    }

    @Override
    public BinderViewHolder newHolder(View view) {
        return new TrendPaddingItemViewHolder(view);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_trend_padding;
    }

    public class TrendPaddingItemViewHolder extends VegaViewHolder {
        @BindView(R.id.layout_item)
        LinearLayout layoutItem;
        public TrendPaddingItemViewHolder(View itemView) {
            super(itemView);

        }
    }
}
