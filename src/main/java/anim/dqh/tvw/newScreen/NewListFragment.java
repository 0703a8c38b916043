/*
 * Shows the paged list of news items, fetched 15 per page through NewPresenter and appended to one
 * adapter. loadData builds the adapter and presenter and requests page 1. loadListNew appends each
 * page and stops paging on a short one, and onMoreAsked requests the page pageNo points at.
 * Tablets get a grid and phones a vertical list.
 */
package anim.dqh.tvw.newScreen;

import android.content.res.Configuration;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import anim.dqh.tvw.BaseListFragment;
import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaAplication;
import anim.dqh.tvw.model.NewObject;

import com.malinskiy.superrecyclerview.OnMoreListener;
import com.vn.fa.base.adapter.FaAdapter;
import com.vn.fa.base.mvp.BasePresenter;

import java.util.List;

public class NewListFragment extends BaseListFragment implements NewLoadView, OnMoreListener {
    private FaAdapter adapter;
    private BasePresenter basePresenter;
    /**
     * Page to request next; loadListNew advances it on every callback, including a null or empty
     * result.
     */
    private int pageNo = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list_base_none_margin;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // On tablets a grid with size_item_new columns is used; otherwise a single vertical list.
        if (WakaAplication.isTablet) {
            return new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.size_item_new));
        }
        return new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateTitle();
    }

    @Override
    public void updateTitle() {
        nameFragment = getResources().getString(R.string.catogory_new);
        super.updateTitle();
    }

    @Override
    protected void loadData() {
        adapter = new FaAdapter();
        basePresenter = new NewPresenter();
        basePresenter.attachView(this);
        listItem.setOnMoreListener(this);
        ((NewPresenter) basePresenter).loadListNew(getActivity(), pageNo);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only tablets rebuild the grid, saving the first visible position to restore it
        // afterwards; on phones this override does nothing, not even the base call.
        if (WakaAplication.isTablet) {
            int deviceFirstVisiblePosition = ((GridLayoutManager) listItem.getRecyclerView().getLayoutManager())
                    .findFirstVisibleItemPosition();
            super.onConfigurationChanged(newConfig);

            LinearLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.size_item_new));
            listItem.setLayoutManager(gridLayoutManager);
            listItem.setAdapter(adapter);
            gridLayoutManager.scrollToPosition(deviceFirstVisiblePosition);
        }
    }

    @Override
    public void loadListNew(List<NewObject> result) {
        pageNo++;
        if (result != null && result.size() > 0) {
            adapter.addAllDataObject((List) result, true);
            // The adapter is attached only while it holds fewer than 16 items, which covers the
            // first page of at most 15; later pages reach the view through the adapter already
            // attached.
            if (adapter.size() < 16) {
                listItem.setAdapter(adapter);
            }
            // A page shorter than the requested 15 ends paging.
            if (result.size() < 15) {
                listItem.endData();
            }
        }
    }


    @Override
    public void loadNewRelate(List<NewObject> result) {

    }

    @Override
    public void loadError(String error) {
        // Guarded against a null list; it shows the empty view and hides both the load-more and
        // loading indicators.
        if (listItem != null) {
            listItem.showEmptyView(true);
            listItem.showLoadMore(false);
            listItem.showLoading(false);
        }
    }

    @Override
    public void sessionTimeOut(String message) {
        sendEventTimeOut();
    }

    @Override
    public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
        // With no items yet, no further page is requested.
        if (numberOfItems > 0) {
            ((NewPresenter) basePresenter).loadListNew(getActivity(), pageNo);
        }
    }
}
