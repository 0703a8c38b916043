/*
 * Menu row for notifications. populate shows the category name and a badge driven by the static
 * count WakaAplication.numberNotifi, which is read again at each populate. A click sets
 * MainActivity's menu flag and opens PersonalNotificationFragment through
 * NavUtils.showCategoryAll.
 */
package anim.dqh.tvw.viewHolder;

import android.view.View;
import android.widget.TextView;

import anim.dqh.tvw.MainActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaAplication;
import anim.dqh.tvw.adapter.CategoryListApdater;
import anim.dqh.tvw.model.Category;
import anim.dqh.tvw.personalScreen.personYourScreen.notificationScreen.PersonalNotificationFragment;
import anim.dqh.tvw.utils.NavUtils;

public class CategoriesNotifyViewHolder extends BaseViewHolder<Category> {

    private TextView tvTitle, tvNumberNotify;

    private CategoryListApdater adapter;

    public CategoriesNotifyViewHolder(View itemView, CategoryListApdater adapter) {
        super(itemView);
        tvTitle = itemView.findViewById(R.id.tv_title_category);
        tvNumberNotify = itemView.findViewById(R.id.tv_number_notifi);

        this.adapter = adapter;

    }

    @Override
    public void populate(Category categoriesModel) {
        tvTitle.setText(categoriesModel.getName());
        // The badge is visible only for a positive count, so 0 or a negative value hides it.
        if (WakaAplication.numberNotifi > 0) {
            tvNumberNotify.setVisibility(View.VISIBLE);
        } else {
            tvNumberNotify.setVisibility(View.GONE);
        }
        // Counts above 99 collapse to the text 99+, so 150 shows 99+ while 7 shows 7.
        if (WakaAplication.numberNotifi > 99) {
            tvNumberNotify.setText("99+");
        } else {
            tvNumberNotify.setText("" + WakaAplication.numberNotifi);
        }
    }

    @Override
    public void onClick(View view) {
        ((MainActivity) view.getContext()).isShowMenu = true;

        // The clicked view's context must be a MainActivity, as the cast just before this call
        // requires.
        NavUtils.showCategoryAll(view.getContext(), new PersonalNotificationFragment(), null, false);
    }
}
