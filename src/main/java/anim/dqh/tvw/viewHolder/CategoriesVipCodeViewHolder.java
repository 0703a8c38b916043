/*
 * Menu row for entering a VIP code. populate shows the category name and always hides the count
 * badge. A click logs an analytics event, closes MainActivity's drawer and shows the
 * PopupEnterVipCode dialog through it.
 */
package anim.dqh.tvw.viewHolder;

import android.view.View;
import android.widget.TextView;

import anim.dqh.tvw.MainActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.adapter.CategoryListApdater;
import anim.dqh.tvw.ga.GaUtils;
import anim.dqh.tvw.model.Category;
import anim.dqh.tvw.popup.PopupEnterVipCode;

public class CategoriesVipCodeViewHolder extends BaseViewHolder<Category> {

    private TextView tvTitle, tvNumberNotify;

    private CategoryListApdater adapter;

    public CategoriesVipCodeViewHolder(View itemView, CategoryListApdater adapter) {
        super(itemView);
        tvTitle = itemView.findViewById(R.id.tv_title_category);
        tvNumberNotify = itemView.findViewById(R.id.tv_number_notifi);

        this.adapter = adapter;

    }

    @Override
    public void populate(Category categoriesModel) {
        tvTitle.setText(categoriesModel.getName());
        tvNumberNotify.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        // The event uses the holder's context, while closing the drawer and showing the dialog
        // cast the clicked view's context to MainActivity, so the row must be shown inside that
        // activity.
        GaUtils.getInstant(itemView.getContext()).sendEvent("Menu", "Click button", "Nh\u1eadp m\u00e3 Vip");
        ((MainActivity) view.getContext()).closeDrawer();
        ((MainActivity) view.getContext()).showDialog(new PopupEnterVipCode());
    }
}
