/*
 * Shows the list of publishers in a vertical list, 20 per page. loadData creates the presenter and
 * adapter and requests page 1 into the list inherited from BaseListFragment. The presenter answers
 * through loadListPublishing, loadError or sessionTimeOut. Each non-empty page advances pageNo, so
 * onMoreAsked fetches the following one. A short page ends paging.
 */
package anim.dqh.tvw.publishingScreen.loadList;

import android.content.res.Configuration;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import anim.dqh.tvw.BaseListFragment;
import anim.dqh.tvw.R;
import anim.dqh.tvw.model.Publishing;

import com.malinskiy.superrecyclerview.OnMoreListener;
import com.vn.fa.base.adapter.FaAdapter;
import com.vn.fa.base.mvp.BasePresenter;

import java.util.List;

public class PublishingListFragment extends BaseListFragment implements PublishingListLoadView, OnMoreListener {

    private BasePresenter basePresenter;
    private FaAdapter adapter;
    /**
     * Page to request next, starting at 1; advanced only after a non-empty page arrives.
     */
    private int pageNo = 1;

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    public void updateTitle() {
        nameFragment = getResources().getString(R.string.catogory_publishing);
        super.updateTitle();
    }

    @Override
    protected void loadData() {
        basePresenter = new PublishingListPresenter();
        basePresenter.attachView(this);
        adapter = new FaAdapter();
        listItem.setOnMoreListener(this);
        ((PublishingListPresenter) basePresenter).loadListPublishing(getActivity(),pageNo);
    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        // No extra page is requested until the list holds items.
        if(overallItemsCount>0){
            ((PublishingListPresenter) basePresenter).loadListPublishing(getActivity(),pageNo);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void loadListPublishing(List<Publishing> result) {
        // A null or empty page, or a list view that is already gone, leaves pageNo and the adapter
        // unchanged.
        if(result!=null && result.size()>0&&listItem!=null){
            pageNo++;
            adapter.addAllDataObject((List) result);
            // The adapter is attached only while it holds at most 20 items, which is after the
            // first page; later pages extend the attached adapter.
            if(adapter.size()<21){
                listItem.setAdapter(adapter);
            }
            // Fewer than the 20 requested items marks the last page and stops load-more.
            if(result.size() < 20){
                listItem.endData();
            }
        }
    }

    @Override
    public void loadError(String errorMessage) {
        try {
            if (listItem != null) {
                listItem.showLoading(false);
                listItem.showEmptyView(true);
                listItem.showLoadMore(false);
            }

            ((TextView) listItem.getEmptyView().findViewById(R.id.tv_empty_title)).setText(getResources().getString(R.string.label_no_book));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sessionTimeOut(String message) {
        sendEventTimeOut();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateTitle();
        // Relies on loadData having already created the adapter.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The title is refreshed whenever the fragment becomes visible again, not only on resume.
        if (!hidden) updateTitle();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
