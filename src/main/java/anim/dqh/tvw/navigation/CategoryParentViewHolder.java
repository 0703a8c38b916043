/*
 * Binds a top-level category title row. It sets the name, then uses the category type to choose a
 * menu icon and whether a divider line shows. Twelve type values (1, 2, 3, 4, 8, 9, 10, 12, 13,
 * 24, 25 and 26) each get their own drawable, and only 1 and 4 also show the line. A click sends
 * the adapter position to CategoryListApdater.onListTitleClicked.
 */
package anim.dqh.tvw.navigation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import anim.dqh.tvw.R;
import anim.dqh.tvw.adapter.CategoryListApdater;
import anim.dqh.tvw.model.Category;
import anim.dqh.tvw.viewHolder.BaseViewHolder;

public class CategoryParentViewHolder extends BaseViewHolder<Category> {

    private TextView titleName;
    private View line;
    private ImageView ivIconMenu;
    private CategoryListApdater adapter;

    public CategoryParentViewHolder(View itemView, CategoryListApdater adapter) {
        super(itemView);
        line = itemView.findViewById(R.id.line);
        ivIconMenu = itemView.findViewById(R.id.ivIconMenu);
        titleName = itemView.findViewById(R.id.title_name);
        this.adapter = adapter;
    }

    @Override
    public void populate(Category titleModel) {
        titleName.setText(titleModel.getName());
        // Hiding the line first means only the cases that set it VISIBLE show it, so a reused
        // holder never keeps the line from an earlier row.
        line.setVisibility(View.GONE);
        // Each branch sets the icon's visibility itself; for example, type 4 shows the line and
        // the news icon, while type 5 falls to default with no icon and no line.
        switch (titleModel.getType()) {
            case 1:
                line.setVisibility(View.VISIBLE);
                ivIconMenu.setVisibility(View.VISIBLE);
                ivIconMenu.setImageResource(R.drawable.icon_author);
                break;
            case 2:
                ivIconMenu.setVisibility(View.VISIBLE);
                ivIconMenu.setImageResource(R.drawable.icon_collection);
                break;
            case 3:
                ivIconMenu.setVisibility(View.VISIBLE);
                ivIconMenu.setImageResource(R.drawable.icon_publisher);
                break;
            case 4:
                line.setVisibility(View.VISIBLE);
                ivIconMenu.setVisibility(View.VISIBLE);
                ivIconMenu.setImageResource(R.drawable.icon_news);
                break;
            case 8:
                ivIconMenu.setVisibility(View.VISIBLE);
                ivIconMenu.setImageResource(R.drawable.icon_sendfb);
                break;
            case 9:
                ivIconMenu.setVisibility(View.VISIBLE);
                ivIconMenu.setImageResource(R.drawable.icon_fqa);
                break;
            case 10:
                ivIconMenu.setVisibility(View.VISIBLE);
                ivIconMenu.setImageResource(R.drawable.icon_appinfo);
                break;
            case 12:
                ivIconMenu.setVisibility(View.VISIBLE);
                ivIconMenu.setImageResource(R.drawable.icon_fanpage);
                break;
            case 13:
                ivIconMenu.setVisibility(View.VISIBLE);
                ivIconMenu.setImageResource(R.drawable.icon_policy);
                break;
            case 24:
                ivIconMenu.setVisibility(View.VISIBLE);
                ivIconMenu.setImageResource(R.drawable.ic_review_book);
                break;
            case 25:
                ivIconMenu.setVisibility(View.VISIBLE);
                ivIconMenu.setImageResource(R.drawable.ic_booklinked);
                break;
            case 26:
                ivIconMenu.setVisibility(View.VISIBLE);
                ivIconMenu.setImageResource(R.drawable.icon_combobook);
                break;
            default:
                // Setting resource 0 clears the old drawable as well as hiding the view, so a
                // later row gets no stale image.
                ivIconMenu.setImageResource(0);
                ivIconMenu.setVisibility(View.GONE);
                break;

        }
    }

    @Override
    public void onClick(View view) {
        adapter.onListTitleClicked(getAdapterPosition());
    }
}
