/*
 * Shows a paged list of reviews, as a grid on tablets and as a vertical list otherwise. loadData
 * creates the adapter and ReviewPresenter and asks for page 1. Each page arrives in
 * loadListReview, which advances pageNo for the next onMoreAsked request and stops paging on a
 * short page. A configuration change swaps in a grid while keeping the first visible item in view.
 */
package anim.dqh.tvw.reviewScreen;

import android.content.res.Configuration;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import anim.dqh.tvw.BaseListFragment;
import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaAplication;
import anim.dqh.tvw.model.ReviewObject;

import com.malinskiy.superrecyclerview.OnMoreListener;
import com.vn.fa.base.adapter.FaAdapter;
import com.vn.fa.base.mvp.BasePresenter;

import java.util.List;

public class ReviewListFragment extends BaseListFragment implements ReviewLoadView, OnMoreListener {
    private BasePresenter basePresenter;
    private int pageNo = 1;
    private FaAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list_base_none_margin;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        if (WakaAplication.isTablet) {
            return new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.size_item_new));
        } else
            return new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateTitle();
    }

    @Override
    public void updateTitle() {
        nameFragment = getResources().getString(R.string.catorery_review);
        super.updateTitle();
    }

    @Override
    protected void loadData() {
        adapter = new FaAdapter();
        basePresenter = new ReviewPresenter();
        basePresenter.attachView(this);
        listItem.setOnMoreListener(this);
        ((ReviewPresenter) basePresenter).loadListReview(getActivity(), pageNo);
    }

    /**
     * The first visible position is read from the old manager before super runs; the cast holds
     * for both layouts because GridLayoutManager extends LinearLayoutManager. Reattaching the
     * adapter and scrolling to that index restores the place in the list.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        LinearLayoutManager layoutManagerOld = ((LinearLayoutManager) listItem.getRecyclerView().getLayoutManager());
        int index = layoutManagerOld.findFirstVisibleItemPosition();
        super.onConfigurationChanged(newConfig);
        int resId = getResources().getInteger(R.integer.size_item_new);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), resId);
        listItem.setLayoutManager(layoutManager);
        listItem.setAdapter(adapter);
        layoutManager.scrollToPosition(index);
    }

    @Override
    public void loadError(String message) {
        if (listItem != null) {
            listItem.showEmptyView(true);
            listItem.showLoadMore(false);
            listItem.showLoading(false);
        }
    }

    @Override
    public void loadDetailReview(ReviewObject reviewObject) {
    }

    @Override
    public void loadListReview(List<ReviewObject> result) {
        // pageNo advances even for a null or empty page.
        pageNo++;
        if (result != null && result.size() > 0) {

            adapter.addAllDataObject((List) result, true);
            // The adapter is attached only while it holds fewer than 16 items, that is, after the
            // first page of at most 15; later pages land in the adapter already shown. For
            // example, with 15 and then 30 items, it is attached only at 15.
            if (adapter.size() < 16) {
                listItem.setAdapter(adapter);
            }
            // 15 matches the page_size the presenter sends, so a shorter page is taken as the last
            // one.
            if (result.size() < 15) {
                listItem.endData();
            }
        }
    }

    @Override
    public void loadReviewRelate(List<ReviewObject> result) {
    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        if (overallItemsCount > 0) {
            ((ReviewPresenter) basePresenter).loadListReview(getActivity(), pageNo);
        }
    }
}
