/*
 * Shows the comics of one category as a paged grid. initView reads the Category from the fragment
 * arguments, attaches a CategoryComicPresenter and requests page 1. Later pages are requested from
 * onMoreAsked using pageNo, which loadListComic advances on every result. All pages are appended
 * to one FaAdapter, and a page with fewer than 30 books, or an empty page, ends paging.
 */
package anim.dqh.tvw.comicScreen.categoryScreen;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import anim.dqh.tvw.BaseListFragment;
import anim.dqh.tvw.Const;
import anim.dqh.tvw.R;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.Category;

import com.malinskiy.superrecyclerview.OnMoreListener;
import com.vn.fa.base.adapter.FaAdapter;
import com.vn.fa.base.mvp.BasePresenter;

import java.util.List;

public class CategoryComicSubFragment extends BaseListFragment implements CategoryComicLoadView, OnMoreListener {

    private BasePresenter basePresenter;
    private FaAdapter adapter;
    /**
     * The next page to request. It starts at 1 and goes up on every delivered result, empty or
     * not.
     */
    private int pageNo = 1;

    private Category categoryItem;

    public CategoryComicSubFragment() {
    }

    /**
     * Loading starts from initView rather than here.
     */
    @Override
    protected void loadData() {
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.size_item_grid));
    }

    @Override
    public void updateTitle() {
        // nameFragment is set only when a category was read; otherwise it keeps its current value.
        if (categoryItem != null) {
            nameFragment = categoryItem.getName();
        }
        super.updateTitle();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The first visible position is read before super runs and before the layout manager is
        // replaced, so the grid can scroll back to it with the new column count.
        int posItem =((GridLayoutManager)listItem.getRecyclerView().getLayoutManager()).findFirstVisibleItemPosition();
        super.onConfigurationChanged(newConfig);
        LinearLayoutManager manager = new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.size_item_grid));
        listItem.setLayoutManager(manager);
        manager.scrollToPosition(posItem);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Bundle bunsRequult = getArguments();
        if (bunsRequult != null) {
            categoryItem = (Category) bunsRequult.getSerializable(Const.BUNDLE_CATEGORY_INTENT);
        } else {
            getActivity().onBackPressed();
        }
        super.initView(savedInstanceState);
        adapter = new FaAdapter();
        basePresenter = new CategoryComicPresenter();
        basePresenter.attachView(this);
        // The more-listener is registered before the first request is sent.
        listItem.setOnMoreListener(CategoryComicSubFragment.this);
        ((CategoryComicPresenter) basePresenter).loadListComic(getActivity(), categoryItem.getId(), pageNo);
    }

    @Override
    public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
        // Asks for the page in pageNo only when the grid already holds items.
        if (numberOfItems > 0) {
            ((CategoryComicPresenter) basePresenter).loadListComic(getActivity(), categoryItem.getId(), pageNo);
        }
    }

    @Override
    public void loadComicNew(List<BookObj> listComic) {

    }

    @Override
    public void loadComicHot(List<BookObj> listComic) {

    }

    @Override
    public void loadListComic(List<BookObj> listComic) {
        // Incremented before the checks, so even an empty or null result moves pageNo on.
        pageNo++;
        if (listComic != null && listComic.size() > 0 && listItem != null) {
            adapter.addAllDataObject((List) listComic);
            // only attach the adapter while the first page is shown
            if ( adapter.size() < 31) {
                // For example, a first page of 30 leaves size 30 and the adapter is attached.
                // After page 2 the size is 60, and the adapter that is already attached simply
                // holds the new items.
                listItem.setAdapter(adapter);
            }
            // a page shorter than the page size means no more data
            if (listComic.size() < 30) {
                // With a page size of 30, a page of 29 or fewer books is the last one.
                listItem.endData();
            }
        } else if (listItem != null) {
            // A null or empty page also ends paging.
            listItem.endData();
        }
    }

    @Override
    public void loadComicRandom(List<BookObj> listComic) {

    }

    @Override
    public void loadError(String errorMessage) {
        // Stops both the first-load and the load-more indicators. pageNo is not changed here.
        if (listItem != null) {
            listItem.showLoading(false);
            listItem.showLoadMore(false);
        }
    }

    @Override
    public void sessionTimeOut(String message) {
        // Only the timeout event is sent; unlike loadError, the loading indicators are not reset.
        sendEventTimeOut();
    }
}
