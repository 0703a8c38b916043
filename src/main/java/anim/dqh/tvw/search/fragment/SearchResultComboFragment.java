/*
 * Shows combo book search results as a paged grid in its own layout and reports their count to the
 * enclosing search screen. initView reads the search key, attaches a SearchResultPresenter and
 * requests page 1 of combo books. Replies come back through loadComboBook or loadError. Each reply
 * appends to one FaAdapter and moves pageNo forward for the next onMoreAsked request. The parent,
 * cast to SearchResultFragment, gets counts under the fixed code 3.
 */
package anim.dqh.tvw.search.fragment;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import anim.dqh.tvw.BaseFragment;
import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaRequestFactory;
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
import com.vn.fa.base.widget.FARecyclerview;

import java.util.List;

public class SearchResultComboFragment extends BaseFragment implements SearchResultLoadView, OnMoreListener {

    @BindView(R.id.rv_listCombo)
    FARecyclerview rvListCombo;
    /**
     * Typed as BasePresenter and cast to SearchResultPresenter each time a combo page is
     * requested.
     */
    private BasePresenter basePresenter;

    private FaAdapter adapter;
    private String searchKey;
    /**
     * Page to request next. It starts at 1 and is raised once per reply that reaches
     * loadComboBook.
     */
    private int pageNo = 1;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        if (this.getArguments() != null) {
            searchKey = this.getArguments().getString("bundle search key");
        }
        basePresenter = new SearchResultPresenter();
        // The presenter is attached first so that the page 1 reply can be delivered to this
        // fragment.
        basePresenter.attachView(this);

        adapter = new FaAdapter();

        rvListCombo.setOnMoreListener(this);

        // The grid reuses the size_item_collection column count, which is also re-read on
        // configuration changes.
        GridLayoutManager sectionGridLayoutManager = new GridLayoutManager(getActivity(),
                getContext().getResources().getInteger(R.integer.size_item_collection));
        rvListCombo.setLayoutManager(sectionGridLayoutManager);
        ((SearchResultPresenter) basePresenter).loadListComboBook(getActivity(), searchKey, pageNo);
    }

    @Override
    protected int getLayoutId() {
        // This fragment inflates its own layout, whose list has the id rv_listCombo.
        return R.layout.fragment_detail_list_combo;
    }

    /**
     * Only combo results and errors are handled here; the remaining interface callbacks are empty.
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

    }

    @Override
    public void loadComicSearch(WakaVegaObject<List<BookObj>> listComic) {

    }

    @Override
    public void loadMagazineSearch(WakaVegaObject<List<Magazine>> listMagazine) {

    }

    @Override
    public void loadComboBook(WakaVegaObject<List<ComboBook>> listCombo) {
        // There is no early return for an unbound view or a missing parent. Any exception thrown
        // in the body is caught and printed, and pageNo, incremented first, stays advanced.
        try {
            pageNo++;
            if (null != listCombo && listCombo.getData().size() > 0) {
                List listDataAll = listCombo.getData();
                adapter.addAllDataObject(listDataAll, true);
                // The adapter is attached only while it holds at most 20 items. Page 1 with 20
                // items attaches it; page 2 takes it to 40 and only appends.
                if (adapter.size() < 21) {
                    rvListCombo.setAdapter(adapter);
                }
                // A reply with fewer than 20 items is treated as the final page and ends
                // load-more.
                if (listCombo.getData().size() < 20) {
                    rvListCombo.endData();
                }

                // The parent is told the server total for combos, not the loaded count.
                Fragment fragment = this.getParentFragment();
                ((SearchResultFragment) fragment).setStateNotify(3, listCombo.getTotal());
            } else {
                // A null or empty reply ends paging. The empty view and a count of 0 are shown
                // only if the adapter is still empty.
                rvListCombo.endData();
                if (adapter.size() == 0) {
                    rvListCombo.showLoading(false);
                    ((SearchResultFragment) getParentFragment()).setStateNotify(3, 0);
                    rvListCombo.showEmptyView(true);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void loadEmpty() {

    }

    @Override
    public void loadError(WakaRequestFactory.DemoRequestType mType) {
        // Only errors tagged as the combo book search request are handled; others pass without
        // effect.
        if (mType == WakaRequestFactory.DemoRequestType.GET_SEARCHCOMBOBOOK) {
            if (rvListCombo != null) {
                rvListCombo.showLoading(false);
                rvListCombo.showLoadMore(false);
            }

            Fragment fragment = this.getParentFragment();
            // After a failure the parent gets the number of combos already loaded, or 0 together
            // with the empty view when none are loaded.
            if (adapter != null && adapter.size() > 0) {
                ((SearchResultFragment) fragment).setStateNotify(3, adapter.size());
            } else {
                ((SearchResultFragment) fragment).setStateNotify(3, 0);
                if (rvListCombo != null) {
                    rvListCombo.showEmptyView(true);
                }
            }
        }
    }

    @Override
    public void sessionTimeOut(String message) {
        // Ignores the message and calls the inherited sendEventTimeOut.
        sendEventTimeOut();
    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        // No request is sent until at least one combo is listed, which keeps load-more from
        // running before page 1 arrives.
        if (overallItemsCount > 0) {
            ((SearchResultPresenter) basePresenter).loadListComboBook(getActivity(), searchKey, pageNo);

        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Read from the old grid before it is swapped out, so the view can return to the same item
        // afterwards.
        int firstVisiblePostion = ((GridLayoutManager) rvListCombo.getRecyclerView().getLayoutManager()).findFirstVisibleItemPosition();
        super.onConfigurationChanged(newConfig);
        GridLayoutManager sectionGridLayoutManager = new GridLayoutManager(getActivity(),
                getResources().getInteger(R.integer.size_item_collection));
        rvListCombo.setLayoutManager(sectionGridLayoutManager);
        // For example, item 5 first visible before the change is scrolled back into view with the
        // new column count.
        sectionGridLayoutManager.scrollToPosition(firstVisiblePostion);
    }
}
