/*
 * Shows the book results for one search key, fetched through loadListBookOak, as a paged grid.
 * initView reads the key, attaches a SearchResultPresenter to this view and asks for page 1, and
 * onMoreAsked asks for the current pageNo when the list end is reached. Results return through
 * loadBookOak and failures through loadError; both feed the shared adapter and report a count to
 * the parent SearchResultFragment under code 1. The remaining SearchResultLoadView callbacks are
 * empty, so other result kinds are not shown here.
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

public class SearchResultOakBookFragment extends BaseFragment implements SearchResultLoadView, OnMoreListener {
    @BindView(R.id.list_item)
    WakaRecyclerView listItem;
    private FaAdapter adapter;
    private BasePresenter basePresenter;
    private String searchKey;
    /**
     * Page to request next; starts at 1 and grows by one with each accepted reply, whether it held
     * items or not.
     */
    private int pageNo = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments the key stays null and is still sent with the request.
            searchKey = bundle.getString("bundle search key");
        }
        basePresenter = new SearchResultPresenter();
        basePresenter.attachView(this);
        // Left off the list here; loadBookOak sets it when the first reply comes in.
        adapter = new FaAdapter();
        listItem.setOnMoreListener(this);
        // The column count is a resource value that can change with configuration;
        // onConfigurationChanged replaces this grid using the same resource.
        listItem.setLayoutManager(new GridLayoutManager(getActivity(), getContext().getResources().getInteger(R.integer.size_item_grid)));
        ((SearchResultPresenter) basePresenter).loadListBookOak(getActivity(),searchKey, pageNo);
    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        // An empty list asks for nothing; since each reply raised pageNo, the request after page 1
        // is for page 2.
        if (overallItemsCount > 0)
            ((SearchResultPresenter) basePresenter).loadListBookOak(getActivity(),searchKey, pageNo);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Read from the current layout manager before it is swapped, so the new grid can scroll
        // back to the same first item.
        int firstPosition = ((GridLayoutManager) listItem.getRecyclerView().getLayoutManager()).findFirstVisibleItemPosition();
        super.onConfigurationChanged(newConfig);
        GridLayoutManager grid = new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.size_item_grid));
        listItem.setLayoutManager(grid);
        grid.scrollToPosition(firstPosition);
    }

    @Override
    public void loadEmpty() {

    }

    @Override
    public void loadBookSearch(WakaVegaObject<List<BookObj>> listBook) {

    }

    @Override
    public void loadAudioSearch(WakaVegaObject<List<AudioBookObj>> listAudio) {

    }

    @Override
    public void loadMagazineSearch(WakaVegaObject<List<Magazine>> listMagazine) {

    }

    @Override
    public void loadComicSearch(WakaVegaObject<List<BookObj>> listComic) {

    }

    @Override
    public void loadAuthorSearch(WakaVegaObject<List<Author>> listAuthor) {

    }

    @Override
    public void loadReviewSearch(WakaVegaObject<List<ReviewObject>> listReview) {

    }

    @Override
    public void loadCollectionSearch(WakaVegaObject<List<Collection>> listCollection) {

    }

    @Override
    public void loadComboBook(WakaVegaObject<List<ComboBook>> listCombo) {

    }

    @Override
    public void loadError(WakaRequestFactory.DemoRequestType tag) {
        // Only a failed book request is handled here; other request kinds pass without effect.
        if (tag == WakaRequestFactory.DemoRequestType.GET_SEARCHBOOKOAK) {
            if (listItem != null) {
                listItem.showLoading(false);
                listItem.showLoadMore(false);
            }
            Fragment searchResultFragment = getParentFragment();
            // If items are already shown, the parent gets the loaded count instead of a server
            // total and the list stays as it is.
            if (adapter != null && adapter.size() > 0)
                ((SearchResultFragment) searchResultFragment).setStateNotify(1, adapter.size());
            else {
                ((SearchResultFragment) searchResultFragment).setStateNotify(1, 0);
                if (listItem != null)
                    listItem.showEmptyView(true);
            }
        }
    }

    @Override
    public void sessionTimeOut(String message) {
        // The message is unused; BaseFragment's sendEventTimeOut handles the timeout.
        sendEventTimeOut();
    }

    @Override
    public void loadSearchAll(VegaObject<List<SearchBox>> listBox) {

    }

    @Override
    public void loadBookOak(WakaVegaObject<List<BookObj>> listBook) {
        // A reply that arrives after the view binding was cleared, or without the parent, is dropped.
        if (listItem == null || !(getParentFragment() instanceof SearchResultFragment))
            return;
        // Raised before the data check, so an empty reply also advances the page.
        pageNo++;
        if (listBook != null && listBook.getData().size() > 0) {
            List<BookObj> data = listBook.getData();
            adapter.addAllDataObject(data, true);
            // The adapter goes on the list only while it holds at most one 20-item page: page 1
            // with 20 items sets it, page 2 making 40 just appends.
            if (adapter.size() < 21)
                listItem.setAdapter(adapter);
            // A page of fewer than 20 items is the last, e.g. 5 items ends paging while exactly 20
            // keeps load-more on.
            if (listBook.getData().size() < 20) {
                listItem.endData();
            }
            ((SearchResultFragment) getParentFragment()).setStateNotify(1, listBook.getTotal());
        } else if (adapter.size() == 0) {
            // With nothing loaded, the empty adapter is set so the list has one before the empty
            // view appears and 0 is reported; paging is not ended in this branch.
            listItem.setAdapter(adapter);
            listItem.showEmptyView(true);
            ((SearchResultFragment) getParentFragment()).setStateNotify(1, 0);
        } else {
            // An empty reply after earlier pages only stops paging, keeping the loaded items and
            // the last reported total.
            listItem.endData();
        }
    }
}
