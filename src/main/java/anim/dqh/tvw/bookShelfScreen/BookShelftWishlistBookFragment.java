/*
 * Shows the user's wishlisted books as a paged grid that grows as the user nears the end of the
 * list. initView attaches a BookShelfPresenter and asks it for page 1. The presenter answers
 * through the BookShelfLoadView callbacks: loadWishlistBook appends each page and advances pageNo,
 * while loadEmptyData and loadError switch to the empty view. onMoreAsked requests the next page,
 * and pull-to-refresh and login, logout, session-timeout and offline-shelf events reset pageNo to
 * 1 and clear the shared adapter. Scrolling toggles the host MainActivity's bottom bar, and a
 * configuration change swaps in a new grid layout manager at the same scroll position.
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

public class BookShelftWishlistBookFragment extends BaseFragment implements OnMoreListener, BookShelfLoadView {


    /**
     * Holds every loaded page in order. It is emptied by refresh and account events and is
     * attached to the list only while it holds fewer than 22 items.
     */
    private FaAdapter adapter;
    /**
     * Number of the next page to ask the presenter for. It starts at 1, goes up by one for each
     * page delivered to loadWishlistBook, and is set back to 1 whenever the adapter is cleared.
     */
    private int pageNo = 1;
    /**
     * Created and attached to this fragment in initView, so every other method assumes initView
     * has already run.
     */
    private BookShelfPresenter basePresenter;
    @BindView(R.id.tv_number_search)
    TextView tvNumberSearch;
    /**
     * Filled by the generated view binding; the result callbacks check rvListBook for null because
     * unbind clears it.
     */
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
        // The adapter is created here but not attached yet; loadWishlistBook attaches it when the
        // first page arrives.
        adapter = new FaAdapter();
        basePresenter = new BookShelfPresenter();
        basePresenter.attachView(this);
        rvListBook.setOnMoreListener(this);
        // Fixed at three columns at first; onConfigurationChanged replaces this with a span count
        // taken from resources.
        rvListBook.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        rvListBook.showProgress();
        // Page 1 is requested right away, while pageNo is still 1 because no result has arrived
        // yet.
        basePresenter.loadBookWishlist(getActivity(), pageNo);

        rvListBook.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scrolling down hides the bottom bar unless PlayerUtil reports playback,
                // scrolling up always shows it, and a zero dy leaves it unchanged. The casts
                // require the host activity to be MainActivity.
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
                // The swipe spinner is stopped at once, and the list's own loading indicator
                // stands in until the page arrives.
                layoutRefresh.setRefreshing(false);
                // Resetting pageNo and clearing the adapter before the request makes
                // loadWishlistBook treat the answer as a fresh first page, including reattaching
                // the adapter because its size has dropped below 22.
                pageNo = 1;
                adapter.clear();
                rvListBook.showEmptyView(false);
                rvListBook.showLoading(true);
                basePresenter.loadBookWishlist(getActivity(), pageNo);
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The first visible position is read from the old manager before it is replaced, since a
        // new manager starts at the top. The cast holds because this class only ever installs
        // GridLayoutManager instances.
        int index = ((GridLayoutManager) rvListBook.getRecyclerView().getLayoutManager())
                .findFirstVisibleItemPosition();
        super.onConfigurationChanged(newConfig);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.size_item_collection_detail));
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Books and unknown item types take the book span and collections take the other
                // span. All three widths come from integer resources, so they can differ per
                // configuration.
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
        // Restores the position saved above; for example, item 7 is scrolled back into view after
        // rotation.
        manager.scrollToPosition(index);
    }

    @Override
    public void onMoreAsked(int numberOfItems, int numberBeforeMore, final int currentItemPos) {
        // A numberOfItems of zero means nothing is loaded yet, so no page is requested; the first
        // page comes from initView or refresh. The page asked for is pageNo, which the last
        // loadWishlistBook has already advanced.
        if (numberOfItems > 0)
            basePresenter.loadBookWishlist(getActivity(), pageNo);
    }


    /**
     * Callbacks for the other shelf lists do nothing here; this screen reacts only to wishlist
     * books and their empty and error notices.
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
        if (rvListBook == null) return;
        // For example, after page 1 arrives pageNo becomes 2, and the next onMoreAsked requests
        // page 2.
        pageNo++;
        rvListBook.showLoading(false);
        // Pages are appended, never replaced. Clearing is done only by refresh, logout, login and
        // the offline shelf.
        adapter.addAllDataObject((List) listBook, true);
        // Only a nearly empty adapter gets attached. A first page of 21 leaves size 21 and
        // attaches it, while a second page brings the size to 42 and skips the call.
        if (adapter.size() < 22)
            rvListBook.setAdapter(adapter);
        // A page shorter than 21 is taken as the last one and endData is called. For example, 15
        // items or an empty page end the data, while a full page of 21 leaves paging open.
        if (listBook.size() < 21)
            rvListBook.endData();
    }


    @Override
    public void loadWishlistAudio(List<AudioBookObj> listAudio) {

    }

    @Override
    public void loadWishlistCollection(List<Collection> listCollection) {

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
            // The presenter reports empty results for any request type, so only the book wishlist
            // type is handled here.
            if (requestType == WakaRequestFactory.DemoRequestType.GET_WISHLISTBOOK) {
                if (rvListBook != null) {
                    // If items are already shown, an empty later page only stops the loading
                    // indicator. If there are none, the empty view gets its title and is shown.
                    if (adapter.size() > 0) {
                        rvListBook.showLoading(false);
                        rvListBook.showEmptyView(false);
                    } else {
                        TextView tvTitle = rvListBook.getEmptyView().findViewById(R.id.tv_empty_title);
                        tvTitle.setText("Không có sách yêu thích nào");
                        rvListBook.showLoading(false);
                        rvListBook.showEmptyView(true);
                    }
                }
            }
        }catch (Exception e){
            // Any exception from the view lookups is printed and otherwise ignored.
            e.printStackTrace();
        }

    }

    @Override
    public void loadError(WakaRequestFactory.DemoRequestType requestType) {
        // Errors are handled like empty results: existing items stay visible, otherwise the titled
        // empty view appears.
        if (requestType == WakaRequestFactory.DemoRequestType.GET_WISHLISTBOOK) {
            if (adapter.size() > 0) {
                rvListBook.showLoading(false);
                rvListBook.showEmptyView(false);
            } else {
                TextView tvTitle = rvListBook.getEmptyView().findViewById(R.id.tv_empty_title);
                tvTitle.setText("Không có sách yêu thích nào");
                rvListBook.showLoading(false);
                rvListBook.showEmptyView(true);
            }
        }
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
            // Logout and session timeout only clear the list, which stays empty until a new load
            // is requested.
            if (notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.LOGOUT
                    || notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.SESSIONTIMEOUT) {
                pageNo = 1;
                adapter.clear();
            }
            // Login and the offline shelf clear the list and then reload it from page 1.
            if (notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.LOGIN_SUCCESS
                    || notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.SHOW_BOOKSHELF_OFFLINE) {
                pageNo = 1;
                adapter.clear();
                basePresenter.loadBookWishlist(getActivity(), pageNo);
            }
        }
    }
}
