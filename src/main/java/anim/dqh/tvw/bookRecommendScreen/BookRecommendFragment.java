/*
 * Shows recommended books in a paged grid. loadData creates the adapter and a BookAllPresenter,
 * attaches this fragment as the presenter's view, registers for load-more, and requests page
 * pageNo after a short delay. The presenter answers through loadListRecommed, which appends the
 * page and advances pageNo. onMoreAsked requests the following page. The other BookAllLoadView
 * callbacks are empty, so only recommendation results and errors have any effect here.
 */
package anim.dqh.tvw.bookRecommendScreen;

import android.os.Handler;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import anim.dqh.tvw.BaseListFragment;
import anim.dqh.tvw.R;
import anim.dqh.tvw.bookAllScreen.BookAllLoadView;
import anim.dqh.tvw.bookAllScreen.BookAllPresenter;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.Category;
import anim.dqh.tvw.model.FilterObject;
import anim.dqh.tvw.model.FreeHotObj;

import com.malinskiy.superrecyclerview.OnMoreListener;
import com.vn.fa.base.adapter.FaAdapter;
import com.vn.fa.base.mvp.BasePresenter;

import java.util.List;

public class BookRecommendFragment extends BaseListFragment implements BookAllLoadView, OnMoreListener {

    private FaAdapter adapter;
    private int pageNo = 1;
    private BasePresenter basePresenter;


    @Override
    public void updateTitle() {
        nameFragment = getResources().getString(R.string.label_book_for_you);
        super.updateTitle();
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.size_item_grid));
    }

    @Override
    protected void loadData() {
        adapter = new FaAdapter();
        basePresenter = new BookAllPresenter();
        basePresenter.attachView(this);
        listItem.setOnMoreListener(this);
        // The first request runs 500 ms later through a Handler, and getActivity() is read when
        // the Runnable runs, not when loadData is called.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ((BookAllPresenter) basePresenter).loadListRecommed(getActivity(), pageNo);
            }
        }, 500);
    }

    @Override
    public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
        // More pages are requested only once the list already holds items, and always for the
        // current pageNo, which loadListRecommed has already advanced.
        if (numberOfItems > 0) {
            ((BookAllPresenter) basePresenter).loadListRecommed(getActivity(), pageNo);
        }
    }


    @Override
    public void loadError(String message) {
        // An error only stops the loading indicator; pageNo is left unchanged, so the next request
        // asks for the same page again.
        if (listItem != null) {
            listItem.showLoading(false);
        }
    }

    @Override
    public void loadListRecommed(List<BookObj> listBook) {
        // pageNo is advanced before the list is checked, so a null or empty reply still moves on
        // to the next page number.
        pageNo = pageNo + 1;
        if (listBook != null && listBook.size() > 0 && listItem != null) {
            adapter.addAllDataObject((List) listBook, true);
            // The adapter is attached only while it holds at most 21 items, which is the first
            // page. For example, after a second page of 21 the size is 42 and the adapter already
            // attached is reused.
            if (adapter.size() < 22) {
                listItem.setAdapter(adapter);
            }
            // A page shorter than 21 items counts as the last one. For example, a reply of 15
            // items calls endData and stops further load-more.
            if (listBook.size() < 21) {
                listItem.endData();
            }
        } else if (listBook != null && listItem != null) {
            listItem.endData();
        }
    }


    @Override
    public void loadListBook(List<BookObj> listBook) {

    }

    @Override
    public void loadFilterFreeHot(List<FilterObject> listCategory) {

    }

    @Override
    public void loadListFilter(List<Category> listCategory) {

    }

    @Override
    public void loadListFreeHot(List<FreeHotObj> listFree) {

    }

    @Override
    public void loadListWeekly(List<BookObj> listBook) {

    }

    @Override
    public void sessionTimeOut(String message) {
        sendEventTimeOut();
    }
}
