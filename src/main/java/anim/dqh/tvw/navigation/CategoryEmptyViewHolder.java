package anim.dqh.tvw.navigation;

import android.view.View;

import anim.dqh.tvw.model.Category;
import anim.dqh.tvw.viewHolder.BaseViewHolder;

/**
 * Blank spacer row of the drawer menu: shows nothing and ignores taps.
 */
public class CategoryEmptyViewHolder extends BaseViewHolder<Category> {

    public CategoryEmptyViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(null);
        itemView.setClickable(false);
    }

    @Override
    public void populate(Category item) {
    }
}
