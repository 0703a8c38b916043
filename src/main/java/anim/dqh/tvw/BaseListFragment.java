/*
 * Base for screens that show one scrolling list, with a search action in the options menu.
 * Subclasses supply the layout manager and the loading step. initView applies the manager and only
 * then calls loadData, so loading begins after the list can lay out its items.
 */
package anim.dqh.tvw;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.recyclerview.widget.RecyclerView;

import anim.dqh.tvw.customview.WakaRecyclerView;
import anim.dqh.tvw.search.SearchActivity;

import butterknife.BindView;

public abstract class BaseListFragment extends BaseFragment {

    @BindView(R.id.list_item)
    protected WakaRecyclerView listItem;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list_base;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        super.initView(savedInstanceState);
        listItem.setLayoutManager(getLayoutManager());
        listItem.setVerticalScrollBarEnabled(false);
        listItem.setHorizontalScrollBarEnabled(false);
        // This runs last so subclasses can fill listItem knowing its layout manager is already
        // set.
        loadData();
    }

    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_search, menu);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_search:
                showSearch();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
    private void showSearch(){
        // Opens search with the enter_from_right and alway_stand animations; unlike the filter
        // variant, it sends no analytics event.
        startActivity(new Intent(getActivity(), SearchActivity.class), ActivityOptions
                .makeCustomAnimation(getActivity(), R.anim.enter_from_right, R.anim.alway_stand).toBundle());
    }

    protected abstract RecyclerView.LayoutManager getLayoutManager();

    protected abstract void loadData();
}
