/*
 * Shows collection search results as a paged grid and reports their count to the enclosing search
 * screen. initView takes the search key from the arguments, attaches a SearchResultPresenter and
 * requests page 1 of collections. The presenter replies through loadCollectionSearch or loadError.
 * Each reply appends to a single FaAdapter and bumps pageNo, which onMoreAsked uses for the
 * following request. The parent, cast to SearchResultFragment, receives the count under the fixed
 * code 6.
 */
package anim.dqh.tvw.search.fragment;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import anim.dqh.tvw.BaseFragment;
import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.customview.WakaRecyclerView;
import anim.dqh.tvw.model.AudioBookObj;
import anim.dqh.tvw.model.Author;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.Collection;
import anim.dqh.tvw.model.ComboBook;
import anim.dqh.tvw.model.Magazine;
import anim.dqh.tvw.model.ReviewObject;
import anim.dqh.tvw.model.SearchBox;
import anim.dqh.tvw.object.WakaVegaObject;
import anim.dqh.tvw.search.SearchResultFragment;
import anim.dqh.tvw.search.loadView.SearchResultLoadView;
import anim.dqh.tvw.search.presenter.SearchResultPresenter;

import butterknife.BindView;

import com.malinskiy.superrecyclerview.OnMoreListener;
import com.vn.fa.base.adapter.FaAdapter;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.mvp.BasePresenter;

import java.util.List;

public class SearchResultCollectionFragment extends BaseFragment implements SearchResultLoadView, OnMoreListener {

    @BindView(R.id.list_item)
    WakaRecyclerView listItem;
    /**
     * Stored as BasePresenter and cast to SearchResultPresenter for each collection request.
     */
    private BasePresenter basePresenter;

    private FaAdapter adapter;
    private String searchKey;
    /**
     * Page number for the next request. It begins at 1 and grows by one per handled reply, even an
     * empty one.
     */
    private int pageNo = 1;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        if (this.getArguments() != null) {
            searchKey = this.getArguments().getString("bundle search key");
        }
        // Attaching the presenter before the first request lets its reply reach this fragment.
        basePresenter = new SearchResultPresenter();
        basePresenter.attachView(this);
        adapter = new FaAdapter();

        listItem.setOnMoreListener(this);

        // The column count is taken from size_item_collection, the same resource
        // onConfigurationChanged reads again later.
        GridLayoutManager sectionGridLayoutManager = new GridLayoutManager(getActivity(),
                getContext().getResources().getInteger(R.integer.size_item_collection));
        listItem.setLayoutManager(sectionGridLayoutManager);

        ((SearchResultPresenter) basePresenter).loadListCollection(getActivity(), searchKey, pageNo);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_list;
    }

    /**
     * Only the collection and error callbacks do work in this fragment; the other result callbacks
     * of the interface are left empty.
     */
    @Override
    public void loadSearchAll(VegaObject<List<SearchBox>> listBox) {

    }

    @Override
    public void loadBookSearch(WakaVegaObject<List<BookObj>> listBook) {

    }

    @Override
    public void loadBookOak(WakaVegaObject<List<BookObj>> listBook) {

    }

    @Override
    public void loadAudioSearch(WakaVegaObject<List<AudioBookObj>> listAudio) {

    }

    @Override
    public void loadReviewSearch(WakaVegaObject<List<ReviewObject>> listReview) {

    }

    @Override
    public void loadAuthorSearch(WakaVegaObject<List<Author>> listAuthor) {

    }

    @Override
    public void loadCollectionSearch(WakaVegaObject<List<Collection>> listCollection) {
        // A late reply after the view is unbound or the fragment detached is ignored, and pageNo
        // is left unchanged.
        if (listItem == null || getParentFragment() == null)
            return;
        pageNo++;
        if (null != listCollection && listCollection.getData().size() > 0) {
            List listDataAll = listCollection.getData();
            adapter.addAllDataObject(listDataAll, true);
            // The adapter is set on the list only while it holds at most 20 items. A first page of
            // 20 attaches it at size 20; a second page brings it to 40 and just extends the
            // attached adapter.
            if (adapter.size() < 21) {
                listItem.setAdapter(adapter);
            }
            // A short page, under 20 items, is taken as the end of the results and stops further
            // load-more calls.
            if (listCollection.getData().size() < 20) {
                listItem.endData();
            }

            // The parent is given the server-reported total, not the number of items loaded here.
            Fragment fragment = this.getParentFragment();
            ((SearchResultFragment) fragment).setStateNotify(6, listCollection.getTotal());

        } else {
            // An empty or null reply stops paging. The empty view and a count of 0 appear only if
            // nothing was loaded before, so earlier results stay visible.
            listItem.endData();
            if (adapter.size() == 0) {
                listItem.showLoading(false);
                ((SearchResultFragment) getParentFragment()).setStateNotify(6, 0);
                listItem.showEmptyView(true);
            }
        }
    }

    @Override
    public void loadComicSearch(WakaVegaObject<List<BookObj>> listComic) {

    }

    @Override
    public void loadMagazineSearch(WakaVegaObject<List<Magazine>> listMagazine) {

    }

    @Override
    public void loadComboBook(WakaVegaObject<List<ComboBook>> listCombo) {

    }

    @Override
    public void loadEmpty() {

    }

    @Override
    public void loadError(WakaRequestFactory.DemoRequestType mType) {
        // Reacts only to errors tagged as the collection search request; every other request type
        // is ignored.
        if (mType == WakaRequestFactory.DemoRequestType.GET_SEARCHCOLLECTION) {
            if (listItem != null) {
                listItem.showLoading(false);
                listItem.showLoadMore(false);
            }

            Fragment fragment = this.getParentFragment();
            // On failure the parent receives the number of items already in the adapter, or 0 when
            // it is empty, in which case the empty view is also shown.
            if (adapter != null && adapter.size() > 0) {
                ((SearchResultFragment) fragment).setStateNotify(6, adapter.size());
            } else {
                ((SearchResultFragment) fragment).setStateNotify(6, 0);
                if (listItem != null) {
                    listItem.showEmptyView(true);
                }
            }
        }
    }

    @Override
    public void sessionTimeOut(String message) {
        // The timeout message is ignored; only the inherited sendEventTimeOut is called.
        sendEventTimeOut();
    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        // Requests the next page only once at least one item is listed, so no load-more is sent
        // before the first reply.
        if (overallItemsCount > 0) {
            ((SearchResultPresenter) basePresenter).loadListCollection(getActivity(), searchKey, pageNo);

        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The position is captured from the old grid before it is replaced, so scrolling can
        // return there after the column count changes.
        int firstVisiblePostion = ((GridLayoutManager) listItem.getRecyclerView().getLayoutManager()).findFirstVisibleItemPosition();
        super.onConfigurationChanged(newConfig);
        GridLayoutManager sectionGridLayoutManager = new GridLayoutManager(getActivity(),
                getResources().getInteger(R.integer.size_item_collection));
        listItem.setLayoutManager(sectionGridLayoutManager);
        // For example, item 8 first visible before a rotation is brought back into view in the
        // rebuilt grid.
        sectionGridLayoutManager.scrollToPosition(firstVisiblePostion);
    }
}
