/*
 * Shows one searched category as a paged grid and reports its result count to the parent
 * SearchResultFragment under key 4. initView reads the search key, attaches a new
 * SearchResultPresenter and requests page 1. Each answer arrives in loadAudioSearch, which appends
 * items, advances pageNo and marks the end of data. onMoreAsked asks for the next page as the user
 * scrolls. pageNo and the adapter are the state shared between the request and response paths.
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

public class SearchResultAudioBookFragment extends BaseFragment implements SearchResultLoadView, OnMoreListener {
    @BindView(R.id.list_item)
    WakaRecyclerView listItem;
    /**
     * Next page to request. It starts at 1 and advances each time a response gets past the guard
     * in loadAudioSearch, whether or not that response carried items.
     */
    private int pageNo = 1;
    private BasePresenter basePresenter;
    private String searchKey;
    private FaAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            searchKey = bundle.getString("bundle search key");
        }
        basePresenter = new SearchResultPresenter();
        basePresenter.attachView(this);
        adapter = new FaAdapter();
        listItem.setOnMoreListener(this);
        listItem.setLayoutManager(new GridLayoutManager(getActivity(), getContext().getResources().getInteger(R.integer.size_item_grid)));
        ((SearchResultPresenter) basePresenter).loadListAudio(getActivity(), searchKey, pageNo);
    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        // Load-more is forwarded only once the list already holds items. The page requested is the
        // pageNo left by the previous response, for example 2 after page 1 came back.
        if (overallItemsCount > 0) {
            ((SearchResultPresenter) basePresenter).loadListAudio(getActivity(), searchKey, pageNo);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        GridLayoutManager gridLayoutManager = ((GridLayoutManager) (listItem.getRecyclerView().getLayoutManager()));
        // The first visible position is read before super runs and before the manager is replaced,
        // so the same item can be scrolled back into view. The column count is then reread from
        // size_item_grid for the new configuration.
        int index = gridLayoutManager.findFirstVisibleItemPosition();
        super.onConfigurationChanged(newConfig);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.size_item_grid));
        listItem.setLayoutManager(layoutManager);
        layoutManager.scrollToPosition(index);
    }

    @Override
    public void loadSearchAll(VegaObject<List<SearchBox>> listBox) {

    }

    @Override
    public void loadBookSearch(WakaVegaObject<List<BookObj>> listBook) {

    }

    @Override
    public void loadComicSearch(WakaVegaObject<List<BookObj>> listComic) {

    }

    @Override
    public void loadMagazineSearch(WakaVegaObject<List<Magazine>> listMagazine) {

    }

    @Override
    public void loadAudioSearch(WakaVegaObject<List<AudioBookObj>> listAudio) {
        // A response that arrives after the bindings were cleared, or with no parent fragment to
        // notify, is dropped without advancing pageNo.
        if (listItem == null || getParentFragment() == null)
            return;
        pageNo++;
        // When items arrive, the parent is told the response's total under key 4, not the number
        // of items loaded so far.
        if (listAudio != null && listAudio.getData().size() > 0) {
            List<AudioBookObj> listAuthorResult = listAudio.getData();
            adapter.addAllDataObject(listAuthorResult, true);
            // The adapter is handed to the list only while it holds fewer than 21 items. For
            // example, a first page of 20 gives size 20 and sets it; a following page of 20 raises
            // the size to 40, and those items land in the adapter that is already attached.
            if (adapter.size() < 21) listItem.setAdapter(adapter);
            // A page shorter than 20 items is treated as the last one. For example, 13 items end
            // load-more, while exactly 20 leaves it on for another request.
            if (listAudio.getData().size() < 20) {
                listItem.endData();
            }
            ((SearchResultFragment) getParentFragment()).setStateNotify(4, listAudio.getTotal());
        } else {
            // An empty page ends load-more; with nothing listed, 0 is reported and the empty view appears.
            listItem.endData();
            if (adapter.size() == 0) {
                listItem.showLoading(false);
                ((SearchResultFragment) getParentFragment()).setStateNotify(4, 0);
                listItem.showEmptyView(true);
            }
        }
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
    public void loadEmpty() {

    }

    @Override
    public void loadBookOak(WakaVegaObject<List<BookObj>> listBook) {

    }

    @Override
    public void loadError(WakaRequestFactory.DemoRequestType demoRequestType) {
        // Only an error for the GET_SEARCHAUDIOBOOK request is handled; any other type leaves the
        // screen unchanged.
        if (demoRequestType == WakaRequestFactory.DemoRequestType.GET_SEARCHAUDIOBOOK) {
            if (listItem != null) {
                listItem.showLoading(false);
                listItem.showLoadMore(false);
            }
            Fragment fragment= getParentFragment();
            // If earlier pages already loaded, their count is reported; only when nothing is
            // loaded does it report 0 and show the empty view.
            if (adapter != null && adapter.size() > 0) {
                ((SearchResultFragment) fragment).setStateNotify(4, adapter.size());
            } else {
                ((SearchResultFragment) fragment).setStateNotify(4, 0);
                if (listItem != null) listItem.showEmptyView(true);
            }
        }
    }

    @Override
    public void sessionTimeOut(String message) {
        // The message is ignored; the timeout is passed on through BaseFragment's
        // sendEventTimeOut.
        sendEventTimeOut();
    }
}
