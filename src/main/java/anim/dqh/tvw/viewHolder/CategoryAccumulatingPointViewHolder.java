/*
 * Menu row for accumulating points: populate ignores the Category passed in and always shows the
 * same string resource followed by three spaces, and a click hands this holder's adapter position
 * to the adapter's onListItemClicked.
 */
package anim.dqh.tvw.viewHolder;

import android.view.View;
import android.widget.TextView;

import anim.dqh.tvw.R;
import anim.dqh.tvw.adapter.CategoryListApdater;
import anim.dqh.tvw.model.Category;

public class CategoryAccumulatingPointViewHolder extends BaseViewHolder<Category> {

    private TextView tvTitle;

    private CategoryListApdater adapter;

    public CategoryAccumulatingPointViewHolder(View itemView, CategoryListApdater adapter) {
        super(itemView);
        tvTitle = itemView.findViewById(R.id.tv_title_category);

        this.adapter = adapter;

    }

    @Override
    public void populate(Category categoriesModel) {
        tvTitle.setText(tvTitle.getContext().getString(R.string.point_accumulate_points_to_redeem_gift) + "   ");
    }

    @Override
    public void onClick(View v) {
        adapter.onListItemClicked(getAdapterPosition());
    }
}
