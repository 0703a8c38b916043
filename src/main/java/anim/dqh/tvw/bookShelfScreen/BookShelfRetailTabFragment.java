/*
 * Shows the retail books stored in the local Realm database in a grid, and lets the user search,
 * refresh and multi-select them for deletion. listBooks holds the books currently shown and is
 * replaced wholesale by each Realm query or search, adapterBook is filled from it, and
 * listBookDelete collects the books picked for deletion. Most changes arrive as NotifyEvent
 * messages in handleEvent, while the hosting screen calls the public methods for select-all, clear
 * and delete. The delete path removes the selected books from Realm, from the adapter and from
 * listBooks, then empties the selection. Pull-to-refresh reloads nothing itself; it only posts a
 * REFRESH_BOOKSHELF event on the default EventBus.
 */
package anim.dqh.tvw.bookShelfScreen;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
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

public class BookShelfRetailTabFragment extends BaseFragment {
    @BindView(R.id.tv_number_search)
    TextView tvNumberSearch;
    @BindView(R.id.rv_list_book)
    FARecyclerview rvListBook;
    @BindView(R.id.layout_refresh)
    SwipeRefreshLayout layoutRefresh;
    /**
     * Holds the rows shown in the grid, refilled from listBooks by initBookFromFilter and
     * onSearchSuggest.
     */
    private FaAdapter adapterBook;
    /**
     * Never null after loading, since it is always assigned a Realm query result and size() is
     * read on it unguarded.
     */
    private List<BookObj> listBooks = new ArrayList<>();
    /**
     * Books the user has ticked for deletion; the SELECTED_DELETE_BOOKSHELF handler keeps ids
     * unique.
     */
    private List<BookObj> listBookDelete = new ArrayList<>();
    /**
     * Makes the first fill show a loading state for an empty list instead of the no-book message.
     */
    private boolean isFirstLoad = true;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab_bookshelf;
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
    protected void initView(Bundle iv) {
        super.initView(iv);
        adapterBook = new FaAdapter();
        // The span count comes from a resource, and each row's width in spans is chosen below by
        // the type of its item.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.size_item_collection_detail));
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // BookObj rows and any unrecognised item take the book span size, and only
                // Collection rows take the other size.
                Object o = adapterBook.getItemData(position);
                if (o instanceof BookObj) {
                    return getResources().getInteger(R.integer.size_item_collection_detail_book);
                } else if (o instanceof Collection) {
                    return getResources().getInteger(R.integer.size_item_collection_detail_other);
                } else {
                    return getResources().getInteger(R.integer.size_item_collection_detail_book);
                }
            }
        });
        rvListBook.setLayoutManager(gridLayoutManager);
        rvListBook.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scrolling down hides the bottom bar only when nothing is playing and more than 7
                // books are listed; scrolling up always shows it again, and dy of 0 changes
                // nothing.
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
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        layoutRefresh.setEnabled(true);
        layoutRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner stops at once because the actual reload is left to whoever handles
                // the posted event.
                layoutRefresh.setRefreshing(false);

                EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.REFRESH_BOOKSHELF));
            }
        });
        // The first fill happens here, so isFirstLoad is still true for that call.
        addDataLocal();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {

        // The first visible position is read before the configuration change is applied, so the
        // same item can be scrolled back to.
        int posFirstItem = ((GridLayoutManager) rvListBook.getRecyclerView().getLayoutManager()).findFirstVisibleItemPosition();

        super.onConfigurationChanged(newConfig);

        // A new layout manager is built because the span count resource may resolve to a different
        // value under the new configuration.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.size_item_collection_detail));
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                Object o = adapterBook.getItemData(position);
                if (o instanceof BookObj) {
                    return getResources().getInteger(R.integer.size_item_collection_detail_book);
                } else if (o instanceof Collection) {
                    return getResources().getInteger(R.integer.size_item_collection_detail_other);
                } else {
                    return getResources().getInteger(R.integer.size_item_collection_detail_book);
                }
            }
        });
        rvListBook.setLayoutManager(gridLayoutManager);

        gridLayoutManager.scrollToPosition(posFirstItem);
    }

    private void initBookFromFilter() {
        // The adapter is cleared first so that a repeated load replaces the rows instead of adding
        // to them.
        adapterBook.clear();

        adapterBook.addAllDataObject((List) listBooks, true);

        if (rvListBook != null) {
            rvListBook.setAdapter(adapterBook);
        }
        // After the first load an empty list gets the no-book title in the empty view; on the
        // first load an empty list shows the loading indicator and hides the empty view instead.
        if (!isFirstLoad) {
            if (adapterBook.size() < 1) {
                TextView tvTitle = rvListBook.getEmptyView().findViewById(R.id.tv_empty_title);
                tvTitle.setText(getResources().getString(R.string.label_no_book));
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
            NotifyEvent event = (NotifyEvent) object;
            if (event.getTypeEvent() == NotifyEvent.TypeEvent.LOAD_DATABASE_BOOK) {
                addDataLocal();
            }
            // Skipped while a search is active, so the filtered results on screen are not
            // overwritten by the full list.
            if (event.getTypeEvent() == NotifyEvent.TypeEvent.UPDATE_BOOKSHELF && !MainActivity.isSearchStatus) {
                BookObj bookObj = (BookObj) event.getPayLoad();
                // Only payloads whose content type is "book" and whose owner value is 2 belong to
                // this tab; the selection handlers below use the same test.
                if (bookObj.getContent_type().equalsIgnoreCase("book") && bookObj.getOwner() == 2) {
                    listBooks = RealmUtil.newInstance().getListBookRetail();
                    initBookFromFilter();
                }
            }

            if (event.getTypeEvent() == NotifyEvent.TypeEvent.DELETE_BOOK_MANAGER_SUCCESS) {
                BookObj bookObj = (BookObj) event.getPayLoad();
                // Every adapter row whose book id equals the deleted book's id is removed.
                for (int i = 0; i < adapterBook.size(); i++) {
                    if (((BookObj) adapterBook.getItemData(i)).getId() == bookObj.getId()) {
                        if (adapterBook != null) {
                            adapterBook.remove(i);
                            adapterBook.notifyDataSetChanged();
                        }
                    }
                }
                // Below 7 remaining rows the bottom bar is forced visible, since such a short list
                // gives little room to scroll it back.
                if (adapterBook.size() < 7) {
                    if (getActivity() != null)
                        ((MainActivity) getActivity()).setShowBottomBar(true);
                }
            }

            // This event and the two after it only redraw the rows, so the selection state held in
            // the books shows up on screen.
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
                if (bookObj.getContent_type().equalsIgnoreCase("book") && bookObj.getOwner() == 2) {
                    // List.remove(Object) relies on BookObj equality, unlike the id comparison
                    // used for adding; the tab is then told that it is no longer fully selected.
                    listBookDelete.remove(bookObj);
                    sendEvent(new NotifyEvent(NotifyEvent.TypeEvent.UNSELECTED_DELETE_BOOKSHELF_TAB));
                }
            }

            if (event.getTypeEvent() == NotifyEvent.TypeEvent.SELECTED_DELETE_BOOKSHELF) {
                BookObj bookObj = (BookObj) event.getPayLoad();
                if (bookObj.getContent_type().equalsIgnoreCase("book") && bookObj.getOwner() == 2) {
                    // A book already selected by id ends the handler early, with no second entry
                    // and no event.
                    for (int i = 0; i < listBookDelete.size(); i++) {
                        if (listBookDelete.get(i).getId() == bookObj.getId()) {
                            return;
                        }
                    }
                    listBookDelete.add(bookObj);
                    // Once the selection count reaches the list size, the tab reports itself fully
                    // selected; with 5 books listed, the fifth distinct selection sends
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
        // The result count label is shown only for searches, so it is hidden whenever the full
        // list is reloaded.
        tvNumberSearch.setVisibility(View.GONE);
        adapterBook.clear();
        listBooks = RealmUtil.newInstance().getListBookRetail();
        initBookFromFilter();
    }

    /**
     * Replaces any earlier selection with every book in listBooks and sets each one's selected
     * flag.
     */
    public void selectedDeleteAll() {
        listBookDelete.clear();
        for (int i = 0; i < listBooks.size(); i++) {
            listBooks.get(i).setSelected(true);
            listBookDelete.add(listBooks.get(i));
        }
        adapterBook.notifyDataSetChanged();
    }

    public void onClearSeletedDelete() {
        for (int i = 0; i < listBooks.size(); i++) {
            listBooks.get(i).setSelected(false);
        }
        listBookDelete.clear();
        adapterBook.notifyDataSetChanged();
    }

    /**
     * The field itself is returned rather than a copy, so a caller that changes it changes this
     * tab's selection.
     */
    public List<BookObj> getListBookDelete() {
        return listBookDelete;
    }

    /**
     * Collects the adapter positions whose ids are in listBookDelete and deletes those books from
     * Realm, removes the rows, then drops them from listBooks. For example, adapter ids 10, 20, 30
     * with 10 and 30 selected give positions 0 and 2, which are removed as 2 then 0.
     */
    public void deleteListBook() {
        List<Integer> listPosDelete = new ArrayList<>();
        for (int i = 0; i < adapterBook.size(); i++) {
            for (int j = 0; j < listBookDelete.size(); j++) {
                if (((BookObj) adapterBook.getItemData(i)).getId() == listBookDelete.get(j).getId()) {
                    listPosDelete.add(i);
                }
                RealmUtil.newInstance().deleteBookRealm(listBookDelete.get(j));
            }
        }
        // remove from the highest position down so earlier removals don't shift later ones
        Collections.sort(listPosDelete, Collections.reverseOrder());
        for (int i = 0; i < listPosDelete.size(); i++) {
            adapterBook.remove(listPosDelete.get(i));
        }
        adapterBook.notifyDataSetChanged();

        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).hideProgress();
        }

        // listBooks is walked from the end so that removing index i does not shift the entries
        // still to be checked.
        for (int k = 0; k < listBookDelete.size(); k++) {
            for (int i = listBooks.size() - 1; i >= 0; i--) {
                if (listBooks.get(i).getId() == listBookDelete.get(k).getId()) {
                    listBooks.remove(i);
                }
            }
        }
        listBookDelete.clear();
        // When nothing is left, the empty view gets the no-book title and the edit mode is closed
        // through ON_CLOSE_EDIT_BOOKSHELF.
        if (adapterBook.size() < 1) {
            rvListBook.showEmptyView(true);
            TextView tvTitle = rvListBook.getEmptyView().findViewById(R.id.tv_empty_title);
            tvTitle.setText(getResources().getString(R.string.label_no_book));
            sendEvent(new NotifyEvent(NotifyEvent.TypeEvent.ON_CLOSE_EDIT_BOOKSHELF));
        }
    }

    /**
     * Does the same work as onClearSeletedDelete: every selected flag is cleared and the selection
     * list is emptied.
     */
    public void onCloseDeleteBook() {
        for (int i = 0; i < listBooks.size(); i++) {
            listBooks.get(i).setSelected(false);
        }
        listBookDelete.clear();
        adapterBook.notifyDataSetChanged();
    }

    /**
     * The search result replaces listBooks, so later selection and deletion act only on the
     * matches until addDataLocal reloads the full list.
     */
    public void onSearchSuggest(String mStr) {
        listBooks = RealmUtil.newInstance().searchBookRetailByKeyword(mStr);
        // The label is the result count followed by a fixed suffix, for example 3 matches give "3"
        // and the suffix, lowercased.
        String num = listBooks.size() + " kết quả";
        tvNumberSearch.setVisibility(View.VISIBLE);
        tvNumberSearch.setText(num.toLowerCase());
        adapterBook.clear();
        if (listBooks != null) {
            adapterBook.addAllDataObject((List) listBooks, true);
            if (rvListBook != null) {
                rvListBook.setAdapter(adapterBook);
            }
        }
    }
}
