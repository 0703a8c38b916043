/*
 * Shows the VIP books stored in Realm in a grid, with keyword search and multi-select deletion.
 * Data moves from RealmUtil into listBooks, and then initBookFromFilter copies it into
 * adapterBook, which the list view displays. listBookDelete holds the current selection; it is
 * filled by selection events or selectedDeleteAll and emptied by deleteListBook, the clear methods
 * and onCloseDeleteBook. initView must run first because it creates adapterBook, which
 * addDataLocal, handleEvent and the public methods all use.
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

public class BookShelftVipTabFragment extends BaseFragment {
    @BindView(R.id.tv_number_search)
    TextView tvNumberSearch;

    @BindView(R.id.rv_list_book)
    FARecyclerview rvListBook;

    private FaAdapter adapterBook;

    @BindView(R.id.layout_refresh)
    SwipeRefreshLayout layoutRefresh;

    /**
     * Source list for the grid, replaced wholesale by every Realm reload or search, so the
     * selection and deletion code always works against the latest query result.
     */
    private List<BookObj> listBooks = new ArrayList<>();
    /**
     * Books the user has marked for deletion; entries are matched against listBooks and the
     * adapter by id.
     */
    private List<BookObj> listBookDelete = new ArrayList<>();
    private List<BookObj> listBookAdd = new ArrayList<>();
    private int pageNo = 1;

    /**
     * On the first rebuild an empty result shows the loading state instead of the empty message,
     * because data may still be arriving; later empty results show the no-VIP-books label.
     */
    private boolean isFirstLoad = true;


    @Override
    protected boolean isShowNoNetWork() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab_bookshelf;
    }

    @Override
    protected boolean showBottomBar() {
        return true;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        adapterBook = new FaAdapter();

        // The span count comes from resources, so it can differ by screen size or orientation.
        // Each item's span decides how many fit in a row: for example, 6 spans with a book span of
        // 2 gives three books per row.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.size_item_collection_detail));
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                Object item = adapterBook.getItemData(position);
                // Collection items use their own span; BookObj and any other item type share the
                // book span.
                if (item instanceof BookObj) {
                    return getResources().getInteger(R.integer.size_item_collection_detail_book);

                } else if (item instanceof Collection) {
                    return getResources().getInteger(R.integer.size_item_collection_detail_other);
                } else {
                    return getResources().getInteger(R.integer.size_item_collection_detail_book);
                }
            }
        });
        rvListBook.setLayoutManager(manager);

        rvListBook.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scrolling down hides the bottom bar only when nothing is playing and there are
                // more than 7 books. With 5 books the bar stays, since the list is too short to
                // need the room. Scrolling up always shows the bar.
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

        layoutRefresh.setEnabled(true);
        layoutRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is stopped at once and the reload is left to receivers of
                // REFRESH_BOOKSHELF; handleEvent here does not react to that type.
                layoutRefresh.setRefreshing(false);
                EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.REFRESH_BOOKSHELF));
            }
        });

        // The empty view's title also works as a link that opens BookAllFragment with the "newest"
        // bundle value.
        TextView txtNoNetwork = rvListBook.getEmptyView().findViewById(R.id.tv_empty_title);
        txtNoNetwork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("bundle string key", "newest");
                // The click can arrive after the fragment has been detached, when getActivity
                // returns null.
                if (getActivity() != null) {
                    NavUtils.showCategoryAll(getActivity(), new BookAllFragment(), bundle, false);
                }
            }
        });
        // The first load must come after adapterBook is created and the layout manager is set.
        addDataLocal();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        // The first visible position is read before the layout manager is replaced, so the same
        // item can be scrolled back into view under the new span count.
        int position = ((GridLayoutManager) rvListBook.getRecyclerView().getLayoutManager()).findFirstVisibleItemPosition();

        super.onConfigurationChanged(newConfig);

        GridLayoutManager manager = new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.size_item_collection_detail));
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                Object item = adapterBook.getItemData(position);
                if (item instanceof BookObj) {
                    return getResources().getInteger(R.integer.size_item_collection_detail_book);

                } else if (item instanceof Collection) {
                    return getResources().getInteger(R.integer.size_item_collection_detail_other);
                } else {
                    return getResources().getInteger(R.integer.size_item_collection_detail_book);
                }
            }
        });
        rvListBook.setLayoutManager(manager);

        // Without this the new manager would start at the top after rotation.
        manager.scrollToPosition(position);
    }


    /**
     * Rebuilds the adapter from listBooks. The adapter is cleared first, so rows from a previous
     * load do not pile up, and it is then set on the list again.
     */
    private void initBookFromFilter() {

        adapterBook.clear();
        adapterBook.addAllDataObject(listBooks, true);

        if (rvListBook != null) {
            rvListBook.setAdapter(adapterBook);
        }


        if (isFirstLoad) {
            isFirstLoad = false;
            if (adapterBook.size() < 1) {
                rvListBook.showLoading(true);
                rvListBook.showEmptyView(false);
            }
        } else {
            if (adapterBook.size() < 1) {
                TextView txtNoNetwork = rvListBook.getEmptyView().findViewById(R.id.tv_empty_title);
                txtNoNetwork.setText(getResources().getString(R.string.label_no_book_vip));
            }
        }
    }

    /**
     * Dispatches on the NotifyEvent type. The checks are separate ifs, but each event carries one
     * type, so at most one branch does work.
     */
    @Override
    public void handleEvent(Object event) {


        if (event instanceof NotifyEvent) {
            NotifyEvent notifyEvent = (NotifyEvent) event;


            if (notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.LOAD_DATABASE_BOOK) {
                addDataLocal();
            }
            // Ignored while a search is active so the search results are not overwritten. Only
            // book-type content with owner 1 triggers a VIP reload.
            if (notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.UPDATE_BOOKSHELF && !MainActivity.isSearchStatus) {
                BookObj book = (BookObj) notifyEvent.getPayLoad();
                if (book.getContent_type().equalsIgnoreCase("book") && book.getOwner() == 1) {
                    listBooks = RealmUtil.newInstance().getListBookVIP();
                    initBookFromFilter();
                }

            }


            if (notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.DELETE_BOOK_MANAGER_SUCCESS) {
                BookObj book = (BookObj) notifyEvent.getPayLoad();


                // Removes matching rows from the adapter only. listBooks still holds the deleted
                // book until the next reload.
                for (int i = 0; i < adapterBook.size(); i++) {
                    if (((BookObj) adapterBook.getItemData(i)).getId() == book.getId()) {
                        if (adapterBook != null) {
                            adapterBook.remove(i);
                            adapterBook.notifyDataSetChanged();
                        }

                    }
                }
                // Below 7 rows the list is too short to scroll the bar away, so it is shown again.
                if (adapterBook.size() < 7) {

                    if (getActivity() != null) {
                        ((MainActivity) getActivity()).setShowBottomBar(true);
                    }


                }

            }

            // These three events only change selection or edit state, so a repaint is enough for
            // the rows to redraw.
            if (notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.STOP_DELETE_BOOK) {
                adapterBook.notifyDataSetChanged();
            }

            if (notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.NOTIFI_STATE_DELETE_BOOK) {
                adapterBook.notifyDataSetChanged();
            }
            if (notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.NOTIFI_STATE_CLOSE_DELETE) {
                adapterBook.notifyDataSetChanged();
            }

            // Removes the book from the selection by equals and tells the tab that the list is no
            // longer fully selected.
            if (notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.UNSELECTED_DELETE_BOOKSHELF) {
                BookObj book = (BookObj) notifyEvent.getPayLoad();

                if (book.getContent_type().equalsIgnoreCase("book") && book.getOwner() == 1) {
                    listBookDelete.remove(book);
                    sendEvent(new NotifyEvent(NotifyEvent.TypeEvent.UNSELECTED_DELETE_BOOKSHELF_TAB));
                }
            }

            if (notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.SELECTED_DELETE_BOOKSHELF) {
                BookObj book = (BookObj) notifyEvent.getPayLoad();

                if (book.getContent_type().equalsIgnoreCase("book") && book.getOwner() == 1) {

                    // A book already selected (same id) is not added twice. The return ends
                    // handleEvent, which is harmless because no other branch matches this type.
                    for (int i = 0; i < listBookDelete.size(); i++) {
                        if (listBookDelete.get(i).getId() == book.getId()) {
                            return;
                        }
                    }
                    listBookDelete.add(book);
                    // Announces that everything is selected once the selection count reaches the
                    // list size. For example, with 3 books the third distinct selection sends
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
     * Full reload: hides the search count and reads the VIP list from Realm again.
     */
    public void addDataLocal() {
        tvNumberSearch.setVisibility(View.GONE);
        adapterBook.clear();
        listBooks = RealmUtil.newInstance().getListBookVIP();
        initBookFromFilter();
    }

    /**
     * The selection is cleared first so selecting all twice does not add duplicate entries.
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
     * Returns the live list, so changes made by the caller affect this fragment's selection.
     */
    public List<BookObj> getListBookDelete() {
        return listBookDelete;
    }

    /**
     * Deletes the selected books from Realm, the adapter and listBooks, and then empties the
     * selection.
     */
    public void deleteListBook() {
        List<Integer> listPos = new ArrayList<>();
        for (int i = 0; i < adapterBook.size(); i++) {
            for (int j = 0; j < listBookDelete.size(); j++) {
                if (((BookObj) adapterBook.getItemData(i)).getId() == listBookDelete.get(j).getId()) {
                    listPos.add(i);
                }
                RealmUtil.newInstance().deleteBookRealm(listBookDelete.get(j));
            }


        }
        // Remove from the highest position down so earlier positions stay valid
        Collections.sort(listPos, Collections.reverseOrder());

        for (int i = 0; i < listPos.size(); i++) {
            adapterBook.remove(listPos.get(i));
        }

        adapterBook.notifyDataSetChanged();
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).hideProgress();
        }

        // Walks listBooks backwards so that removing index i does not shift the entries still to
        // be checked. For ids [4,7,9] with 7 selected, index 1 is removed and the loop continues
        // at index 0.
        for (int k = 0; k < listBookDelete.size(); k++) {
            for (int i = listBooks.size() - 1; i >= 0; i--) {
                if (listBooks.get(i).getId() == listBookDelete.get(k).getId()) {
                    listBooks.remove(i);
                }
            }
        }
        listBookDelete.clear();

        // Once nothing is left, shows the empty view with the VIP label and asks for edit mode to
        // close.
        if (adapterBook.size() < 1) {
            rvListBook.showEmptyView(true);
            TextView txtNoNetwork = rvListBook.getEmptyView().findViewById(R.id.tv_empty_title);
            txtNoNetwork.setText(getResources().getString(R.string.label_no_book_vip));

            sendEvent(new NotifyEvent(NotifyEvent.TypeEvent.ON_CLOSE_EDIT_BOOKSHELF));
        }
    }

    /**
     * Replaces listBooks with the search result, so later selection and deletion apply to the
     * matches only. For example, 3 matches shows "3 kết quả".
     */
    public void onSearchSuggest(String keyWord) {

        listBooks = RealmUtil.newInstance().searchBookVIPByKeyword(keyWord);

        String numberSearch = listBooks.size() + " kết quả";
        tvNumberSearch.setVisibility(View.VISIBLE);
        tvNumberSearch.setText(numberSearch.toLowerCase());
        adapterBook.clear();

        if (listBooks != null) {

            adapterBook.addAllDataObject(listBooks, true);
            if (rvListBook != null) {
                rvListBook.setAdapter(adapterBook);
            }

        }
    }


    /**
     * Leaves delete mode by unmarking every book and emptying the selection; the repaint makes
     * rows drop their selected state.
     */
    public void onCloseDeleteBook() {

        for (int i = 0; i < listBooks.size(); i++) {
            listBooks.get(i).setSelected(false);
        }

        listBookDelete.clear();
        adapterBook.notifyDataSetChanged();

    }
}
