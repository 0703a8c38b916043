/*
 * Shows the comic books stored in the local Realm database as a grid on a bookshelf tab, and
 * reacts to NotifyEvent messages for reload, search, selection and deletion. addDataLocal and
 * onSearchSuggest replace listBooks and refill adapterBook, and initBookFromFilter rebinds the
 * adapter and picks between a loading view and the empty-shelf text. listBookDelete collects the
 * books marked for deletion: the select and clear methods toggle each book's selected flag, and
 * deleteListBook removes the marked books from Realm, the adapter and listBooks. Scrolling
 * direction and list size decide whether MainActivity shows its bottom bar.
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
import anim.dqh.tvw.comicScreen.categoryScreen.CategoryComicFragment;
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

public class BookShelfComicTabFragment extends BaseFragment {
    @BindView(R.id.tv_number_search)
    TextView tvNumberSearch;
    @BindView(R.id.rv_list_book)
    FARecyclerview rvListBook;
    @BindView(R.id.layout_refresh)
    SwipeRefreshLayout layoutRefresh;
    /**
     * Rows on screen; rebuilt from listBooks by initBookFromFilter and onSearchSuggest.
     */
    private FaAdapter adapterBook;
    /**
     * Current source list, either all comics from Realm or a keyword search result; selection and
     * deletion work on it.
     */
    private List<BookObj> listBooks = new ArrayList<>();
    /**
     * Books marked for deletion; the SELECTED handler skips ids already present, so ids added
     * there are not repeated.
     */
    private List<BookObj> listBookDelete = new ArrayList<>();
    /**
     * Makes only the first initBookFromFilter call show a loading indicator instead of the
     * empty-shelf text.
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
        // Each item's width in spans comes from the lookup below; for example, with 3 spans and
        // books taking 1, three books share a row while a Collection taking 3 fills a row alone.
        final GridLayoutManager manager = new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.size_item_collection_detail));
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (adapterBook.getItemData(position) instanceof BookObj) {
                    return getResources().getInteger(R.integer.size_item_collection_detail_book);
                } else if (adapterBook.getItemData(position) instanceof Collection) {
                    return getResources().getInteger(R.integer.size_item_collection_detail_other);
                } else {
                    // Items that are neither BookObj nor Collection fall back to the book width.
                    return getResources().getInteger(R.integer.size_item_collection_detail_book);
                }
            }
        });
        rvListBook.setLayoutManager(manager);
        rvListBook.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                super.onScrolled(recyclerView, dx, dy);
                // While scrolling down, the bar stays if the player is playing and is hidden only
                // when there are more than 7 books; any upward scroll shows it again.
                if (dy > 0) {
                    if (PlayerUtil.isPlaying()) {
                        ((MainActivity) getActivity()).setShowBottomBar(true);
                    } else if (listBooks != null) {
                        if (listBooks.size() > 7) {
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
                // The spinner stops at once; this fragment does not reload here and only posts
                // REFRESH_BOOKSHELF.
                layoutRefresh.setRefreshing(false);
                EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.REFRESH_BOOKSHELF));
            }
        });

        // Tapping the empty view's title opens the all-categories screen with a new
        // CategoryComicFragment.
        TextView tvEmptyTitle = rvListBook.getEmptyView().findViewById(R.id.tv_empty_title);
        tvEmptyTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() != null)
                    NavUtils.showCategoryAll(getActivity(), new CategoryComicFragment(), null, false);
            }
        });

        // Loads local comics as soon as the views and adapter exist.
        addDataLocal();
    }

    @Override
    protected boolean isShowNoNetWork() {
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The first visible position is read before the layout manager is replaced, so the new
        // grid can scroll back to it.
        int initPosition = ((GridLayoutManager) rvListBook.getRecyclerView().getLayoutManager()).findFirstVisibleItemPosition();
        super.onConfigurationChanged(newConfig);
        // Rebuilt because the span-count resource may resolve to a different value under the new
        // configuration.
        final GridLayoutManager manager = new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.size_item_collection_detail));
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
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
        rvListBook.setLayoutManager(manager);
        manager.scrollToPosition(initPosition);
    }

    /**
     * Refills the adapter from listBooks and attaches it to the list.
     */
    private void initBookFromFilter() {
        adapterBook.clear();
        adapterBook.addAllDataObject(listBooks, true);
        if (rvListBook != null) {
            rvListBook.setAdapter(adapterBook);
        }
        // After the first load an empty list shows the no-comic text; on the first load it shows
        // the loading indicator and hides the empty view instead.
        if (!isFirstLoad) {
            if (adapterBook.size() < 1) {
                TextView tvEmptyTitle = rvListBook.getEmptyView().findViewById(R.id.tv_empty_title);
                tvEmptyTitle.setText(getResources().getString(R.string.label_no_comic_shelf));
            }
        } else {
            isFirstLoad = false;
            if (adapterBook.size() < 1) {
                rvListBook.showLoading(true);
                rvListBook.showEmptyView(false);
            }
        }

    }

    /**
     * Each event type is checked in its own if, so one event goes only through the branches whose
     * type matches.
     */
    @Override
    public void handleEvent(Object o) {
        if (o instanceof NotifyEvent) {
            NotifyEvent event = (NotifyEvent) o;
            if (event.getTypeEvent() == NotifyEvent.TypeEvent.LOAD_DATABASE_BOOK) {
                addDataLocal();
            }

            // Ignored while MainActivity is in search mode, so search results are not replaced;
            // only a comic payload reloads the list.
            if (event.getTypeEvent() == NotifyEvent.TypeEvent.UPDATE_BOOKSHELF && !MainActivity.isSearchStatus) {
                if (((BookObj) event.getPayLoad()).getContent_type().equalsIgnoreCase("comic")) {
                    listBooks = RealmUtil.newInstance().getListComic();
                    initBookFromFilter();
                }
            }

            // Removes any row whose id matches the deleted book; when fewer than 7 rows remain the
            // bottom bar is shown again, since a short list cannot be scrolled to reveal it.
            if (event.getTypeEvent() == NotifyEvent.TypeEvent.DELETE_BOOK_MANAGER_SUCCESS) {
                BookObj book = (BookObj) event.getPayLoad();
                for (int i = 0; i < adapterBook.size(); i++) {
                    if (((BookObj) adapterBook.getItemData(i)).getId() == book.getId()) {
                        if (adapterBook != null) {
                            adapterBook.remove(i);
                            adapterBook.notifyDataSetChanged();
                        }
                    }
                }
                if (adapterBook.size() < 7) {
                    if (getActivity() != null)
                        ((MainActivity) getActivity()).setShowBottomBar(true);
                }

            }

            // Redraws rows so their selection state shows.
            if (event.getTypeEvent() == NotifyEvent.TypeEvent.STOP_DELETE_BOOK || event.getTypeEvent() == NotifyEvent.TypeEvent.NOTIFI_STATE_DELETE_BOOK) {
                adapterBook.notifyDataSetChanged();
            }
            if (event.getTypeEvent() == NotifyEvent.TypeEvent.NOTIFI_STATE_CLOSE_DELETE) {
                adapterBook.notifyDataSetChanged();

            }
            // List.remove(Object) drops the payload by equals, then the tab is told a book was
            // unselected.
            if (event.getTypeEvent() == NotifyEvent.TypeEvent.UNSELECTED_DELETE_BOOKSHELF) {
                BookObj audioBookObj = (BookObj) event.getPayLoad();
                if (audioBookObj.getContent_type().equalsIgnoreCase("comic")) {
                    listBookDelete.remove(audioBookObj);
                    sendEvent(new NotifyEvent(NotifyEvent.TypeEvent.UNSELECTED_DELETE_BOOKSHELF_TAB));
                }

            }
            // Adds a comic once by id; when the marked count reaches the list size, e.g. the fifth
            // of 5 books, it posts SELECTED_DELETE_BOOKSHELF_TAB.
            if (event.getTypeEvent() == NotifyEvent.TypeEvent.SELECTED_DELETE_BOOKSHELF) {
                BookObj audioBookObj = (BookObj) event.getPayLoad();
                if (audioBookObj.getContent_type().equalsIgnoreCase("comic")) {
                    for (int i = 0; i < listBookDelete.size(); i++) {
                        if (listBookDelete.get(i).getId() == audioBookObj.getId()) {
                            return;
                        }
                    }
                    listBookDelete.add(audioBookObj);
                    if (listBookDelete.size() >= listBooks.size())
                        sendEvent(new NotifyEvent(NotifyEvent.TypeEvent.SELECTED_DELETE_BOOKSHELF_TAB));

                }
            }
            // The search keyword travels in the event's message.
            if (event.getTypeEvent() == NotifyEvent.TypeEvent.SEARCH_BOOKSHELF_KEY) {
                onSearchSuggest(event.getMessage());
            }
        }
    }

    /**
     * add data local tu offline
     */
    public void addDataLocal() {
        // Hides the search result count and reloads every comic from Realm.
        tvNumberSearch.setVisibility(View.GONE);
        adapterBook.clear();
        listBooks = RealmUtil.newInstance().getListComic();
        initBookFromFilter();

    }

    public void selectedDeleteAll() {
        // Cleared first so marking all does not add books twice.
        listBookDelete.clear();
        for (int i = 0; i < listBooks.size(); i++) {
            listBooks.get(i).setSelected(true);
            listBookDelete.add(listBooks.get(i));
        }
        adapterBook.notifyDataSetChanged();
    }


    /**
     * Unmarks every book and empties the delete list.
     */
    public void onClearSeletedDelete() {
        for (int i = 0; i < listBooks.size(); i++) {
            listBooks.get(i).setSelected(false);
        }
        listBookDelete.clear();
        adapterBook.notifyDataSetChanged();
    }

    /**
     * Returns the field itself, so callers see and change the same list.
     */
    public List<BookObj> getListBookDelete() {
        return listBookDelete;
    }

    public void deleteListBook() {
        // Collects adapter positions whose id matches a marked book and deletes each marked book
        // from Realm.
        List<Integer> listDeletePos = new ArrayList<>();
        for (int i = 0; i < adapterBook.size(); i++) {
            for (int j = 0; j < listBookDelete.size(); j++) {
                if (((BookObj) adapterBook.getItemData(i)).getId() == listBookDelete.get(j).getId()) {
                    listDeletePos.add(i);
                }
                RealmUtil.newInstance().deleteBookRealm(listBookDelete.get(j));
            }
        }
        // Positions are removed in descending order so an earlier removal cannot shift later
        // indexes; for positions 1 and 4, row 4 goes first, then row 1.
        Collections.sort(listDeletePos, Collections.<Integer>reverseOrder());
        for (int i = 0; i < listDeletePos.size(); i++) {
            adapterBook.remove(listDeletePos.get(i));
        }

        adapterBook.notifyDataSetChanged();
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).hideProgress();
        }
        for (int k = 0; k < listBookDelete.size(); k++) {
            // Walks backwards so removing an item does not skip the next one.
            for (int i = listBooks.size() - 1; i >= 0; i--) {
                if (listBooks.get(i).getId() == listBookDelete.get(k).getId()) {
                    listBooks.remove(i);
                }
            }
        }
        listBookDelete.clear();
        // With no rows left, shows the no-comic empty view and posts ON_CLOSE_EDIT_BOOKSHELF to
        // leave edit mode.
        if (adapterBook.size() < 1) {
            rvListBook.showEmptyView(true);
            TextView tvEmptyTitle = rvListBook.getEmptyView().findViewById(R.id.tv_empty_title);
            tvEmptyTitle.setText(getResources().getString(R.string.label_no_comic_shelf));
            sendEvent(new NotifyEvent(NotifyEvent.TypeEvent.ON_CLOSE_EDIT_BOOKSHELF));
        }

    }

    /**
     * Same effect as onClearSeletedDelete: unmarks all books and empties the delete list.
     */
    public void onCloseDeleteBook() {
        for (int i = 0; i < listBooks.size(); i++) {
            listBooks.get(i).setSelected(false);
        }
        listBookDelete.clear();
        adapterBook.notifyDataSetChanged();
    }

    public void onSearchSuggest(String keyWord) {
        // Replaces listBooks with Realm keyword matches and shows their count with a fixed suffix;
        // it bypasses initBookFromFilter, so isFirstLoad and the empty text stay as they are.
        listBooks = RealmUtil.newInstance().searchBookComicByKeyword(keyWord);
        String numberSearchStr = listBooks.size() + " kết quả";
        tvNumberSearch.setVisibility(View.VISIBLE);
        tvNumberSearch.setText(numberSearchStr.toLowerCase());
        adapterBook.clear();

        if (listBooks != null) {
            adapterBook.addAllDataObject(listBooks, true);
            if (rvListBook != null) {
                rvListBook.setAdapter(adapterBook);
            }
        }
    }

    /**
     * Answers BaseFragment's bottom-bar query with true for this tab.
     */
    @Override
    protected boolean showBottomBar() {
        return true;
    }
}
