/*
 * Shows the account's wishlist books in a grid that loads more pages as the user scrolls. loadData
 * creates the adapter and presenter, attaches this fragment as the view, registers the load-more
 * listener, and posts the first request after 500 ms. pageNo is shared state: each delivered page
 * advances it, and onMoreAsked requests whatever page it points to next.
 */
package anim.dqh.tvw.personalScreen.personYourScreen.personalfavorete;

import android.os.Handler;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import anim.dqh.tvw.BaseListFragment;
import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.model.BookObj;

import com.malinskiy.superrecyclerview.OnMoreListener;
import com.vn.fa.base.adapter.FaAdapter;

import java.util.List;

/**
 * màn sách quan tâm
 */
public class PersonalFavoriteFragment extends BaseListFragment implements PersonalFavoriteLoadView,OnMoreListener {

    private int pageNo = 1;
    private PersonalFavoritePresenter basePresenter;
    private FaAdapter adapter;

    @Override
    public void updateTitle() {
        // Sets the label before delegating to the base updateTitle, so the base call sees this
        // screen's name.
        nameFragment = getResources().getString(R.string.label_book_care);
        super.updateTitle();
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // The column count comes from an integer resource, so it can differ by device
        // configuration.
        GridLayoutManager seriesLayoutManager = new GridLayoutManager(getActivity(),
                getResources().getInteger(R.integer.size_item_grid));

        return seriesLayoutManager;
    }

    @Override
    protected void loadData() {
        adapter = new FaAdapter();
        basePresenter = new PersonalFavoritePresenter();
        basePresenter.attachView(this);
        listItem.setOnMoreListener(this);
        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            public void run() {
                basePresenter.loadListLibrary(getActivity(),"wishlist","all",pageNo);
            }
        }, 500);

    }

    @Override
    public void loadError(WakaRequestFactory.DemoRequestType errorType) {
        if (listItem != null) {
            listItem.showLoading(false);
            listItem.showLoadMore(false);
        }
    }

    @Override
    public void loadListLibrary(List<BookObj> arrBook) {
        // Advances the page even when the page is empty.
        pageNo++;
        if (arrBook != null && arrBook.size() > 0) {

            adapter.addAllDataObject((List) arrBook, true);
            if (listItem != null) {

                // The adapter is bound to the list only while it holds at most 21 items, which is
                // after the first page of up to 21. Later pages are appended to the adapter that
                // is already bound.
                if (adapter.size() < 22){
                    listItem.setAdapter(adapter);
                }

                // A page shorter than the presenter's page size of 21 is the last one. For
                // example, pages of 21 and then 7 items stop paging after the second.
                if (arrBook.size() < 21) {
                    listItem.endData();
                }
            }
        } else if (listItem != null) {
            listItem.endData();
            listItem.showLoading(false);
        }
    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        // Load-more only runs once the list already has items.
        if (overallItemsCount > 0) {
            basePresenter.loadListLibrary(getActivity(),"wishlist","all",pageNo);
        }
    }
}
