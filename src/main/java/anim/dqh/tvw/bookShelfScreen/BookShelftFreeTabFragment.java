/*
 * Lists free books from the local Realm store in a grid and supports keyword search and
 * multi-select deletion. listBooks holds the current source, which is either the full free list or
 * search results. adapterBook displays it, and listBookDelete holds the books selected for
 * deletion. handleEvent turns bus events into reloads, redraws and selection changes, and the
 * public methods let callers select all, clear the selection, delete the selection or read it.
 * Pull-to-refresh does not reload here; it posts REFRESH_BOOKSHELF on the default EventBus.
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
import anim.dqh.tvw.bookAllScreen.BookAllFragment;
import anim.dqh.tvw.database.RealmUtil;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.Collection;
import anim.dqh.tvw.object.NotifyEvent;
import anim.dqh.tvw.service.PlayerUtil;
import anim.dqh.tvw.utils.NavUtils;

import butterknife.BindView;

import com.vn.fa.base.adapter.FaAdapter;
import com.vn.fa.base.widget.FARecyclerview;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BookShelftFreeTabFragment extends BaseFragment {
    private FaAdapter adapterBook;
    @BindView(R.id.tv_number_search)
    TextView tvNumberSearch;
    @BindView(R.id.rv_list_book)
    FARecyclerview rvListBook;
    @BindView(R.id.layout_refresh)
    SwipeRefreshLayout layoutRefresh;
    /**
     * Replaced wholesale by each Realm query rather than edited in place, except that
     * deleteListBook removes entries from it.
     */
    private List<BookObj> listBooks = new ArrayList<>();
    /**
     * Duplicate ids are kept out by the check in the SELECTED_DELETE_BOOKSHELF branch, not by the
     * list itself.
     */
    private List<BookObj> listBookDelete = new ArrayList<>();
    /**
     * True until the first initBookFromFilter call, which shows a loading state instead of the
     * empty message.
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
        // The column count and per-item spans come from integer resources, so they can differ by
        // configuration.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), getResources()
                .getInteger(R.integer.size_item_collection_detail));
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                Object object = adapterBook.getItemData(position);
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
        rvListBook.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) {
                    if (PlayerUtil.isPlaying()) {
                        ((MainActivity) getActivity()).setShowBottomBar(true);
                    } else {
                        // When the player is idle, a downward scroll hides the bar only once more
                        // than 7 books are listed, so short lists keep it visible.
                        if (listBooks != null && (listBooks.size() > 7)) {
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

        layoutRefresh.setEnabled(true);
        layoutRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh does not reload here; it hides the spinner and broadcasts
                // REFRESH_BOOKSHELF for other listeners.
                layoutRefresh.setRefreshing(false);
                EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.REFRESH_BOOKSHELF));
            }
        });
        ((TextView) (rvListBook.getEmptyView().findViewById(R.id.tv_empty_title))).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("bundle string key", "freeHot");
                    NavUtils.showCategoryAll(getActivity(), new BookAllFragment(), bundle, false);
                }
            }
        });
        // The first data comes from the local store, not from a network request.
        addDataLocal();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The first visible position is captured before the manager is replaced, so scrolling can
        // be restored after a rotation.
        GridLayoutManager currrentManger = (GridLayoutManager) rvListBook.getRecyclerView().getLayoutManager();
        int position = currrentManger.findFirstVisibleItemPosition();
        super.onConfigurationChanged(newConfig);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), getResources()
                .getInteger(R.integer.size_item_collection_detail));
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                Object object = adapterBook.getItemData(position);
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


    private void initBookFromFilter() {
        // Rebuilds the adapter from listBooks and reattaches it, so the shown list always mirrors
        // listBooks after this call.
        adapterBook.clear();
        adapterBook.addAllDataObject((List) listBooks, true);
        if (rvListBook != null) {
            rvListBook.setAdapter(adapterBook);
        }
        // After the first load an empty result shows the no-free-book label; on the first load an
        // empty result shows loading and hides the empty view.
        if (!isFirstLoad) {
            if (adapterBook.size() < 1) {
                ((TextView) (rvListBook.getEmptyView().findViewById(R.id.tv_empty_title))).setText(getResources().getString(R.string.label_no_book_free));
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
    protected boolean showBottomBar() {
        return true;
    }

    @Override
    protected boolean isShowNoNetWork() {
        return false;
    }


    @Override
    public void handleEvent(Object object) {
        if (object instanceof NotifyEvent) {
            NotifyEvent event = (NotifyEvent) object;
            // A database-loaded event triggers a full reload of the free list.
            if (event.getTypeEvent() == NotifyEvent.TypeEvent.LOAD_DATABASE_BOOK) {
                addDataLocal();
            }
            if (event.getTypeEvent() == NotifyEvent.TypeEvent.UPDATE_BOOKSHELF) {
                // Ignored while a search is active so search results are not replaced; it reloads
                // only for a "book" payload with owner 0.
                if (!MainActivity.isSearchStatus) {
                    BookObj bookObj = (BookObj) event.getPayLoad();
                    if (bookObj.getContent_type().equalsIgnoreCase("book") && bookObj.getOwner() == 0) {
                        listBooks = RealmUtil.newInstance().getListBookFree();
                        initBookFromFilter();
                    }
                }
            }
            if (event.getTypeEvent() == NotifyEvent.TypeEvent.DELETE_BOOK_MANAGER_SUCCESS) {
                BookObj bookObj = (BookObj) event.getPayLoad();
                // Casts every adapter item to BookObj, so the adapter must hold only books.
                // Matching ids are removed from the adapter but not from listBooks.
                for (int i = 0; i < adapterBook.size(); i++) {
                    if (((BookObj) adapterBook.getItemData(i)).getId() == bookObj.getId()) {
                        if (adapterBook != null) {
                            adapterBook.remove(i);
                            adapterBook.notifyDataSetChanged();
                        }
                    }
                }
                // With fewer than 7 items left the bottom bar is forced visible.
                if (adapterBook.size() < 7) {
                    if (getActivity() != null) {
                        ((MainActivity) getActivity()).setShowBottomBar(true);
                    }
                }
            }
            // The three events below only redraw the rows so their selection state is shown.
            if (event.getTypeEvent() == NotifyEvent.TypeEvent.STOP_DELETE_BOOK) {
                adapterBook.notifyDataSetChanged();
            }
            if (event.getTypeEvent() == NotifyEvent.TypeEvent.NOTIFI_STATE_DELETE_BOOK) {
                adapterBook.notifyDataSetChanged();
            }

            if (event.getTypeEvent() == NotifyEvent.TypeEvent.NOTIFI_STATE_CLOSE_DELETE) {
                adapterBook.notifyDataSetChanged();
            }
            if (event.getTypeEvent() == NotifyEvent.TypeEvent.UNSELECTED_DELETE_BOOKSHELF) {
                BookObj bookObj = (BookObj) event.getPayLoad();
                // Only free books (type "book", owner 0) affect this tab's selection.
                if (bookObj.getContent_type().equalsIgnoreCase("book") && bookObj.getOwner() == 0) {
                    listBookDelete.remove(bookObj);
                    sendEvent(new NotifyEvent(NotifyEvent.TypeEvent.UNSELECTED_DELETE_BOOKSHELF_TAB));
                }
            }
            if (event.getTypeEvent() == NotifyEvent.TypeEvent.SELECTED_DELETE_BOOKSHELF) {
                BookObj bookObj = (BookObj) event.getPayLoad();
                if (bookObj.getContent_type().equalsIgnoreCase("book") && bookObj.getOwner() == 0) {
                    // A book already selected, matched by id, ends handleEvent early without
                    // adding it again.
                    for (int i = 0; i < listBookDelete.size(); i++) {
                        if (listBookDelete.get(i).getId() == bookObj.getId()) {
                            return;
                        }
                    }
                    listBookDelete.add(bookObj);
                    // Reports that the whole tab is selected once the count reaches the list size;
                    // for example, with 5 books the fifth distinct selection posts
                    // SELECTED_DELETE_BOOKSHELF_TAB.
                    if (listBookDelete.size() >= listBooks.size()) {
                        sendEvent(new NotifyEvent(NotifyEvent.TypeEvent.SELECTED_DELETE_BOOKSHELF_TAB));
                    }
                }
            }
            if (event.getTypeEvent() == NotifyEvent.TypeEvent.SEARCH_BOOKSHELF_KEY) {
                onSearchSuggest(event.getMessage());
            }
        }
    }

    public void addDataLocal() {
        // The result counter belongs to search mode and is hidden when the full list is shown.
        tvNumberSearch.setVisibility(View.GONE);
        adapterBook.clear();
        listBooks = RealmUtil.newInstance().getListBookFree();
        initBookFromFilter();
    }

    /**
     * Marks every book in listBooks as selected and rebuilds listBookDelete to hold exactly those
     * books.
     */
    public void selectedDeleteAll() {
        listBookDelete.clear();
        for (int i = 0; i < listBooks.size(); i++) {
            listBooks.get(i).setSelected(true);
            listBookDelete.add(listBooks.get(i));
        }
        adapterBook.notifyDataSetChanged();
    }

    /**
     * Unmarks every book and empties the selection; onCloseDeleteBook below has the same effect.
     */
    public void onClearSeletedDelete() {
        for (int i = 0; i < listBooks.size(); i++) {
            listBooks.get(i).setSelected(false);
        }
        listBookDelete.clear();
        adapterBook.notifyDataSetChanged();
    }

    /**
     * Returns the live list itself, so callers see later changes and can change it.
     */
    public List<BookObj> getListBookDelete() {
        return listBookDelete;
    }

    public void deleteListBook() {
        // Collects the adapter positions whose ids match a selected book, and deletes the selected
        // books from Realm during the same scan.
        List<Integer> listPosition = new ArrayList<>();
        for (int i = 0; i < adapterBook.size(); i++) {
            for (int j = 0; j < listBookDelete.size(); j++) {
                if (((BookObj) adapterBook.getItemData(i)).getId() == listBookDelete.get(j).getId()) {
                    listPosition.add(i);
                }
                RealmUtil.newInstance().deleteBookRealm(listBookDelete.get(j));
            }
        }
        // Remove from the highest position down so earlier removals don't shift later ones
        Collections.sort(listPosition, Collections.reverseOrder());
        for (int i = 0; i < listPosition.size(); i++) {
            adapterBook.remove(listPosition.get(i));
        }
        adapterBook.notifyDataSetChanged();
        // The progress indicator is hidden only when the host is a MainActivity.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).hideProgress();
        }
        // Also drops deleted ids from listBooks, walking backwards so a removal does not shift
        // indices that are still to be checked.
        for (int k = 0; k < listBookDelete.size(); k++) {
            for (int i = listBooks.size() - 1; i >= 0; i--) {
                if (listBooks.get(i).getId() == listBookDelete.get(k).getId()) {
                    listBooks.remove(i);
                }
            }
        }
        listBookDelete.clear();
        // When nothing is left, the empty view and its label are shown and ON_CLOSE_EDIT_BOOKSHELF
        // ends the edit mode.
        if (adapterBook.size() < 1) {
            rvListBook.showEmptyView(true);
            ((TextView) (rvListBook.getEmptyView().findViewById(R.id.tv_empty_title))).setText(getResources().getString(R.string.label_no_book_free));
            sendEvent(new NotifyEvent(NotifyEvent.TypeEvent.ON_CLOSE_EDIT_BOOKSHELF));
        }
    }

    public void onCloseDeleteBook() {
        for (int i = 0; i < listBooks.size(); i++) {
            listBooks.get(i).setSelected(false);
        }
        listBookDelete.clear();
        adapterBook.notifyDataSetChanged();
    }

    public void onSearchSuggest(String key) {
        // Search results replace listBooks, so later selection and deletion act on the filtered
        // set.
        listBooks = RealmUtil.newInstance().searchBookFreeByKeyword(key);
        // The counter text is the result count plus a fixed suffix, lowercased; for example, 3
        // matches gives "3 kết quả".
        String keyWord = listBooks.size() + " kết quả";
        tvNumberSearch.setVisibility(View.VISIBLE);
        tvNumberSearch.setText(keyWord.toLowerCase());
        adapterBook.clear();
        if (listBooks != null) {
            adapterBook.addAllDataObject((List) listBooks, true);
            if (rvListBook != null) {
                rvListBook.setAdapter(adapterBook);
            }
        }
    }

}
