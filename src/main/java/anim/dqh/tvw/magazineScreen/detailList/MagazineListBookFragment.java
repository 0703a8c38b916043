/*
 * Loads and shows the books of one magazine in a grid. onCreate reads the magazine id and name
 * from the arguments. loadData creates a MagazineListBookPresenter, attaches this fragment as its
 * view and requests page pageNo. The presenter answers through loadListBook or loadError. Every
 * page goes into the one FaAdapter, and pageNo moves forward on each loadListBook call.
 */
package anim.dqh.tvw.magazineScreen.detailList;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import anim.dqh.tvw.BaseListFragment;
import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.model.BookObj;

import com.malinskiy.superrecyclerview.OnMoreListener;
import com.vn.fa.base.adapter.FaAdapter;
import com.vn.fa.base.mvp.BasePresenter;

import java.util.List;

public class MagazineListBookFragment extends BaseListFragment implements MagazineListBookLoadView, OnMoreListener {
    private BasePresenter basePresenter;
    private FaAdapter adapter;
    /**
     * Pages count from 1. The counter rises on every loadListBook callback, even when that call
     * brings an empty list.
     */
    private int pageNo = 1;
    private String nameItem;
    private int idMagazine;

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.size_item_grid));
    }

    @Override
    public void updateTitle() {
        // The title comes from the name passed in the arguments and is null if that key was
        // missing.
        nameFragment = nameItem;
        super.updateTitle();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // These keys must match the ones the caller put in the bundle. A missing id reads as
            // 0.
            idMagazine = bundle.getInt("bundle item id");
            nameItem = bundle.getString("bundle item name");
        }
    }

    @Override
    protected void loadData() {
        basePresenter = new MagazineListBookPresenter();
        basePresenter.attachView(this);
        adapter = new FaAdapter();
        // The presenter must already be attached before loadListBook runs, because its callbacks
        // reach this fragment through getMvpView.
        listItem.setOnMoreListener(this);
        ((MagazineListBookPresenter) basePresenter).loadListBook(getActivity(), idMagazine, pageNo);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The column count is read again so that a configuration-specific value of size_item_grid
        // takes effect after the change.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.size_item_grid));
        listItem.setLayoutManager(gridLayoutManager);
    }

    @Override
    public void loadListBook(List<BookObj> bookObjs) {
        pageNo++;
        if (bookObjs != null && bookObjs.size() > 0 && listItem != null) {
            adapter.addAllDataObject((List) bookObjs, true);
            // The adapter is attached only while the total stays under 21, which is after the
            // first page of at most 20. For example, a first page of 20 gives size 20 and the
            // adapter is set. A second page of 20 gives 40 and only adds to the adapter already
            // attached.
            if (adapter.size() < 21) {
                listItem.setAdapter(adapter);
            }
            // A page shorter than the page size of 20 means there is nothing more to fetch, so
            // loading more ends.
            if (bookObjs.size() < 20) {
                listItem.endData();
            }
        } else if (listItem != null) {
            listItem.showLoading(false);
            listItem.showLoadMore(false);
            // The empty view appears only when nothing has loaded at all. An empty later page
            // leaves the earlier items showing.
            if (adapter.size() < 1) {
                listItem.showEmptyView(true);
            }
        }
    }

    @Override
    public void loadError(WakaRequestFactory.DemoRequestType type) {
        if (type == WakaRequestFactory.DemoRequestType.SESSSION_TIME_OUT) {
            // A session timeout is passed upward as an event and leaves the list as it is.
            sendEventTimeOut();
        } else if (listItem != null) {
            listItem.showLoading(false);
            listItem.showLoadMore(false);
            if (adapter.size() < 1) {
                listItem.showEmptyView(true);
            }
        }
    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list_margin_top;
    }

}
