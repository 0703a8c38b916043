/*
 * Shows book search results as a paged grid and reports how many there are to the enclosing search
 * screen. initView reads the search key from the fragment arguments, attaches a
 * SearchResultPresenter to this fragment and asks for page 1. The presenter answers through
 * loadBookSearch or loadError. Each delivered page is appended to one FaAdapter and advances
 * pageNo, and onMoreAsked then requests the page that pageNo names. After every load, the parent
 * fragment, cast to SearchResultFragment, is given a result count.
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

public class SearchResultBookFragment extends BaseFragment implements SearchResultLoadView, OnMoreListener {

    @BindView(R.id.list_item)
    WakaRecyclerView listItem;
    /**
     * Declared as BasePresenter but cast to SearchResultPresenter wherever a page is requested.
     */
    private BasePresenter basePresenter;

    private FaAdapter adapter;
    private String searchKey;
    /**
     * Next page to request. It starts at 1 and loadBookSearch increments it on every handled
     * response, empty ones included, so the next load-more call fetches the following page.
     */
    private int pageNo = 1;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        if (this.getArguments() != null) {
            searchKey = this.getArguments().getString("bundle search key");
        }

        // The presenter is attached before the first load so that its results can reach this
        // fragment's callbacks.
        basePresenter = new SearchResultPresenter();
        basePresenter.attachView(this);

        adapter = new FaAdapter();

        listItem.setOnMoreListener(this);

        // The column count comes from an integer resource, so it can differ between screen
        // configurations; onConfigurationChanged reads it again.
        GridLayoutManager sectionGridLayoutManager = new GridLayoutManager(getActivity(),
                getContext().getResources().getInteger(R.integer.size_item_grid));
        listItem.setLayoutManager(sectionGridLayoutManager);

        ((SearchResultPresenter) basePresenter).loadListBook(getActivity(), searchKey, pageNo);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_list;
    }

    /**
     * The load-view interface has one callback per result kind; this fragment acts only on book
     * results and errors and leaves the other callbacks empty.
     */
    @Override
    public void loadSearchAll(VegaObject<List<SearchBox>> listBox) {

    }

    @Override
    public void loadBookSearch(WakaVegaObject<List<BookObj>> listBook) {
        // A response can arrive after the view was unbound or the fragment detached, and both the
        // list and the parent are used below, so such a response is dropped before pageNo changes.
        if (listItem == null || getParentFragment() == null)
            return;
        pageNo++;
        if (null != listBook && listBook.getData().size() > 0) {
            List listDataAll = listBook.getData();
            adapter.addAllDataObject(listDataAll, true);
            // The adapter is attached only while it holds at most 20 items. With 20-item pages,
            // page 1 gives size 20 and attaches it; page 2 gives 40 and only appends to the
            // adapter already attached.
            if (adapter.size() < 21) {
                listItem.setAdapter(adapter);
            }
            // A page of fewer than 20 items counts as the last one and switches load-more off; a
            // full page of 20 keeps it on.
            if (listBook.getData().size() < 20) {
                listItem.endData();
            }

            // Sends the server's total, not the number loaded so far, under the fixed code 2 that
            // this fragment always uses.
            Fragment fragment = this.getParentFragment();
            ((SearchResultFragment) fragment).setStateNotify(2, listBook.getTotal());
        } else {
            // A null or empty response also ends paging. The empty view appears only if no earlier
            // page added items, so an empty later page leaves the shown results in place.
            listItem.endData();
            if (adapter.size() == 0) {
                listItem.showLoading(false);
                ((SearchResultFragment) getParentFragment()).setStateNotify(2, 0);
                listItem.showEmptyView(true);
            }
        }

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
    public void loadError(WakaRequestFactory.DemoRequestType mType) {
        // Only failures tagged as the book search request are handled; any other request type is
        // ignored.
        if (mType == WakaRequestFactory.DemoRequestType.GET_SEARCHITEMADVANCE) {
            if (listItem != null) {
                listItem.showLoading(false);
                listItem.showLoadMore(false);
            }

            Fragment fragment = this.getParentFragment();
            // After a failure the parent gets the number of items already loaded rather than a
            // server total; with nothing loaded it gets 0 and the empty view is shown.
            if (adapter != null && adapter.size() > 0) {
                ((SearchResultFragment) fragment).setStateNotify(2, adapter.size());
            } else {
                ((SearchResultFragment) fragment).setStateNotify(2, 0);
                if (listItem != null) {
                    listItem.showEmptyView(true);
                }
            }
        }
    }

    @Override
    public void loadEmpty() {

    }

    @Override
    public void sessionTimeOut(String message) {
        // The message is unused; the timeout is passed on through the inherited sendEventTimeOut.
        sendEventTimeOut();
    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        // No page is requested while the list is empty, so load-more cannot fetch before the first
        // page has arrived.
        if (overallItemsCount > 0) {
            ((SearchResultPresenter) basePresenter).loadListBook(getActivity(), searchKey, pageNo);

        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The first visible position is read from the old layout manager before it is replaced, so
        // the user's place survives a change in column count.
        int firstVisiblePostion = ((GridLayoutManager) listItem.getRecyclerView().getLayoutManager()).findFirstVisibleItemPosition();
        super.onConfigurationChanged(newConfig);
        GridLayoutManager sectionGridLayoutManager = new GridLayoutManager(getActivity(),
                getResources().getInteger(R.integer.size_item_grid));
        listItem.setLayoutManager(sectionGridLayoutManager);
        // For example, if item 13 was first visible under 3 columns, it is scrolled back into view
        // under the new column count.
        sectionGridLayoutManager.scrollToPosition(firstVisiblePostion);
    }
}
