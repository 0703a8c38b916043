/*
 * Shows the combined search result for one search key as a single list of result boxes. When its
 * view is set up, it reads the key from the fragment arguments, attaches itself to a new
 * SearchResultPresenter and asks it for the all-category result. The presenter answers through the
 * SearchResultLoadView callbacks. Only loadSearchAll acts on its input here; the other callbacks
 * have empty bodies.
 */
package anim.dqh.tvw.search.fragment;

import android.os.Bundle;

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
import anim.dqh.tvw.search.loadView.SearchResultLoadView;
import anim.dqh.tvw.search.presenter.SearchResultPresenter;

import butterknife.BindView;

import com.vn.fa.base.adapter.FaAdapter;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.mvp.BasePresenter;

import java.util.List;

public class SearchAllFragment extends BaseFragment implements SearchResultLoadView {
    @BindView(R.id.list_item)
    WakaRecyclerView listItem;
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
            // With no arguments, or no entry under this key, searchKey stays null and is passed to
            // the presenter as null.
            searchKey = bundle.getString("bundle search key");
        }
        basePresenter = new SearchResultPresenter();
        basePresenter.attachView(this);
        // The adapter is created here but is handed to the list only once a response with a
        // non-null first box arrives in loadSearchAll.
        adapter = new FaAdapter();
        ((SearchResultPresenter) basePresenter).loadListAll(getActivity(), searchKey);
    }

    @Override
    public void loadSearchAll(VegaObject<List<SearchBox>> listBox) {
        // A null or empty data list changes nothing on screen, so the list keeps whatever state it
        // already shows.
        if (listBox.getData() != null && listBox.getData().size() > 0) {
            // Only the first box's inner list is checked. If it is null, the whole response counts
            // as having no results: loading and load-more are hidden and the empty view is shown.
            if (listBox.getData().get(0).getList() != null) {
                List<SearchBox> listBoxResult = listBox.getData();
                adapter.addAllDataObject(listBoxResult, true);
                // listItem is null once the bindings have been cleared by unbind, so a response
                // that arrives after that is not applied to the view.
                if (listItem != null) {
                    listItem.setAdapter(adapter);
                }
            } else {
                if (listItem != null) {
                    listItem.showLoading(false);
                    listItem.showLoadMore(false);
                    listItem.showEmptyView(true);
                }
            }
        }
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

    }

    @Override
    public void sessionTimeOut(String message) {

    }
}
