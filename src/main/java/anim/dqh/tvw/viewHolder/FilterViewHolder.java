/*
 * Turns a FilterObject into a list row. newHolder builds the item holder over the
 * item_filter_category layout. bindViewHolder casts the given holder back to that type and writes
 * the object's name into the label. The holder's constructor sets the row width to half the screen
 * width less 70 pixels.
 */
package anim.dqh.tvw.viewHolder;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import anim.dqh.tvw.BaseActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.model.FilterObject;

import butterknife.BindView;

import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.base.holder.VegaBinderView;
import com.vn.fa.base.holder.VegaViewHolder;

public class FilterViewHolder extends VegaBinderView<FilterObject> {

    private FilterItemViewHolder holderItem;

    public FilterViewHolder(FilterObject newsObject) {
        super(newsObject);
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {
        // The cast assumes the holder came from newHolder. When data is null, the label keeps
        // whatever text the recycled row showed before.
        holderItem = (FilterItemViewHolder) holder;
        if (data != null) {
            holderItem.tvFilter.setText(data.getName());
        }
    }

    @Override
    public BinderViewHolder newHolder(View itemView) {
        return new FilterItemViewHolder(itemView);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_filter_category;
    }

    public class FilterItemViewHolder extends VegaViewHolder {

        @BindView(R.id.tv_filter_name)
        TextView tvFilter;
        @BindView(R.id.layout_item)
        LinearLayout layout_item;

        public FilterItemViewHolder(View itemView) {
            super(itemView);
            // The holder's context must be a BaseActivity or the cast below throws. layout_item
            // must already be non-null when super returns, since it is used below.
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((BaseActivity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int displayWidth = displayMetrics.widthPixels;
            // On a 1080-pixel-wide screen this gives 540 - 70 = 470 pixels, truncated to int for
            // the layout params.
            float widthItem = (displayWidth / 2f) - 70;
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams((int) widthItem, ViewGroup.LayoutParams.WRAP_CONTENT);
            layout_item.setLayoutParams(layoutParams);

        }

    }

}
