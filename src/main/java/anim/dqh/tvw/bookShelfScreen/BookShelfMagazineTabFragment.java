/*
 * Shows the magazine books stored in the local Realm database in a grid, and keeps that grid in
 * step with app-wide NotifyEvent messages. initView sets up the grid, the scroll and
 * pull-to-refresh handling, then loads data through addDataLocal. handleEvent reacts to reloads,
 * updates, deletions, selection changes and search queries. listBooks holds the books currently
 * shown, and listBookDelete holds those picked for deletion; the select, clear and delete methods
 * update both lists together with the adapter. Data reaches the screen through initBookFromFilter
 * or onSearchSuggest, which refill the adapter and attach it again.
 */
package anim.dqh.tvw.bookShelfScreen;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import anim.dqh.tvw.BaseFragment;
import anim.dqh.tvw.MainActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.database.RealmUtil;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.Collection;
import anim.dqh.tvw.object.NotifyEvent;
import anim.dqh.tvw.service.PlayerUtil;

import butterknife.BindView;

import com.vn.fa.base.adapter.FaAdapter;
import com.vn.fa.base.widget.FARecyclerview;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BookShelfMagazineTabFragment extends BaseFragment {

    @BindView(R.id.tv_number_search)
    TextView tvNumberSearch;
    @BindView(R.id.rv_list_book)
    FARecyclerview rvListBook;
    @BindView(R.id.layout_refresh)
    SwipeRefreshLayout layoutRefresh;

    /**
     * Replaced as a whole by addDataLocal, by UPDATE_BOOKSHELF and by onSearchSuggest, so it
     * mirrors whatever the grid shows, search results included; the "all selected" check compares
     * against it.
     */
    private List<BookObj> listBooks = new ArrayList<>();
    /**
     * Books picked for deletion. SELECTED_DELETE_BOOKSHELF adds each id once, selectedDeleteAll
     * fills it with every shown book, and deleteListBook consumes it and then clears it.
     */
    private List<BookObj> listBookDelete = new ArrayList<>();

    private FaAdapter adapterBook;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab_bookshelf;
    }

    @Override
    protected boolean isShowNoNetWork() {
        return false;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        adapterBook = new FaAdapter();
        // The span count comes from a resource, so it can differ per configuration. getSpanSize
        // gives a BookObj the book span, a Collection the other span, and any other item the book
        // span. For example, if the grid had 3 spans and a book took 1, three books would share a
        // row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.size_item_collection_detail));
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                Object dataObjs = adapterBook.getItemData(position);
                if (dataObjs instanceof BookObj) {
                    return getResources().getInteger(R.integer.size_item_collection_detail_book);
                } else if (dataObjs instanceof Collection) {
                    return getResources().getInteger(R.integer.size_item_collection_detail_other);
                }
                return getResources().getInteger(R.integer.size_item_collection_detail_book);
            }
        });

        rvListBook.setLayoutManager(gridLayoutManager);
        // Scrolling down hides the bottom bar only when nothing is playing and more than 7 books
        // are listed; while playback runs it stays shown. Scrolling up always shows it, and dy of
        // 0 changes nothing.
        rvListBook.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) {
                    if (PlayerUtil.isPlaying()) {
                        ((MainActivity)getActivity()).setShowBottomBar(true);
                    } else
                    if (listBooks != null && listBooks.size() > 7) {
                        ((MainActivity)getActivity()).setShowBottomBar(false);
                    }
                } else if (dy < 0) {
                    ((MainActivity)getActivity()).setShowBottomBar(true);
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
                // The spinner is stopped at once instead of waiting for any reload that the posted
                // event triggers.
                layoutRefresh.setRefreshing(false);
                EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.REFRESH_BOOKSHELF));
            }
        });

        // Loads the first data only after the adapter and layout manager exist, because
        // initBookFromFilter uses both.
        addDataLocal();

    }

    /*
     * Dựng lại lưới khi cấu hình màn hình thay đổi, giữ vị trí đang xem
     * */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        // Read before the layout manager is replaced, because a new manager starts at the top.
        // scrollToPosition below puts the same item back in view under the span count of the new
        // configuration.
        int index = ((GridLayoutManager) (rvListBook.getRecyclerView().getLayoutManager())).findFirstVisibleItemPosition();
        super.onConfigurationChanged(newConfig);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.size_item_collection_detail));
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                Object dataObjs = adapterBook.getItemData(position);
                if (dataObjs instanceof BookObj) {
                    return getResources().getInteger(R.integer.size_item_collection_detail_book);
                } else if (dataObjs instanceof Collection) {
                    return getResources().getInteger(R.integer.size_item_collection_detail_other);
                }
                return getResources().getInteger(R.integer.size_item_collection_detail_book);
            }
        });
        rvListBook.setLayoutManager(gridLayoutManager);
        gridLayoutManager.scrollToPosition(index);
    }

    /* Hàm đưa dữ liệu nhận lên UI */
    private void initBookFromFilter() {
        // The adapter is emptied before the current listBooks is added, so repeated calls never
        // stack duplicates. rvListBook is null-checked because this can run from events when the
        // view may not be bound.
        adapterBook.clear();
        adapterBook.addAllDataObject(listBooks, true);
        if (rvListBook != null) {
            rvListBook.setAdapter(adapterBook);
        }
    }

    @Override
    public void handleEvent(Object mEvent) {
        if (mEvent instanceof NotifyEvent) {
            NotifyEvent event = (NotifyEvent) mEvent;
            if (event.getTypeEvent() == NotifyEvent.TypeEvent.LOAD_DATABASE_BOOK) {
                addDataLocal();
            }
            if (event.getTypeEvent() == NotifyEvent.TypeEvent.UPDATE_BOOKSHELF) {
                // While a search is active, the grid holds search results, so a database reload
                // here would overwrite them. Only updates to magazine content reload the list.
                if (!MainActivity.isSearchStatus) {
                    BookObj bookUpdate = (BookObj) event.getPayLoad();
                    if (bookUpdate.getContent_type().equalsIgnoreCase("magazine")) {
                        listBooks = RealmUtil.newInstance().getListBookMagazine();
                        initBookFromFilter();
                    }
                }
            }
            if (event.getTypeEvent() == NotifyEvent.TypeEvent.DELETE_BOOK_MANAGER_SUCCESS) {
                BookObj bookObj = (BookObj) event.getPayLoad();
                // Matches adapter items to the payload by id and casts every item to BookObj.
                for (int i = 0; i < adapterBook.size(); i++) {
                    if (((BookObj) adapterBook.getItemData(i)).getId() == bookObj.getId()) {
                        if (adapterBook != null) {
                            adapterBook.remove(i);
                            adapterBook.notifyDataSetChanged();
                        }
                    }
                }
                // Scrolling hides the bar only above 7 books, so once fewer than 7 remain it is
                // shown again here.
                if (adapterBook.size() < 7 && getActivity() != null) {
                    ((MainActivity)getActivity()).setShowBottomBar(true);

                }
            }
            // Only redraws, so each item can pick up its current selected state.
            if (event.getTypeEvent() == NotifyEvent.TypeEvent.STOP_DELETE_BOOK || event.getTypeEvent() == NotifyEvent.TypeEvent.NOTIFI_STATE_DELETE_BOOK) {
                adapterBook.notifyDataSetChanged();
            }
            if (event.getTypeEvent() == NotifyEvent.TypeEvent.NOTIFI_STATE_CLOSE_DELETE) {
                adapterBook.notifyDataSetChanged();
            }
            if (event.getTypeEvent() == NotifyEvent.TypeEvent.UNSELECTED_DELETE_BOOKSHELF) {
                BookObj bookObjNew = (BookObj) event.getPayLoad();
                if (bookObjNew.getContent_type().equalsIgnoreCase("magazine")) {
                    // List.remove(Object) relies on BookObj equality. The tab event then reports
                    // that not every book is selected.
                    listBookDelete.remove(bookObjNew);
                    sendEvent(new NotifyEvent(NotifyEvent.TypeEvent.UNSELECTED_DELETE_BOOKSHELF_TAB));
                }
            }
            if (event.getTypeEvent() == NotifyEvent.TypeEvent.SELECTED_DELETE_BOOKSHELF) {
                BookObj bookObjNew = (BookObj) event.getPayLoad();
                if (bookObjNew.getContent_type().equalsIgnoreCase("magazine")) {
                    // A book already in the list by id ends handleEvent right away, so it is never
                    // counted twice.
                    for (int i = 0; i < listBookDelete.size(); i++) {
                        if (listBookDelete.get(i).getId() == bookObjNew.getId()) {
                            return;
                        }
                    }
                    listBookDelete.add(bookObjNew);
                    // Đã chọn hết
                    if (listBookDelete.size() >= listBooks.size()) {
                        sendEvent(new NotifyEvent(NotifyEvent.TypeEvent.SELECTED_DELETE_BOOKSHELF_TAB));
                    }
                }
            }

            if (event.getTypeEvent() == NotifyEvent.TypeEvent.SEARCH_BOOKSHELF_KEY) {
                String query = event.getMessage();
                onSearchSuggest(query);
            }
        }
    }

    /*
     * lấy toàn bộ dữ liệu trong csdl
     * */
    public void addDataLocal() {
        // The full list replaces any search, so the result count is hidden.
        tvNumberSearch.setVisibility(View.GONE);
        adapterBook.clear();
        List<BookObj> listBooks = RealmUtil.newInstance().getListBookMagazine();
        this.listBooks = listBooks;
        initBookFromFilter();
    }

    /*
     * Chọn tất cả item
     * */
    public void selectedDeleteAll() {
        // Cleared first so that each book is added exactly once, even when some were already
        // selected.
        listBookDelete.clear();
        for (int i = 0; i < listBooks.size(); i++) {
            listBooks.get(i).setSelected(true);
            listBookDelete.add(listBooks.get(i));
        }
        adapterBook.notifyDataSetChanged();
    }

    /*
     * Bỏ chọn tất cả sách
     * */
    public void onClearSeletedDelete() {
        for (int i = 0; i < listBooks.size(); i++) {
            listBooks.get(i).setSelected(false);
        }
        listBookDelete.clear();
        adapterBook.notifyDataSetChanged();
    }

    /**
     * Hands out the live list itself, so callers see later selection changes.
     */
    public List<BookObj> getListBookDelete() {
        return listBookDelete;
    }

    /*
     * Xoá các sách đã chọn
     * */
    public void deleteListBook() {
        // Collects the adapter positions whose id matches any selected book. Inside the same loop,
        // deleteBookRealm runs for each selected book on every adapter pass.
        List<Integer> positions = new ArrayList<>();
        for (int i = 0; i < adapterBook.size(); i++) {
            for (int j = 0; j < listBookDelete.size(); j++) {
                if (((BookObj) adapterBook.getItemData(i)).getId() == listBookDelete.get(j).getId()) {
                    positions.add(i);
                }
                RealmUtil.newInstance().deleteBookRealm(listBookDelete.get(j));
            }
        }
        // Positions are removed from highest to lowest so earlier indices stay valid. With
        // positions 1 and 4, removing 4 and then 1 works; removing 1 first would shift the second
        // target to index 3.
        Collections.sort(positions, Collections.reverseOrder());
        for (int i = 0; i < positions.size(); i++) {
            adapterBook.remove(positions.get(i));
        }

        adapterBook.notifyDataSetChanged();
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).hideProgress();
        }
        for (int k = 0; k < listBookDelete.size(); k++) {
            // Walks backwards so that removing an element never skips the element that slides into
            // its place.
            for (int i = listBooks.size() - 1; i >= 0; i--) {
                if (listBooks.get(i).getId() == listBookDelete.get(k).getId()) {
                    listBooks.remove(i);
                }
            }
        }
        listBookDelete.clear();
        // Once nothing is left, the grid shows the empty view with the no-book label and asks for
        // edit mode to close.
        if (adapterBook.size() < 1) {
            rvListBook.showEmptyView(true);
            ((TextView) rvListBook.getEmptyView().findViewById(R.id.tv_empty_title)).setText(getResources().getString(R.string.label_no_book));
            sendEvent(new NotifyEvent(NotifyEvent.TypeEvent.ON_CLOSE_EDIT_BOOKSHELF));
        }
    }

    /**
     * Drops all selection state when delete mode ends and redraws so the marks disappear.
     */
    public void onCloseDeleteBook() {
        for (int i = 0; i < listBooks.size(); i++) {
            listBooks.get(i).setSelected(false);
        }
        listBookDelete.clear();
        adapterBook.notifyDataSetChanged();
    }

    public void onSearchSuggest(String query) {
        // Search results replace listBooks, so the select-all and delete logic then act on the
        // results only. The label reads as the count followed by " kết quả", for example "3 kết
        // quả".
        listBooks = RealmUtil.newInstance().searchBookMagazineByKeyword(query);
        String labelSearchNumber = listBooks.size() + " kết quả";
        tvNumberSearch.setVisibility(View.VISIBLE);
        tvNumberSearch.setText(labelSearchNumber.toLowerCase());

        adapterBook.clear();
        if (listBooks != null) {
            adapterBook.addAllDataObject(listBooks, true);
            if (rvListBook != null) {
                rvListBook.setAdapter(adapterBook);
            }
        }
    }

    /**
     * Asks the base fragment to keep the bottom bar shown for this screen.
     */
    @Override
    protected boolean showBottomBar() {
        return true;
    }
}
