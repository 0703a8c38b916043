/*
 * Abstract base activity for a reader screen that prepares a book file before subclasses render
 * it. initView reads the book from the intent, shows a loading overlay and runs checkFileDb, which
 * reuses a stored file path or obtains one through the presenter (answered in getLinkDownLoad) and
 * downloadBook. A downloaded file is accepted only after an MD5 check, then checkDrmDataBase syncs
 * DRM keys and startReadBook restores the resume position into mPageCFI. Two Handler runnables
 * share isStop: one counts reading seconds and periodically stores progress in shared preferences,
 * the other sets isStop once its tick count runs out. Other helpers compute screen sizes in dp,
 * tap zones and orientation, handle the offline read-time prompt on close, and download reader
 * background images one item at a time.
 */
package anim.dqh.tvw.reader;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import anim.dqh.tvw.BaseActivity;
import anim.dqh.tvw.Const;
import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaAplication;
import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.customview.RealtimeBlurView;
import anim.dqh.tvw.database.RealmUtil;
import anim.dqh.tvw.database.table.BgReaderRealm;
import anim.dqh.tvw.database.table.BookChapterRealm;
import anim.dqh.tvw.database.table.BookRealm;
import anim.dqh.tvw.database.table.ComicChapterRealm;
import anim.dqh.tvw.database.table.ReadRealm;
import anim.dqh.tvw.firebase.event.FirebaseAnalyticsLogEvent;
import anim.dqh.tvw.ga.GaUtils;
import anim.dqh.tvw.model.BgReaderObject;
import anim.dqh.tvw.model.BookChapter;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.PreLogin;
import anim.dqh.tvw.model.ReadedContent;
import anim.dqh.tvw.model.ReadingContentOffline;
import anim.dqh.tvw.object.NotifyEvent;
import anim.dqh.tvw.reader.asyntask.AsyncTaskDownload;
import anim.dqh.tvw.reader.book.BookReaderLoadView;
import anim.dqh.tvw.reader.book.BookReaderPresenter;
import anim.dqh.tvw.reader.drm.DRMTool;
import anim.dqh.tvw.task.TaskAction;
import anim.dqh.tvw.task.TaskSync;
import anim.dqh.tvw.utils.AccountUtil;
import anim.dqh.tvw.utils.Converter;
import anim.dqh.tvw.utils.FileUtils;
import anim.dqh.tvw.utils.SharePreferenceUtils;
import anim.dqh.tvw.utils.StringUtil;

import butterknife.BindView;

import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.fa.loader.widget.FAImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.mvp.BasePresenter;
import com.vn.fa.base.util.DeviceUtil;
import com.vn.fa.base.util.NetworkUtil;

import io.realm.Realm;

import java.lang.reflect.Method;
import java.text.NumberFormat;
import java.util.LinkedHashMap;
import java.util.List;

import me.drakeet.support.toast.ToastCompat;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Generic over the book model so subclasses get a typed mBookObj; implementing BookReaderLoadView
 * lets the BookReaderPresenter attached in initView deliver the download-link response through
 * getLinkDownLoad.
 */
public abstract class WakaReaderScreen<T extends BookObj> extends BaseActivity implements BookReaderLoadView {

    private static final String TAG = "WakaReaderScreen";
    /**
     * These views are bound by the base activity and make up the loading overlay that stays on
     * screen while the book file is resolved, downloaded and DRM-synced; showDownloadError and the
     * retry handler switch them between the failed and downloading states.
     */
    @BindView(R.id.blurr_view)
    RealtimeBlurView blurrView;
    @BindView(R.id.iv_background)
    FAImageView ivBackground;
    @BindView(R.id.view_shadow)
    ImageView viewShadow;
    @BindView(R.id.iv_book_thumb)
    FAImageView ivBookThumb;
    @BindView(R.id.progressDownload)
    ProgressBar progressDownload;
    @BindView(R.id.progressLoading)
    ProgressBar progressLoading;
    @BindView(R.id.progressLoadingLow)
    ProgressBar progressLoadingLow;
    @BindView(R.id.tv_close_reader)
    TextView tvCloseReader;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_retry_open)
    TextView tvRetryOpen;
    @BindView(R.id.tv_status_download)
    TextView tvStatusDownload;
    @BindView(R.id.tv_phone_support)
    TextView tvPhoneSupport;
    @BindView(R.id.layout_loading_book)
    public FrameLayout layoutLoadingBook;
    /**
     * Not changed in this class; saveLogCFI writes its current value into the saved progress
     * record as a string.
     */
    public double mPercent = 0;
    /**
     * An int, so saveLogCFI sends it multiplied by 100 as a whole number, for example 3 becomes
     * 300.
     */
    public int num_interation;
    /**
     * Resume position read by startReadBook; it is set to the literal "::first" when no saved
     * position exists for the book.
     */
    public String mPageCFI;
    /**
     * isStop is set to true by runnableCountOneMinute when its tick count runs out, and
     * runnableCountTimeRead then stops rescheduling itself.
     */
    public boolean isStop, isShowCommentNotify = false;
    /**
     * All three offline-dialog buttons reset these to zero; saveLogCFI stores mTotalReadTimeMilli
     * as a string.
     */
    public long mTotalReadTimeMilli, mStartTimes;
    /**
     * mTotalReadTimeSecond grows by one on each tick of runnableCountTimeRead; mTotalTimeListen is
     * only copied into the offline record in checkSendLogOffline.
     */
    public int mTotalReadTimeSecond, mTotalTimeListen;
    public String mEndCFI;
    public BasePresenter basePresenter;
    public T mBookObj;
    public Handler handlerCountTimeRead;
    public Handler handlerCountOneMinute;
    /**
     * Set by checkReadCfi from the stored read row for this book; it stays null when that lookup
     * finds nothing.
     */
    public ReadRealm readObj;
    private byte SIZE_LEFT_RIGHT_ARE = 3;
    /**
     * Filled by getLinkDownLoad; checkSum is compared with the MD5 of the downloaded file in
     * downloadBook's completion callback, while code and message only go to analytics.
     */
    private String linkDownload, checkSum, message;
    private int code;
    /**
     * Recorded in checkHideNavigation before super.onCreate so onWindowFocusChanged can compare it
     * against KitKat.
     */
    private int currentApiVersion;
    /**
     * Threshold in seconds for the offline prompt in checkSendLogOffline: 5 × 60 = 300, so 299
     * seconds read offline closes without asking.
     */
    public int TOTAL_TIME_OFFLINE_SECOND = 5 * 60;
    /**
     * Becomes true the first time the background list is exhausted, so getLinkBackgroundShare is
     * requested at most once per screen.
     */
    private boolean isLoadBgShare;
    /**
     * Cleared by every button of the offline read-time dialog.
     */
    public boolean needSendData = true;
    /**
     * runnableCountOneMinute ticks every TIME_DELAY = 1000 ms and stops after TIME_STOP_COUNT = 60
     * ticks, giving a window of roughly one minute; countOneMinute holds the ticks used so far.
     */
    public int TIME_STOP_COUNT = 60, TIME_DELAY = 1000, countOneMinute = 0;
    /**
     * Checked in the DRM callback so startReadBook is skipped once this flag is set.
     */
    protected boolean isDestroyReader;
    /**
     * Reading-time counter: each run either stops when isStop is set or adds one second, queues
     * itself again after TIME_DELAY, and on every tenth second runs the periodic work below.
     */
    public Runnable runnableCountTimeRead = new Runnable() {
        @Override
        public void run() {
            if (isStop) {
                handlerCountTimeRead.removeCallbacks(this);
            } else {
                ++mTotalReadTimeSecond;
                String displayTime = "" + mTotalReadTimeSecond;
                handlerCountTimeRead.postDelayed(runnableCountTimeRead, TIME_DELAY);
                // Combined with the check below, progress is saved at 60, 70, 80 seconds and so
                // on, while checkLevelUp runs from 10 seconds on; at 50 seconds only checkLevelUp
                // is called.
                if (mTotalReadTimeSecond % 10 == 0) {
                    if (mTotalReadTimeSecond / 60 > 0) {
                        saveLogCFI();
                        saveLogTime(mTotalReadTimeSecond);
                    }
                    ((BookReaderPresenter) basePresenter).checkLevelUp(WakaReaderScreen.this, mTotalReadTimeSecond, mBookObj);
                }
            }

        }
    };
    /**
     * Inactivity window: while counting it keeps isStop false and reposts itself every TIME_DELAY.
     * When the count reaches TIME_STOP_COUNT it sets isStop, resets the count to zero for a later
     * restart, and stops.
     */
    public Runnable runnableCountOneMinute = new Runnable() {
        @Override
        public void run() {
            // The count goes from 0 up to 60 through 60 reposted runs, and the run after that
            // takes this branch, so with the defaults the window lasts about 60 seconds.
            if (countOneMinute == TIME_STOP_COUNT) {
                isStop = true;
                countOneMinute = 0;
                handlerCountOneMinute.removeCallbacks(this);
            } else {
                ++countOneMinute;
                isStop = false;
                handlerCountOneMinute.postDelayed(this, TIME_DELAY);
            }
        }
    };
    public boolean isRenderBookSuccess;

    /**
     * Delegates to the abstract layoutId so each concrete reader screen supplies its own layout,
     * which must contain every view bound above.
     */
    @Override
    protected int getLayoutId() {
        return layoutId();
    }

    protected abstract int layoutId();

    /**
     * checkHideNavigation runs before super.onCreate so currentApiVersion is known and the
     * immersive flags are set before the base activity builds the screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        checkHideNavigation();
        super.onCreate(savedInstanceState);
    }

    /**
     * Fixes the orientation, attaches the presenter, creates both counter handlers and, when the
     * intent carries a book, starts the file resolution chain; without extras nothing is loaded
     * and the overlay remains.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        //init for screen
        int orientation = getScreenOrientation();
        // Phones are locked to portrait. Tablets are locked to the orientation class they are in
        // now, and a square display counts as landscape because only ORIENTATION_PORTRAIT selects
        // portrait.
        if (!WakaAplication.isTablet) {
            setPortrait();
        } else {
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                setPortrait();
            } else {
                setLandScape();
            }
        }
        Intent intent = getIntent();
        Bundle bundleIntent = intent.getExtras();

        // The presenter must be attached before checkFileDb, which may call getLinkDownLoad on it.
        basePresenter = new BookReaderPresenter();
        basePresenter.attachView(this);
        // Both handlers are created only here, which is why onDestroy null-checks them.
        handlerCountTimeRead = new Handler();
        handlerCountOneMinute = new Handler();
        if (WakaAplication.isTablet) {
            // Tablets and phones get different support-contact texts in the overlay.
            tvPhoneSupport.setText(getString(R.string.label_connect_support_tablet));
        } else {
            tvPhoneSupport.setText(getString(R.string.label_connect_support));
        }
        if (bundleIntent != null) {
            isShowCommentNotify = bundleIntent.getBoolean("bundle show notify comment", false);
            // Unchecked cast to T; the extra must hold the book model this subclass expects.
            mBookObj = (T) bundleIntent.getSerializable("bundle book intent");
            if (mBookObj != null) {
                // initLoading must run before checkFileDb so the buttons and overlay exist if the
                // first attempt fails and shows the retry view.
                initLoading();
                checkFileDb();
                // Reader backgrounds are only fetched when a connection exists at start; there is
                // no later retry.
                if (NetworkUtil.isConnected(WakaReaderScreen.this)) {
                    getLinkBackgroundFont();
                }

                // After 500 ms the book is recorded as opened, chosen by content type compared
                // without case: books and magazines go through saveFirstBookDb, retail chapters
                // are saved and trigger a bookshelf update for their parent, and comic issues are
                // saved as comics. Other types record nothing.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mBookObj.isBook() || mBookObj.getContent_type().equalsIgnoreCase("magazine")) {
                            saveFirstBookDb();
                        } else if (mBookObj.getContent_type().equalsIgnoreCase("retail_book_chapter")) {
                            //chapter of book
                            RealmUtil.newInstance().saveFirstBookRetailDb(mBookObj);
                            sendEvent(new NotifyEvent(NotifyEvent.TypeEvent.UPDATE_BOOKSHELF, ((BookChapter) mBookObj).getParent()));
                        } else if (mBookObj.getContent_type().equalsIgnoreCase("comic_issue")) {
                            //comic issue
                            RealmUtil.newInstance().saveFirstComicDb(mBookObj);
                        }
                    }
                }, 500);

            } else {
                // A missing book extra closes the screen immediately.
                finish();
            }
        }

    }

    /**
     * The hidden-navigation flags are reapplied each time the window regains focus, because the
     * system can show the bars again while focus is elsewhere.
     */
    @Override
    @SuppressLint("NewApi")
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (currentApiVersion >= Build.VERSION_CODES.KITKAT && hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    /**
     * Stores the SDK level and, from KitKat, hides the navigation bar with sticky immersive mode
     * so a swipe shows the bars only briefly.
     */
    public void checkHideNavigation() {
        currentApiVersion = Build.VERSION.SDK_INT;
        if (currentApiVersion >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            );
            getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(
                    new View.OnSystemUiVisibilityChangeListener() {
                        @Override
                        public void onSystemUiVisibilityChange(int visibility) {

                        }
                    }
            );
        }
    }


    /**
     * Sets last_read to the newest stored read time plus 10 so this book sorts as most recent
     * (newest 1000 gives 1010), then saves it. After one second it creates a read row for this
     * account and book only if none exists, seeded from the book's cfi, type, percentage and
     * current millis, and posts a bookshelf update either way.
     */
    private void saveFirstBookDb() {
        mBookObj.setLast_read(RealmUtil.newInstance().getTimeReadNewest() + 10);
        RealmUtil.newInstance().saveBookRealm(mBookObj);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Realm realm = RealmUtil.newInstance().getRealm();
                final ReadRealm readRealm = realm.where(ReadRealm.class).equalTo("userId", AccountUtil.getInstance().getAccountId()).
                        equalTo("bookId", mBookObj.getId()).findFirst();
                // The lookup on account id and book id keeps a single read row per user and book;
                // an existing row keeps its saved position.
                if (readRealm == null) {
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            ReadRealm read = realm.createObject(ReadRealm.class);
                            read.setUserId(AccountUtil.getInstance().getAccountId());
                            read.setBookId(mBookObj.getId());
                            read.setCfi(mBookObj.getCfi());
                            read.setContent_type(mBookObj.getContent_type());
                            read.setGlobalPercent(mBookObj.getRead_percentages());
                            read.setUpdateTime(String.valueOf(System.currentTimeMillis()));
                        }
                    });
                }
                sendEvent(new NotifyEvent(NotifyEvent.TypeEvent.UPDATE_BOOKSHELF, mBookObj));
            }
        }, 1000);
    }


    private void checkFileDb() {
        Realm realm = RealmUtil.newInstance().getRealm();
        String book_path = "";
        if (mBookObj.getContent_type().equals("comic_issue")) {
            ComicChapterRealm comicChapterRealm = realm.where(ComicChapterRealm.class).equalTo("id", mBookObj.getId()).equalTo("userId", AccountUtil.getInstance().getAccountId()).findFirst();
            if (comicChapterRealm != null) {
                book_path = comicChapterRealm.realmGet$book_path();
            }
        } else if (mBookObj.getContent_type().equalsIgnoreCase("retail_book_chapter")) {
            BookChapterRealm bookChapterRealm = realm.where(BookChapterRealm.class).equalTo("id", mBookObj.getId()).equalTo("userId", AccountUtil.getInstance().getAccountId()).findFirst();
            if (bookChapterRealm != null) {
                book_path = bookChapterRealm.realmGet$book_path();
            }
        } else {
            BookRealm bookRealm = realm.where(BookRealm.class).equalTo("id", mBookObj.getId()).equalTo("userId", AccountUtil.getInstance().getAccountId()).findFirst();
            if (bookRealm != null) {
                book_path = bookRealm.getBook_path();
            }
        }
        if (StringUtil.isEmpty(book_path)) {
            if (!StringUtil.isEmpty(mBookObj.book_path) && mBookObj.book_path.contains("assets://")) {
                GaUtils.getInstant(this).sendEventTechnology(this, "Tải sách - Trước API", mBookObj.getTitle() + "-" + mBookObj.getId());
                downloadBook(mBookObj, mBookObj.book_path);
            } else {
                GaUtils.getInstant(this).sendEventTechnology(this, "Lấy Url tải sách - Trước API", mBookObj.getTitle() + "-" + mBookObj.getId());
                ((BookReaderPresenter) basePresenter).getLinkDownLoad(this, mBookObj);

            }
        } else {
            // The stored path replaces whatever path came with the intent, so later steps use the
            // file on the device.
            mBookObj.book_path = book_path;
            if (mBookObj.haveNewVersionBook() && NetworkUtil.isConnected(WakaReaderScreen.this)) {

                if (!StringUtil.isEmpty(mBookObj.book_path) && mBookObj.book_path.contains("assets://")) {
                    GaUtils.getInstant(this).sendEventTechnology(this, "Tải sách - Trước API", mBookObj.getTitle() + "-" + mBookObj.getId());
                    downloadBook(mBookObj, mBookObj.book_path);
                } else {
                    GaUtils.getInstant(this).sendEventTechnology(this, "Lấy Url tải sách - Trước API", mBookObj.getTitle() + "-" + mBookObj.getId());
                    ((BookReaderPresenter) basePresenter).getLinkDownLoad(this, mBookObj);
                }

            } else {

                checkDrmDataBase(mBookObj);

            }
        }

    }

    /**
     * Loads the cover into both the background and thumbnail with the default drawable as
     * placeholder and error image. Above SDK 19 it shows the live blur; at 19 or below it shows
     * the static shadow instead. It then wires the three overlay buttons.
     */
    private void initLoading() {
        ivBackground.placeholder(R.drawable.ic_waka_book_default).error(R.drawable.ic_waka_book_default).loadImage(mBookObj.getThumb());
        if (Build.VERSION.SDK_INT > 19) {
            blurrView.setVisibility(View.VISIBLE);
        } else {
            blurrView.setVisibility(View.GONE);
            viewShadow.setVisibility(View.VISIBLE);
        }
        ivBookThumb.placeholder(R.drawable.ic_waka_book_default).error(R.drawable.ic_waka_book_default).loadImage(mBookObj.getThumb());
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For accounts whose partner field equals one fixed value, cancelling logs out,
                // launches that partner's app, posts EXIT_APP and finishes; any exception while
                // launching falls back to just finishing. Other accounts send an analytics event
                // and finish. finishAct repeats the same logic.
                if (AccountUtil.getInstance().getAccount() != null && !StringUtil.isEmpty(AccountUtil.getInstance().getAccount().getPartner()) && "myviettel".equalsIgnoreCase(AccountUtil.getInstance().account.getPartner())) {
                    TaskAction.doLogout(WakaReaderScreen.this);
                    try {
                        String pkg = "com.vttm.vietteldiscovery";
                        Intent LaunchIntent = getPackageManager().getLaunchIntentForPackage(pkg);
                        startActivity(LaunchIntent);
                        EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.EXIT_APP));
                        finish();
                        // Every close path here uses the same pair of animations, with the reader
                        // sliding out to the bottom.
                        overridePendingTransition(R.anim.alway_stand, R.anim.exit_to_bottom);
                    } catch (Exception e) {
                        finish();
                        overridePendingTransition(R.anim.alway_stand, R.anim.exit_to_bottom);
                    }
                } else {
                    GaUtils.getInstant(WakaReaderScreen.this).sendEvent("Pre loading reader", "Click button", "Hủy bỏ");
                    finish();
                    overridePendingTransition(R.anim.alway_stand, R.anim.exit_to_bottom);
                }
            }
        });
        tvCloseReader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.alway_stand, R.anim.exit_to_bottom);
            }
        });
        // Retry runs the whole resolution again from checkFileDb and puts the overlay back into
        // the downloading state, the reverse of what showDownloadError sets.
        tvRetryOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkFileDb();
                tvStatusDownload.setText("Sachly đang mở sách...");
                tvPhoneSupport.setVisibility(View.GONE);
                progressDownload.setVisibility(View.VISIBLE);
                progressLoading.setVisibility(View.INVISIBLE);
                tvCancel.setVisibility(View.VISIBLE);
                tvRetryOpen.setVisibility(View.GONE);
                tvCloseReader.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Parses the link response. If any of the four keys is missing, a JSONException is thrown, it
     * is logged, the download error view is shown, and no download starts.
     */
    @Override
    public void getLinkDownLoad(String object) {
        // The presenter passes the raw JSON body here. The parsed values are kept in fields so
        // downloadBook's completion callback can read checkSum; code and message are only reported
        // to analytics, and the download starts whatever their values are.
        try {
            JSONObject jsonObj = new JSONObject(object);
            linkDownload = jsonObj.getString(Const.KEY_FILE_PATH);
            checkSum = jsonObj.getString(Const.CHECK_SUM);
            code = jsonObj.getInt("code");
            message = jsonObj.getString("message");
            GaUtils.getInstant(this).sendEventTechnology(this, "Lấy Url tải sách - Sau API", mBookObj.getTitle() + "-" + mBookObj.getId() + "-" + code + "-" + message);
            GaUtils.getInstant(this).sendEventTechnology(this, "Tải sách - Trước API", mBookObj.getTitle() + "-" + mBookObj.getId());
            downloadBook(mBookObj, linkDownload);
        } catch (JSONException e) {
            if (e.getMessage() != null) {
                GaUtils.getInstant(this).sendEventTechnology(this, "Lấy Url tải sách - Sau API", mBookObj.getTitle() + "-" + mBookObj.getId() + "-" + e.getMessage());
            }
            e.printStackTrace();
            showDownloadError();
        }

    }

    /**
     * Refreshes resources and fonts, then downloads the link into a folder keyed by the parent id
     * for retail chapters or into the shared epub folder otherwise. On completion it compares the
     * file's MD5 with checkSum: a match records the path and goes to DRM sync, while a mismatch
     * shows the error view, deletes the file, clears the stored path and logs the failure.
     */
    private void downloadBook(final BookObj objBook, final String linkDownload) {
        TaskAction.updateResourceAndDownloadFont(this);
        // The file name is the text after the last slash, for example .../files/abc.epub gives
        // abc.epub; a link with no slash gives -1 + 1 = 0, so the whole link is used.
        final String name = linkDownload.substring(linkDownload.lastIndexOf("/") + 1);
        String savePath;
        if (objBook.getContent_type().equalsIgnoreCase("retail_book_chapter")) {
            BookChapter bookChapter = (BookChapter) objBook;
            savePath = TaskAction.genEpubOakDirectionFolder(String.valueOf(bookChapter.getParent().getId()));
        } else {
            savePath = TaskAction.genEpubDirectionFolder();
        }
        final String finalSavePath = savePath;
        // The target path is the folder plus getFileName, so the same prefixed name must be
        // rebuilt in the callback to find the file again.
        AsyncTaskDownload asyncTaskDownload = new AsyncTaskDownload(WakaReaderScreen.this, linkDownload, savePath + getFileName(objBook, name), new AsyncTaskDownload.OnDownloadFileLister() {
            @Override
            public void onDownloadStart() {

            }

            @Override
            public void onDownloadProgress(int progress) {
                progressDownload.setProgress(progress);
            }

            @Override
            public void onDownloadComplete(Exception ex) {
                try {
                    String checkFile = FileUtils.getMd5OfFile(finalSavePath + getFileName(objBook, name));
                    // Acceptance needs an exact, case-sensitive string match between the server
                    // checksum and the computed MD5.
                    if (checkSum.equals(checkFile)) {
                        // encrypt and time_download are set on the book object before DRM sync;
                        // savePath writes to mBookObj, which every caller here passes in as
                        // objBook.
                        objBook.encrypt = 1;
                        objBook.time_download = System.currentTimeMillis();
                        savePath(getFileName(objBook, name), finalSavePath);
                        GaUtils.getInstant(WakaReaderScreen.this).sendEventTechnology(WakaReaderScreen.this, "Tải sách - Sau API", objBook.getTitle() + "-" + objBook.getId() + "-SUCCESS");

                        checkDrmDataBase(objBook);
                    } else {
                        showDownloadError();
                        // Two long toasts show the expected and actual checksums and the full file
                        // path.
                        Toast.makeText(WakaReaderScreen.this, "Lỗi checksum DRM:checksum=" + checkSum + ", current= " + FileUtils.getMd5OfFile(finalSavePath + getFileName(objBook, name)), Toast.LENGTH_LONG).show();
                        Toast.makeText(WakaReaderScreen.this, "Lỗi checksum DRM:savePath=" + finalSavePath + getFileName(objBook, name), Toast.LENGTH_LONG).show();
                        // The mismatched file is deleted and the stored path removed through
                        // RealmUtil before the failure is reported.
                        TaskAction.removeBook(finalSavePath + getFileName(objBook, name));
                        RealmUtil.newInstance().removeBookPath(objBook);
                        if (objBook.getContent_type().equalsIgnoreCase("retail_book_chapter")) {
                            BookChapter bookChapter = (BookChapter) objBook;
                            // Retail chapters report their parent's category, falling back to
                            // "null category"; other content reports its own category or an empty
                            // string.
                            FirebaseAnalyticsLogEvent.newInstance(WakaReaderScreen.this).sendLoadEpubError("retail_book_chapter", bookChapter.getId(), bookChapter.getName(),
                                    !StringUtil.isEmpty(bookChapter.getParent().getCategory_name()) ?
                                            bookChapter.getParent().getCategory_name() : "null category", "lỗi drm");
                        } else {
                            FirebaseAnalyticsLogEvent.newInstance(WakaReaderScreen.this).sendLoadEpubError(objBook.getContent_type(), objBook.getId(), objBook.getTitle()
                                    , objBook.getCategory_name() != null ? objBook.getCategory_name() : "", "lỗi drm");
                        }
                        if (ex != null && !ex.getMessage().isEmpty()) {
                            GaUtils.getInstant(WakaReaderScreen.this).sendEventTechnology(WakaReaderScreen.this, "Tải sách - Sau API", objBook.getTitle() + "-" + objBook.getId() + "-FAIL-" + ex.getMessage());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showDownloadError();
                }
            }
        });
        asyncTaskDownload.execute();

    }

    /**
     * Joins folder and file name into mBookObj.book_path, for example folder /books/ and
     * p_abc.epub give /books/p_abc.epub.
     */
    private void savePath(String name, String savePath) {
        mBookObj.book_path = savePath + name;
    }

    /**
     * Puts the overlay into its failed state: error text and support contact shown, both progress
     * views hidden, cancel replaced by retry and close.
     */
    public void showDownloadError() {
        tvStatusDownload.setText(getString(R.string.label_download_error));
        tvPhoneSupport.setVisibility(View.VISIBLE);
        progressDownload.setVisibility(View.INVISIBLE);
        progressLoading.setVisibility(View.INVISIBLE);
        tvCancel.setVisibility(View.GONE);
        tvRetryOpen.setVisibility(View.VISIBLE);
        tvCloseReader.setVisibility(View.VISIBLE);
    }

    /**
     * Resets the download bar and shows the spinner that fits the SDK level, then syncs DRM keys.
     * The parameter shadows the field but is the same book at every call site here.
     */
    private void checkDrmDataBase(BookObj mBookObj) {
        progressDownload.setProgress(0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            progressLoading.setVisibility(View.VISIBLE);
        } else {
            progressLoadingLow.setVisibility(View.VISIBLE);
        }
        DRMTool.syncDrmKeyStore(this, mBookObj, new DRMTool.OnGetDRMToolListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish(boolean success) {
                // The result is not checked, so reading starts after both successful and failed
                // syncs; runOnUiThread keeps startReadBook on the main thread whatever thread the
                // listener is called on.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isDestroyReader) {
                            startReadBook();
                        }
                    }
                });
            }
        });
    }

    /**
     * Prefixes the name with the book's own file prefix; with a prefix p_ the name abc.epub
     * becomes p_abc.epub.
     */
    public String getFileName(BookObj book, String nameInput) {
        return book.getpreFixFile() + nameInput;
    }

    /**
     * Chooses where the resume position comes from: retail chapters from their chapter row, other
     * content from the read table. It then clears the application's last-read book and flags that
     * the last read changed.
     */
    protected void startReadBook() {
        GaUtils.getInstant(this).sendEventTechnology(this, "Check CFI - Trước check", mBookObj.getTitle() + "-" + mBookObj.getId());
        if (mBookObj.getContent_type().equalsIgnoreCase("retail_book_chapter")) {
            checkOakCfi();
        } else {
            checkReadCfi();
        }
        WakaAplication.get().setLastBookRead(null);
        WakaAplication.get().setChangeLastRead(true);

    }

    /**
     * Uses the chapter row for this account and id: a non-empty saved CFI is reused, otherwise
     * "::first". A missing row also gives "::first" and, unlike checkReadCfi, creates nothing.
     */
    private void checkOakCfi() {
        Realm realm = RealmUtil.newInstance().getRealm();
        BookChapterRealm bookChapterRealm = realm.where(BookChapterRealm.class).equalTo("userId", AccountUtil.getInstance().getAccountId()).equalTo("id", mBookObj.getId()).findFirst();
        if (bookChapterRealm != null) {

            if (!StringUtil.isEmpty(bookChapterRealm.realmGet$cfi())) {
                mPageCFI = bookChapterRealm.realmGet$cfi();
            } else {
                mPageCFI = "::first";
            }
            GaUtils.getInstant(this).sendEventTechnology(this, "Check CFI - Sau check", mBookObj.getTitle() + "-" + mBookObj.getId() + "-" + mPageCFI);
        } else {
            mPageCFI = "::first";
            GaUtils.getInstant(WakaReaderScreen.this).
                    sendEventTechnology(WakaReaderScreen.this, "Check CFI - Sau check",
                            mBookObj.getTitle() + "-" + mBookObj.getId() + "-" + mPageCFI);
        }
    }

    /**
     * Reuses the saved CFI of the read row when it is non-empty. When no row exists it saves a new
     * one and starts at "::first", and readObj keeps the null from the lookup because it is not
     * fetched again.
     */
    protected void checkReadCfi() {
        readObj = RealmUtil.newInstance().getReadRealm(mBookObj);
        if (readObj != null) {

            if (!StringUtil.isEmpty(readObj.getCfi())) {
                mPageCFI = readObj.getCfi();
            } else {
                mPageCFI = "::first";
            }
            GaUtils.getInstant(this).sendEventTechnology(this, "Check CFI - Sau check", mBookObj.getTitle() + "-" + mBookObj.getId() + "-" + mPageCFI);
        } else {
            RealmUtil.newInstance().saveReadRealm(mBookObj);
            mPageCFI = "::first";
            GaUtils.getInstant(WakaReaderScreen.this).
                    sendEventTechnology(WakaReaderScreen.this, "Check CFI - Sau check",
                            mBookObj.getTitle() + "-" + mBookObj.getId() + "-" + mPageCFI);
        }
    }

    /**
     * Stores whole minutes through integer division (130 seconds gives "2"), listen time "0" and
     * the current time as JSON under one preference key, so each call replaces the previous
     * snapshot.
     */
    private void saveLogTime(int mTotalReadTime) {
        ReadingContentOffline contentOffline = new ReadingContentOffline(mBookObj.getIdString(),
                mBookObj.getContent_type(),
                mBookObj.getTitle(),
                String.valueOf(mTotalReadTime / 60),
                "0",
                StringUtil.getTimeNowZ(),
                "");
        Gson gson = new Gson();
        String saveJson = gson.toJson(contentOffline);
        String logReadtime = "contentOffline:" + saveJson;
        SharePreferenceUtils.saveSharedPreferences(this, "FERENCES_READING_TIME", saveJson);
    }

    /**
     * Builds the progress record from the book id, mPageCFI, end time, read millis, mPercent,
     * device id and scaled num_interation, then stores it as JSON under one preference key,
     * replacing the previous value.
     */
    private void saveLogCFI() {
        NumberFormat nf = NumberFormat.getInstance();
        // NumberFormat.getInstance uses the default locale, so commas are turned into dots; where
        // the decimal separator is a comma, 45,5 becomes 45.5.
        nf.setMaximumFractionDigits(2);
        float percents = num_interation * 100f;
        ReadedContent readedContent = new ReadedContent(String.valueOf(mBookObj.id),
                mPageCFI,
                StringUtil.getEndReadTime(),
                String.valueOf(mTotalReadTimeMilli),
                String.valueOf(mPercent),
                "0",
                "0", DeviceUtil.getDeviceId(this), nf.format(percents).replace(",", "."), mBookObj.getContent_type());
        // client_time_now is emptied before serialising, so the stored JSON carries an empty value
        // for it.
        readedContent.client_time_now = "";
        Gson gson = new Gson();
        String saveJson = gson.toJson(readedContent);
        String logReading = "ReadedContent:" + saveJson;
        SharePreferenceUtils.saveSharedPreferences(this, "FERENCES_CFI", saveJson);
    }

    /**
     * Reads the navigation bar height resource for the current orientation, returning its pixel
     * size only on a phone with a navigation bar, an existing resource and API 19 or higher; every
     * other case returns 0.
     */
    protected int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        int orientation = context.getResources().getConfiguration().orientation;
        int resourceId = resources.getIdentifier(orientation == Configuration.ORIENTATION_PORTRAIT ? "navigation_bar_height" : "navigation_bar_height_landscape", "dimen", "android");
        if (hasNavBar(this) && resourceId > 0 && !WakaAplication.isTablet) {
            if (Build.VERSION.SDK_INT >= 19) {
                int result = resources.getDimensionPixelSize(resourceId);
                return result;

            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }

    /**
     * When the framework resource exists, API 16 and up read a system property by reflection: "1"
     * means no bar, "0" means a bar, and any other value, including the empty string left when
     * reflection fails, uses the resource value. Without the resource, a bar is assumed when there
     * is no permanent menu key.
     */
    public boolean hasNavBar(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id != 0) {
            boolean hasNav = false;
            if (Build.VERSION.SDK_INT >= 16) {


                String sNavBarOverride = "";
                try {
                    Class c = Class.forName("android.os.SystemProperties");
                    Method m = c.getDeclaredMethod("get", String.class);
                    m.setAccessible(true);
                    sNavBarOverride = (String) m.invoke(null, "qemu.hw.mainkeys");
                } catch (Throwable e) {
                }
                if ("1".equals(sNavBarOverride)) {
                    hasNav = false;
                } else if ("0".equals(sNavBarOverride)) {
                    hasNav = true;
                } else {
                    hasNav = resources.getBoolean(id);
                }
                return hasNav;
            } else {
                hasNav = resources.getBoolean(id);

            }
            return hasNav;
        } else {
            boolean hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
            return !hasMenuKey;
        }
    }

    /**
     * Returns the display height in dp, truncated: 1080 px at density 3.0 gives 360.
     */
    protected int getHeightForReaderLandscape() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int heightNbar = getNavigationBarHeight(this);
        int heightStatus = getStatusbarHeight();
        int heightReader = (int) ((metrics.heightPixels) / metrics.density);
        return heightReader;
    }

    /**
     * Adds the navigation bar height to the width before converting: 2160 + 126 px at density 3.0
     * gives 762 dp.
     */
    protected int getWidthForReaderLandcape() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int heightNbar = getNavigationBarHeight(this);
        int heightStatus = getStatusbarHeight();
        int heightReader = (int) (((metrics.widthPixels + heightNbar)) / metrics.density);
        return heightReader;
    }

    /**
     * Returns 0 on tablets and below KitKat; otherwise the absolute gap between the top of the
     * visible display frame and the top of the content view.
     */
    private int getStatusbarHeight() {
        if (WakaAplication.isTablet) {
            return 0;
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                return 0;
            } else {
                Rect rectangle = new Rect();
                Window window = getWindow();
                window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
                return Math.abs(rectangle.top - window.findViewById(android.R.id.content).getTop());
            }
        }

    }


    /**
     * Exactly API 19 gives 20; other versions give 30 for books and 5 for other content.
     */
    protected int getPadding() {
        return Build.VERSION.SDK_INT == 19 ? 20 : mBookObj.isBook() ? 30 : 5;
    }

    /**
     * Display width in dp, truncated toward zero.
     */
    protected int getWidthForReader() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return (int) (metrics.widthPixels / metrics.density);
    }

    /**
     * Like getHeightForReaderLandscape but with the navigation bar height added in pixels before
     * dividing by density.
     */
    protected int getHeightForReader() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int heightNbar = getNavigationBarHeight(this);
        int heightStatus = getStatusbarHeight();
        int heightReader = (int) (((metrics.heightPixels + heightNbar)) / metrics.density);
        return heightReader;
    }

    /**
     * x must already be in dp. It is on the left when below a quarter of the converted screen
     * width, for example under 90 when the width is 360.
     */
    public boolean inLeftSide(Activity context, double x) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        float sizeDps = Converter.dpFromPx(context, displayMetrics.widthPixels);
        boolean isLeft = (x < sizeDps / 4.0F) ? true : false;
        return isLeft;
    }

    /**
     * Right zone is beyond three quarters of the converted width, for example over 270 when the
     * width is 360; the middle half belongs to neither side.
     */
    public boolean inRightSide(Activity context, double x) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        float sizeDps = Converter.dpFromPx(context, displayMetrics.widthPixels);
        boolean isRight = (x > (sizeDps / 4.0F * 3.0F) ? true : false);
        return isRight;
    }

    /**
     * Compares the display's pixel width and height: equal gives square, narrower gives portrait,
     * anything else landscape.
     */
    @SuppressWarnings("deprecation")
    public int getScreenOrientation() {
        Display getOrient = getWindowManager().getDefaultDisplay();
        int orientation = Configuration.ORIENTATION_UNDEFINED;
        if (getOrient.getWidth() == getOrient.getHeight()) {
            orientation = Configuration.ORIENTATION_SQUARE;
        } else {
            if (getOrient.getWidth() < getOrient.getHeight()) {
                orientation = Configuration.ORIENTATION_PORTRAIT;
            } else {
                orientation = Configuration.ORIENTATION_LANDSCAPE;
            }
        }
        return orientation;
    }

    /**
     * Left offset that centres a view between lw and rw, clamped at 0: lw 100, rw 300 and width
     * 120 give (400 − 120) / 2 = 140.
     */
    public int getLefPaddingOfPopup(int lw, int rw, View view) {
        int setHorizontalCenter = (rw + lw - view.getWidth()) / 2;
        return Math.max(0, setHorizontalCenter);
    }

    /**
     * Threshold is min(100, height) + 40, so height 80 needs y above 120 and any height from 100
     * up needs y above 140.
     */
    public boolean needGravityBottom(int y, int height) {
        return (y > Math.min(100, height) + 40);
    }

    public void setAutoRotate() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    /**
     * The sensor variants lock the orientation class but still allow either direction within it.
     */
    public void setLandScape() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    public void setPortrait() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
    }

    /**
     * Both hooks return true for every reader screen; what they change is decided by BaseActivity.
     */
    @Override
    protected boolean hideSoftNavigation() {
        return true;
    }

    @Override
    public boolean noFlagLimit() {
        return true;
    }

    /**
     * Pending counter ticks are removed so they do not run after the activity is gone; the null
     * checks cover screens where initView never created the handlers.
     */
    @Override
    protected void onDestroy() {
        if (handlerCountTimeRead != null) {
            handlerCountTimeRead.removeCallbacks(runnableCountTimeRead);
        }
        if (handlerCountOneMinute != null) {
            handlerCountOneMinute.removeCallbacks(runnableCountOneMinute);
        }
        super.onDestroy();
    }

    /**
     * Builds an offline record with whole minutes read. Offline after at least
     * TOTAL_TIME_OFFLINE_SECOND, and while not finishing, a non-cancelable dialog offers send now,
     * save for later or discard; otherwise onCloseReader is called directly.
     */
    public void checkSendLogOffline() {
        ReadingContentOffline contentOffline = new ReadingContentOffline(mBookObj.getIdString(),
                mBookObj.getContent_type(),
                mBookObj.getTitle(),
                String.valueOf(mTotalReadTimeSecond / 60),
                String.valueOf(mTotalTimeListen),
                StringUtil.getTimeNow(),
                ""
        );
        if (!NetworkUtil.isConnected(this) && mTotalReadTimeSecond >= TOTAL_TIME_OFFLINE_SECOND) {

            if (!this.isFinishing()) {
                final AlertDialog dialog = new AlertDialog.Builder(this).create();
                dialog.setCancelable(false);
                dialog.setMessage(getString(R.string.label_notifi_send_log_read_time));
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.label_send_now),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Send now checks the connection again; still offline it only
                                // shows a toast and keeps the counters.
                                if (!NetworkUtil.isConnected(WakaReaderScreen.this)) {
                                    ToastCompat.makeText(WakaReaderScreen.this, getString(R.string.label_not_connected), Toast.LENGTH_SHORT).show();
                                } else {
                                    needSendData = false;
                                    // date_read is nulled before sending, and the counters are
                                    // reset so the same time is not reported twice.
                                    contentOffline.date_read = null;
                                    mTotalReadTimeSecond = 0;
                                    mTotalReadTimeMilli = 0;
                                    mStartTimes = 0L;
                                    TaskSync.updateReadTime(WakaReaderScreen.this, contentOffline, true);
                                    dialog.dismiss();
                                    onCloseReader();
                                }
                            }
                        });
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.label_save_and_send_later),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Save for later stores the record locally and calls finish
                                // directly, not onCloseReader.
                                needSendData = false;
                                mTotalReadTimeSecond = 0;
                                mTotalReadTimeMilli = 0;
                                mStartTimes = 0L;
                                RealmUtil.newInstance().saveReadTimeContent(contentOffline);
                                dialog.dismiss();
                                finish();
                            }
                        });
                dialog.setButton(DialogInterface.BUTTON_NEUTRAL, getString(R.string.label_not_send_log),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Discard resets the counters without storing or sending anything,
                                // then closes through onCloseReader.
                                needSendData = false;
                                mTotalReadTimeSecond = 0;
                                mTotalReadTimeMilli = 0;
                                mStartTimes = 0L;
                                dialog.dismiss();
                                onCloseReader();
                            }
                        });
                if (!dialog.isShowing())
                    dialog.show();
            }
        } else {
            onCloseReader();
        }
    }

    /**
     * Empty hook called by checkSendLogOffline; subclasses override it to do the actual closing.
     */
    public void onCloseReader() {
    }


    /**
     * Same exit rules as the cancel button in initLoading, usable from subclasses.
     */
    public void finishAct() {
        if (AccountUtil.getInstance().getAccount() != null && !StringUtil.isEmpty(AccountUtil.getInstance().getAccount().getPartner()) && "myviettel".equalsIgnoreCase(AccountUtil.getInstance().account.getPartner())) {
            TaskAction.doLogout(this);
            try {
                String pkg = "com.vttm.vietteldiscovery";
                Intent LaunchIntent = getPackageManager().getLaunchIntentForPackage(pkg);
                startActivity(LaunchIntent);
                EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.EXIT_APP));
                finish();
                overridePendingTransition(R.anim.alway_stand, R.anim.exit_to_bottom);
            } catch (Exception e) {
                finish();
                overridePendingTransition(R.anim.alway_stand, R.anim.exit_to_bottom);
            }
        } else {
            finish();
            overridePendingTransition(R.anim.alway_stand, R.anim.exit_to_bottom);
        }
    }

    /**
     * Requests the list of reader backgrounds with a secure code built from the pre-login token,
     * user, type, os and device id; preLogin must be non-null. On code 0 with data, each item is
     * tagged type 0 and the sequential download starts at index 0 after 200 ms; code 101, other
     * codes and errors are ignored.
     */
    private void getLinkBackgroundFont() {
        PreLogin preLogin = AccountUtil.getPreLogin();
        String key = StringUtil.getSecureCode(preLogin.token, preLogin.user, "background", "android", DeviceUtil.getDeviceId(this));
        LinkedHashMap<String, String> parram = new LinkedHashMap<>();
        parram.put("account", preLogin.user);
        parram.put("secure_code", key);
        parram.put("type", "background");
        parram.put("os", "android");
        parram.put("id", DeviceUtil.getDeviceId(this));
        WakaRequestFactory.getInstance().
                getRequest(WakaRequestFactory.DemoRequestType.GET_LINKBACKGROUNDREADER).
                params(parram).
                dataType(new TypeToken<VegaObject<List<BgReaderObject>>>() {
                }.getType()).callBack(new FaRequest.RequestCallBack<VegaObject<List<BgReaderObject>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish(final VegaObject<List<BgReaderObject>> result) {
                if (result != null && result.getCode() == 0) {
                    if (result.getData() != null) {
                        for (int i = 0; i < result.getData().size(); i++) {
                            BgReaderObject bgReaderObject = result.getData().get(i);
                            bgReaderObject.setTypeBackground(0);//0 là get link backgound
                        }
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                doDownloadBackgroundLarge(result.getData(), 0);
                            }
                        }, 200);

                    }
                } else if (result != null && result.getCode() == 101) {

                } else {
                    // có lỗi xảy ra với code phía trên

                }
            }

            @Override
            public void onError(Throwable t) {

            }
        }).doRequest();

    }

    /**
     * Same request with type "sharequotes", tagging items 1. It is only called once the first list
     * is exhausted, and when its own list ends isLoadBgShare is already true, so no further
     * request follows.
     */
    private void getLinkBackgroundShare() {
        PreLogin preLogin = AccountUtil.getPreLogin();
        String key = StringUtil.getSecureCode(preLogin.token, preLogin.user, "sharequotes", "android", DeviceUtil.getDeviceId(this));
        LinkedHashMap<String, String> parram = new LinkedHashMap<>();
        parram.put("account", preLogin.user);
        parram.put("secure_code", key);
        parram.put("type", "sharequotes");
        parram.put("os", "android");
        parram.put("id", DeviceUtil.getDeviceId(this));
        WakaRequestFactory.getInstance().
                getRequest(WakaRequestFactory.DemoRequestType.GET_LINKBACKGROUNDREADER).
                params(parram).
                dataType(new TypeToken<VegaObject<List<BgReaderObject>>>() {
                }.getType()).callBack(new FaRequest.RequestCallBack<VegaObject<List<BgReaderObject>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish(final VegaObject<List<BgReaderObject>> result) {
                if (result != null && result.getCode() == 0) {
                    if (result.getData() != null) {
                        for (int i = 0; i < result.getData().size(); i++) {
                            BgReaderObject bgReaderObject = result.getData().get(i);
                            bgReaderObject.setTypeBackground(1);//1 là background chia sẻ trích dẫn
                        }
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                doDownloadBackgroundLarge(result.getData(), 0);
                            }
                        }, 200);

                    }
                } else if (result != null && result.getCode() == 101) {

                } else {
                    // có lỗi xảy ra với code phía trên

                }
            }

            @Override
            public void onError(Throwable t) {

            }
        }).doRequest();

    }

    /**
     * Walks the list one item at a time. Past the end it makes the share request once. A null
     * large URL ends the chain at that item. An item whose stored version matches is skipped;
     * otherwise its large image is downloaded, then the small one, and either error moves on to
     * the next item.
     */
    private void doDownloadBackgroundLarge(final List<BgReaderObject> listImage, final int position) {
        if (position >= listImage.size()) {
            if (!isLoadBgShare) {
                isLoadBgShare = true;
                getLinkBackgroundShare();
            }
            return;
        }
        String urlImgage = listImage.get(position).getThumb_large_url();
        if (urlImgage == null) return;
        BgReaderRealm bgReaderRealm = RealmUtil.newInstance().getRealm().where(BgReaderRealm.class).equalTo("id", listImage.get(position).getId()).findFirst();
        if (bgReaderRealm != null) {
            if (bgReaderRealm.getVersion() == listImage.get(position).getVersion()) {
                //không cần tải xuống nữa
                doDownloadBackgroundLarge(listImage, position + 1);
                return;
            }
        }
        // Version and id in the name keep files of different versions apart: version 2 and id 15
        // give backgroundLarge_2_15.jpg.
        String nameImg = "backgroundLarge_" + listImage.get(position).getVersion() + "_" + listImage.get(position).getId() + ".jpg";
        String savePath = TaskAction.genBackgroundDirectionFolder();
        // The path is set on the item before downloading so it is already present when the item is
        // saved after the small image completes.
        listImage.get(position).setBackgroundPath(savePath + nameImg);

        PRDownloader.download(urlImgage, savePath, nameImg)
                .build()
                .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                    @Override
                    public void onStartOrResume() {

                    }
                })
                .setOnPauseListener(new OnPauseListener() {
                    @Override
                    public void onPause() {

                    }
                })
                .setOnCancelListener(new OnCancelListener() {
                    @Override
                    public void onCancel() {

                    }
                })
                .setOnProgressListener(new OnProgressListener() {
                    @Override
                    public void onProgress(Progress progress) {

                    }
                })
                .start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        doDownloadBackgroundSmall(listImage, position);
                    }

                    @Override
                    public void onError(com.downloader.Error error) {
                        // On error this item is skipped and the next one is requested.
                        doDownloadBackgroundLarge(listImage, position + 1);
                    }
                });

    }


    /**
     * Downloads the small image of the same item under the matching backgroundSmall_ name; a null
     * small URL ends the chain. Only a successful small download saves the item, with both paths,
     * before moving on to the next large image.
     */
    private void doDownloadBackgroundSmall(final List<BgReaderObject> listImage, final int position) {
        if (position >= listImage.size()) {
            return;
        }
        String urlImgage = listImage.get(position).getThumb_small_url();
        if (urlImgage == null) return;
        String nameImg = "backgroundSmall_" + listImage.get(position).getVersion() + "_" + listImage.get(position).getId() + ".jpg";
        String savePath = TaskAction.genBackgroundDirectionFolder();
        listImage.get(position).setBackgroundPathSmall(savePath + nameImg);

        PRDownloader.download(urlImgage, savePath, nameImg)
                .build()
                .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                    @Override
                    public void onStartOrResume() {

                    }
                })
                .setOnPauseListener(new OnPauseListener() {
                    @Override
                    public void onPause() {

                    }
                })
                .setOnCancelListener(new OnCancelListener() {
                    @Override
                    public void onCancel() {

                    }
                })
                .setOnProgressListener(new OnProgressListener() {
                    @Override
                    public void onProgress(Progress progress) {

                    }
                })
                .start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        //save lên db
                        RealmUtil.newInstance().saveBgReader(listImage.get(position));
                        //download kế tiếp
                        doDownloadBackgroundLarge(listImage, position + 1);
                    }

                    @Override
                    public void onError(com.downloader.Error error) {
                        // On error this item is not saved and the next one is requested.
                        doDownloadBackgroundLarge(listImage, position + 1);
                    }
                });
    }

    /**
     * A session timeout finishes the screen after 200 ms with the slide-out animation.
     * DISPLAY_MESSAGE_ACTION and CHANGE_SHOW_BOOKOFFLINE finish it at once; each type is checked
     * separately.
     */
    @Override
    public void handleEvent(Object msg) {
        super.handleEvent(msg);
        if (msg instanceof NotifyEvent) {
            if (((NotifyEvent) msg).getTypeEvent() == NotifyEvent.TypeEvent.SESSIONTIMEOUT) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                        overridePendingTransition(R.anim.alway_stand, R.anim.exit_to_bottom);
                    }
                }, 200);

            }
            if (((NotifyEvent) msg).getTypeEvent() == NotifyEvent.TypeEvent.DISPLAY_MESSAGE_ACTION) {
                //nhận được sự kiện này thì sẽ đóng lại
                finish();
            }
            if (((NotifyEvent) msg).getTypeEvent() == NotifyEvent.TypeEvent.CHANGE_SHOW_BOOKOFFLINE) {
                finish();
            }
        }

    }
}
