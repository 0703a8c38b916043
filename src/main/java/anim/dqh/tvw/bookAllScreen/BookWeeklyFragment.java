/*
 * Shows the weekly new-book list as a grid fed page by page by BookAllPresenter.loadBookWeekly.
 * loadData creates and attaches a presenter, registers for load-more events and requests the
 * current page after a short delay. Each delivered page is appended to a single adapter. Of the
 * view callbacks, only the weekly, error and session ones act; the rest are empty.
 */
package anim.dqh.tvw.bookAllScreen;

import android.os.Handler;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import anim.dqh.tvw.BaseListFragment;
import anim.dqh.tvw.R;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.Category;
import anim.dqh.tvw.model.FilterObject;
import anim.dqh.tvw.model.FreeHotObj;

import com.malinskiy.superrecyclerview.OnMoreListener;
import com.vn.fa.base.adapter.FaAdapter;
import com.vn.fa.base.mvp.BasePresenter;

import java.util.List;

public class BookWeeklyFragment extends BaseListFragment implements BookAllLoadView, OnMoreListener {
    /**
     * The next page to request, starting at 1. It advances on every weekly response the view
     * receives.
     */
    private int pageNo = 1;
    private FaAdapter adapter;
    private BasePresenter basePresenter;

    @Override
    public void updateTitle() {
        nameFragment = getResources().getString(R.string.label_book_new_week);
        super.updateTitle();
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(),
                getResources().getInteger(R.integer.size_item_grid));
        return layoutManager;
    }

    @Override
    protected void loadData() {
        adapter = new FaAdapter();
        basePresenter = new BookAllPresenter();
        // The view is attached before any request because the presenter's callbacks go through
        // getMvpView.
        basePresenter.attachView(this);
        listItem.setOnMoreListener(this);
        (new Handler()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null)
                    return;
                ((BookAllPresenter) basePresenter).loadBookWeekly(getActivity(),pageNo);
            }
        },500);
    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        // Load-more requests are only made once the list holds items. The first page comes from
        // loadData.
        if (overallItemsCount > 0) {
            ((BookAllPresenter) basePresenter).loadBookWeekly(getActivity(),pageNo);
        }
    }

    @Override
    public void loadListWeekly(List<BookObj> listBook) {
        // Advances even for an empty or null page, before the checks below.
        pageNo ++;
        if(listBook != null && listBook.size() > 0 && listItem != null) {
            adapter.addAllDataObject((List) listBook,true);
            // Example: a first page of 21 books leaves 21 items, under 22, so the adapter is
            // attached then; later pages only append.
            if(adapter.size() < 22) {
                listItem.setAdapter(adapter);
            }
            // A page with fewer than 21 books marks the end of the data.
            if(listBook.size() < 21) {
                listItem.endData();
            }
        } else if (listItem != null) {
            listItem.endData();
        }


    }

    @Override
    public void loadFilterFreeHot(List<FilterObject> listCategory) {

    }

    @Override
    public void loadListFreeHot(List<FreeHotObj> listBook) {

    }

    @Override
    public void loadListFilter(List<Category> listCategory) {

    }

    @Override
    public void loadListBook(List<BookObj> listBook) {

    }

    @Override
    public void loadError(String message) {
        if(listItem != null) {
            // Errors only hide the loading indicator, so the current page can be asked for again.
            listItem.showLoading(false);
        }
    }

    @Override
    public void loadListRecommed(List<BookObj> result) {

    }

    @Override
    public void sessionTimeOut(String message) {
        sendEventTimeOut();
    }
}
