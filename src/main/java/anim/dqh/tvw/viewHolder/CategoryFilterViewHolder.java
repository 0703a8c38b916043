/*
 * Shows one Category as a filter item whose width is about half the screen. newHolder builds the
 * holder from the item_filter_category layout. bindViewHolder later casts the holder it receives
 * back to that type and fills in the name.
 */
package anim.dqh.tvw.viewHolder;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import anim.dqh.tvw.BaseActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.model.Category;

import butterknife.BindView;

import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.base.holder.VegaBinderView;
import com.vn.fa.base.holder.VegaViewHolder;

public class CategoryFilterViewHolder extends VegaBinderView<Category> {

    private CategoryItemViewHolder holderItem;

    public CategoryFilterViewHolder(Category data) {
        super(data);
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {
        // The cast assumes the holder came from newHolder. With null data the text is left
        // untouched.
        holderItem = (CategoryItemViewHolder) holder;
        if (data != null)
            holderItem.tvFilter.setText(data.getName());

    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_filter_category;
    }

    @Override
    public BinderViewHolder newHolder(View view) {
        return new CategoryItemViewHolder(view);
    }

    public class CategoryItemViewHolder extends VegaViewHolder {
        @BindView(R.id.tv_filter_name)
        TextView tvFilter;
        @BindView(R.id.layout_item)
        LinearLayout layout_item;

        public CategoryItemViewHolder(View itemView) {
            super(itemView);
            DisplayMetrics displaymetrics = new DisplayMetrics();
            ((BaseActivity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            // The width is half the screen width minus 70 px. For example, a 1080 px screen gives
            // 540 - 70 = 470 px, and the int cast below drops any fraction.
            float itemWith = displaymetrics.widthPixels / 2.0F - 70.0F;
            // These are ConstraintLayout params, so layout_item's parent is expected to be a
            // ConstraintLayout.
            ConstraintLayout.LayoutParams param = new ConstraintLayout.LayoutParams((int) itemWith, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            layout_item.setLayoutParams(param);
        }
    }
}
