/*
 * Shows a paged grid of comics of one listing type, which is given in the fragment arguments.
 * initView reads the type, attaches a ComicListPresenter and requests page 1. onMoreAsked requests
 * the page held in pageNo, and each loadListComic callback advances pageNo and appends the results
 * to the adapter. The title depends on whether the type is "update".
 */
package anim.dqh.tvw.comicScreen.listTypeScreen;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import anim.dqh.tvw.BaseListFragment;
import anim.dqh.tvw.R;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.Category;

import com.malinskiy.superrecyclerview.OnMoreListener;
import com.vn.fa.base.adapter.FaAdapter;
import com.vn.fa.base.mvp.BasePresenter;

import java.util.List;

public class ComicListFragment extends BaseListFragment implements ComicListLoadView, OnMoreListener {

    private FaAdapter adapter;
    private int pageNo = 1;
    private BasePresenter basePresenter;
    /**
     * Listing type read from the arguments; the presenter sends it as filter_type.
     */
    private String type;

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.size_item_grid));
    }

    @Override
    public void updateTitle() {
        // When there is no type, nameFragment keeps its previous value.
        if (type != null) {
            if (type.equals("update")) {
                nameFragment = "Mới cập nhật";
            } else {
                nameFragment = "Mới nhất";
            }
        }
        super.updateTitle();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // Without arguments nothing is set up: the base view setup, the adapter and the presenter
        // are all skipped.
        if (bundle != null) {
            type = bundle.getString("bundle type comic");

            super.initView(savedInstanceState);
            adapter = new FaAdapter();
            basePresenter = new ComicListPresenter();
            basePresenter.attachView(this);
            listItem.setOnMoreListener(this);
            ((ComicListPresenter) basePresenter).loadListComic(getActivity(), type, pageNo);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The position is read from the old layout manager before super runs, then restored on the
        // new grid, whose column count is read again from resources.
        int pos = ((GridLayoutManager) listItem.getRecyclerView().getLayoutManager()).findFirstVisibleItemPosition();
        super.onConfigurationChanged(newConfig);

        LinearLayoutManager layoutManager;
        layoutManager = new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.size_item_grid));

        listItem.setLayoutManager(layoutManager);
        layoutManager.scrollToPosition(pos);
    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        if (overallItemsCount > 0) {
            ((ComicListPresenter) basePresenter).loadListComic(getActivity(), type, pageNo);
        }
    }

    @Override
    public void loadListComic(List<BookObj> listComic) {
        // pageNo advances on every callback, including an empty one.
        pageNo++;
        // listItem is checked here because this callback can arrive while it is null.
        if (listComic != null && listComic.size() > 0 && listItem != null) {
            adapter.addAllDataObject((List) listComic);
            // This is true only after the first page of up to 30 items, so the adapter is attached
            // once and later pages are appended to it.
            if (adapter.size() < 31) {
                listItem.setAdapter(adapter);
            }
            // A page with fewer than 30 items marks the last page.
            if (listComic.size() < 30) {
                listItem.endData();
            }
        } else if (listItem != null) {
            listItem.endData();
        }
    }

    @Override
    public void loadError(String errorMessage) {
        if (listItem != null) {
            listItem.showLoading(false);
            listItem.showLoadMore(false);
        }
    }

    @Override
    public void sessionTimeOut(String message) {
        sendEventTimeOut();
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            updateTitle();
        }
    }

    @Override
    public void loadFilter(List<Category> listFilter) {

    }
}
