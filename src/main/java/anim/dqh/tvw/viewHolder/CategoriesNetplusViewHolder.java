/*
 * Menu row for a Category: populate writes the category name into tv_title, and a click opens the
 * Netplus screen through TaskAction.gotoNetplus using the clicked view's context, whichever
 * category was bound.
 */
package anim.dqh.tvw.viewHolder;

import android.view.View;
import android.widget.TextView;

import anim.dqh.tvw.R;
import anim.dqh.tvw.adapter.CategoryListApdater;
import anim.dqh.tvw.model.Category;
import anim.dqh.tvw.task.TaskAction;

public class CategoriesNetplusViewHolder extends BaseViewHolder<Category> {

    private TextView tvTitle;

    private CategoryListApdater adapter;

    public CategoriesNetplusViewHolder(View itemView, CategoryListApdater adapter) {
        super(itemView);
        tvTitle = itemView.findViewById(R.id.tv_title);

        this.adapter = adapter;

    }

    @Override
    public void populate(Category categoriesModel) {
        tvTitle.setText(categoriesModel.getName());
    }

    @Override
    public void onClick(View view) {
        TaskAction.gotoNetplus(view.getContext());
    }
}
