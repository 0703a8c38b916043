/*
 * Shows the books from RealmUtil.getListBookReceive in a grid with swipe-to-refresh, and keeps
 * that grid in step with the NotifyEvent messages passed to handleEvent. listBooks holds the rows
 * last loaded from the database or from a search, and initBookFromFilter refills the adapter from
 * it. listBookDelete collects the books picked for deletion. Select events and selectedDeleteAll
 * add to it, and the clear, close and delete methods empty it. deleteListBook removes the picked
 * books from Realm, the adapter and listBooks, and posts ON_CLOSE_EDIT_BOOKSHELF once no rows are
 * left. The scroll direction, playback state and number of books decide whether MainActivity shows
 * its bottom bar.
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

public class BookShelfReceiveTabFragment extends BaseFragment {
    @BindView(R.id.tv_number_search)
    TextView tvNumberSearch;
    @BindView(R.id.rv_list_book)
    FARecyclerview rvListBook;
    private FaAdapter adapterBook;
    /**
     * Rows currently listed. Loads and searches replace this list as a whole, and its size is the
     * reference for the bottom-bar and select-all checks.
     */
    private List<BookObj> listBooks = new ArrayList<>();
    @BindView(R.id.layout_refresh)
    SwipeRefreshLayout layoutRefresh;
    /**
     * Books picked for deletion. Adding checks ids so no book enters twice, and callers read the
     * list through getListBookDelete.
     */
    private List<BookObj> listBookDelete = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab_bookshelf;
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
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        adapterBook = new FaAdapter();
        // The span count comes from a resource integer, so it can differ per configuration. Each
        // item then takes a span width chosen by its data type.
        final GridLayoutManager manager = new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.size_item_collection_detail));
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                Object data = adapterBook.getItemData(position);
                // Books and items of any unknown type take the book span size. Only Collection
                // items take the other size.
                if (data instanceof BookObj)
                    return getResources().getInteger(R.integer.size_item_collection_detail_book);
                else if (data instanceof Collection)
                    return getResources().getInteger(R.integer.size_item_collection_detail_other);
                else
                    return getResources().getInteger(R.integer.size_item_collection_detail_book);
            }
        });
        rvListBook.setLayoutManager(manager);
        rvListBook.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scrolling down hides the bar only when nothing is playing and more than seven
                // books are listed. For example, 8 books with no playback hides it, but 7 books
                // keeps it. Scrolling up always shows it, and dy of 0 changes nothing.
                if (dy > 0) {
                    if (PlayerUtil.isPlaying()) {
                        ((MainActivity) getActivity()).setShowBottomBar(true);
                    } else if (listBooks != null && listBooks.size() > 7) {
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
                // The spinner is stopped at once. The reload is left to whichever subscriber
                // handles REFRESH_BOOKSHELF.
                layoutRefresh.setRefreshing(false);
                EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.REFRESH_BOOKSHELF));
            }
        });
        // The first fill comes straight from the database, after the adapter and layout manager
        // exist.
        addDataLocal();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The first visible position is read before super handles the change. A new manager with
        // the new span count then replaces the old one, and the list is scrolled back to that
        // position.
        GridLayoutManager manager1 = (GridLayoutManager) rvListBook.getRecyclerView().getLayoutManager();
        int firstVisibleItemPosition = manager1.findFirstVisibleItemPosition();
        super.onConfigurationChanged(newConfig);
        final GridLayoutManager manager = new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.size_item_collection_detail));
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                Object data = adapterBook.getItemData(position);
                if (data instanceof BookObj)
                    return getResources().getInteger(R.integer.size_item_collection_detail_book);
                else if (data instanceof Collection)
                    return getResources().getInteger(R.integer.size_item_collection_detail_other);
                else
                    return getResources().getInteger(R.integer.size_item_collection_detail_book);
            }
        });
        rvListBook.setLayoutManager(manager);
        manager.scrollToPosition(firstVisibleItemPosition);

    }

    /**
     * Clears the adapter, refills it from listBooks and reattaches it. When rvListBook is null,
     * only the adapter data is refilled.
     */
    private void initBookFromFilter() {
        adapterBook.clear();
        adapterBook.addAllDataObject((List) listBooks, true);
        if (rvListBook != null) {
            rvListBook.setAdapter(adapterBook);
        }
    }

    @Override
    public void handleEvent(Object object) {
        // Each event type is tested in its own if rather than else-if, so one event is checked
        // against every branch. Objects that are not NotifyEvent are ignored.
        if (object instanceof NotifyEvent) {
            final NotifyEvent notifyEvent = (NotifyEvent) object;
            if (notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.LOAD_DATABASE_BOOK) {
                addDataLocal();
            }
            // Updates are skipped while MainActivity.isSearchStatus is set, so shown search
            // results are not replaced. A reload happens only for content type "book" with owner 3
            // or 4.
            if (notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.UPDATE_BOOKSHELF && !MainActivity.isSearchStatus) {
                BookObj bookObj = (BookObj) notifyEvent.getPayLoad();
                if (bookObj.getContent_type().equalsIgnoreCase("book") && (bookObj.getOwner() == 3 || bookObj.getOwner() == 4)) {
                    listBooks = RealmUtil.newInstance().getListBookReceive();
                    initBookFromFilter();
                }

            }
            if (notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.DELETE_BOOK_MANAGER_SUCCESS) {
                BookObj bookObj = (BookObj) notifyEvent.getPayLoad();
                // Removes every adapter entry whose id matches the payload. The payload and every
                // adapter item are cast to BookObj.
                for (int i = 0; i < adapterBook.size(); i++) {
                    if (((BookObj) adapterBook.getItemData(i)).getId() == bookObj.getId()) {
                        if (adapterBook != null) {
                            adapterBook.remove(i);
                            adapterBook.notifyDataSetChanged();
                        }
                    }


                }
                // With fewer than seven items left the bar is shown again. This matches the scroll
                // rule, which hides it only for longer lists.
                if (adapterBook.size() < 7) {
                    if (getActivity() != null) {
                        ((MainActivity) getActivity()).setShowBottomBar(true);
                    }
                }


            }
            // These events only redraw the existing rows so changed selected flags appear. The
            // data is not reloaded.
            if (notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.STOP_DELETE_BOOK || notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.NOTIFI_STATE_DELETE_BOOK) {
                adapterBook.notifyDataSetChanged();
            }
            if (notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.NOTIFI_STATE_CLOSE_DELETE) {
                adapterBook.notifyDataSetChanged();
            }
            if (notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.UNSELECTED_DELETE_BOOKSHELF) {
                BookObj bookObj = (BookObj) notifyEvent.getPayLoad();
                if (bookObj.getContent_type().equalsIgnoreCase("book") && (bookObj.getOwner() == 3 || bookObj.getOwner() == 4)) {
                    // Removal relies on BookObj equality, while adding compares ids. The tab event
                    // is posted for every matching book, whether or not it was in the list.
                    listBookDelete.remove(bookObj);
                    sendEvent(new NotifyEvent(NotifyEvent.TypeEvent.UNSELECTED_DELETE_BOOKSHELF_TAB));

                }
            }
            if (notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.SELECTED_DELETE_BOOKSHELF) {
                BookObj bookObj = (BookObj) notifyEvent.getPayLoad();
                if (bookObj.getContent_type().equalsIgnoreCase("book") && (bookObj.getOwner() == 3 || bookObj.getOwner() == 4)) {
                    // A book already picked with the same id ends the handling early, so
                    // duplicates never enter listBookDelete.
                    for (int i = 0; i < listBookDelete.size(); i++) {
                        if (listBookDelete.get(i).getId() == bookObj.getId()) return;
                    }
                    listBookDelete.add(bookObj);
                    // When the picked count reaches the listed count, the tab reports that
                    // everything is selected. For example, picking 5 of 5 books posts
                    // SELECTED_DELETE_BOOKSHELF_TAB.
                    if (listBookDelete.size() >= listBooks.size()) {
                        sendEvent(new NotifyEvent(NotifyEvent.TypeEvent.SELECTED_DELETE_BOOKSHELF_TAB));
                    }
                }
            }
            if (notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.SEARCH_BOOKSHELF_KEY) {
                onSearchSuggest(notifyEvent.getMessage());
            }
        }
    }


    /**
     * Hides the search result count and reloads the full received list from the database.
     */
    public void addDataLocal() {
        tvNumberSearch.setVisibility(View.GONE);
        adapterBook.clear();
        listBooks = RealmUtil.newInstance().getListBookReceive();
        initBookFromFilter();

    }


    /**
     * Marks every listed book as selected and makes listBookDelete match listBooks entry for
     * entry, so a later delete covers all rows.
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
     * Unselects every listed book and empties the picked list. onCloseDeleteBook does the same
     * reset.
     */
    public void onClearSeletedDelete() {
        for (int i = 0; i < listBooks.size(); i++) {
            listBooks.get(i).setSelected(false);
        }
        listBookDelete.clear();
        adapterBook.notifyDataSetChanged();
    }

    /**
     * Returns the field itself, not a copy, so changes made by callers change this fragment's
     * selection.
     */
    public List<BookObj> getListBookDelete() {
        return listBookDelete;
    }

    /**
     * Works in three passes. First it collects the adapter positions whose id matches a picked
     * book, deleting each picked book from Realm as it goes. Then it removes those positions from
     * the adapter. Finally it drops the same ids from listBooks.
     */
    public void deleteListBook() {
        List<Integer> listInt = new ArrayList<Integer>();
        for (int i = 0; i < adapterBook.size(); i++) {
            // xoa
            for (int j = 0; j < listBookDelete.size(); j++) {
                if (((BookObj) adapterBook.getItemData(i)).getId() == listBookDelete.get(j).getId()) {
                    listInt.add(i);
                }
                RealmUtil.newInstance().deleteBookRealm(listBookDelete.get(j));
            }

        }
        // Positions are removed highest first so earlier removals do not shift later indexes. For
        // example, positions 1 and 4 are removed as 4, then 1.
        Collections.sort(listInt, Collections.reverseOrder());
        for (int i = 0; i < listInt.size(); i++) {
            adapterBook.remove(listInt.get(i));
        }
        adapterBook.notifyDataSetChanged();
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).hideProgress();
        }
        for (int k = 0; k < listBookDelete.size(); k++) {
            // Walks backwards so that removing index i does not skip the element after it.
            for (int i = listBooks.size() - 1; i >= 0; i--) {
                if (listBooks.get(i).getId() == listBookDelete.get(k).getId()) {
                    listBooks.remove(i);
                }
            }
        }
        listBookDelete.clear();
        // With no rows left, the empty view gets the no-book title and edit mode closes through
        // ON_CLOSE_EDIT_BOOKSHELF.
        if (adapterBook.size() < 1) {
            rvListBook.showEmptyView(true);
            TextView title = (TextView) rvListBook.getEmptyView().findViewById(R.id.tv_empty_title);
            title.setText(getResources().getString(R.string.label_no_book));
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

    /**
     * Replaces listBooks with the keyword matches and shows their count, lowercased, with a fixed
     * suffix. The adapter is refilled directly here, as initBookFromFilter would do.
     */
    public void onSearchSuggest(String s) {
        listBooks = RealmUtil.newInstance().searchBookReceiveByKeyword(s);
        String numberSearchResult = listBooks.size() + " kết quả";
        tvNumberSearch.setVisibility(View.VISIBLE);
        tvNumberSearch.setText(numberSearchResult.toLowerCase());
        adapterBook.clear();
        if (listBooks != null) {
            adapterBook.addAllDataObject((List) listBooks, true);
            if (rvListBook != null) {
                rvListBook.setAdapter(adapterBook);
            }
        }
    }
}
