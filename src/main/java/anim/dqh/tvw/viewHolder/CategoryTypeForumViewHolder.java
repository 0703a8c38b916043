/*
 * Shows a fixed forum entry in the category list and hands clicks back to the adapter by position.
 */
package anim.dqh.tvw.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import anim.dqh.tvw.R;
import anim.dqh.tvw.adapter.CategoryListApdater;
import anim.dqh.tvw.model.Category;

public class CategoryTypeForumViewHolder extends BaseViewHolder<Category> {
    private CategoryListApdater adapter;

    private TextView tvTitle;
    private ImageView ivHot;

    public CategoryTypeForumViewHolder(View itemView, CategoryListApdater adapter) {
        super(itemView);
        tvTitle = itemView.findViewById(R.id.tv_title_category);
        ivHot = itemView.findViewById(R.id.iv_hot);
        this.adapter = adapter;
    }

    @Override
    public void populate(Category categoriesModel) {
        // The category argument is ignored. The row always shows the new-label icon and the forum
        // string followed by three spaces.
        ivHot.setImageResource(R.drawable.ic_label_new);
        tvTitle.setText(tvTitle.getContext().getString(R.string.label_forum_waka) + "   ");
    }

    @Override
    public void onClick(View v) {
        // Forwards the holder's current adapter position to the adapter's list click handler.
        adapter.onListItemClicked(getAdapterPosition());
    }

}
