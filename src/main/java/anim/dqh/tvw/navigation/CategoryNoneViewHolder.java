/*
 * Binds a category row that shows only its name. A click does its own navigation instead of going
 * through the adapter. If the view's context is MainActivity, it closes the drawer, logs a menu
 * event, and opens RequestBookFragment through NavUtils. With any other context the click does
 * nothing.
 */
package anim.dqh.tvw.navigation;

import android.view.View;
import android.widget.TextView;

import anim.dqh.tvw.MainActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.adapter.CategoryListApdater;
import anim.dqh.tvw.fragment.RequestBookFragment;
import anim.dqh.tvw.ga.GaUtils;
import anim.dqh.tvw.model.Category;
import anim.dqh.tvw.utils.NavUtils;
import anim.dqh.tvw.viewHolder.BaseViewHolder;

public class CategoryNoneViewHolder extends BaseViewHolder<Category> {
    private TextView titleName;
    private String title;
    private CategoryListApdater adapter;

    public CategoryNoneViewHolder(View itemView, CategoryListApdater adapter) {
        super(itemView);
        this.adapter = adapter;
        titleName = (TextView) itemView.findViewById(R.id.category_name);
    }

    @Override
    public void populate(Category baseSliderModel) {
        titleName.setText(baseSliderModel.getName());
        title = baseSliderModel.getName();
    }

    @Override
    public void onClick(View view) {
        // The cast to MainActivity is guarded, because closeDrawer exists only there.
        if (view.getContext() instanceof MainActivity) {
            ((MainActivity) (view.getContext())).closeDrawer();
            // The event is sent before the fragment is shown, so it is logged even if the
            // navigation then fails.
            GaUtils.getInstant(itemView.getContext()).sendEvent("Menu", "Click button", "Yêu cầu sách");
            NavUtils.showCategoryAll(view.getContext(), new RequestBookFragment(), null, false);
        }
    }
}
