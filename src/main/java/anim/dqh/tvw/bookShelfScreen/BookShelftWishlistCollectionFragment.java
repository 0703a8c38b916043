/*
 * Shows the user's wishlisted collections in a paged two-column grid, filled by BookShelfPresenter
 * through BookShelfLoadView. initView requests page 1, loadWishlistCollection appends each
 * delivered page and advances pageNo, and onMoreAsked asks for the next one. An empty answer for
 * the collection wishlist shows a titled empty view when nothing is loaded. Pull-to-refresh and
 * login or offline-shelf events clear the adapter and reload from page 1, logout and session
 * timeout only clear it, and scroll direction drives the host MainActivity's bottom bar.
 */
package anim.dqh.tvw.bookShelfScreen;

import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import anim.dqh.tvw.BaseFragment;
import anim.dqh.tvw.MainActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.model.AudioBookObj;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.BoughtItem;
import anim.dqh.tvw.model.Collection;
import anim.dqh.tvw.object.NotifyEvent;
import anim.dqh.tvw.service.PlayerUtil;

import butterknife.BindView;

import com.malinskiy.superrecyclerview.OnMoreListener;
import com.vn.fa.base.adapter.FaAdapter;
import com.vn.fa.base.widget.FARecyclerview;

import java.util.List;

public class BookShelftWishlistCollectionFragment extends BaseFragment implements OnMoreListener, BookShelfLoadView {

    /**
     * Holds all loaded collection pages in order and stays detached from the list until the first
     * page arrives.
     */
    private FaAdapter adapter;
    /**
     * Next page to request; it goes up once per delivered page and is reset to 1 along with every
     * adapter clear.
     */
    private int pageNo = 1;
    private BookShelfPresenter basePresenter;
    @BindView(R.id.tv_number_search)
    TextView tvNumberSearch;
    @BindView(R.id.rv_list_book)
    FARecyclerview rvListBook;
    @BindView(R.id.layout_refresh)
    SwipeRefreshLayout layoutRefresh;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab_bookshelf;
    }

    @Override
    protected boolean isListenOnSleep() {
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        adapter = new FaAdapter();
        basePresenter = new BookShelfPresenter();
        basePresenter.attachView(this);
        rvListBook.setOnMoreListener(this);
        // Two columns until a configuration change swaps in a span count taken from resources.
        rvListBook.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        rvListBook.showProgress();
        // Initial request for page 1; the results come back through loadWishlistCollection or
        // loadEmptyData.
        basePresenter.loadCollectionWishlist(getActivity(), pageNo);

        rvListBook.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scrolling down keeps the bottom bar only while PlayerUtil reports playback,
                // scrolling up always shows it, and a zero dy changes nothing. getActivity must
                // return a MainActivity.
                if (dy > 0) {
                    //scrolling down
                    if (PlayerUtil.isPlaying()) {
                        ((MainActivity) getActivity()).setShowBottomBar(true);
                    } else ((MainActivity) getActivity()).setShowBottomBar(false);
                } else if (dy < 0) {
                    //scrolling up
                    ((MainActivity) getActivity()).setShowBottomBar(true);
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        layoutRefresh.setEnabled(true);
        layoutRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner stops immediately, and the list's loading indicator is shown
                // instead until the first page returns.
                layoutRefresh.setRefreshing(false);
                // Clearing before reloading makes the next result a first page again, so the
                // adapter size falls below 22 and the adapter is reattached.
                pageNo = 1;
                adapter.clear();
                rvListBook.showEmptyView(false);
                rvListBook.showLoading(true);
                basePresenter.loadCollectionWishlist(getActivity(), pageNo);
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Read before the manager is replaced, because the new one would start at position 0. The
        // cast holds since only GridLayoutManager is ever installed.
        int index = ((GridLayoutManager) rvListBook.getRecyclerView().getLayoutManager())
                .findFirstVisibleItemPosition();
        super.onConfigurationChanged(newConfig);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.size_item_collection_detail));
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Collections use the other span width, and books and any other item use the book
                // width; each width comes from integer resources for the current configuration.
                Object object = adapter.getItemData(position);
                if (object instanceof BookObj) {
                    return getResources().getInteger(R.integer.size_item_collection_detail_book);
                } else if (object instanceof Collection) {
                    return getResources().getInteger(R.integer.size_item_collection_detail_other);
                }
                return getResources().getInteger(R.integer.size_item_collection_detail_book);
            }
        });
        rvListBook.setLayoutManager(manager);
        // Returns the list to the saved first visible item; for example, position 12 is scrolled
        // back into view.
        manager.scrollToPosition(index);
    }

    @Override
    public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
        // Nothing is requested while the list is empty, since the first page comes from initView
        // or refresh. Otherwise pageNo is the page after the last delivered one.
        if (numberOfItems > 00)
            basePresenter.loadCollectionWishlist(getActivity(), pageNo);
    }

    /**
     * Callbacks for books, audio and the other lists stay empty; this screen uses only the
     * collection wishlist and its empty notice.
     */
    @Override
    public void loadContentOak(List<BookObj> listData, int type) {

    }

    @Override
    public void loadContentDeleted(List<BookObj> listBookDelete) {

    }

    @Override
    public void loadContentUser(List<BookObj> listData, int type) {

    }

    @Override
    public void loadWishlistBook(List<BookObj> listBook) {

    }

    @Override
    public void loadWishlistAudio(List<AudioBookObj> listAudio) {

    }

    @Override
    public void loadWishlistCollection(List<Collection> listCollection) {
        // Null after unbind, so a page arriving late is skipped.
        if (rvListBook == null) return;
        // pageNo advances only when a page is actually delivered; for example, page 2 arriving
        // makes the next request page 3.
        pageNo++;
        rvListBook.showLoading(false);
        adapter.addAllDataObject((List) listCollection, true);
        // Attaches the adapter only while it holds fewer than 22 items, which covers a first page
        // of up to 21. Later pages are added to the adapter that is already attached.
        if (adapter.size() < 22)
            rvListBook.setAdapter(adapter);
        // A page under 21 items, including an empty one, is treated as the last and endData is
        // called; a full page of 21 leaves paging open.
        if (listCollection.size() < 21)
            rvListBook.endData();
    }

    @Override
    public void deleteListBook() {

    }

    @Override
    public void loadEmptyUpdate() {

    }

    @Override
    public void loadEmptyData(WakaRequestFactory.DemoRequestType requestType) {
        try {
            // Only the collection wishlist request type is handled; empty notices for other
            // requests are ignored.
            if (requestType == WakaRequestFactory.DemoRequestType.GET_WISHLISTCOLLECTION) {
                if (rvListBook != null) {
                    // Items already loaded stay shown and only the loading indicator stops. If
                    // there are none, the empty view takes its title from the label_no_collection
                    // string and is shown.
                    if (adapter.size() > 0) {
                        rvListBook.showLoading(false);
                        rvListBook.showEmptyView(false);
                    } else {
                        TextView tvTitle = rvListBook.getEmptyView().findViewById(R.id.tv_empty_title);
                        tvTitle.setText(getResources().getString(R.string.label_no_collection));
                        rvListBook.showLoading(false);
                        rvListBook.showEmptyView(true);
                    }
                }
            }
        }catch (Exception e){
            // Failures in these view lookups are printed and swallowed.
            e.printStackTrace();
        }

    }

    @Override
    public void loadError(WakaRequestFactory.DemoRequestType requestType) {

    }

    @Override
    public void checkBoughtItem(BoughtItem item) {

    }

    @Override
    protected boolean isShowNoNetWork() {
        return false;
    }

    @Override
    protected boolean showBottomBar() {
        return true;
    }


    @Override
    public void handleEvent(Object event) {
        if (event instanceof NotifyEvent) {
            NotifyEvent notifyEvent = (NotifyEvent) event;
            // Logout and session timeout empty the list without reloading it.
            if (notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.LOGOUT
                    || notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.SESSIONTIMEOUT) {
                pageNo = 1;
                adapter.clear();
            }
            // Login and the offline shelf restart paging from page 1 with a fresh request.
            if (notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.LOGIN_SUCCESS
                    || notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.SHOW_BOOKSHELF_OFFLINE) {
                pageNo = 1;
                adapter.clear();
                basePresenter.loadCollectionWishlist(getActivity(), pageNo);
            }
        }
    }
}
