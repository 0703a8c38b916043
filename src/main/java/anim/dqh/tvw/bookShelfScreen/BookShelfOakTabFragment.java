/*
 * Shows the local list of "book oak" items from Realm in a grid and handles the shelf's delete
 * selection and keyword search for it. addDataLocal and onSearchSuggest replace listBooks with a
 * Realm query result, and initBookFromFilter or onSearchSuggest then refills the adapter from it.
 * handleEvent reacts to NotifyEvent bus messages: it reloads, removes deleted books, tracks
 * selections and runs searches. listBookDelete holds the current selection. The selection helpers,
 * deleteListBook and the selection events all share it. A scroll listener also shows or hides
 * MainActivity's bottom bar.
 */
package anim.dqh.tvw.bookShelfScreen;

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
import anim.dqh.tvw.object.NotifyEvent.TypeEvent;
import anim.dqh.tvw.service.PlayerUtil;

import butterknife.BindView;

import com.vn.fa.base.adapter.FaAdapter;
import com.vn.fa.base.widget.FARecyclerview;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BookShelfOakTabFragment extends BaseFragment {

    @BindView(R.id.tv_number_search)
    TextView tvNumberSearch;
    @BindView(R.id.rv_list_book)
    FARecyclerview rvListBook;
    @BindView(R.id.layout_refresh)
    SwipeRefreshLayout layoutRefresh;
    private FaAdapter adapterBook;
    /**
     * The source list for the adapter; a reload or a search replaces it as a whole, so selection
     * counts and deletes apply to whatever it holds at that moment.
     */
    private List<BookObj> listBooks = new ArrayList<>();
    /**
     * Books marked for deletion; the SELECTED_DELETE_BOOKSHELF branch keeps at most one entry per
     * id.
     */
    private List<BookObj> listBookDelete = new ArrayList<>();
    /**
     * Only the first initBookFromFilter call treats an empty result as still loading; later calls
     * show the no-book text.
     */
    private boolean isFirstLoad = true;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab_bookshelf;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        adapterBook = new FaAdapter();
        // The span count comes from resources, and the lookup gives BookObj rows one width and
        // Collection rows another; any other item type falls back to the book width.
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.size_item_collection_detail));
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (adapterBook.getItemData(position) instanceof BookObj) {
                    return getResources().getInteger(R.integer.size_item_collection_detail_book);
                } else if (adapterBook.getItemData(position) instanceof Collection) {
                    return getResources().getInteger(R.integer.size_item_collection_detail_other);
                } else {
                    return getResources().getInteger(R.integer.size_item_collection_detail_book);
                }
            }
        });
        rvListBook.setLayoutManager(layoutManager);
        rvListBook.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scrolling down hides the bar only when nothing is playing and there are more
                // than seven books (8 hides, 7 keeps it); scrolling up always shows it.
                if (dy > 0) {
                    if (PlayerUtil.isPlaying()) {
                        ((MainActivity) getActivity()).setShowBottomBar(true);
                    } else {
                        if (listBooks != null && listBooks.size() > 7) {
                            ((MainActivity) getActivity()).setShowBottomBar(false);
                        }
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
        // Runs after the adapter is created, because addDataLocal clears and refills adapterBook.
        addDataLocal();
        // The empty view's title doubles as a button that switches MainActivity to the tab opened
        // by tabAcornClick.
        TextView btnGoExploreStore = rvListBook.getEmptyView().findViewById(R.id.tv_empty_title);
        btnGoExploreStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) getActivity()).tabAcornClick();
            }
        });
        layoutRefresh.setEnabled(true);
        layoutRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner stops at once; the fragment itself only posts REFRESH_BOOKSHELF to
                // the bus and does no loading here.
                layoutRefresh.setRefreshing(false);
                EventBus.getDefault().post(new NotifyEvent(TypeEvent.REFRESH_BOOKSHELF));
            }
        });
    }

    /**
     * Rebuilds the adapter from listBooks and reattaches it. An empty list shows the loading
     * indicator on the first call and the no-book title after that.
     */
    private void initBookFromFilter() {
        adapterBook.clear();
        List<BookObj> listBookOakRealms = listBooks;
        adapterBook.addAllDataObject((List) listBookOakRealms, true);
        if (rvListBook != null) {
            rvListBook.setAdapter(adapterBook);
        }
        if (!isFirstLoad) {
            if (adapterBook.size() < 1) {
                TextView tv_title = rvListBook.getEmptyView().findViewById(R.id.tv_empty_title);
                tv_title.setText(getResources().getString(R.string.label_no_book_oak));
            }
        } else {
            isFirstLoad = false;
            if (adapterBook.size() < 1) {
                rvListBook.showLoading(true);
                rvListBook.showEmptyView(false);
            }
        }
    }

    @Override
    public void handleEvent(Object object) {
        if (object instanceof NotifyEvent) {
            if (((NotifyEvent) object).getTypeEvent() == TypeEvent.LOAD_DATABASE_BOOK_OAK) {
                addDataLocal();
            }
            if (((NotifyEvent) object).getTypeEvent() == TypeEvent.UPDATE_BOOKSHELF) {
                // Skipped while MainActivity.isSearchStatus is set, so a shelf update does not
                // overwrite search results with the full list.
                if (!MainActivity.isSearchStatus) {
                    BookObj bookObj = (BookObj) ((NotifyEvent) object).getPayLoad();
                    if (bookObj.getContent_type().equalsIgnoreCase("book_retail")) {
                        listBooks = RealmUtil.newInstance().getListBookOak();
                        initBookFromFilter();
                    }
                }
            }
            if (((NotifyEvent) object).getTypeEvent() == TypeEvent.DELETE_BOOK_MANAGER_SUCCESS) {
                BookObj bookDel = (BookObj) ((NotifyEvent) object).getPayLoad();
                // Matches by id and casts every adapter row to BookObj, so the adapter must hold
                // only books here.
                for (int i = 0; i < adapterBook.size(); i++) {
                    BookObj bookObj = (BookObj) adapterBook.getItemData(i);
                    if (bookObj.getId() == bookDel.getId()) {
                        if (adapterBook != null) {
                            adapterBook.remove(i);
                            adapterBook.notifyDataSetChanged();
                        }
                    }
                }
                // With fewer than seven books left the bar is shown, matching the scroll rule that
                // hides it only for longer lists.
                if (adapterBook.size() < 7 && getActivity() != null) {
                    ((MainActivity) getActivity()).setShowBottomBar(true);
                }

            }
            if (((NotifyEvent) object).getTypeEvent() == TypeEvent.STOP_DELETE_BOOK) {

                adapterBook.notifyDataSetChanged();
            }
            if (((NotifyEvent) object).getTypeEvent() == TypeEvent.NOTIFI_STATE_DELETE_BOOK) {
                adapterBook.notifyDataSetChanged();
            }

            if (((NotifyEvent) object).getTypeEvent() == TypeEvent.NOTIFI_STATE_CLOSE_DELETE) {
                adapterBook.notifyDataSetChanged();
            }
            if (((NotifyEvent) object).getTypeEvent() == TypeEvent.UNSELECTED_DELETE_BOOKSHELF) {

                final BookObj bookObj = (BookObj) ((NotifyEvent) object).getPayLoad();
                if (bookObj.getContent_type().equalsIgnoreCase("book_retail")) {

                    // Removal goes through List.remove, so it depends on how BookObj defines
                    // equality rather than on the id check used for adding.
                    listBookDelete.remove(bookObj);
                    sendEvent(new NotifyEvent(TypeEvent.UNSELECTED_DELETE_BOOKSHELF_TAB));
                }
            }
            if (((NotifyEvent) object).getTypeEvent() == TypeEvent.SELECTED_DELETE_BOOKSHELF) {
                final BookObj bookObj = (BookObj) ((NotifyEvent) object).getPayLoad();
                if (bookObj.getContent_type().equalsIgnoreCase("book_retail")) {
                    // An id already in the selection ends handling without adding it again or
                    // re-sending the tab event.
                    for (int i = 0; i < listBookDelete.size(); i++) {
                        if (listBookDelete.get(i).getId() == bookObj.getId()) {
                            return;
                        }
                    }
                    listBookDelete.add(bookObj);
                    // Once the selection is as large as listBooks, the tab is told everything is
                    // selected; with 3 books, the third distinct selection sends
                    // SELECTED_DELETE_BOOKSHELF_TAB.
                    if (listBookDelete.size() >= listBooks.size()) {
                        sendEvent(new NotifyEvent(TypeEvent.SELECTED_DELETE_BOOKSHELF_TAB));
                    }
                }
            }
            if (((NotifyEvent) object).getTypeEvent() == TypeEvent.SEARCH_BOOKSHELF_KEY) {
                String keySearch = ((NotifyEvent) object).getMessage();
                onSearchSuggest(keySearch);
            }
        }
    }

    @Override
    protected boolean isShowNoNetWork() {
        return false;
    }

    public void addDataLocal() {
        // Hides the search result count, since this path shows the full list rather than a search.
        tvNumberSearch.setVisibility(View.GONE);
        adapterBook.clear();
        listBooks = RealmUtil.newInstance().getListBookOak();
        initBookFromFilter();
    }

    /* Marks every book as selected for deletion */
    public void selectedDeleteAll() {
        // Cleared first so calling it twice does not add each book twice.
        listBookDelete.clear();
        for (int i = 0; i < listBooks.size(); i++) {
            listBooks.get(i).setSelected(true);
            listBookDelete.add(listBooks.get(i));
        }
        adapterBook.notifyDataSetChanged();
    }

    public void onClearSeletedDelete() {
        // Clears both the per-book selected flag and the selection list, then redraws so the
        // checkmarks disappear.
        for (int i = 0; i < listBooks.size(); i++) {
            listBooks.get(i).setSelected(false);
        }
        listBookDelete.clear();
        adapterBook.notifyDataSetChanged();
    }

    /**
     * Returns the field itself, so callers see later changes and their own changes alter the
     * fragment's selection.
     */
    public List<BookObj> getListBookDelete() {
        return listBookDelete;
    }

    /**
     * Collects adapter positions whose id is in the selection, deletes the selected books from
     * Realm, removes the rows, prunes listBooks and clears the selection. If the adapter ends up
     * empty, it also shows the empty view.
     */
    public void deleteListBook() {
        List<Integer> listPosition = new ArrayList<>();
        for (int i = 0; i < adapterBook.size(); i++) {
            for (int k = 0; k < listBookDelete.size(); k++) {
                if (((BookObj) adapterBook.getItemData(i)).getId() == listBookDelete.get(k).getId()) {
                    listPosition.add(i);
                }
                RealmUtil.newInstance().deleteBookRealm(listBookDelete.get(k));
            }
        }
        // Remove from the highest position down so earlier positions stay valid
        Collections.sort(listPosition, Collections.reverseOrder());
        // For example, positions [1, 4] are sorted to [4, 1]; removing 4 first leaves the row at 1
        // unchanged.
        for (int j = 0; j < listPosition.size(); j++) {
            adapterBook.remove(listPosition.get(j));
        }
        adapterBook.notifyDataSetChanged();
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).hideProgress();
        }
        for (int k = 0; k < listBookDelete.size(); k++) {
            // Walks backwards so removing an index does not shift the next element to be checked.
            for (int i = listBooks.size() - 1; i >= 0; i--) {
                if (listBooks.get(i).getId() == listBookDelete.get(k).getId()) {
                    listBooks.remove(i);
                }
            }
        }
        listBookDelete.clear();
        // An emptied shelf shows the no-book text and posts ON_CLOSE_EDIT_BOOKSHELF to leave edit
        // mode.
        if (adapterBook.size() < 1) {
            rvListBook.showEmptyView(true);
            TextView tv_title = rvListBook.getEmptyView().findViewById(R.id.tv_empty_title);
            tv_title.setText(getResources().getString(R.string.label_no_book_oak));
            sendEvent(new NotifyEvent(TypeEvent.ON_CLOSE_EDIT_BOOKSHELF));
        }
    }

    /**
     * Does the same as onClearSeletedDelete: it unflags every book, empties the selection and
     * redraws.
     */
    public void onCloseDeleteBook() {
        for (int i = 0; i < listBooks.size(); i++) {
            listBooks.get(i).setSelected(false);
        }
        listBookDelete.clear();
        adapterBook.notifyDataSetChanged();
    }

    @Override
    protected boolean showBottomBar() {
        return true;
    }

    /**
     * Replaces listBooks with the keyword results, so later selection and deletion apply to the
     * results. The label shows the result count followed by a fixed suffix, lowercased; 5 matches
     * give "5 " plus the suffix.
     */
    public void onSearchSuggest(String keySearch) {
        listBooks = RealmUtil.newInstance().searchBookOakByKeyword(keySearch);
        String numberSearch = listBooks.size() + " k\u1ebft qu\u1ea3";
        tvNumberSearch.setVisibility(View.VISIBLE);
        tvNumberSearch.setText(numberSearch.toLowerCase());
        adapterBook.clear();
        List<BookObj> listBookOakRealms = listBooks;
        if (listBookOakRealms != null) {
            adapterBook.addAllDataObject((List) listBookOakRealms, true);
            if (rvListBook != null) {
                rvListBook.setAdapter(adapterBook);
            }
        }
    }
}
