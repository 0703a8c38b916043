/*
 * Shows the audio books saved on the bookshelf in a grid, with swipe-to-refresh, keyword search
 * and multi-select deletion. Books are read through RealmUtil into listBooks, which
 * initBookFromFilter pushes into adapterBook. listBookDelete collects the books chosen for
 * deletion. EventBus NotifyEvents reach handleEvent, which reloads, searches, tracks selection and
 * removes deleted rows, and it posts tab-level events back when the selection becomes full or
 * partial. The public selection and deletion methods act on the same two lists and then refresh
 * the adapter. Scrolling shows or hides the MainActivity bottom bar.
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
import anim.dqh.tvw.audioScreen.listScreen.CategoryAudioFragment;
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

public class BookShelfAudioTabFragment extends BaseFragment {

    /**
     * These three views are assigned by BookShelfAudioTabFragment_ViewBinding and set back to null
     * by its unbind.
     */
    @BindView(R.id.rv_list_book)
    FARecyclerview rvListBook;
    @BindView(R.id.tv_number_search)
    TextView tvNumberSearch;
    @BindView(R.id.layout_refresh)
    SwipeRefreshLayout layoutRefresh;

    private FaAdapter adapterBook;
    /**
     * Holds either all audio books from Realm or the current search results. Reloads replace the
     * list, while deleteListBook removes entries from it in place.
     */
    private List<BookObj> listBooks = new ArrayList<>();
    /**
     * Books selected for deletion. The SELECTED_DELETE_BOOKSHELF handler keeps their ids unique.
     */
    private List<BookObj> listBookDelete = new ArrayList<>();
    /**
     * Lets only the first initBookFromFilter show the loading indicator for an empty list; later
     * empty loads show the no-audio text instead.
     */
    private boolean isFirstLoad = true;


    @Override
    protected boolean showBottomBar() {
        return true;
    }

    @Override
    protected boolean isShowNoNetWork() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab_bookshelf;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        adapterBook = new FaAdapter();
        final GridLayoutManager glm = new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.size_item_collection_detail));
        // BookObj items take the book span and Collection items the other span. Any other item
        // type falls back to the book span.
        glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (adapterBook.getItemData(position) instanceof BookObj) {
                    return getResources().getInteger(R.integer.size_item_collection_detail_book);
                } else if (adapterBook.getItemData(position) instanceof Collection) {
                    return getResources().getInteger(R.integer.size_item_collection_detail_other);
                }
                return getResources().getInteger(R.integer.size_item_collection_detail_book);
            }
        });
        rvListBook.setLayoutManager(glm);
        rvListBook.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scrolling down hides the bar only when nothing is playing and more than 7 books
                // are listed. Scrolling up always shows it.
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
                // The spinner is stopped at once. This fragment only posts REFRESH_BOOKSHELF and
                // does no reload here.
                layoutRefresh.setRefreshing(false);
                EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.REFRESH_BOOKSHELF));
            }
        });
        // Tapping the empty view's title opens CategoryAudioFragment, but only while the fragment
        // is attached to an activity.
        TextView tvEmptyTitle = rvListBook.getEmptyView().findViewById(R.id.tv_empty_title);
        tvEmptyTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    NavUtils.showCategoryAll(getActivity(), new CategoryAudioFragment(), null, false);
                }
            }
        });
        // This must run after adapterBook is created above, because addDataLocal clears and fills
        // it.
        addDataLocal();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // The first visible position is read from the old layout manager before it is replaced, so
        // the new grid can scroll back to the same item.
        final int index = ((GridLayoutManager) rvListBook.getRecyclerView().getLayoutManager()).findFirstVisibleItemPosition();
        super.onConfigurationChanged(newConfig);
        // A new manager is built because the span count resource may differ under the new
        // configuration. Its span lookup repeats the rule used in initView.
        final GridLayoutManager glmCollection = new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.size_item_collection_detail));
        glmCollection.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (adapterBook.getItemData(position) instanceof BookObj) {
                    return getResources().getInteger(R.integer.size_item_collection_detail_book);
                } else if (adapterBook.getItemData(position) instanceof Collection) {
                    return getResources().getInteger(R.integer.size_item_collection_detail_other);
                }
                return getResources().getInteger(R.integer.size_item_collection_detail_book);
            }
        });
        rvListBook.setLayoutManager(glmCollection);
        glmCollection.scrollToPosition(index);
    }


    private void initBookFromFilter() {
        adapterBook.clear();
        // No copy is made: newItems is the same list object as listBooks.
        List<BookObj> newItems = listBooks;
        adapterBook.addAllDataObject((List) newItems, true);
        if (rvListBook != null) {
            rvListBook.setAdapter(adapterBook);
        }
        // After the first load, an empty result shows the no-audio title. On the first load, an
        // empty result shows loading and hides the empty view.
        if (!isFirstLoad) {
            if (adapterBook.size() < 1) {
                TextView tvEmptyTitle = rvListBook.getEmptyView().findViewById(R.id.tv_empty_title);
                tvEmptyTitle.setText(getResources().getString(R.string.label_no_audio_shelf));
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
    public void handleEvent(Object event) {
        if (event instanceof NotifyEvent) {
            // Each event type is checked with a separate if, so every matching branch runs in
            // order.
            if (((NotifyEvent) event).getTypeEvent() == NotifyEvent.TypeEvent.LOAD_DATABASE_BOOK) {
                addDataLocal();
            }
            if (((NotifyEvent) event).getTypeEvent() == NotifyEvent.TypeEvent.UPDATE_BOOKSHELF) {
                // The list is reloaded from Realm only when no search is active and the payload is
                // an audio book; otherwise the shown search results stay.
                if (!MainActivity.isSearchStatus) {
                    BookObj bookObj = (BookObj) ((NotifyEvent) event).getPayLoad();
                    if(bookObj.getContent_type().equalsIgnoreCase("audio_book")) {
                        listBooks = RealmUtil.newInstance().getListBookAudio();
                        initBookFromFilter();
                    }
                }
            }
            if (((NotifyEvent) event).getTypeEvent() == NotifyEvent.TypeEvent.DELETE_BOOK_MANAGER_SUCCESS) {
                BookObj bookObj = (BookObj) ((NotifyEvent) event).getPayLoad();
                // Rows are matched by book id, and every adapter item is cast to BookObj.
                for (int i = 0; i < adapterBook.size(); i++) {
                    if (((BookObj) adapterBook.getItemData(i)).getId() == bookObj.getId()) {
                        if (adapterBook != null) {
                            adapterBook.remove(i);
                            adapterBook.notifyDataSetChanged();
                        }
                    }
                }
                // A list shorter than 7 items forces the bottom bar visible so it does not stay
                // hidden.
                if (adapterBook.size() < 7) {
                    if (getActivity() != null) {
                        ((MainActivity) getActivity()).setShowBottomBar(true);
                    }
                }
            }
            // These events change only selection display state, so the rows are just redrawn.
            if (((NotifyEvent) event).getTypeEvent() == NotifyEvent.TypeEvent.STOP_DELETE_BOOK || ((NotifyEvent) event).getTypeEvent() == NotifyEvent.TypeEvent.NOTIFI_STATE_DELETE_BOOK) {
                adapterBook.notifyDataSetChanged();
            }
            if (((NotifyEvent) event).getTypeEvent() == NotifyEvent.TypeEvent.NOTIFI_STATE_CLOSE_DELETE) {
                adapterBook.notifyDataSetChanged();
            }
            if (((NotifyEvent) event).getTypeEvent() == NotifyEvent.TypeEvent.UNSELECTED_DELETE_BOOKSHELF) {
                BookObj bookObj = (BookObj) ((NotifyEvent) event).getPayLoad();
                if (bookObj.getContent_type().equalsIgnoreCase("audio_book")) {
                    // Removal uses BookObj equality, not id. The tab is then told that not every
                    // book is selected.
                    listBookDelete.remove(bookObj);
                    sendEvent(new NotifyEvent(NotifyEvent.TypeEvent.UNSELECTED_DELETE_BOOKSHELF_TAB));
                }
            }
            if (((NotifyEvent) event).getTypeEvent() == NotifyEvent.TypeEvent.SELECTED_DELETE_BOOKSHELF) {
                BookObj bookObj = (BookObj) ((NotifyEvent) event).getPayLoad();
                if (bookObj.getContent_type().equalsIgnoreCase("audio_book")) {
                    // A book whose id is already selected is ignored through an early return.
                    for (int i = 0; i < listBookDelete.size(); i++) {
                        if (listBookDelete.get(i).getId() == bookObj.getId()) {
                            return;
                        }
                    }
                    listBookDelete.add(bookObj);
                    // For example, with 5 books listed, the fifth distinct selection gives 5 >= 5
                    // and posts SELECTED_DELETE_BOOKSHELF_TAB.
                    if (listBookDelete.size() >= listBooks.size()) {
                        sendEvent(new NotifyEvent(NotifyEvent.TypeEvent.SELECTED_DELETE_BOOKSHELF_TAB));
                    }
                }
            }
            if (((NotifyEvent) event).getTypeEvent() == NotifyEvent.TypeEvent.SEARCH_BOOKSHELF_KEY) {
                String keyWord = ((NotifyEvent) event).getMessage();
                // The keyword comes from the event's message, and the displayed list is replaced
                // with the matching audio books.
                onSearchSuggest(keyWord);
            }
        }
    }


    /**
     * Hides the search count and reloads all audio books, replacing any search results.
     */
    public void addDataLocal() {
        tvNumberSearch.setVisibility(View.GONE);
        adapterBook.clear();
        listBooks = RealmUtil.newInstance().getListBookAudio();
        initBookFromFilter();
    }

    /**
     * Marks every listed book as selected and fills listBookDelete with those same objects.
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

    public List<BookObj> getListBookDelete() {
        return listBookDelete;
    }

    /**
     * Finds the adapter positions whose ids are selected and deletes the selected books from Realm
     * inside the same nested loop.
     */
    public void deleteListBook() {
        List<Integer> integers = new ArrayList<>();
        for (int i = 0; i < adapterBook.size(); i++) {
            for (int k = 0; k < listBookDelete.size(); k++) {
                if (((BookObj) adapterBook.getItemData(i)).getId() == listBookDelete.get(k).getId()) {
                    integers.add(i);
                }
                RealmUtil.newInstance().deleteBookRealm(listBookDelete.get(k));
            }
        }
        // Remove from the highest position down so earlier removals don't shift later indices
        Collections.sort(integers, Collections.reverseOrder());
        // For example, positions [1, 4] become [4, 1] after sorting, so removing 4 first leaves
        // position 1 pointing at the same item.
        for (int j = 0; j < integers.size(); j++) {
            adapterBook.remove(integers.get(j));
        }
        adapterBook.notifyDataSetChanged();
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).hideProgress();
        }
        // listBooks is walked backwards so that removing index i does not skip the entry that
        // follows it.
        for (int k = 0; k < listBookDelete.size(); k++) {
            for (int i = listBooks.size() - 1; i >= 0; i--) {
                if (listBooks.get(i).getId() == listBookDelete.get(k).getId()) {
                    listBooks.remove(i);
                }
            }
        }
        listBookDelete.clear();
        // When nothing is left, the empty view shows the no-audio title and
        // ON_CLOSE_EDIT_BOOKSHELF is posted to leave edit mode.
        if (adapterBook.size() < 1) {
            rvListBook.showEmptyView(true);
            TextView tvEmptyTitle = rvListBook.getEmptyView().findViewById(R.id.tv_empty_title);
            tvEmptyTitle.setText(getResources().getString(R.string.label_no_audio_shelf));
            sendEvent(new NotifyEvent(NotifyEvent.TypeEvent.ON_CLOSE_EDIT_BOOKSHELF));
        }
    }

    /**
     * Performs the same steps as onClearSeletedDelete: clears every selected flag, empties
     * listBookDelete and redraws.
     */
    public void onCloseDeleteBook() {
        for (int i = 0; i < listBooks.size(); i++) {
            listBooks.get(i).setSelected(false);
        }
        listBookDelete.clear();
        adapterBook.notifyDataSetChanged();
    }

    /**
     * Replaces listBooks with the keyword matches and shows their count followed by the label
     * text, in lower case, before refilling the adapter.
     */
    public void onSearchSuggest(final String keyWord) {
        listBooks = RealmUtil.newInstance().searchBookAudioByKeyword(keyWord);
        String value = listBooks.size() + " kết quả";
        tvNumberSearch.setVisibility(View.VISIBLE);
        tvNumberSearch.setText(value.toLowerCase());
        adapterBook.clear();
        List<BookObj> newItems = listBooks;
        if (newItems != null) {
            adapterBook.addAllDataObject((List) newItems, true);
            if (rvListBook != null) {
                rvListBook.setAdapter(adapterBook);
            }
        }
    }
}
