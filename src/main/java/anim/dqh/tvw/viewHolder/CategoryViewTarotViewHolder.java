/*
 * Shows a fixed tarot entry in the category list and forwards clicks to the adapter by position.
 */
package anim.dqh.tvw.viewHolder;

import android.view.View;
import android.widget.TextView;

import anim.dqh.tvw.R;
import anim.dqh.tvw.adapter.CategoryListApdater;
import anim.dqh.tvw.model.Category;

public class CategoryViewTarotViewHolder extends BaseViewHolder<Category> {
    private CategoryListApdater adapter;

    private TextView tvTitle;

    public CategoryViewTarotViewHolder(View itemView, CategoryListApdater adapter) {
        super(itemView);
        tvTitle = itemView.findViewById(R.id.tv_title_category);
        this.adapter = adapter;
    }

    @Override
    public void populate(Category categoriesModel) {
        // The category is not read. The title is the tarot string plus three trailing spaces.
        tvTitle.setText(tvTitle.getContext().getString(R.string.view_tarot) + "   ");
    }

    @Override
    public void onClick(View v) {
        // Click handling is left to the adapter, keyed by the current adapter position.
        adapter.onListItemClicked(getAdapterPosition());
    }

}
