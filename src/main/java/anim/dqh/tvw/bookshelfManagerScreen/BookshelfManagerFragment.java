/*
 * Builds a storage summary screen for the bookshelf. It reads books from
 * RealmUtils.getListBookManager, drops those flagged by isBuyReatail, sorts the rest by read
 * percentage and shows them in a vertical list. Other views show the book count, free storage,
 * book data size, app size and usage percentages. initView builds the list once, calls loadData at
 * once for the figures and fills the list 300 ms later. App size comes from StorageStatsManager on
 * Android O and later, and otherwise from PackageManager.getPackageSizeInfo called by reflection.
 * A delete-success event removes the matching row and runs loadData again.
 */
package anim.dqh.tvw.bookshelfManagerScreen;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.os.RemoteException;
import android.os.UserHandle;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.collection.ArraySet;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import anim.dqh.tvw.BaseFragment;
import anim.dqh.tvw.R;
import anim.dqh.tvw.database.query.RealmUtils;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.object.NotifyEvent;
import anim.dqh.tvw.utils.FileUtils;

import butterknife.BindView;

import com.vn.fa.adapter.multipleviewtype.VegaBindAdapter;
import com.vn.fa.base.adapter.FaAdapter;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import me.drakeet.support.toast.ToastCompat;

public class BookshelfManagerFragment extends BaseFragment {
    /**
     * Used only by the Android O path, which queries stats for this name; the older path uses
     * getActivity().getPackageName() instead.
     */
    public static final String PACKAGE_NAME = "anim.dqh.tvw";

    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.progress_app)
    ProgressBar progressApp;
    @BindView(R.id.tv_percent_app)
    TextView tvPercentApp;
    @BindView(R.id.progress_use)
    ProgressBar progressUse;
    @BindView(R.id.tv_size_app_space)
    TextView tvSizeAppSpace;
    @BindView(R.id.tv_total_use)
    TextView tvTotalUse;
    @BindView(R.id.tv_number_book)
    TextView tvNumberBook;
    @BindView(R.id.tv_app_data)
    TextView tvAppData;
    @BindView(R.id.tv_book_data)
    TextView tvBookData;
    @BindView(R.id.recycle_bookshelf)
    RecyclerView recycleBookshelf;

    /**
     * Holds the unfiltered list from the most recent getListBook call, replaced on every call.
     */
    private List<BookObj> mListBook;

    /**
     * Assigned only in loadListBook, which runs 300 ms after initView and only when the
     * RecyclerView is bound.
     */
    private FaAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bookshelf_manager;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Built before posting so the delayed runnable reuses this list; loadData calls
        // getListBook again for its own count.
        List<BookObj> list = getListBook();
        loadData();
        // A Handler with no arguments uses the calling thread's looper, so the list is filled on
        // the same thread that created the view.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadListBook(list);
            }
        }, 300);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    /**
     * Sets the book count, free space and book data size right away; the app-size figures follow
     * from one of the two branches below, by callback on older releases.
     */
    private void loadData() {
        List<BookObj> list = getListBook();
        showBookCase(list);
        showRemainSize(FileUtils.getAvailableStorage());
        showTotalBookCase(list.size());
        showBookData(FileUtils.getBookDataSize());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            StorageStatsManager s = (StorageStatsManager) getActivity().getSystemService(Context.STORAGE_STATS_SERVICE);
            StorageManager storageManager = (StorageManager) getActivity().getSystemService(Context.STORAGE_SERVICE);
            List<StorageVolume> storageVolumes = storageManager.getStorageVolumes();
            UserHandle userHandle = Process.myUserHandle();
            try {
                // Each volume causes one query, but every query uses the same default UUID, so
                // showDataUsage gets the same figures once per volume.
                for (StorageVolume volume : storageVolumes) {
                    volume.getUuid();
                    // Stats are always queried on the default storage
                    UUID uuid = StorageManager.UUID_DEFAULT;
                    try {
                        // A NameNotFoundException or IOException is only logged and the loop goes
                        // on to the next volume.
                        StorageStats storageStats = s.queryStatsForPackage(uuid, PACKAGE_NAME, userHandle);
                        showDataUsage(storageStats);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } catch (IllegalArgumentException e) {
                ToastCompat.makeText(getActivity(),
                        getResources().getString(R.string.label_error_common), Toast.LENGTH_LONG).show();
                getActivity().onBackPressed();
            }
        } else {
            PackageManager pm = getActivity().getPackageManager();
            final String packageName = getActivity().getPackageName();
            try {
                // The method is looked up by name with an IPackageStatsObserver parameter; the
                // observer callback may arrive off the main thread, so it posts its result to the
                // main looper before touching views.
                Method getPackageSizeInfo = pm.getClass().getMethod(
                        "getPackageSizeInfo", String.class, Class.forName("android.content.pm.IPackageStatsObserver"));
                getPackageSizeInfo.invoke(pm, packageName, new IPackageStatsObserver.Stub() {
                    @Override
                    public void onGetStatsCompleted(final PackageStats pStats, boolean succeeded) throws RemoteException {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                showDataUsage(pStats);
                            }
                        });
                    }
                });
            } catch (Exception e) {
                // Any exception from the first attempt leads to one more identical attempt; if
                // that fails too, it is only logged and the app-size views keep their previous
                // text.
                try {
                    Method getPackageSizeInfo = pm.getClass().getMethod(
                            "getPackageSizeInfo", String.class, Class.forName("android.content.pm.IPackageStatsObserver"));
                    getPackageSizeInfo.invoke(pm, packageName, new IPackageStatsObserver.Stub() {
                        @Override
                        public void onGetStatsCompleted(final PackageStats pStats, boolean succeeded) throws RemoteException {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    showDataUsage(pStats);
                                }
                            });
                        }
                    });
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

    private void loadListBook(List<BookObj> list) {
        if (recycleBookshelf != null) {
            recycleBookshelf.setNestedScrollingEnabled(false);
            recycleBookshelf.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
            adapter = new FaAdapter();
            // The raw List cast lets a List<BookObj> be passed where the adapter takes generic
            // data objects.
            adapter.addAllDataObject((List) list, true);
            recycleBookshelf.setAdapter(adapter);
        }
    }

    private void showTotalBookCase(int size) {
        tvNumberBook.setText("" + size);
    }

    /**
     * Input is read as megabytes: 2560 gives "2.5 GB", while 1024 is not greater than 1024 and
     * gives "1024 MB".
     */
    private void showRemainSize(int megaAvailable) {
        String remainSize;
        if (megaAvailable > 1024) {
            remainSize = String.format("%.1f GB", (float) megaAvailable / 1024);
        } else {
            remainSize = String.format("%d MB", megaAvailable);
        }

        tvSizeAppSpace.setText("" + remainSize);
    }

    private void showBookCase(List<BookObj> books) {

    }

    private void drawChart(int percent) {
        // isAdded guards against results that arrive after the fragment has been detached, such as
        // the posted callback on older releases.
        if (isAdded()) {
            // Any value below 1, including 0, is raised to 1, so the bar and label show at least
            // 1%.
            if (percent < 1) {
                percent = 1;
            }
            progressApp.setProgress(percent);
            tvPercentApp.setText(percent + "%");
        }
    }

    private void showTotalData(int totalData, int appDataPercent) {
        if (isAdded()) {
            tvTotalUse.setText(getString(R.string.label_total_data_app, totalData));
            progressUse.setProgress(appDataPercent);
        }
    }

    private void showAppData(int appSize) {
        if (isAdded()) {
            tvAppData.setText(getString(R.string.label_app_data_size, appSize));
        }
    }

    private void showBookData(int bookSize) {
        if (isAdded()) {
            tvBookData.setText(getString(R.string.label_book_data_size, bookSize));
        }
    }

    /**
     * Tags each kept book as BOOK_MANAGER on the object returned by RealmUtils, then sorts the
     * result.
     */
    private List<BookObj> getListBook() {
        mListBook = RealmUtils.getListBookManager();

        // The ArraySet merges books that BookObj.equals reports as equal and drops their order,
        // which the sort below rebuilds.
        Set<BookObj> set = new ArraySet<>();
        for (BookObj bookObj : mListBook) {
            if (!bookObj.isBuyReatail()) {
                bookObj.setTypeBook(BookObj.TypeBook.BOOK_MANAGER);
                set.add(bookObj);
            }
        }

        List<BookObj> list = new ArrayList<>(set);

        // Sort by read percentage, highest first
        Collections.sort(list, new Comparator<BookObj>() {
            @Override
            public int compare(BookObj s1, BookObj s2) {
                // A null or empty percentage counts as "0"; for "45.5" against "80" the comparison
                // returns a positive value, so the 80% book comes first.
                String a = !TextUtils.isEmpty(s1.read_percentages) ? s1.read_percentages : "0";
                String b = !TextUtils.isEmpty(s2.read_percentages) ? s2.read_percentages : "0";
                try {
                    return Float.valueOf(Float.parseFloat(b)).compareTo(Float.parseFloat(a));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // Reached only when a percentage cannot be parsed, and then the first argument is
                // ordered first.
                return -1;
            }
        });

        return list;
    }

    /**
     * Adds cache, data and code bytes and truncates the sum to whole megabytes. For example,
     * 52,428,800 bytes gives 50 MB; with 150 MB of books, totalData is 200. Since both operands
     * are int, the percent is 50*100/200 = 25 by integer division. With 32,000 MB of total
     * storage, 200*100/32000 is 0, which drawChart raises to 1%.
     */
    private void showDataUsage(PackageStats pStats) {
        if (pStats == null) {
            return;
        }

        long totalSize = pStats.cacheSize + pStats.dataSize + pStats.codeSize;

        float mega = 1024f * 1024f;

        int appSpace = (int) (totalSize / mega);
        showAppData(appSpace);
        // Read again from FileUtils at this point, so the figure reflects any book deleted since
        // loadData ran.
        int bookSize = FileUtils.getBookDataSize();
        int totalData = appSpace + bookSize;

        float percent = appSpace * 100 / totalData;

        showTotalData(totalData, (int) percent);

        int totalStorage = FileUtils.getTotalStorage();
        int totalUsed = totalData;
        float totalPercent = totalUsed * 100 / totalStorage;

        drawChart((int) totalPercent);

    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void showDataUsage(StorageStats pStats) {
        if (pStats == null) {
            return;
        }

        long totalSize = pStats.getCacheBytes() + pStats.getDataBytes() + pStats.getAppBytes();

        float mega = 1024f * 1024f;

        int appSpace = (int) (totalSize / mega);
        showAppData(appSpace);

        int bookSize = FileUtils.getBookDataSize();

        int totalData = appSpace + bookSize;

        float percent = appSpace * 100 / totalData;


        showTotalData(totalData, (int) percent);

        int totalStorage = FileUtils.getTotalStorage();
        int totalUsed = totalData;
        float totalPercent = totalUsed * 100 / totalStorage;

        drawChart((int) totalPercent);
    }

    @Override
    public void handleEvent(Object object) {
        if (object instanceof NotifyEvent) {
            NotifyEvent notifyEvent = (NotifyEvent) object;
            NotifyEvent.TypeEvent typeEvent = notifyEvent.getTypeEvent();
            if (typeEvent == NotifyEvent.TypeEvent.DELETE_BOOK_MANAGER_SUCCESS) {
                BookObj book = (BookObj) notifyEvent.getPayLoad();
                for (int i = 0; i < adapter.size(); i++) {
                    BookObj bookObj = (BookObj) adapter.getItemData(i);
                    // Compares ids with ==, so the result depends on the type getId returns.
                    if (bookObj.getId() == book.getId()) {
                        VegaBindAdapter bindAdapter = adapter;
                        if (bindAdapter != null) {
                            adapter.remove(i);
                            adapter.notifyDataSetChanged();
                        }
                        loadData();
                    }
                }
            }
        }
    }
}
