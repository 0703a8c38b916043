/*
 * Shows a FilterChildObject's name in a cell about a third of the screen wide. The holder
 * constructor computes the cell width once, casting its context to BaseActivity to read the
 * display metrics. bindViewHolder sets the text on each bind.
 */
package anim.dqh.tvw.viewHolder;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import anim.dqh.tvw.BaseActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.model.FilterChildObject;

import butterknife.BindView;

import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.base.holder.VegaBinderView;
import com.vn.fa.base.holder.VegaViewHolder;

public class FilterChildViewHolder extends VegaBinderView<FilterChildObject> {

    public FilterChildViewHolder(FilterChildObject data) {
        super(data);
    }

    public class FilterChildItemViewHolder extends VegaViewHolder {

        @BindView(R.id.tv_filter_name)
        TextView             tvFilter;
        @BindView(R.id.layout_item)
        LinearLayout         layout_item;

        public FilterChildItemViewHolder(@NonNull View itemView) {
            super(itemView);
            DisplayMetrics metrics = new DisplayMetrics();
            ((BaseActivity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // A third of the screen width less a fixed 60 pixels; on a 1080 px screen this is 360
            // - 60 = 300 px.
            float w3 = metrics.widthPixels / 3.0F - 60.0F;
            // Replaces layout_item's params with ConstraintLayout params of that width and a
            // wrap-content height.
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams((int) w3, ViewGroup.LayoutParams.WRAP_CONTENT);
            layout_item.setLayoutParams(layoutParams);
        }
    }

    private FilterChildItemViewHolder holderItem;

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {
        holderItem = (FilterChildItemViewHolder) holder;

        // With null data, the row keeps whatever text an earlier bind left in it.
        if(this.data != null){
            holderItem.tvFilter.setText(this.data.getFillter_name());
        }
    }

    @Override
    public BinderViewHolder newHolder(View view) {
        return new FilterChildItemViewHolder(view);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_filter_category;
    }
}
