/*
 * Shows the signed-in user's audio wishlist as a paged grid, with BookShelfPresenter fetching
 * pages and calling back through the BookShelfLoadView methods. The shared counter pageNo drives
 * paging: it starts at 1, each page delivered to loadWishlistAudio increments it, and onMoreAsked
 * requests whatever page it now names. Pull-to-refresh and login events reset it to 1 and reload.
 * loadEmptyData and loadError switch the list between loading, content and an empty view. Scroll
 * direction toggles the MainActivity bottom bar.
 */
package anim.dqh.tvw.bookShelfScreen;

import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.TextView;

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

public class BookShelfWishlistAudioFragment extends BaseFragment implements OnMoreListener, BookShelfLoadView {

    @BindView(R.id.tv_number_search)
    TextView tvNumberSearch;
    @BindView(R.id.rv_list_book)
    FARecyclerview rvListBook;
    @BindView(R.id.layout_refresh)
    SwipeRefreshLayout layoutRefresh;
    private FaAdapter adapter;
    /**
     * Created and attached to this view in initView; every load request and every callback goes
     * through it.
     */
    private BookShelfPresenter basePresenter;
    /**
     * Number of the next page to request; always at least 1 and only moves forward until a reset.
     */
    private int pageNo = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab_bookshelf;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        adapter = new FaAdapter();
        // The presenter is attached before the first load so the result callbacks have a view to
        // reach.
        basePresenter = new BookShelfPresenter();
        basePresenter.attachView(this);
        rvListBook.setOnMoreListener(this);
        // Starts with a fixed 3-column grid and no span lookup; a configuration change later swaps
        // in the resource-driven layout.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 3);
        rvListBook.setLayoutManager(mLayoutManager);
        rvListBook.showProgress();
        basePresenter.loadAudiokWishlist(getActivity(), pageNo);

        rvListBook.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scrolling down keeps the bar only while the player is playing, scrolling up
                // always shows it, and dy == 0 leaves it unchanged.
                if (dy > 0) {
                    if (PlayerUtil.isPlaying()) {
                        ((MainActivity) getActivity()).setShowBottomBar(true);
                    } else {
                        ((MainActivity) getActivity()).setShowBottomBar(false);
                    }
                } else if (dy < 0) {
                    ((MainActivity) getActivity()).setShowBottomBar(true);
                }

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        layoutRefresh.setEnabled(true);
        layoutRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is hidden at once and the list's own loading indicator is
                // shown instead.
                layoutRefresh.setRefreshing(false);
                // Resetting the page and clearing the adapter makes the reload start at page 1
                // without appending duplicates.
                pageNo = 1;
                adapter.clear();
                rvListBook.showEmptyView(false);
                rvListBook.showLoading(true);
                basePresenter.loadAudiokWishlist(getActivity(), pageNo);
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The first visible position is read from the old manager before it is replaced, so the
        // same item can be scrolled back into view.
        GridLayoutManager currrentManger = (GridLayoutManager) rvListBook.getRecyclerView().getLayoutManager();
        int position = currrentManger.findFirstVisibleItemPosition();
        super.onConfigurationChanged(newConfig);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), getResources()
                .getInteger(R.integer.size_item_collection_detail));
        // Collection items take the _other span, and every other item, including anything not a
        // BookObj, takes the _book span.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                Object object = adapter.getItemData(position);
                if (object instanceof BookObj) {
                    return getResources().getInteger(R.integer.size_item_collection_detail_book);
                } else if (object instanceof Collection) {
                    return getResources().getInteger(R.integer.size_item_collection_detail_other);
                } else {
                    return getResources().getInteger(R.integer.size_item_collection_detail_book);
                }
            }
        });
        rvListBook.setLayoutManager(layoutManager);
        layoutManager.scrollToPosition(position);
    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        // With an empty list nothing is requested, so the first page comes only from initView,
        // refresh or a login event.
        if (overallItemsCount > 0) {
            basePresenter.loadAudiokWishlist(getActivity(), pageNo);
        }
    }

    @Override
    protected boolean isListenOnSleep() {
        return true;
    }

    @Override
    protected boolean showBottomBar() {
        return true;
    }

    @Override
    protected boolean isShowNoNetWork() {
        return false;
    }


    /**
     * Callbacks for other shelf content are left empty; this screen reacts only to
     * loadWishlistAudio, loadEmptyData and loadError.
     */
    @Override
    public void checkBoughtItem(BoughtItem item) {
    }

    @Override
    public void loadContentOak(List<BookObj> bookObjList, int page) {

    }


    @Override
    public void loadContentUser(List<BookObj> bookObjList, int page) {
    }


    @Override
    public void loadContentDeleted(List<BookObj> bookObjList) {
    }

    @Override
    public void loadWishlistBook(List<BookObj> listBook) {
    }

    @Override
    public void loadWishlistAudio(List<AudioBookObj> listAudioBook) {
        // If the views were already unbound the page is dropped, and pageNo is not advanced
        // either.
        if (rvListBook == null) return;
        // Advancing before the items are added means the next onMoreAsked asks for the following
        // page; for example, page 1 arrives and pageNo becomes 2.
        pageNo++;
        rvListBook.showLoading(false);
        adapter.addAllDataObject((List) listAudioBook, true);
        // The adapter is attached only while it holds fewer than 22 items, roughly the first page;
        // later pages append to the adapter already attached. For example, 21 items are attached,
        // and a second page bringing the total to 42 is not reattached.
        if (adapter.size() < 22){
            rvListBook.setAdapter(adapter);
        }
        // A page shorter than 21 items is treated as the last one, and endData tells the list that
        // no more data follows.
        if (listAudioBook.size() < 21) {
            rvListBook.endData();
        }

    }

    @Override
    public void loadWishlistCollection(List<Collection> listCollection) {
    }

    @Override
    public void loadEmptyUpdate() {

    }

    @Override
    public void deleteListBook() {

    }

    @Override
    public void loadEmptyData(WakaRequestFactory.DemoRequestType requestType) {
        // Failures in the view lookups below are caught and only printed.
        try {
            if (requestType == WakaRequestFactory.DemoRequestType.GET_WISHLISTBOOK) {
                if (rvListBook != null) {
                    // If items are already shown, only the loading and empty views are hidden;
                    // otherwise the empty title is set and the empty view is shown.
                    if (adapter.size() > 0) {
                        rvListBook.showLoading(false);
                        rvListBook.showEmptyView(false);
                    } else {
                        ((TextView) (rvListBook.getEmptyView().findViewById(R.id.tv_empty_title))).setText("Không có audio yêu thích nào");
                        rvListBook.showLoading(false);
                        rvListBook.showEmptyView(true);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void loadError(WakaRequestFactory.DemoRequestType requestType) {
        // Same branching as loadEmptyData, but without the null check on rvListBook or the try
        // block.
        if (requestType == WakaRequestFactory.DemoRequestType.GET_WISHLISTBOOK) {
            if (adapter.size() > 0) {
                rvListBook.showLoading(false);
                rvListBook.showEmptyView(false);
            } else {
                ((TextView) (rvListBook.getEmptyView().findViewById(R.id.tv_empty_title))).setText("Không có sách yêu thích nào");
                rvListBook.showLoading(false);
                rvListBook.showEmptyView(true);
            }
        }
    }


    @Override
    public void handleEvent(Object object) {
        if (object instanceof NotifyEvent) {
            NotifyEvent event = (NotifyEvent) object;
            // Logout and session timeout clear the list and reset paging without reloading; login
            // and the offline bookshelf event reload from page 1.
            if (event.getTypeEvent() == NotifyEvent.TypeEvent.LOGOUT ||
                    event.getTypeEvent() == NotifyEvent.TypeEvent.SESSIONTIMEOUT) {
                pageNo = 1;
                adapter.clear();
            }
            if (event.getTypeEvent() == NotifyEvent.TypeEvent.LOGIN_SUCCESS ||
                    event.getTypeEvent() == NotifyEvent.TypeEvent.SHOW_BOOKSHELF_OFFLINE) {
                pageNo = 1;
                basePresenter.loadAudiokWishlist(getActivity(), pageNo);
            }
        }
    }
}
