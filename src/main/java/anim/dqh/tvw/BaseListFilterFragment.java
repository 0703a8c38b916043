/*
 * Base for screens that show a grid of content below a tag filter panel that opens and closes,
 * with a search action in the options menu. Subclasses receive the bound views and decide what
 * fills the grid and the tags; initView sets up the grid and the click that toggles the panel. The
 * isShow flag is the only record of whether the panel is open. The click listener reads it, and
 * only showFilter and hideFilter write it, so subclasses that open or close the panel should go
 * through those two methods. Opening search and opening the filter are both reported as analytics
 * events under nameFragment.
 */
package anim.dqh.tvw;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import anim.dqh.tvw.customview.WakaRecyclerView;
import anim.dqh.tvw.ga.GaUtils;
import anim.dqh.tvw.search.SearchActivity;
import anim.dqh.tvw.utils.AnimationUtil;

import butterknife.BindView;

import com.vn.fa.base.mvp.BasePresenter;
import com.zhy.view.flowlayout.TagFlowLayout;

public abstract class BaseListFilterFragment extends BaseFragment {
    @BindView(R.id.tv_filter_name)
    protected TextView tvFilterName;

    @BindView(R.id.layout_filter)
    protected LinearLayout layout_filter;

    @BindView(R.id.iv_filter)
    protected ImageView ivFilter;

    @BindView(R.id.list_filter)
    protected TagFlowLayout listFilter;

    @BindView(R.id.list_content)
    protected WakaRecyclerView listContent;

    @BindView(R.id.view_line_filter)
    protected View view_line_filter;

    @BindView(R.id.layout_parent)
    protected LinearLayout layoutParent;

    /**
     * True while the filter panel is open; it starts false to match a closed panel.
     */
    protected boolean isShow = false;

    protected BasePresenter           basePresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list_filter;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Turns on the menu callbacks below; without it onCreateOptionsMenu is never called for
        // this fragment.
        setHasOptionsMenu(true);
        super.initView(savedInstanceState);
        // The column count comes from a resource integer, so it can differ between screen
        // configurations.
        listContent.setLayoutManager(new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.size_item_grid)));
        listContent.setVerticalScrollBarEnabled(false);
        listContent.setHorizontalScrollBarEnabled(false);
        layout_filter.setOnClickListener(showHideFilter);
    }

    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_search, menu);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // Only the search item is handled here; every other item falls through to the
            // superclass.
            case R.id.action_search:
                showSearch();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void showSearch() {
        // A null nameFragment is replaced by an empty string for the event category.
        GaUtils.getInstant(getActivity()).sendEvent((nameFragment == null ? "" : nameFragment), "Click button", "Search");
        startActivity(new Intent(getActivity(), SearchActivity.class), ActivityOptions
                .makeCustomAnimation(getActivity(), R.anim.enter_from_right, R.anim.alway_stand).toBundle());
    }

    private View.OnClickListener showHideFilter = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The toggle checks the stored flag, not the view's visibility, so the flag and the
            // panel must stay in step.
            if (isShow) {
                hideFilter();
            } else {
                showFilter();
            }
        }
    };

    protected void hideFilter() {
        AnimationUtil.hideToTop(listFilter);
        listFilter.setVisibility(View.GONE);
        ivFilter.setImageResource(R.drawable.ic_show_filter);
        isShow = false;
    }

    protected void showFilter() {
        GaUtils.getInstant(getActivity()).sendEvent(nameFragment, "Click button", "Lọc");
        AnimationUtil.TopToShow(listFilter);
        listFilter.setVisibility(View.VISIBLE);
        ivFilter.setImageResource(R.drawable.ic_close_filter);
        isShow = true;
    }
}
