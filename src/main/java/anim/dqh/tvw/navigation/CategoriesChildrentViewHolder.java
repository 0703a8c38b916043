/*
 * Binds one child row of the category list. The row shows the category name, and type 700 is drawn
 * in a fixed color while all other types are black. A click sends the row's adapter position to
 * CategoryListApdater.onListItemClicked.
 */
package anim.dqh.tvw.navigation;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import anim.dqh.tvw.R;
import anim.dqh.tvw.adapter.CategoryListApdater;
import anim.dqh.tvw.model.Category;
import anim.dqh.tvw.viewHolder.BaseViewHolder;

public class CategoriesChildrentViewHolder extends BaseViewHolder<Category> {

    private TextView categoryTitle;
    private TextView categorySubText;
    private CategoryListApdater adapter;

    public CategoriesChildrentViewHolder(View itemView, CategoryListApdater adapter) {
        super(itemView);
        categoryTitle = itemView.findViewById(R.id.category_name);
        this.adapter = adapter;
    }

    @Override
    public void populate(Category categoriesModel) {
        categoryTitle.setText(categoriesModel.getName());
        // The else branch resets the color so that a reused holder does not keep the previous
        // item's color.
        if (categoriesModel.getType() == 700) {
            categoryTitle.setTextColor(Color.parseColor("#24A282"));
        } else {
            categoryTitle.setTextColor(Color.parseColor("#000000"));
        }
    }

    @Override
    public void onClick(View v) {
        adapter.onListItemClicked(getAdapterPosition());
    }
}
