/*
 * Fragment that hosts the bookshelf tabs in a ViewPager, keeps the local Realm copy of the user's
 * books in step with the server, and relays search, selection, delete, read and purchase actions
 * to the tab that is showing. loadContent starts three presenter requests: deletions, a user
 * stream paged 50 at a time and an Oak stream paged 30 at a time. Each page the presenter returns
 * is saved to Realm, and LOAD_DATABASE_BOOK or LOAD_DATABASE_BOOK_OAK events are then posted so
 * the tabs reload from the database. Finished streams are counted in numberFinishLoad, and after
 * the second one checkLoadFinish opens the tab that fits the last-read book. The page counters,
 * the mNewLastUpdateTime watermark, bookSelected, boughtItem and isClickRead are fields shared by
 * the presenter callbacks and handleEvent, and several events reset them.
 */
package anim.dqh.tvw.bookShelfScreen;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import anim.dqh.tvw.BaseActivity;
import anim.dqh.tvw.BaseFragment;
import anim.dqh.tvw.MainActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaAplication;
import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.comicScreen.detailScreen.ComicDetailActivity;
import anim.dqh.tvw.database.DbTaskUtil;
import anim.dqh.tvw.database.RealmUtil;
import anim.dqh.tvw.database.table.KeyStoreRealm;
import anim.dqh.tvw.model.AudioBookObj;
import anim.dqh.tvw.model.BookChapter;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.BoughtItem;
import anim.dqh.tvw.model.Category;
import anim.dqh.tvw.model.Collection;
import anim.dqh.tvw.model.QuerryBookShelf;
import anim.dqh.tvw.object.NotifyEvent;
import anim.dqh.tvw.reader.book.BookReaderScreen;
import anim.dqh.tvw.reader.bookOak.BookOakReaderActivity;
import anim.dqh.tvw.registerVipScreen.RegisterVipActivity;
import anim.dqh.tvw.search.SearchActivity;
import anim.dqh.tvw.service.PlayerService;
import anim.dqh.tvw.service.PlayerUtil;
import anim.dqh.tvw.task.TaskAction;
import anim.dqh.tvw.task.TaskSync;
import anim.dqh.tvw.utils.AccountUtil;
import anim.dqh.tvw.utils.Converter;
import anim.dqh.tvw.utils.DataStore;
import anim.dqh.tvw.utils.FileUtils;
import anim.dqh.tvw.utils.SearchUtil;
import anim.dqh.tvw.utils.StringUtil;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.vn.fa.adapter.multipleviewtype.IViewBinder;
import com.vn.fa.base.adapter.FaAdapter;
import com.vn.fa.base.util.NetworkUtil;
import com.vn.fa.base.widget.FARecyclerview;

import io.realm.RealmResults;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import me.drakeet.support.toast.ToastCompat;

import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.object.OnVegaIdPaymentListener;
import vn.com.mimenix.clipvn.object.SDKProductObject;

/**
 * Receives presenter results through the BookShelfLoadView callbacks and bus events through
 * handleEvent. Tab-specific work is done by casting currentFragment according to the ViewPager
 * position.
 */
public class BookShelfNewFragment extends BaseFragment implements BookShelfLoadView {

    /**
     * Created and attached in initView, so every method that calls it needs initView to have run
     * first.
     */
    private BookShelfPresenter basePresenter;
    @BindView(R.id.layout_parent)
    FrameLayout layoutParent;
    /**
     * Next user-stream page to request. loadContentUser increments it after each full page, and
     * login, logout, refresh and gift events set it back to 1.
     */
    private int pageNo = 1;
    /**
     * Next Oak-stream page to request. loadContentOak increments it after each full page of 30.
     */
    private int pageNoOak = 1;
    /**
     * Timestamp that loadContent passes to both streams: either the saved last update time, or "0"
     * when no forced update is recorded.
     */
    private String mLastTimeUpdate;
    /**
     * Watermark taken from the first item of page 1 of either stream; the later of the two
     * arrivals wins. It is saved through TaskSync once a stream finishes.
     */
    private String mNewLastUpdateTime;
    /**
     * True while the user stream still has pages to fetch. addListDataOak reads it so the Oak
     * stream does not save the watermark in the middle of user paging.
     */
    private boolean isUserPaging;
    @BindView(R.id.tab_bookshelf)
    TabLayout tabBookshelf;
    @BindView(R.id.viewpager_bookshelf)
    ViewPager viewpagerBookshelf;
    @BindView(R.id.layout_search_suggest)
    RelativeLayout layoutSearchSuggest;
    @BindView(R.id.recycle_bookshelf_query)
    FARecyclerview recycleBookShelfQuerry;
    @BindView(R.id.tv_number_suggest)
    TextView tvNumberSuggest;
    @BindView(R.id.tv_label_suggest_search)
    TextView tvLabelSuggest;
    private FaAdapter adapterQuerry;
    /**
     * Book that the purchase and read flow is about. SHOW_POPUP_MESSAGE sets it, and
     * checkBoughtItem and the BUY_*_SUCCESS handlers read it.
     */
    public BookObj bookSelected;
    /**
     * Purchase details that go with bookSelected. The dialog text and buyBookRetail use them for
     * the price, amount and fee.
     */
    public BoughtItem boughtItem;
    /**
     * Set while a read or purchase dialog is open. BUY_BOOK_RETAIL_SUCCESS re-checks the purchase
     * only while this flag is true.
     */
    public boolean isClickRead;
    /**
     * Gate for the BALANCE_NOT_ENOUGH toast. The handler clears it, so each time it is set at most
     * one toast follows.
     */
    private boolean isShowPopup;
    private boolean isViettelPhoneNumber;
    private boolean isVinaphonePhoneNumber;
    /**
     * Tab fragment that tab commands are sent to. onPageSelected and checkLoadFinish set it from
     * the adapter's registered fragments, and it stays null until one of them runs.
     */
    private Fragment currentFragment;
    private BookShelfTabAdapter mPagerAdapter;
    /**
     * True after a REFRESH_BOOKSHELF or BUY_COMBO_SUCCESS reload. While set, checkLoadFinish does
     * not move the pager, so a refresh keeps the tab the user is on.
     */
    private boolean isRefreshBookshelf;
    /**
     * Counts finished sync streams: the last page of the user stream, the last Oak page, or an
     * empty update. checkLoadFinish acts online only once this exceeds 1.
     */
    private int numberFinishLoad;
    /**
     * Books selected for deletion, copied from the current tab in onDeleteBookShelf and sent to
     * the presenter when the delete dialog is confirmed.
     */
    private List<BookObj> listBookDelete = new ArrayList<>();
    /**
     * Callbacks the host activity must implement; onAttach enforces this by casting. Select-all,
     * unselect, filter, close-edit and query actions are passed up through it.
     */
    public interface OnClickFileterListener {
        void onSelectedAll();

        void onUnselected();

        void onClickFilter(Category category);

        void onCloseEdit();

        void onQuerryClick(String querry);
    }
    @BindView(R.id.layout_search_store)
    LinearLayout layoutSearchStore;
    /**
     * The host activity as OnClickFileterListener. Some handlers check it for null and others call
     * it directly.
     */
    private OnClickFileterListener mCallbackFilter;
    /**
     * Current bookshelf search text, where an empty string means no search. The search-box click
     * uses it to choose between opening search plain or with the keyword.
     */
    private String keyWordSearch = "";
    /**
     * True after select-all. UNSELECTED_DELETE_BOOKSHELF_TAB notifies the host only while it is
     * set.
     */
    private boolean isSelecAll;

    /**
     * Runs before initView, so mCallbackFilter is set before any event handler can use it.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        try {
            // A host that does not implement the interface fails here, at attach time, with a
            // ClassCastException.
            mCallbackFilter = (OnClickFileterListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnHeadlineSelectedListener");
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
    protected int getLayoutId() {
        return R.layout.fragment_bookshelf_new;
    }

    /**
     * Sets up the presenter and the query adapter before the pager, because pager listeners and
     * later callbacks use both.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        basePresenter = new BookShelfPresenter();
        // After attachView the presenter can deliver loadContentUser, loadContentOak and the other
        // callbacks to this fragment.
        basePresenter.attachView(this);
        adapterQuerry = new FaAdapter();
        initViewPager();
    }

    /**
     * Attaches the tab adapter and links the tabs to the pager. It also registers the page
     * listener that keeps currentFragment current, fits the tab indicators after layout, and wires
     * the search box.
     */
    private void initViewPager() {
        mPagerAdapter = new BookShelfTabAdapter(getChildFragmentManager(), "");
        viewpagerBookshelf.setAdapter(mPagerAdapter);
        tabBookshelf.setupWithViewPager(viewpagerBookshelf);
        // Keeps up to nine pages on each side of the current one attached, so the tab fragments
        // and their selection state are not torn down while the user switches tabs.
        viewpagerBookshelf.setOffscreenPageLimit(9);
        viewpagerBookshelf.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // In delete mode, the tab being left has its selection cleared before
                // currentFragment moves to the new page. Otherwise selections made on one tab
                // would stay hidden on another. Outside delete mode only the reference changes.
                if (null != currentFragment && MainActivity.isStatusDeleteBookShelf) {
                    if (currentFragment instanceof BookShelftVipTabFragment) {
                        ((BookShelftVipTabFragment) currentFragment).onClearSeletedDelete();
                    } else {
                        if (currentFragment instanceof BookShelfRetailTabFragment) {
                            ((BookShelfRetailTabFragment) currentFragment).onClearSeletedDelete();
                        } else if (currentFragment instanceof BookShelfOakTabFragment) {
                            ((BookShelfOakTabFragment) currentFragment).onClearSeletedDelete();
                        } else if (currentFragment instanceof BookShelfAudioTabFragment) {
                            ((BookShelfAudioTabFragment) currentFragment).onClearSeletedDelete();
                        } else if (currentFragment instanceof BookShelfComicTabFragment) {
                            ((BookShelfComicTabFragment) currentFragment).onClearSeletedDelete();
                        } else if (currentFragment instanceof BookShelftFreeTabFragment) {
                            ((BookShelftFreeTabFragment) currentFragment).onClearSeletedDelete();
                        } else if (currentFragment instanceof BookShelfReceiveTabFragment) {
                            ((BookShelfReceiveTabFragment) currentFragment).onClearSeletedDelete();
                        } else if (currentFragment instanceof BookShelfMagazineTabFragment) {
                            ((BookShelfMagazineTabFragment) currentFragment).onClearSeletedDelete();
                        }
                    }
                    // getRegisteredFragment may return null for a page that has not been created
                    // yet. Every command method checks currentFragment for null before casting.
                    currentFragment = mPagerAdapter.getRegisteredFragment(i);
                } else {
                    currentFragment = mPagerAdapter.getRegisteredFragment(i);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Posted so it runs after the TabLayout has laid out its tab views. Before that, the tab
        // strip would have no children to resize.
        tabBookshelf.post(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null) {
                    // The outer margin is the dimen_height_title integer converted to pixels, and
                    // the gap between tabs is 36 px.
                    wrapTabIndicatorToTitle(tabBookshelf, Converter.dpiToPx(getActivity(), getResources().getInteger(R.integer.dimen_height_title)), 36);
                }
            }
        });

        layoutSearchStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    // With no keyword, SearchActivity opens empty. Otherwise the keyword is saved
                    // to bookshelf search history and passed under "bundle keyword".
                    if (StringUtil.isEmpty(keyWordSearch)) {
                        Intent i = new Intent(getActivity(), SearchActivity.class);
                        ActivityOptions options = ActivityOptions.makeCustomAnimation(getActivity(), R.anim.enter_from_right, R.anim.alway_stand);
                        startActivity(i, options.toBundle());
                    } else {
                        SearchUtil.saveQueryBookShelfToHistory(keyWordSearch);
                        Bundle bundle = new Bundle();
                        bundle.putString("bundle keyword", keyWordSearch);
                        Intent i = new Intent(getActivity(), SearchActivity.class);
                        i.putExtras(bundle);
                        ActivityOptions options = ActivityOptions.makeCustomAnimation(getActivity(), R.anim.enter_from_right, R.anim.alway_stand);
                        startActivity(i, options.toBundle());
                    }
                }
            }
        });
    }

    /**
     * Runs 200 ms later on a Handler made on the calling thread. It picks the timestamp, shows the
     * layout, and then either reloads tabs from the database (offline) or starts the three server
     * requests (online). Exceptions are logged and do not escape.
     */
    public void loadContent() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // With the force-update flag set, only changes since the saved time are
                    // requested. Without it, "0" is sent as the timestamp.
                    if (TaskSync.getSyncForceUpdate()) {
                        mLastTimeUpdate = TaskSync.getLastTimeUpdateBook();
                    } else {
                        mLastTimeUpdate = "0";
                    }
                    if (layoutParent != null) {
                        layoutParent.setVisibility(View.VISIBLE);
                    }
                    // Offline, nothing is fetched. checkLoadFinish picks a tab straight away,
                    // since its offline branch does not wait for numberFinishLoad, and the tabs
                    // reload from Realm.
                    if (getActivity() != null && !NetworkUtil.isConnected(getActivity())) {
                        checkLoadFinish();
                        sendEvent(new NotifyEvent(NotifyEvent.TypeEvent.LOAD_DATABASE_BOOK));
                        sendEvent(new NotifyEvent(NotifyEvent.TypeEvent.LOAD_DATABASE_BOOK_OAK));
                    } else {
                        // All three requests start together, each from the current page counter.
                        // Their results come back through loadContentDeleted, loadContentUser and
                        // loadContentOak.
                        basePresenter.loadContentDelete(getActivity(), TaskSync.getLastimeDeleteBook());
                        basePresenter.loadContentUser(getActivity(), pageNo, mLastTimeUpdate);
                        basePresenter.loadContentOak(getActivity(), pageNoOak, mLastTimeUpdate);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 200);
    }

    /**
     * Handles one page of the user stream. A full page of 50 requests the next page before the
     * current one is saved. For 120 books this means pages of 50, 50 and 20, and only the 20-item
     * page ends the stream in addListData.
     */
    @Override
    public void loadContentUser(List<BookObj> mBookObjList, int pageNo) {
        if (mBookObjList.size() > 0) {
            if (pageNo == 1) {
                // Only page 1 sets the watermark. Later pages leave the value from page 1 in
                // place.
                mNewLastUpdateTime = mBookObjList.get(0).updated_time;
            }
            // Exactly 50 items counts as a full page. A final page of exactly 50 triggers one more
            // request, and that request returns an empty list, which this method ignores.
            if (mBookObjList.size() == 50) {
                isUserPaging = true;
                this.pageNo++;
                basePresenter.loadContentUser(getActivity(), this.pageNo, mLastTimeUpdate);
            }
            addListData(mBookObjList);
        }
    }

    /**
     * Handles one page of the Oak stream, which works like the user stream with pages of 30. For
     * 65 books the pages are 30, 30 and 5, and the 5-item page ends the stream.
     */
    @Override
    public void loadContentOak(List<BookObj> mBookObjList, int pageNo) {
        if (mBookObjList.size() > 0) {
            if (pageNo == 1) {
                mNewLastUpdateTime = mBookObjList.get(0).updated_time;
            }
            if (mBookObjList.size() == 30) {
                addListDataOak(mBookObjList);
                pageNoOak++;
                basePresenter.loadContentOak(getActivity(), pageNoOak, mLastTimeUpdate);
            } else {
                addListDataOak(mBookObjList);
            }
        }
    }

    /**
     * Downloaded books whose key has to be fetched again. checkHasLicese fills the list,
     * syncDrmKeyStore sends it, and LOGOUT or SESSIONTIMEOUT clears it.
     */
    private List<BookObj> listBookSync = new ArrayList<>();

    /**
     * Saves a user page into both the read table and the book table, then posts
     * LOAD_DATABASE_BOOK. A short page also finishes the stream: it clears isUserPaging, counts a
     * finished load, saves the watermark and starts the key re-sync for downloaded books.
     */
    private void addListData(final List<BookObj> list) {
        try {
            // a full page means more pages follow; the last page finishes the sync
            boolean checkList = list == null || list.size() < 50;
            if (!checkList) {
                for (BookObj book : list) {
                    // Every book is written through both saveReadRealm and saveBookRealm, so the
                    // read table and the book table stay in step.
                    RealmUtil.newInstance().saveReadRealm(book);
                    RealmUtil.newInstance().saveBookRealm(book);
                }
                // The 200 ms delay gives the writes above time to finish before the tabs reload
                // from Realm.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sendEvent(new NotifyEvent(NotifyEvent.TypeEvent.LOAD_DATABASE_BOOK));
                    }
                }, 200);
            } else {
                if (list != null && list.size() > 0) {
                    for (BookObj book : list) {
                        RealmUtil.newInstance().saveReadRealm(book);
                        RealmUtil.newInstance().saveBookRealm(book);
                    }
                    // An empty final page writes nothing and sends no reload, but still reaches
                    // the finish steps below.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sendEvent(new NotifyEvent(NotifyEvent.TypeEvent.LOAD_DATABASE_BOOK));
                        }
                    }, 700);
                }
                isUserPaging = false;
                // This is the user stream's contribution to the count of two that checkLoadFinish
                // waits for.
                numberFinishLoad++;
                checkLoadFinish();
                // Besides the watermark, the force-update flag is set, so the next loadContent
                // asks only for changes after the saved time instead of sending "0".
                if (!StringUtil.isEmpty(mNewLastUpdateTime)) {
                    TaskSync.saveLastTimeUpdateBook(mNewLastUpdateTime);
                    TaskSync.saveSyncForceUpdate(true);
                }
                // Each downloaded book is checked for a usable stored key. The collected list is
                // sent 300 ms later through syncDrmKeyStore.
                if (getActivity() != null && NetworkUtil.isConnected(getActivity())) {
                    List<BookObj> listDownload = RealmUtil.newInstance().getListBookDownload();
                    for (BookObj obj : listDownload) {
                        checkHasLicese(obj);
                    }
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            syncDrmKeyStore(listBookSync);
                        }
                    }, 300);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves an Oak page into the book table only, with no read-table copy. The writes run 300 ms
     * (full page) or 400 ms (last page) after this call, and the LOAD_DATABASE_BOOK_OAK reload
     * runs after 500 ms or 700 ms, so the reload comes after the writes.
     */
    private void addListDataOak(final List<BookObj> list) {
        boolean checkList = list == null || list.size() < 30;
        if (!checkList) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < list.size(); i++) {
                        RealmUtil.newInstance().saveBookRealm(list.get(i));
                    }
                }
            }, 300);
            /*
             * finish record late
             * load finish book OAK
             * */
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    sendEvent(new NotifyEvent(NotifyEvent.TypeEvent.LOAD_DATABASE_BOOK_OAK));
                }
            }, 500);
        } else {
            // A final page with items completes the Oak stream. An empty final list never gets
            // here, because loadContentOak ignores empty lists.
            if (list != null && list.size() > 0) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < list.size(); i++) {
                            RealmUtil.newInstance().saveBookRealm(list.get(i));
                        }
                    }
                }, 400);
                // Unlike the user stream, the last Oak page saves the watermark but leaves the
                // force-update flag untouched. It does not save while the user stream is still
                // paging.
                if (!isUserPaging && !StringUtil.isEmpty(mNewLastUpdateTime)) {
                    TaskSync.saveLastTimeUpdateBook(mNewLastUpdateTime);
                }
                /*
                 * finish record late
                 * load finish book OAK
                 * */
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sendEvent(new NotifyEvent(NotifyEvent.TypeEvent.LOAD_DATABASE_BOOK_OAK));
                        // Counted inside the 700 ms callback, so checkLoadFinish runs for the Oak
                        // stream only after the reload event has been sent.
                        numberFinishLoad++;
                        checkLoadFinish();
                    }
                }, 700);
            }
        }
    }

    /**
     * Moves the pager to the tab that suits the last-read book. Online this happens once
     * numberFinishLoad exceeds 1 (both streams done, or an empty update plus one stream), and
     * offline it happens at once. Refreshes are skipped so the user stays on their current tab.
     */
    public void checkLoadFinish() {
        if (!isRefreshBookshelf && getActivity() != null) {
            if (NetworkUtil.isConnected(getActivity())) {
                if (numberFinishLoad > 1) {
                    // The last-read book comes from Realm, so the choice reflects whatever has
                    // been saved so far.
                    BookObj bookObj = RealmUtil.newInstance().getBookLastRead();
                    if (bookObj != null) {
                        // For content type "book", the owner picks the tab: 0 goes to tab 5, 1 to
                        // tab 0, 2 to tab 2, 3 or 4 to tab 9, and any other value to tab 0.
                        if (bookObj.getContent_type().equalsIgnoreCase("book")) {
                            if (bookObj.getOwner() == 0) {
                                viewpagerBookshelf.setCurrentItem(5);
                                currentFragment = mPagerAdapter.getRegisteredFragment(5);
                            } else if (bookObj.getOwner() == 1) {
                                viewpagerBookshelf.setCurrentItem(0);
                                currentFragment = mPagerAdapter.getRegisteredFragment(0);
                            } else if (bookObj.getOwner() == 2) {
                                viewpagerBookshelf.setCurrentItem(2);
                                currentFragment = mPagerAdapter.getRegisteredFragment(2);
                            } else if (bookObj.getOwner() == 3 || bookObj.getOwner() == 4) {
                                viewpagerBookshelf.setCurrentItem(9);
                                currentFragment = mPagerAdapter.getRegisteredFragment(9);
                            } else {
                                viewpagerBookshelf.setCurrentItem(0);
                                currentFragment = mPagerAdapter.getRegisteredFragment(0);
                            }
                        } else {
                            // Other content types map as "book_retail" to tab 1, "comic" to 4,
                            // "magazine" to 10 and "audio_book" to 3. Any other type leaves the
                            // pager where it is.
                            if (bookObj.getContent_type().equalsIgnoreCase("book_retail")) {
                                viewpagerBookshelf.setCurrentItem(1);
                                currentFragment = mPagerAdapter.getRegisteredFragment(1);
                            } else if (bookObj.getContent_type().equalsIgnoreCase("comic")) {
                                viewpagerBookshelf.setCurrentItem(4);
                                currentFragment = mPagerAdapter.getRegisteredFragment(4);
                            } else if (bookObj.getContent_type().equalsIgnoreCase("magazine")) {
                                viewpagerBookshelf.setCurrentItem(10);
                                currentFragment = mPagerAdapter.getRegisteredFragment(10);
                            } else if (bookObj.getContent_type().equalsIgnoreCase("audio_book")) {
                                viewpagerBookshelf.setCurrentItem(3);
                                currentFragment = mPagerAdapter.getRegisteredFragment(3);
                            }
                        }
                    } else {
                        // With no last-read book the pager goes to tab 0, and currentFragment is
                        // left unchanged.
                        viewpagerBookshelf.setCurrentItem(0);
                    }
                }
            } else {
                // The offline branch uses the same mapping. It has no numberFinishLoad gate,
                // because loadContent's offline path calls it directly.
                BookObj bookObj = RealmUtil.newInstance().getBookLastRead();
                if (bookObj != null) {
                    if (bookObj.getContent_type().equalsIgnoreCase("book")) {
                        if (bookObj.getOwner() == 0) {
                            viewpagerBookshelf.setCurrentItem(5);
                            currentFragment = mPagerAdapter.getRegisteredFragment(5);
                        } else if (bookObj.getOwner() == 1) {
                            viewpagerBookshelf.setCurrentItem(0);
                            currentFragment = mPagerAdapter.getRegisteredFragment(0);
                        } else if (bookObj.getOwner() == 2) {
                            viewpagerBookshelf.setCurrentItem(2);
                            currentFragment = mPagerAdapter.getRegisteredFragment(2);
                        } else if (bookObj.getOwner() == 3 || bookObj.getOwner() == 4) {
                            viewpagerBookshelf.setCurrentItem(9);
                            currentFragment = mPagerAdapter.getRegisteredFragment(9);
                        } else {
                            viewpagerBookshelf.setCurrentItem(0);
                            currentFragment = mPagerAdapter.getRegisteredFragment(0);
                        }
                    } else {
                        if (bookObj.getContent_type().equalsIgnoreCase("book_retail")) {
                            viewpagerBookshelf.setCurrentItem(1);
                            currentFragment = mPagerAdapter.getRegisteredFragment(1);
                        } else if (bookObj.getContent_type().equalsIgnoreCase("comic")) {
                            viewpagerBookshelf.setCurrentItem(4);
                            currentFragment = mPagerAdapter.getRegisteredFragment(4);
                        } else if (bookObj.getContent_type().equalsIgnoreCase("magazine")) {
                            viewpagerBookshelf.setCurrentItem(10);
                            currentFragment = mPagerAdapter.getRegisteredFragment(10);
                        } else if (bookObj.getContent_type().equalsIgnoreCase("audio_book")) {
                            viewpagerBookshelf.setCurrentItem(3);
                            currentFragment = mPagerAdapter.getRegisteredFragment(3);
                        }
                    }
                } else {
                    viewpagerBookshelf.setCurrentItem(0);
                }
            }
        }
    }

    /**
     * Queries KeyStoreRealm for the current account and this book. The book goes into listBookSync
     * when no key row exists, or when the first row's key starts with the "0$0$" prefix.
     */
    private void checkHasLicese(BookObj bookObj) {
        RealmResults<KeyStoreRealm> results = RealmUtil.newInstance().getRealm().where(KeyStoreRealm.class)
                .equalTo("userId", AccountUtil.getInstance().getAccountId())
                .equalTo("bookId", bookObj.getId()).findAll();
        if (results != null && results.size() > 0) {
            if (results.get(0).getKey().startsWith("0$0$")) {
                listBookSync.add(bookObj);
            }
        } else {
            //up date licese
            listBookSync.add(bookObj);
        }
    }

    /**
     * Sends the collected books to TaskSync.syncDRMFromServer with 0 as the last argument.
     */
    private void syncDrmKeyStore(List<BookObj> listBook) {
        TaskSync.syncDRMFromServer(getActivity(), listBook, 0);
    }

    /**
     * Queues a database task that sets each book's book_path from its directory and saves it to
     * both tables. The second runnable handed to DbTaskUtil is the one that calls the listener.
     */
    private void syncListDataWithLocal(final List<BookObj> list, final OnSyncDone listener) {
        DbTaskUtil.getInstant().addTaskDb(new Runnable() {
            @Override
            public void run() {
                for (BookObj book : list) {
                    book.book_path = FileUtils.getBookPathFromDir(book);
                    RealmUtil.newInstance().saveReadRealm(book);
                    RealmUtil.newInstance().saveBookRealm(book);
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onDoneListener();
            }
        });
    }

    @Override
    public void loadEmptyData(WakaRequestFactory.DemoRequestType requestType) {

    }

    /**
     * The presenter reports that nothing changed. The watermark is saved as on a completed stream,
     * both tab groups reload from Realm, and one finished load is counted.
     */
    @Override
    public void loadEmptyUpdate() {
        if (!StringUtil.isEmpty(mNewLastUpdateTime)) {
            TaskSync.saveLastTimeUpdateBook(mNewLastUpdateTime);
            TaskSync.saveSyncForceUpdate(true);
        }
        sendEvent(new NotifyEvent(NotifyEvent.TypeEvent.LOAD_DATABASE_BOOK));
        sendEvent(new NotifyEvent(NotifyEvent.TypeEvent.LOAD_DATABASE_BOOK_OAK));
        // An empty update counts as one finished stream, so together with one completed stream it
        // reaches the count of two.
        numberFinishLoad++;
        checkLoadFinish();
    }

    /**
     * Removes books the server reports as deleted, then stores the first item's updated_time as
     * the new delete timestamp.
     */
    @Override
    public void loadContentDeleted(List<BookObj> listBookDelete) {
        if (listBookDelete.size() > 0) {
            // When the stored delete time is still "0", books are not removed from Realm, but the
            // timestamp below is still saved.
            if (!TaskSync.getLastimeDeleteBook().equalsIgnoreCase("0")) {
                List<BookObj> listBookAll = RealmUtil.newInstance().getListBookAll();
                if (listBookAll != null && listBookAll.size() > 0) {
                    for (BookObj bookDelete : listBookDelete) {
                        RealmUtil.newInstance().deleteBookRealm(bookDelete);
                    }
                }
            }
            // This runs whenever the list is non-empty, including when the "0" check skipped the
            // removals.
            TaskSync.saveLastTimeDeleteBook(listBookDelete.get(0).updated_time);
        }
    }

    @Override
    public void loadWishlistBook(List<BookObj> list) {

    }

    @Override
    public void loadWishlistAudio(List<AudioBookObj> list) {

    }

    @Override
    public void loadWishlistCollection(List<Collection> list) {

    }

    @Override
    public void loadError(WakaRequestFactory.DemoRequestType requestType) {

    }

    /**
     * Clears the keyword and tells the current tab to reload its local data. It then fills the
     * suggestion panel from saved bookshelf search history, or shows the empty label when there is
     * none. Exceptions are logged.
     */
    public void clearSearch() {
        try {
            keyWordSearch = "";
            // Each position is cast to one tab class: 0 Vip, 1 Oak, 2 Retail, 3 Audio, 4 Comic, 5
            // Free, 9 Receive, 10 Magazine. Positions 6 to 8 match no branch.
            if (viewpagerBookshelf.getCurrentItem() == 0 && null != currentFragment) {
                ((BookShelftVipTabFragment) currentFragment).addDataLocal();
            } else if (viewpagerBookshelf.getCurrentItem() == 2 && null != currentFragment) {
                ((BookShelfRetailTabFragment) currentFragment).addDataLocal();
            } else if (viewpagerBookshelf.getCurrentItem() == 1 && null != currentFragment) {
                ((BookShelfOakTabFragment) currentFragment).addDataLocal();
            } else if (viewpagerBookshelf.getCurrentItem() == 3 && null != currentFragment) {
                ((BookShelfAudioTabFragment) currentFragment).addDataLocal();
            } else if (viewpagerBookshelf.getCurrentItem() == 4 && null != currentFragment) {
                ((BookShelfComicTabFragment) currentFragment).addDataLocal();
            } else if (viewpagerBookshelf.getCurrentItem() == 5 && null != currentFragment) {
                ((BookShelftFreeTabFragment) currentFragment).addDataLocal();
            } else if (viewpagerBookshelf.getCurrentItem() == 9 && null != currentFragment) {
                ((BookShelfReceiveTabFragment) currentFragment).addDataLocal();
            } else if (viewpagerBookshelf.getCurrentItem() == 10 && null != currentFragment) {
                ((BookShelfMagazineTabFragment) currentFragment).addDataLocal();
            }
            layoutSearchSuggest.setVisibility(View.VISIBLE);
            tvNumberSuggest.setVisibility(View.GONE);
            DataStore dataStore = WakaAplication.get().getDataStore();
            List<IViewBinder> listBinder = new ArrayList<>();
            // History is stored as a count plus numbered keys, starting at
            // SEARCH_BOOKSHELF_VALUE1.
            int size = dataStore.getInt("NUMBER_SEARCH_HISTORY_BOOKSHELF", 0);
            String value;
            if (size > 0) {
                tvLabelSuggest.setVisibility(View.GONE);
                adapterQuerry.clear();
                // Reads from the highest index down, so the newest entry comes first. A count of 3
                // reads keys 3, 2 and 1 in that order.
                for (int i = size; i > 0; i--) {
                    value = dataStore.getString("SEARCH_BOOKSHELF_VALUE" + i, "");
                    QuerryBookShelf querryBookShelf = new QuerryBookShelf();
                    querryBookShelf.setTextSearch(value);
                    listBinder.add(querryBookShelf);
                }
                adapterQuerry.addAllDataObject(listBinder, true);
                if (null != recycleBookShelfQuerry) {
                    recycleBookShelfQuerry.setAdapter(adapterQuerry);
                }
            } else {
                // With no history, the label is shown and the recycler's loading, load-more and
                // empty views are turned off.
                tvLabelSuggest.setVisibility(View.VISIBLE);
                adapterQuerry.clear();
                recycleBookShelfQuerry.showLoading(false);
                recycleBookShelfQuerry.showLoadMore(false);
                recycleBookShelfQuerry.showEmptyView(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the keyword, hides the suggestions, and opens the tab of the first local match. With
     * no match the pager does not move. Exceptions are logged.
     */
    public void summitSearchBookShelf(String keyWord) {
        try {
            keyWordSearch = keyWord;
            layoutSearchSuggest.setVisibility(View.GONE);
            List<BookObj> listBookSearch = RealmUtil.newInstance().searchBookByKeyword(keyWord);
            if (listBookSearch != null && listBookSearch.size() > 0) {
                BookObj bookObj = listBookSearch.get(0);
                if (null != bookObj) {
                    if (bookObj.getContent_type().equalsIgnoreCase("book")) {
                        if (bookObj.getOwner() == 0) {
                            viewpagerBookshelf.setCurrentItem(5);
                        } else if (bookObj.getOwner() == 1) {
                            viewpagerBookshelf.setCurrentItem(0);
                        } else if (bookObj.getOwner() == 2) {
                            viewpagerBookshelf.setCurrentItem(2);
                        } else {
                            viewpagerBookshelf.setCurrentItem(9);
                        }
                    } else {
                        if (bookObj.getContent_type().equalsIgnoreCase("book_retail")) {
                            viewpagerBookshelf.setCurrentItem(1);
                        } else if (bookObj.getContent_type().equalsIgnoreCase("comic")) {
                            viewpagerBookshelf.setCurrentItem(4);
                        } else if (bookObj.getContent_type().equalsIgnoreCase("magazine")) {
                            viewpagerBookshelf.setCurrentItem(10);
                        } else if (bookObj.getContent_type().equalsIgnoreCase("audio_book")) {
                            viewpagerBookshelf.setCurrentItem(3);
                        }
                    }
                } else {
                    viewpagerBookshelf.setCurrentItem(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Broadcasts the key as SEARCH_BOOKSHELF_KEY so the tabs can filter, then shows matching local
     * books in the suggestion list, or a zero-result heading when nothing matches.
     */
    public void onSearchSuggest(String key) {
        keyWordSearch = key;
        sendEvent(new NotifyEvent(NotifyEvent.TypeEvent.SEARCH_BOOKSHELF_KEY, key));
        List listBookSearchTemptLocal = RealmUtil.newInstance().searchBookByKeyword(key);
        tvNumberSuggest.setVisibility(View.VISIBLE);
        layoutSearchSuggest.setVisibility(View.VISIBLE);
        tvLabelSuggest.setVisibility(View.GONE);
        if (listBookSearchTemptLocal != null && listBookSearchTemptLocal.size() > 0) {
            adapterQuerry.clear();
            tvNumberSuggest.setText(Html.fromHtml("Kết quả tìm kiếm ở <font color='#333333'>Tủ Sách</font>"));
            // Book objects are added directly as adapter items, so the adapter renders them
            // through its own view-type binding.
            adapterQuerry.addAllDataObject(listBookSearchTemptLocal, true);
            if (null != recycleBookShelfQuerry) {
                recycleBookShelfQuerry.setAdapter(adapterQuerry);
            }
        } else {
            adapterQuerry.clear();
            recycleBookShelfQuerry.showEmptyView(false);
            tvNumberSuggest.setText(Html.fromHtml("0 kết quả tìm kiếm ở <font color='#333333'>Tủ Sách</font>"));
        }
    }

    /**
     * Hides the suggestion views when they are bound, clears the keyword, and reloads both tab
     * groups from Realm so they show unfiltered data again.
     */
    public void closeSearch() {
        if (null != layoutSearchSuggest) {
            tvNumberSuggest.setVisibility(View.GONE);
            tvLabelSuggest.setVisibility(View.GONE);
            layoutSearchSuggest.setVisibility(View.GONE);
            adapterQuerry.clear();
        }
        keyWordSearch = "";
        sendEvent(new NotifyEvent(NotifyEvent.TypeEvent.LOAD_DATABASE_BOOK));
        sendEvent(new NotifyEvent(NotifyEvent.TypeEvent.LOAD_DATABASE_BOOK_OAK));
    }

    /**
     * Resets the select-all flag and broadcasts NOTIFI_STATE_CLOSE_DELETE so the tabs leave delete
     * mode.
     */
    public void onCloseDelete() {
        isSelecAll = false;
        sendEvent(new NotifyEvent(NotifyEvent.TypeEvent.NOTIFI_STATE_CLOSE_DELETE));
    }

    /**
     * Copies the current tab's selected books into listBookDelete using the same position-to-class
     * mapping as clearSearch. A position with no branch keeps the previous list. A non-empty list
     * opens the confirmation dialog, and an empty one shows a toast.
     */
    public void onDeleteBookShelf() {
        if (viewpagerBookshelf.getCurrentItem() == 0 && null != currentFragment) {
            listBookDelete = ((BookShelftVipTabFragment) currentFragment).getListBookDelete();
        } else if (viewpagerBookshelf.getCurrentItem() == 2 && null != currentFragment) {
            listBookDelete = ((BookShelfRetailTabFragment) currentFragment).getListBookDelete();
        } else if (viewpagerBookshelf.getCurrentItem() == 1 && null != currentFragment) {
            listBookDelete = ((BookShelfOakTabFragment) currentFragment).getListBookDelete();
        } else if (viewpagerBookshelf.getCurrentItem() == 3 && null != currentFragment) {
            listBookDelete = ((BookShelfAudioTabFragment) currentFragment).getListBookDelete();
        } else if (viewpagerBookshelf.getCurrentItem() == 4 && null != currentFragment) {
            listBookDelete = ((BookShelfComicTabFragment) currentFragment).getListBookDelete();
        } else if (viewpagerBookshelf.getCurrentItem() == 5 && null != currentFragment) {
            listBookDelete = ((BookShelftFreeTabFragment) currentFragment).getListBookDelete();
        } else if (viewpagerBookshelf.getCurrentItem() == 9 && null != currentFragment) {
            listBookDelete = ((BookShelfReceiveTabFragment) currentFragment).getListBookDelete();
        } else if (viewpagerBookshelf.getCurrentItem() == 10 && null != currentFragment) {
            listBookDelete = ((BookShelfMagazineTabFragment) currentFragment).getListBookDelete();
        }
        if (listBookDelete.size() > 0) {
            showPopupDeleteBookShelf(getResources().getString(R.string.label_delete_bookshelf));
        } else {
            ToastCompat.makeText(getActivity(), "Bạn chưa chọn cuốn sách nào để xóa", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Marks select-all and asks the current tab to select all its books.
     * UNSELECTED_DELETE_BOOKSHELF_TAB relies on the flag to tell the host to undo select-all.
     */
    public void onSeletedBookAll() {
        isSelecAll = true;
        if (viewpagerBookshelf.getCurrentItem() == 0 && null != currentFragment) {
            ((BookShelftVipTabFragment) currentFragment).selectedDeleteAll();
        } else if (viewpagerBookshelf.getCurrentItem() == 2 && null != currentFragment) {
            ((BookShelfRetailTabFragment) currentFragment).selectedDeleteAll();
        } else if (viewpagerBookshelf.getCurrentItem() == 1 && null != currentFragment) {
            ((BookShelfOakTabFragment) currentFragment).selectedDeleteAll();
        } else if (viewpagerBookshelf.getCurrentItem() == 3 && null != currentFragment) {
            ((BookShelfAudioTabFragment) currentFragment).selectedDeleteAll();
        } else if (viewpagerBookshelf.getCurrentItem() == 4 && null != currentFragment) {
            ((BookShelfComicTabFragment) currentFragment).selectedDeleteAll();
        } else if (viewpagerBookshelf.getCurrentItem() == 5 && null != currentFragment) {
            ((BookShelftFreeTabFragment) currentFragment).selectedDeleteAll();
        } else if (viewpagerBookshelf.getCurrentItem() == 9 && null != currentFragment) {
            ((BookShelfReceiveTabFragment) currentFragment).selectedDeleteAll();
        } else if (viewpagerBookshelf.getCurrentItem() == 10 && null != currentFragment) {
            ((BookShelfMagazineTabFragment) currentFragment).selectedDeleteAll();
        }
    }

    /**
     * Clears the select-all flag and the current tab's selection, using the same position mapping.
     */
    public void onClearSeletedDelete() {
        isSelecAll = false;
        if (viewpagerBookshelf.getCurrentItem() == 0 && null != currentFragment) {
            ((BookShelftVipTabFragment) currentFragment).onClearSeletedDelete();
        } else if (viewpagerBookshelf.getCurrentItem() == 2 && null != currentFragment) {
            ((BookShelfRetailTabFragment) currentFragment).onClearSeletedDelete();
        } else if (viewpagerBookshelf.getCurrentItem() == 1 && null != currentFragment) {
            ((BookShelfOakTabFragment) currentFragment).onClearSeletedDelete();
        } else if (viewpagerBookshelf.getCurrentItem() == 3 && null != currentFragment) {
            ((BookShelfAudioTabFragment) currentFragment).onClearSeletedDelete();
        } else if (viewpagerBookshelf.getCurrentItem() == 4 && null != currentFragment) {
            ((BookShelfComicTabFragment) currentFragment).onClearSeletedDelete();
        } else if (viewpagerBookshelf.getCurrentItem() == 5 && null != currentFragment) {
            ((BookShelftFreeTabFragment) currentFragment).onClearSeletedDelete();
        } else if (viewpagerBookshelf.getCurrentItem() == 9 && null != currentFragment) {
            ((BookShelfReceiveTabFragment) currentFragment).onClearSeletedDelete();
        } else if (viewpagerBookshelf.getCurrentItem() == 10 && null != currentFragment) {
            ((BookShelfMagazineTabFragment) currentFragment).onClearSeletedDelete();
        }
    }

    /**
     * Enters delete mode only when Realm holds at least one book. Otherwise a toast is shown and
     * the host is told to close edit mode. In both cases the read and purchase state is reset.
     */
    public void showEditBookShelft() {
        if (RealmUtil.newInstance().getListBookAll().size() > 0) {
            // The static flag is also read by onPageSelected, which clears selections when tabs
            // change.
            MainActivity.isStatusDeleteBookShelf = true;
            sendEvent(new NotifyEvent(NotifyEvent.TypeEvent.NOTIFI_STATE_DELETE_BOOK));
        } else {
            ToastCompat.makeText(getActivity(), "Hiện đang không có sách nào", Toast.LENGTH_SHORT).show();
            if (null != mCallbackFilter) {
                mCallbackFilter.onCloseEdit();
            }
        }
        bookSelected = null;
        boughtItem = null;
        isClickRead = false;
    }

    /**
     * Confirmation dialog for a bulk delete. It cannot be cancelled by back or an outside tap.
     * Confirming while online shows progress and asks the presenter to delete listBookDelete;
     * confirming offline only shows a toast.
     */
    private void showPopupDeleteBookShelf(String msg) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            final Dialog dialogConfirm = new Dialog(getActivity());
            dialogConfirm.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogConfirm.setContentView(R.layout.popup_delete_bookshelf);
            WindowManager.LayoutParams wmlp = dialogConfirm.getWindow().getAttributes();
            wmlp.windowAnimations = R.style.DialogAnimation;
            dialogConfirm.setCancelable(false);
            TextView tvArgree = (TextView) dialogConfirm.findViewById(R.id.tv_argree);
            TextView tvCancel = (TextView) dialogConfirm.findViewById(R.id.tv_cancel);
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogConfirm.dismiss();
                }
            });

            tvArgree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NetworkUtil.isConnected(getActivity())) {
                        if (getActivity() instanceof MainActivity) {
                            ((MainActivity)getActivity()).showProgressDialog();
                        }
                        List<BookObj> listBookFreeVip = new ArrayList<>();
                        List<BookObj> listBookDownload = RealmUtil.newInstance().getListBookAll();
                        // The flag is true when the selection covers at least as many books as
                        // Realm holds. For example, 12 selected out of 12 stored gives true, and 5
                        // of 12 gives false.
                        if (listBookDelete.size() >= listBookDownload.size()) {
                            basePresenter.deleteListBook(getActivity(), true, listBookDelete);
                        } else {
                            basePresenter.deleteListBook(getActivity(), false, listBookDelete);
                        }
                    } else {
                        ToastCompat.makeText(getActivity(), getActivity().getResources().getString(R.string.label_check_network), Toast.LENGTH_SHORT).show();
                    }
                    dialogConfirm.dismiss();
                }
            });
            dialogConfirm.show();
        }
    }

    /**
     * Presenter callback after deletion. The current tab removes its deleted books, using the same
     * position mapping.
     */
    @Override
    public void deleteListBook() {
        if (viewpagerBookshelf.getCurrentItem() == 0 && null != currentFragment) {
            ((BookShelftVipTabFragment) currentFragment).deleteListBook();
        } else if (viewpagerBookshelf.getCurrentItem() == 2 && null != currentFragment) {
            ((BookShelfRetailTabFragment) currentFragment).deleteListBook();
        } else if (viewpagerBookshelf.getCurrentItem() == 1 && null != currentFragment) {
            ((BookShelfOakTabFragment) currentFragment).deleteListBook();
        } else if (viewpagerBookshelf.getCurrentItem() == 3 && null != currentFragment) {
            ((BookShelfAudioTabFragment) currentFragment).deleteListBook();
        } else if (viewpagerBookshelf.getCurrentItem() == 4 && null != currentFragment) {
            ((BookShelfComicTabFragment) currentFragment).deleteListBook();
        } else if (viewpagerBookshelf.getCurrentItem() == 5 && null != currentFragment) {
            ((BookShelftFreeTabFragment) currentFragment).deleteListBook();
        } else if (viewpagerBookshelf.getCurrentItem() == 9 && null != currentFragment) {
            ((BookShelfReceiveTabFragment) currentFragment).deleteListBook();
        } else if (viewpagerBookshelf.getCurrentItem() == 10 && null != currentFragment) {
            ((BookShelfMagazineTabFragment) currentFragment).deleteListBook();
        }
    }

    /**
     * Presenter callback with the purchase state of bookSelected. When the item can be read, its
     * bit code and owner are copied onto bookSelected. A logged-in user then gets BookReaderScreen
     * with it.
     */
    @Override
    public void checkBoughtItem(BoughtItem boughtItem) {
        if (boughtItem.isRead()) {
            bookSelected.setBit_code(boughtItem.getBit_code());
            bookSelected.setOwner(boughtItem.getOwner());
            if (AccountUtil.getInstance().isLogin()) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("bundle book intent", bookSelected);
                Intent i = new Intent(getActivity(), BookReaderScreen.class);
                i.putExtras(bundle);
                getActivity().startActivity(i);
                getActivity().overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
            }
        }
    }

    /**
     * Purchase dialog. isXvip shows only the package option with the xvip message, and isOwner
     * without isXvip shows both options and hides cancel. Otherwise only the retail option shows,
     * with its message. Cancelling by button or back clears the read and purchase state.
     */
    private void showDialogRegister(boolean isOwner, boolean isXvip, BookObj bookObj) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            final Dialog dialogConfirm = new Dialog(getActivity());
            dialogConfirm.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogConfirm.setContentView(R.layout.popup_buy_package_and_retail);
            WindowManager.LayoutParams wmlp = dialogConfirm.getWindow().getAttributes();
            wmlp.windowAnimations = R.style.DialogAnimation;
            dialogConfirm.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialogConfirm.setCancelable(true);
            TextView tvMsg = (TextView) dialogConfirm.findViewById(R.id.tv_message);
            TextView tvCancel = (TextView) dialogConfirm.findViewById(R.id.tv_cancel);
            TextView tvArgreeRetail = (TextView) dialogConfirm.findViewById(R.id.tv_buy_retail);
            TextView tvArgreePackage = (TextView) dialogConfirm.findViewById(R.id.tv_buy_package);
            View viewRetail = dialogConfirm.findViewById(R.id.view_retail);
            // The message is built from the package name in the boughtItem field, so
            // SHOW_POPUP_MESSAGE must set that field before calling.
            if (isXvip) {
                tvMsg.setText(getResources().getString(R.string.label_invite_buy_xvip, boughtItem.getPackage_name()));
                tvCancel.setVisibility(View.VISIBLE);
                tvArgreeRetail.setVisibility(View.GONE);
            } else {
                if (isOwner) {
                    tvCancel.setVisibility(View.GONE);
                    tvArgreePackage.setVisibility(View.VISIBLE);
                    tvArgreeRetail.setVisibility(View.VISIBLE);
                } else {
                    tvMsg.setText(getResources().getString(R.string.label_invite_buy_retail));
                    tvCancel.setVisibility(View.VISIBLE);
                    tvArgreePackage.setVisibility(View.GONE);
                    tvArgreeRetail.setVisibility(View.VISIBLE);
                    viewRetail.setVisibility(View.VISIBLE);
                }
            }
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isClickRead = false;
                    boughtItem = null;
                    bookSelected = null;
                    dialogConfirm.dismiss();
                }
            });
            // The retail purchase uses the boughtItem field, so its price, amount and fee fill in
            // the product.
            tvArgreeRetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    buyBookRetail(getActivity(), bookObj, boughtItem);
                    dialogConfirm.dismiss();
                }
            });
            tvArgreePackage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getActivity() != null && !NetworkUtil.isConnected(getActivity())) {
                        ToastCompat.makeText(getActivity(), getResources().getString(R.string.label_error_common), Toast.LENGTH_SHORT).show();
                    } else {
                        // For xvip, RegisterVipActivity opens with the book, a true "bundle type
                        // xvip" flag and the purchase details. Otherwise TaskAction picks the
                        // package purchase flow.
                        if (isXvip) {
                            //buy xvip
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("bundle book intent", bookObj);
                            bundle.putBoolean("bundle type xvip", true);
                            bundle.putSerializable("bundle bought intent", boughtItem);
                            Intent i = new Intent(getActivity(), RegisterVipActivity.class);
                            i.putExtras(bundle);
                            getActivity().startActivity(i);
                            getActivity().overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                        } else {
                            //Buy package
                            TaskAction.checkShowBuyPackage(getActivity(), null);
                        }
                    }
                    dialogConfirm.dismiss();
                }
            });

            dialogConfirm.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    isClickRead = false;
                    boughtItem = null;
                    bookSelected = null;
                }
            });
            dialogConfirm.show();
        }
    }

    /**
     * Builds a product of type "2" from the book id, title and the prices in boughtItem, then
     * starts the payment SDK. A result code of 0 sets the book's owner to 2 and asks the presenter
     * to check the purchase again. Every result shows the URL-decoded message as a toast.
     */
    public void buyBookRetail(Activity context, BookObj bookObj, BoughtItem boughtItem) {
        final SDKProductObject productObject = new SDKProductObject();
        productObject.setProductId("" + bookObj.getId());
        productObject.setProductType("2");
        productObject.setProductName(bookObj.getTitle());
        productObject.setProductRequestPrice(boughtItem.getOur_price());
        productObject.setAmountCompare(boughtItem.getAmount_compare());
        productObject.setFee(boughtItem.getFee());
        productObject.setHasSub(false);
        // The purchase display mode is set to 2 when the app's VIP flag is on, and the payment
        // callback sets it back to 0.
        if (WakaAplication.get().isEnableFlagVip()) {
            SDKHelper.setEnableShowPurchase(2);
        }
        SDKHelper.callGoogleForce(context, productObject, new OnVegaIdPaymentListener() {
            @Override
            public void onPayment(int resCode, String failReason, SDKHelper.VegaIDPaymentWay paymentWay, int requestPrice) {
                SDKHelper.setEnableShowPurchase(0);
                String data = URLDecoder.decode(failReason);
                if (resCode == 0) {
                    bookObj.setOwner(2);
                    basePresenter.checkBoughtItem(getActivity(), bookObj);
                }
                if (null != context) {
                    ToastCompat.makeText(context, data, Toast.LENGTH_LONG).show();
                }
            }
        }, false);
    }

    /**
     * Shown when a book is opened while audio is playing. Confirming records the play position,
     * stops the player service, and after 200 ms opens the book through checkShowReader.
     */
    private void showDialogStopAudio(final BookObj bookObj) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            final Dialog dialogConfirm = new Dialog(getActivity());
            dialogConfirm.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogConfirm.setContentView(R.layout.popup_stop_audio);
            WindowManager.LayoutParams wmlp = dialogConfirm.getWindow().getAttributes();
            wmlp.windowAnimations = R.style.DialogAnimation;
            dialogConfirm.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialogConfirm.setCancelable(false);
            TextView tvArgree = (TextView) dialogConfirm.findViewById(R.id.tv_argree);
            TextView tvCancel = (TextView) dialogConfirm.findViewById(R.id.tv_cancel);
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogConfirm.dismiss();
                }
            });

            tvArgree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Reads the current chapter and time before the exit broadcast and
                        // unbinding, so the reading comes from the player as it is. Failures are
                        // logged and do not block stopping.
                        WakaAplication.get().logTimePlayer(PlayerUtil.getCurrentChapterAudioPlay(), PlayerUtil.getCurrentTime());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    getActivity().sendBroadcast(new Intent(PlayerService.EXIT_ACTION));
                    PlayerUtil.unbindAll();
                    WakaAplication.currentPlay = null;
                    dialogConfirm.dismiss();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (null != bookObj) {
                                checkShowReader(bookObj);
                            }
                        }
                    }, 200);
                }
            });
            dialogConfirm.show();
        }
    }

    /**
     * Opens the screen that matches the content type: BookReaderScreen for book or magazine,
     * ComicDetailActivity for comic, and BookOakReaderActivity for book_retail. Other types do
     * nothing.
     */
    private void checkShowReader(BookObj data) {
        if (getActivity() == null) return;
        if (data.getContent_type().equalsIgnoreCase("book") || data.getContent_type().equalsIgnoreCase("magazine")) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("bundle book intent", data);
            Intent i = new Intent(getActivity(), BookReaderScreen.class);
            i.putExtras(bundle);
            startActivity(i);
            getActivity().overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
        } else if (data.getContent_type().equalsIgnoreCase("comic")) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("bundle book intent", data);
            Intent i = new Intent(getActivity(), ComicDetailActivity.class);
            i.putExtras(bundle);
            startActivity(i);
            getActivity().overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
        } else if (data.getContent_type().equalsIgnoreCase("book_retail")) {
            if (NetworkUtil.isConnected(getActivity())) {
                // Online, the newest chapter comes from getBookChapterNew. Offline,
                // getBookChapterPathNew is used. In both cases the chapter gets the parent book
                // and its thumbnail before being sent to the reader.
                BookChapter bookOak = RealmUtil.newInstance().getBookChapterNew(data);
                if (bookOak != null) {
                    bookOak.parent = data;
                    bookOak.thumb = data.getThumb();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bundle book intent", bookOak);
                    Intent i = new Intent(getActivity(), BookOakReaderActivity.class);
                    i.putExtras(bundle);
                    getActivity().startActivity(i);
                    ((BaseActivity) getActivity()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                } else {
                    ToastCompat.makeText(getActivity(), getResources().getString(R.string.label_comic_not_download), Toast.LENGTH_SHORT).show();
                }
            } else {
                BookChapter bookOak = RealmUtil.newInstance().getBookChapterPathNew(data);
                if (bookOak != null) {
                    bookOak.parent = data;
                    bookOak.thumb = data.getThumb();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bundle book intent", bookOak);
                    Intent i = new Intent(getActivity(), BookOakReaderActivity.class);
                    i.putExtras(bundle);
                    getActivity().startActivity(i);
                    ((BaseActivity) getActivity()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                } else {
                    ToastCompat.makeText(getActivity(), getResources().getString(R.string.label_comic_not_download), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Yes/no dialog for deleting a single book. The delete goes through TaskAction while online;
     * offline it only shows a toast.
     */
    private void showPopupDelete(String msg, final BookObj data) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                    .setCancelable(false)
                    .setMessage(msg)
                    .setPositiveButton(R.string.label_yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (NetworkUtil.isConnected(getActivity())) {
                                TaskAction.deleteBook(getActivity(), data);
                            } else {
                                ToastCompat.makeText(getActivity(), getActivity().getResources().getString(R.string.label_check_network), Toast.LENGTH_SHORT).show();
                            }
                        }
                    })
                    .setNegativeButton(R.string.label_no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    /**
     * Non-cancellable notice with a single dismiss button, triggered by SHOW_POPUP_EXPIRE.
     */
    private void showVipExpire() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            final Dialog dialogConfirm = new Dialog(getActivity());
            dialogConfirm.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogConfirm.setContentView(R.layout.popup_expire_vip);
            WindowManager.LayoutParams wmlp = dialogConfirm.getWindow().getAttributes();
            wmlp.windowAnimations = R.style.DialogAnimation;
            dialogConfirm.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialogConfirm.setCancelable(false);
            TextView tvCancel = (TextView) dialogConfirm.findViewById(R.id.tv_cancel);
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogConfirm.dismiss();
                }
            });
            dialogConfirm.show();
        }
    }

    /**
     * Cancellable dialog that shows msg, with a button that only dismisses it.
     */
    private void showDialogErrorMessage(String msg) {
        final Dialog dialogConfirm = new Dialog(getActivity());
        dialogConfirm.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogConfirm.setContentView(R.layout.popup_confirm_messege);
        WindowManager.LayoutParams wmlp = dialogConfirm.getWindow().getAttributes();
        wmlp.windowAnimations = R.style.DialogAnimation;
        dialogConfirm.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogConfirm.setCancelable(true);
        TextView tvMsg = (TextView) dialogConfirm.findViewById(R.id.tv_message);
        TextView tvCancel = (TextView) dialogConfirm.findViewById(R.id.tv_argree);
        tvMsg.setText(msg);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogConfirm.dismiss();
            }
        });
        dialogConfirm.show();
    }

    /**
     * Every matching branch runs in turn, since these are separate if statements and not an else
     * chain. Login, logout and refresh events reset the paging and purchase state, and the others
     * open dialogs, reload data or forward to the host.
     */
    @Override
    public void handleEvent(Object object) {
        if (object instanceof NotifyEvent) {
            NotifyEvent notifyEvent = (NotifyEvent) object;
            // Login, or offline display, resets the paging, purchase and finish-count state so the
            // next loadContent starts from page 1.
            if (notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.LOGIN_SUCCESS ||
                    notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.SHOW_BOOKSHELF_OFFLINE) {
                pageNo = 1;
                pageNoOak = 1;
                isClickRead = false;
                boughtItem = null;
                bookSelected = null;
                numberFinishLoad = 0;
                isRefreshBookshelf = false;
            }

            // Logout or session timeout also clears the pending key re-sync list and the two
            // phone-number flags.
            if (notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.LOGOUT ||
                    notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.SESSIONTIMEOUT) {
                listBookSync.clear();
                pageNo = 1;
                pageNoOak = 1;
                boughtItem = null;
                isViettelPhoneNumber = false;
                isVinaphonePhoneNumber = false;
                isRefreshBookshelf = false;
                bookSelected = null;
                numberFinishLoad = 0;
            }

            if (notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.SYNC_SERVER_SUCCESS) {
                TaskAction.loadTotalNotify(getActivity());
            }

            // A refresh sets isRefreshBookshelf so checkLoadFinish keeps the current tab, and
            // restarts both streams from page 1 with the saved timestamp. Offline it only reloads
            // from Realm.
            if (notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.REFRESH_BOOKSHELF) {
                isRefreshBookshelf = true;
                pageNo = 1;
                pageNoOak = 1;
                if (NetworkUtil.isConnected(getActivity())) {
                    TaskAction.loadTotalNotify(getActivity());
                    basePresenter.loadContentUser(getActivity(), pageNo, TaskSync.getLastTimeUpdateBook());
                    basePresenter.loadContentOak(getActivity(), pageNoOak, TaskSync.getLastTimeUpdateBook());
                } else {
                    sendEvent(new NotifyEvent(NotifyEvent.TypeEvent.LOAD_DATABASE_BOOK));
                    sendEvent(new NotifyEvent(NotifyEvent.TypeEvent.LOAD_DATABASE_BOOK_OAK));
                }
            }

            // Re-fetches only the user stream from page 1.
            if (notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.ACCEPT_GIFT_BOOK) {
                pageNo = 1;
                basePresenter.loadContentUser(getActivity(), pageNo, TaskSync.getLastTimeUpdateBook());
            }

            if (notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.SHOW_POPUP_EXPIRE) {
                showVipExpire();
            }

            if (notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.STOP_AUDIO_BOOKSHELF) {
                BookObj obj = (BookObj) notifyEvent.getPayLoad();
                showDialogStopAudio(obj);
            }

            if (notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.DELETE_BOOK) {
                BookObj obj = (BookObj) notifyEvent.getPayLoad();
                showPopupDelete(notifyEvent.getMessage(), obj);
            }

            // The payload is the book and the data object is the purchase item. Type 0 opens the
            // xvip dialog, type 1 the retail-only dialog and type 2 the dialog with both options.
            if (notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.SHOW_POPUP_MESSAGE) {
                BookObj obj = (BookObj) notifyEvent.getPayLoad();
                boughtItem = (BoughtItem) notifyEvent.getDataObject();
                bookSelected = obj;
                isClickRead = true;
                if (boughtItem.getType() == 0) {
                    showDialogRegister(true, true, obj);
                } else if (boughtItem.getType() == 1) {
                    showDialogRegister(false, false, obj);
                } else if (boughtItem.getType() == 2) {
                    showDialogRegister(true, false, obj);
                }
            }
            // A tab reporting that all its books are selected lets the host show select-all.
            if (notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.SELECTED_DELETE_BOOKSHELF_TAB) {
                mCallbackFilter.onSelectedAll();
            }
            if (notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.UNSELECTED_DELETE_BOOKSHELF_TAB) {
                if (isSelecAll) {
                    mCallbackFilter.onUnselected();
                }
            }

            if (notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.SHOW_ERROR_MESSAGE) {
                showDialogErrorMessage(notifyEvent.getMessage());
            }
            // Waits 500 ms on the main thread and then re-checks the purchase of bookSelected, if
            // one is set.
            if (notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.BUY_PACKAGE_SUCCESS) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (null != bookSelected) {
                            basePresenter.checkBoughtItem(getActivity(), bookSelected);
                        }
                    }
                }, 500);
            }
            // Only while a read or purchase dialog flow is active: after 500 ms a success toast is
            // shown and the purchase is checked again.
            if (notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.BUY_BOOK_RETAIL_SUCCESS) {
                if (isClickRead) {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ToastCompat.makeText(getActivity(), getString(R.string.label_buy_book_retail_success), Toast.LENGTH_SHORT).show();
                            basePresenter.checkBoughtItem(getActivity(), bookSelected);
                        }
                    }, 500);
                }
            }

            if(notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.ON_CLOSE_EDIT_BOOKSHELF){
                if(null != mCallbackFilter){
                    mCallbackFilter.onCloseEdit();
                }
            }

            if (notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.BALANCE_NOT_ENOUGH) {
                if (getActivity() != null && isShowPopup) {
                    isShowPopup = false;

                    Toast.makeText(getActivity(), getResources().getString(R.string.label_balance_nt_enough),
                            Toast.LENGTH_LONG).show();
                }
            }

            // Sends a keyword from the tabs up to the host as a query.
            if (notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.SEND_KEYWORD_SEARCH) {
                String keyWords = notifyEvent.getMessage();
                mCallbackFilter.onQuerryClick(keyWords);
            }

            // Casts the activity to MainActivity and reloads both streams only when its
            // isFirstLoadTabLib flag is set. The reload works like a refresh, with no offline
            // fallback.
            if(notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.BUY_COMBO_SUCCESS){
                if(null != getActivity() && ((MainActivity)getActivity()).isFirstLoadTabLib){
                    isRefreshBookshelf = true;
                    pageNo = 1;
                    pageNoOak = 1;
                    if (NetworkUtil.isConnected(getActivity())) {
                        TaskAction.loadTotalNotify(getActivity());
                        basePresenter.loadContentUser(getActivity(), pageNo, TaskSync.getLastTimeUpdateBook());
                        basePresenter.loadContentOak(getActivity(), pageNoOak, TaskSync.getLastTimeUpdateBook());
                    }
                }
            }
        }
    }

    /**
     * Sizes each tab to its title by removing the minimum width and horizontal padding, then sets
     * margins: the first tab gets externalMargin at its start, the last gets it at its end, and
     * every other side gets internalMargin.
     */
    public void wrapTabIndicatorToTitle(TabLayout tabLayout, int externalMargin, int internalMargin) {
        // The TabLayout's first child is the strip that holds the tab views. The method does
        // nothing if that child is not a ViewGroup.
        View tabStrip = tabLayout.getChildAt(0);
        if (tabStrip instanceof ViewGroup) {
            ViewGroup tabStripGroup = (ViewGroup) tabStrip;
            int childCount = ((ViewGroup) tabStrip).getChildCount();
            for (int i = 0; i < childCount; i++) {
                View tabView = tabStripGroup.getChildAt(i);
                tabView.setMinimumWidth(0);
                tabView.setPadding(0, tabView.getPaddingTop(), 0, tabView.getPaddingBottom());

                if (tabView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tabView.getLayoutParams();
                    // With one tab, only the first-tab branch runs, so that tab gets
                    // externalMargin at its start and internalMargin at its end.
                    if (i == 0) {
                        // first
                        settingMargin(layoutParams, externalMargin, internalMargin);
                    } else if (i == childCount - 1) {
                        // last
                        settingMargin(layoutParams, internalMargin, externalMargin);
                    } else {
                        // internal
                        settingMargin(layoutParams, internalMargin, internalMargin);
                    }
                }
            }

            // A new layout pass is requested so the changed widths and margins take effect.
            tabLayout.requestLayout();
        }
    }

    /**
     * Sets start/end margins and left/right margins to the same values. From API 17 both pairs are
     * set; below it only left and right exist.
     */
    private void settingMargin(ViewGroup.MarginLayoutParams layoutParams, int start, int end) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            layoutParams.setMarginStart(start);
            layoutParams.setMarginEnd(end);
            layoutParams.leftMargin = start;
            layoutParams.rightMargin = end;
        } else {
            layoutParams.leftMargin = start;
            layoutParams.rightMargin = end;
        }
    }

    public class syncDRmAsyncTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
        }

        @Override
        protected String doInBackground(Void... params) {
            return null;
        }
    }

    /**
     * Callback for syncListDataWithLocal, called from the task that runs after the save runnable.
     */
    private interface OnSyncDone {
        void onDoneListener();
    }
}
