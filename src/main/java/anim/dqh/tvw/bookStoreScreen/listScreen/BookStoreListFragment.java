/*
 * Shows the list of book stores in a grid and pages through it. loadData creates the adapter and a
 * BookStoreListPresenter, attaches this fragment as its view and asks for page 1. Each delivered
 * page is appended to the adapter and advances pageNo. Scrolling to the end calls onMoreAsked,
 * which requests the next page, until a short page marks the end of data.
 */
package anim.dqh.tvw.bookStoreScreen.listScreen;

import android.content.res.Configuration;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import anim.dqh.tvw.BaseListFragment;
import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.model.BookStore;

import com.malinskiy.superrecyclerview.OnMoreListener;
import com.vn.fa.base.adapter.FaAdapter;
import com.vn.fa.base.mvp.BasePresenter;

import java.util.List;

public class BookStoreListFragment extends BaseListFragment implements
        BookStoreListLoadView, OnMoreListener {
    private FaAdapter adapter;
    private BasePresenter basePresenter;
    /**
     * Next page to request; it starts at 1 and is bumped in loadListBookStore before that method's
     * null check.
     */
    private int pageNo = 1;

    @Override
    public void updateTitle() {
        nameFragment = getResources().getString(R.string.label_book_linked);
        super.updateTitle();
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.size_item_collection));
    }

    @Override
    public void onResume() {
        super.onResume();
        updateTitle();
    }

    @Override
    protected void loadData() {
        adapter = new FaAdapter();
        basePresenter = new BookStoreListPresenter();
        basePresenter.attachView(BookStoreListFragment.this);
        listItem.setOnMoreListener(this);
        ((BookStoreListPresenter) basePresenter).loadBookStore(getActivity(), pageNo);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The column count comes from a resource that a new configuration may resolve differently,
        // so the grid is rebuilt and the same adapter reattached to keep the loaded items.
        listItem.setLayoutManager(new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.size_item_collection)));
        listItem.setAdapter(adapter);
    }

    @Override
    public void loadListBookStore(List<BookStore> storeStore) {
        pageNo++;
        if (storeStore != null && storeStore.size() > 0) {
            adapter.addAllDataObject((List) storeStore, true);
            // Only the first page attaches the adapter: after one full page of 15 the size is 15,
            // below 16, while a second page makes it 30.
            if (adapter.size() < 16) {
                listItem.setAdapter(adapter);
            }
            // A page shorter than the presenter's page size of 15 is taken as the last one, so the
            // list is told there is no more data.
            if (storeStore.size() < 15) {
                listItem.endData();
            }
        }
    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        // No further page is requested while the list is still empty.
        if (overallItemsCount > 0) {
            ((BookStoreListPresenter) basePresenter).loadBookStore(getActivity(),pageNo);
        }
    }

    @Override
    public void loadError(WakaRequestFactory.DemoRequestType demoRequestType) {

    }

}
