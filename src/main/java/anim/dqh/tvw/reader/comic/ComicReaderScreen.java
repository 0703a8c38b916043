/*
 * Shows a downloaded comic chapter in a DRM-protected renderer and lets the reader move to
 * neighbouring chapters, open a chapter index, lock rotation and close the reader. startReadBook
 * takes the chapter passed in as mBookObj, records it in Realm and calls initRendererAndOpenBook,
 * which opens the chapter file through the reader SDK and installs an event handler that answers
 * license requests with two network calls. loadMoreChapter asks the server for the chapter after
 * and before the current one, falling back to the offline Realm list, and keeps mNextChapter,
 * mPreviousChapter and the arrow icons in step. Changing chapter closes the open comic, runs
 * ReadComicTask and reopens the renderer on the new chapter. Chapters that must be bought go
 * through a purchase screen and are opened from handleEvent once a purchase-success event arrives.
 */
package anim.dqh.tvw.reader.comic;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.database.RealmUtil;
import anim.dqh.tvw.database.table.ComicChapterRealm;
import anim.dqh.tvw.ga.GaUtils;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.BoughtItem;
import anim.dqh.tvw.model.ComicChapter;
import anim.dqh.tvw.model.CommentLevelOne;
import anim.dqh.tvw.model.DrmKeyObject;
import anim.dqh.tvw.model.GiftReceive;
import anim.dqh.tvw.model.NotifyComment;
import anim.dqh.tvw.model.PreLogin;
import anim.dqh.tvw.object.NotifyEvent;
import anim.dqh.tvw.popup.PopupShowGiftBook;
import anim.dqh.tvw.popup.PopupShowGiftCode;
import anim.dqh.tvw.reader.ReaderSetting;
import anim.dqh.tvw.reader.WakaReaderScreen;
import anim.dqh.tvw.reader.book.BookReaderPresenter;
import anim.dqh.tvw.reader.drm.DRMTool;
import anim.dqh.tvw.task.ReadComicTask;
import anim.dqh.tvw.task.TaskAction;
import anim.dqh.tvw.utils.AccountUtil;
import anim.dqh.tvw.utils.AnimationUtil;
import anim.dqh.tvw.utils.StringUtil;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.vn.fa.base.adapter.FaAdapter;
import com.vn.fa.base.callback.OnNetWorkStatusChanged;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.holder.OnItemClickListener;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.receiver.NetworkStatusReceiver;
import com.vn.fa.base.util.DeviceUtil;
import com.vn.fa.base.util.NetworkUtil;
import com.vn.fa.base.widget.FARecyclerview;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;

import me.drakeet.support.toast.ToastCompat;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

import vn.com.mimenix.reader.drm.DRMFailure;
import vn.com.mimenix.reader.drm.DRMFailureReason;
import vn.com.mimenix.reader.drm.LicenseUpdater;
import vn.com.mimenix.reader.epub.Comic;
import vn.com.mimenix.reader.render.ResourceFailure;
import vn.com.mimenix.reader.render.comic.ComicEventHandler;
import vn.com.mimenix.reader.render.comic.ComicRenderer;
import vn.com.mimenix.reader.render.views.ComicListView;
import vn.com.mimenix.reader.sdk.AndroidReaderSDK;
import vn.com.mimenix.reader.utils.ReaderLogger;

/**
 * Activity screen that routes its toolbar buttons through its own OnClickListener and overrides
 * many callbacks of WakaReaderScreen, leaving several of them empty.
 */
public class ComicReaderScreen extends WakaReaderScreen implements View.OnClickListener {
    @BindView(R.id.comicListView)
    ComicListView mComicListView;
    @BindView(R.id.layout_progress)
    FrameLayout layoutProgress;
    @BindView(R.id.tv_book_title)
    TextView tvBookTitle;
    @BindView(R.id.layout_index_detail)
    LinearLayout layoutIndexDetail;
    @BindView(R.id.recyle_chapter)
    FARecyclerview recyleChapter;
    @BindView(R.id.ic_back_chapter)
    ImageView ivPreviousChapter;
    @BindView(R.id.ic_next_chapter)
    ImageView ivNextChapter;
    @BindView(R.id.tv_title_book)
    TextView tvTitleBook;
    @BindView(R.id.progressLoadingNextChap)
    ProgressBar progressLoadingNextChap;
    @BindView(R.id.tv_phone_support)
    TextView tv_phone_support;
    @BindView(R.id.iv_lock_reader)
    ImageView ivLockReader;
    @BindView(R.id.iv_back_reader)
    ImageView ivBackReader;
    @BindView(R.id.iv_index_reader)
    ImageView ivIndexReader;
    @BindView(R.id.iv_back_index)
    ImageView ivBackIndex;
    @BindView(R.id.layout_bottom_comic)
    LinearLayout layoutBottomComic;
    @BindView(R.id.tvChapter)
    TextView tvChapter;
    @BindView(R.id.layout_header_reader)
    RelativeLayout layoutHeaderReader;
    @BindView(R.id.layout_header)
    RelativeLayout layoutHeader;

    /**
     * File name only, the part of book_path after the last slash, which is handed to the SDK's
     * openComic.
     */
    private String filePath;
    /**
     * Renderer bound to mComicListView. It is created anew on every initRendererAndOpenBook call
     * and attached to the comic only in onLoaded.
     */
    private ComicRenderer mComicRenderer;
    /**
     * Parent comic of the current chapter. Its id is the item_id of the chapter queries and the
     * parent key of the Realm chapter rows.
     */
    private BookObj mCurrentComic;
    /**
     * Chapter on screen. It is replaced by doChangeChapter's completion callback or by a tap in
     * the offline index.
     */
    private ComicChapter mCurrentComicChapter;
    /**
     * Comic opened by the SDK. It stays null until the first openComic succeeds, and closeComic
     * and closeBook close it.
     */
    private Comic comic;
    /**
     * When true, the onClosed callback finishes the activity. closeComic clears it so that closing
     * for a chapter change keeps the screen, while onCloseReader and onDestroy set it.
     */
    private boolean isCloseReader;
    /**
     * Set once the SDK reports the comic loaded. closeBook closes the comic only when this is true
     * and otherwise finishes at once.
     */
    private boolean isOpenBook;
    /**
     * Records whether toggleMenuButton last showed or hid the menu.
     */
    private boolean isShowMenu;
    /**
     * Adapter for the index list, rebuilt on each showIndexListChap call.
     */
    private FaAdapter adapterChapter;
    /**
     * Offline chapters of the current comic from Realm. It is reloaded before each use.
     */
    private List<ComicChapter> mListComicChapterOffline = new ArrayList<>();
    /**
     * Title of mBookObj taken in initView and used in the analytics labels of the license
     * requests.
     */
    private String title;
    /**
     * Chapter before the current one, found by loadMoreChapter or checkBookNextPreviousDb. Null
     * means there is none, and the back arrow shows its end icon.
     */
    private ComicChapter mPreviousChapter;

    /**
     * Chapter after the current one, filled and cleared the same way as mPreviousChapter.
     */
    private ComicChapter mNextChapter;

    /**
     * Index pick that is waiting on a purchase. handleEvent opens it after a purchase-success
     * event. The arrow handlers clear it, so that an arrow purchase resumes through isNextCheck
     * instead.
     */
    private ComicChapter mChapterClick;
    /**
     * Tells which neighbour showVip sent to the purchase screen: true for next, false for
     * previous. handleEvent reads it.
     */
    private boolean isNextCheck;

    @Override
    protected int layoutId() {
        return R.layout.activity_comic_reader;
    }

    /**
     * FLAG_SECURE is set before super.onCreate, so the window is secure from the start. The flag
     * blocks screenshots and display on non-secure outputs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected boolean isListenOnSleep() {
        return true;
    }

    /**
     * Hides the action bar, since the header comes from layoutHeaderReader, and keeps the book
     * title for analytics labels.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.hide();
        if (mBookObj != null) {
            title = mBookObj.getTitle();
        }
    }

    /**
     * Expects mBookObj to be a ComicChapter. Any other type throws a ClassCastException, which the
     * catch below only prints, and no renderer is built.
     */
    @Override
    protected void startReadBook() {
        super.startReadBook();
        try {
            mCurrentComicChapter = (ComicChapter) mBookObj;
            mCurrentComic = mCurrentComicChapter.parent;
            // A chapter without a parent comic has no id for the chapter queries or Realm keys, so
            // the download error is shown and nothing is opened.
            if (mCurrentComic == null) {
                showDownloadError();
                return;
            }
            tvBookTitle.setText(mCurrentComic.getTitle());
            tvTitleBook.setText(mCurrentComic.getTitle());
            // Stores the chapter in Realm under the comic id. savePreviousChap and saveNextChap
            // later look up a row by account, parent id and chapter id.
            RealmUtil.newInstance().saveChapterRealm(mCurrentComicChapter, mCurrentComic.getIdString());
            initRendererAndOpenBook();
            layoutIndexDetail.setOnClickListener(this);
            ivBackIndex.setOnClickListener(this);
            // On each network status change, both neighbours are requested again after 400 ms.
            // This way arrows that fell back to offline data are refreshed when the connection
            // changes.
            setOnNetWorkStatusChanged(new OnNetWorkStatusChanged() {
                @Override
                public void onStatusChanged(NetworkStatusReceiver.NetWorkConnectionStatus mStatus) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadMoreNext(mCurrentComicChapter);
                            loadMoreBack(mCurrentComicChapter);
                        }
                    }, 400);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Init tool read and load book id
     */
    private void initRendererAndOpenBook() {
        AndroidReaderSDK sdk = DRMTool.getSDK(this);
        if (sdk == null) finish();
        setValueToLayout();
        // Resume position is the chapter's stored cfi. onRenderReady jumps there, or to the first
        // page when it is empty.
        mPageCFI = mCurrentComicChapter.cfi;
        // With rotation locked in settings, the screen is forced to portrait and the lock icon
        // shows its selected state.
        if (ReaderSetting.getLockRotate()) {
            ivLockReader.setImageResource(R.drawable.ic_reader_lock_selected);
            setPortrait();
        } else
            ivLockReader.setImageResource(R.drawable.ic_reader_lock);
        loadMoreBack(mCurrentComicChapter);
        loadMoreNext(mCurrentComicChapter);
        mListComicChapterOffline = RealmUtil.newInstance().getListComicChapter(mCurrentComic);
        mStartTimes = Calendar.getInstance().getTimeInMillis();
        // The renderer inset is the taller of the header and the bottom bar, turned from pixels to
        // dp by dividing by density. For example, 120 px at density 3.0 gives 40.
        int heightHeader = layoutHeaderReader.getHeight();
        int heightBottom = layoutBottomComic.getHeight();
        int mHeight = heightHeader > heightBottom ? heightHeader : heightBottom;

        float scale = mHeight / getResources().getDisplayMetrics().density;
        // Before layout both heights are 0, so a zero result is replaced with 10.
        if (scale == 0)
            scale = 10.0f;
        // A chapter without a downloaded path stops here. By then the neighbours were requested
        // and the clock reset, but no renderer exists.
        if (mCurrentComicChapter == null || mCurrentComicChapter.book_path == null) return;
        try {
            mComicRenderer = sdk.createComicRenderer(mComicListView, getHeightForReader(), (int) scale);
            filePath = mCurrentComicChapter.book_path;
            // Keeps only the file name: for book_path "a/b/c.epub" the substring after the last
            // slash is "c.epub". A path with no slash stays whole, because lastIndexOf returns -1
            // and substring(0) is taken.
            filePath = filePath.substring(filePath.lastIndexOf("/") + 1);
        } catch (Exception e) {
            showDownloadError();
            return;
        }
        String logMessage = "filePath :" + filePath + " ComicId:" + mCurrentComicChapter.getIdCombineVersion();
        // The comic is opened by file name with the chapter's id-and-version key. If that fails,
        // the stored file and its Realm row are deleted after the error is shown.
        try {
            comic = sdk.openComic(filePath, mCurrentComicChapter.getIdCombineVersion());
        } catch (Exception e) {
            showDownloadError();
            TaskAction.removeBook(mCurrentComicChapter.book_path);
            RealmUtil.newInstance().deleteChapterRealm(mCurrentComicChapter);
            return;
        }
        // Read-time counting starts only after the comic opened; the runnable and TIME_DELAY come
        // from the base screen.
        handlerCountTimeRead.postDelayed(runnableCountTimeRead, TIME_DELAY);
        comic.initComicEventHandler(new ComicEventHandler() {
            @Override
            public void onLoaded() {
                // The renderer is attached only after the SDK reports the comic loaded. isOpenBook
                // then tells closeBook to close the comic rather than finishing directly.
                if (mComicRenderer != null) {
                    try {
                        isOpenBook = true;
                        comic.setRenderer(mComicRenderer);
                    } catch (Exception ignored) {
                    }
                }
            }

            @Override
            public void onClosed() {
                ReaderLogger.debug("ComicEventHandler", "onClosed event");
                // Only a close requested by onCloseReader or onDestroy finishes the activity. A
                // close from closeComic during a chapter change keeps it open, because closeComic
                // clears the flag first.
                if (isCloseReader)
                    finishAct();
            }

            @Override
            public void onResourceFailure(ResourceFailure failure) {
                ReaderLogger.debug("ComicEventHandler", "on resource failure " + failure);
            }

            @Override
            public void onDRMFailure(DRMFailure failure) {
                ReaderLogger.debug("ComicEventHandler", "on DRM failure " + failure);
            }

            @Override
            public void onRenderReady() {
                // Hides the loading cover, then jumps to the saved cfi, or to "::first" when none
                // was stored.
                layoutLoadingBook.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(mPageCFI)) {
                    if (mComicRenderer != null)
                        mComicRenderer.gotoCFI(mPageCFI);
                } else {
                    if (mComicRenderer != null)
                        mComicRenderer.gotoCFI("::first");
                }
            }

            @Override
            public void onUserTapped(double screenX, double screenY) {
                ReaderLogger.debug("ComicEventHandler", "on user tapped with screenX " + screenX + " and screenY " + screenY);
                toggleMenuButton();
            }

            @Override
            public void onPageChanged(String cfi) {
                // Every page turn stores the new position and restarts the one-minute countdown
                // from zero. If counting had stopped (isStop), the read-time timer is posted
                // again. These fields belong to the base screen.
                mPageCFI = cfi;
                ReaderLogger.debug("ComicEventHandler", "on page changed with cfi " + cfi);
                if (handlerCountOneMinute != null) {
                    if (isStop) {
                        isStop = false;
                        handlerCountTimeRead.postDelayed(runnableCountTimeRead, TIME_DELAY);
                    }
                    countOneMinute = 0;
                    handlerCountOneMinute.removeCallbacks(runnableCountOneMinute);
                    handlerCountOneMinute.postDelayed(runnableCountOneMinute, TIME_DELAY);
                }
            }

            @Override
            public void onLicensesReceived() {
                ReaderLogger.debug("ComicEventHandler", "onLicensesReceived event");
            }

            // Two-step license fetch for this book. First the app server returns a drm_key for the
            // SDK's request id and key request. Then that key is posted to the license service,
            // and the body of a 200 reply goes to licenseUpdater.
            @Override
            public void onLicenseRequested(final String requestId, final String keyRequest, final LicenseUpdater licenseUpdater) {
                GaUtils.getInstant(ComicReaderScreen.this).sendEventTechnology(ComicReaderScreen.this, " Lấy lại DRM key - Truoc API", title + "-" + mBookObj.getId() + "-KEY:" + keyRequest);
                PreLogin preLogin = AccountUtil.getPreLogin();
                // The secure code binds the session token and user to this book id, the "book"
                // type, the request id and the key request; the same values are sent as parameters
                // below.
                String secureCode = StringUtil.getSecureCode(preLogin.token, preLogin.user, String.valueOf(mBookObj.getId()), "book", requestId, keyRequest);
                LinkedHashMap<String, String> params = new LinkedHashMap<>();
                params.put("account", preLogin.user);
                params.put("secure_code", secureCode);
                params.put("content_id", String.valueOf(mBookObj.getId()));
                params.put("content_type", "book");
                params.put("request_id", requestId);
                params.put("request_key", keyRequest);
                params.put("os", "android");
                params.put("app_version", StringUtil.getVesionApp(ComicReaderScreen.this));
                params.put("id", DeviceUtil.getDeviceId(ComicReaderScreen.this));
                WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_DRMKEY)
                        .params(params)
                        .dataType(new TypeToken<DrmKeyObject>() {
                        }.getType())
                        .callBack(new FaRequest.RequestCallBack<DrmKeyObject>() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onError(Throwable mThrowable) {
                                // A network or server error on the key request fails the license
                                // at once with UNDEFINED. The analytics event is sent only when
                                // the error carries a message.
                                licenseUpdater.onDRMFailure(requestId, DRMFailureReason.UNDEFINED);
                                if (mThrowable.getMessage() != null && !mThrowable.getMessage().isEmpty())
                                    GaUtils.getInstant(ComicReaderScreen.this).sendEventTechnology(ComicReaderScreen.this, " Lấy lại DRM key - Sau API", title + "-" + mBookObj.getId() + "-KEY:-FAIL:" + mThrowable.getMessage());
                            }

                            @Override
                            public void onFinish(final DrmKeyObject result) {
                                if (result != null) {
                                    // OkHttp's execute() blocks until the reply arrives, so the
                                    // second step runs on its own thread.
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                // Codes 100 and 101 post a session-timeout event on
                                                // EventBus. Any other code goes on to the license
                                                // request with the returned drm_key.
                                                if (result.getCode() == 101 || result.getCode() == 100) {
                                                    EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SESSIONTIMEOUT));
                                                } else {
                                                    final String key = result.getDrm_key();
                                                    MediaType textType = MediaType.parse("text/plain");
                                                    // The drm_key is sent unchanged as the text/plain
                                                    // body.
                                                    final String decryptedKey = key;
                                                    RequestBody body = RequestBody.create(textType, decryptedKey);
                                                    Request request = new Request.Builder()
                                                            .url("https://drm.example/")
                                                            .post(body)
                                                            .build();
                                                    final OkHttpClient client = new OkHttpClient();
                                                    Response response = client.newCall(request).execute();
                                                    // Only HTTP 200 counts as success. Its body string
                                                    // is the license, passed back with the original
                                                    // request id.
                                                    if (response.code() == 200) {
                                                        String bodyResponse = response.body().string();
                                                        licenseUpdater.onLicenseReceived(requestId, bodyResponse);
                                                        // The license itself is not sent to analytics
                                                        GaUtils.getInstant(ComicReaderScreen.this).
                                                                sendEventTechnology(ComicReaderScreen.this,
                                                                        " Lấy lại DRM key - Sau API",
                                                                        title + "-" + mBookObj.getId() +
                                                                                "-KEY:" + "-SUCCESS-" +
                                                                                response.code() + "-" + response.message());
                                                    } else {
                                                        if (response.message() != null && !response.message().isEmpty())
                                                            GaUtils.getInstant(ComicReaderScreen.this).sendEventTechnology(ComicReaderScreen.this, " Lấy lại DRM key - Sau API", title + "-" + mBookObj.getId() + "-KEY:-FAIL:" + response.message());
                                                        // Any reply other than 200 is reported to the SDK as
                                                        // UNAUTHORIZED_USER.
                                                        licenseUpdater.onDRMFailure("User is unauthorized.", DRMFailureReason.UNAUTHORIZED_USER);
                                                    }
                                                }


                                            } catch (Exception e) {
                                                // Exceptions from the request or from reading the
                                                // body are reported as UNDEFINED, with an analytics
                                                // event when they carry a message.
                                                if (e.getMessage() != null && !e.getMessage().isEmpty())
                                                    GaUtils.getInstant(ComicReaderScreen.this).sendEventTechnology(ComicReaderScreen.this, " Lấy lại DRM key - Sau API", title + "-" + mBookObj.getId() + "-KEY:-FAIL:" + e.getMessage());
                                                licenseUpdater.onDRMFailure("There is an exception when try to get license", DRMFailureReason.UNDEFINED);
                                            }
                                        }
                                    }).start();
                                } else {
                                    // A null result from the key request also fails the license
                                    // with UNDEFINED.
                                    licenseUpdater.onDRMFailure("There is an exception when try to get license", DRMFailureReason.UNDEFINED);
                                }
                            }
                        }).doRequest();
            }
        });
    }

    @Override
    public void appReloadCrash() {
        // Do Nothing
    }

    /**
     * Load offline chapter index
     */
    private void loadListChapterOffline() {
        mListComicChapterOffline = RealmUtil.newInstance().getListComicChapter(mCurrentComic);
        showIndexListChap(mListComicChapterOffline, false);
    }

    private void loadMoreNext(ComicChapter mCurrentComicChapter) {
        loadMoreChapter(mCurrentComicChapter, true);
    }

    private void loadMoreBack(ComicChapter mCurrentComicChapter) {
        loadMoreChapter(mCurrentComicChapter, false);
    }

    /**
     * Finds one neighbour. The server is asked for page 1, size 2, of the comic's chapters
     * relative to current_chapter_no, sorted ascending for next and descending for previous. The
     * first returned item is the neighbour. On error the Realm list supplies it instead, and an
     * empty reply clears it.
     */
    private void loadMoreChapter(final ComicChapter mCurrentComicChapter, final boolean isNext) {
        PreLogin preLogin = AccountUtil.getPreLogin();
        // The secure code covers the comic id and the literal page values "1" and "2", which match
        // the page_no and page_size sent below.
        String secureCode = StringUtil.getSecureCode(preLogin.token, preLogin.user, mCurrentComic.getIdString(), "1", "2");
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", AccountUtil.getInstance().getAccountId());
        params.put("item_id", mCurrentComic == null ? mCurrentComicChapter.getIdString() : mCurrentComic.getIdString());
        params.put("page_no", "1");
        params.put("page_size", "2");
        params.put("sort", isNext ? "ASC" : "DESC");
        params.put("current_chapter_no", String.valueOf(mCurrentComicChapter.getChapter_no()));
        params.put("secure_code", secureCode);
        params.put("os", "android");
        params.put("id", DeviceUtil.getDeviceId(this));
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_CONTENTCOMIC)
                .params(params)
                .dataType(new TypeToken<VegaObject<List<ComicChapter>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<ComicChapter>>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(Throwable t) {
                        checkBookNextPreviousDb(isNext);
                    }

                    @Override
                    public void onFinish(VegaObject<List<ComicChapter>> object) {
                        // Only the first returned chapter is used. It gets the current comic as
                        // parent, and its id is stored on the current chapter's Realm row.
                        if (object != null && object.getData() != null && !object.getData().isEmpty()) {
                            if (isNext) {
                                mNextChapter = object.getData().get(0);
                                mNextChapter.setParent(mCurrentComic);
                                saveNextChap();
                            } else {
                                mPreviousChapter = object.getData().get(0);
                                mPreviousChapter.setParent(mCurrentComic);
                                savePreviousChap();
                            }
                            checkStatusButton(isNext);
                        } else {
                            if (isNext)
                                mNextChapter = null;
                            else mPreviousChapter = null;
                            checkStatusButton(isNext);
                        }
                    }
                }).doRequest();
    }

    /**
     * Stores the previous chapter's id on the current chapter's Realm row, found by account id,
     * comic id and chapter id. When no row matches, nothing is written.
     */
    private void savePreviousChap() {
        Realm mRealm = Realm.getDefaultInstance();
        final ComicChapterRealm mChapterRealm = mRealm.where(ComicChapterRealm.class).equalTo("userId", AccountUtil.getInstance().getAccountId()).equalTo("parent_id", mCurrentComic.getIdString()).equalTo("id", mCurrentComicChapter.getId()).findFirst();
        if (mChapterRealm != null) {
            mRealm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    mChapterRealm.realmSet$previewChapterId(mPreviousChapter.getId());
                }
            });
        }
    }

    /**
     * Works like savePreviousChap, but writes nextChapterId from mNextChapter.
     */
    private void saveNextChap() {
        Realm mRealm = Realm.getDefaultInstance();
        final ComicChapterRealm mChapterRealm = mRealm.where(ComicChapterRealm.class).equalTo("userId", AccountUtil.getInstance().getAccountId()).equalTo("parent_id", mCurrentComic.getIdString()).equalTo("id", mCurrentComicChapter.getId()).findFirst();
        if (mChapterRealm != null) {
            mRealm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    mChapterRealm.realmSet$nextChapterId(mNextChapter.getId());
                }
            });
        }
    }

    /**
     * Only the arrow for the direction just loaded changes. A present neighbour gets the normal
     * icon and a missing one the end icon; taps on an arrow without a neighbour do nothing in
     * checkNextChap and checkPreviousChap.
     */
    private void checkStatusButton(boolean isNext) {
        if (isNext) {
            if (mNextChapter != null)
                ivNextChapter.setImageResource(R.drawable.ic_next_chap);
            else
                ivNextChapter.setImageResource(R.drawable.ic_next_chap_max);
        } else {
            if (mPreviousChapter != null)
                ivPreviousChapter.setImageResource(R.drawable.ic_previous_chap);
            else
                ivPreviousChapter.setImageResource(R.drawable.ic_previous_chap_min);
        }
    }

    /**
     * Offline fallback: it finds the current chapter by id in the Realm list and takes the item
     * after it or before it, so it relies on that list being in reading order. Example: with ids
     * [5, 7, 9] and current 7, next is 9 and previous is 5; with current 9, next becomes null. If
     * the current id is absent, the neighbour keeps its old value.
     */
    private void checkBookNextPreviousDb(boolean isNext) {
        mListComicChapterOffline = RealmUtil.newInstance().getListComicChapter(mCurrentComic);
        if (mListComicChapterOffline != null) {
            if (isNext) {
                for (int i = 0; i < mListComicChapterOffline.size(); i++) {
                    if (mCurrentComicChapter.id == mListComicChapterOffline.get(i).id) {
                        if (i + 1 < mListComicChapterOffline.size()) {
                            mNextChapter = mListComicChapterOffline.get(i + 1);
                            mNextChapter.setParent(mCurrentComic);
                        } else
                            mNextChapter = null;
                    }
                }
            } else {
                for (int i = 0; i < mListComicChapterOffline.size(); i++) {
                    if (mCurrentComicChapter.id == mListComicChapterOffline.get(i).id) {
                        if (i - 1 >= 0) {
                            mPreviousChapter = mListComicChapterOffline.get(i - 1);
                            mPreviousChapter.setParent(mCurrentComic);
                        } else
                            mPreviousChapter = null;
                    }
                }
            }
        }
        checkStatusButton(isNext);
    }

    /**
     * A previous chapter opens without purchase when our_price is 0, when it is in the offline
     * list, or when isRead() is true. Otherwise VIP accounts open it and other accounts go to the
     * purchase screen. mChapterClick is cleared so that a later purchase event resumes this arrow
     * target, not an old index pick.
     */
    private void checkPreviousChap() {
        if (mPreviousChapter != null) {
            mChapterClick = null;
            boolean isReadDB = false;
            if (mPreviousChapter.our_price == 0)
                isReadDB = true;
            else if (checkHasBookPath(mPreviousChapter))
                isReadDB = true;
            else if (mPreviousChapter.isRead())
                isReadDB = true;
            if (isReadDB)
                checkNetworkChangeChapter(mPreviousChapter);
            else if (AccountUtil.getInstance().isVip())
                checkNetworkChangeChapter(mPreviousChapter);
            else showVip(false);
        }
    }

    /**
     * True when a chapter with the same id is in the comic's Realm chapter list. It reloads
     * mListComicChapterOffline on every call and does not look at book_path itself.
     */
    private boolean checkHasBookPath(ComicChapter mChapter) {
        mListComicChapterOffline = RealmUtil.newInstance().getListComicChapter(mCurrentComic);
        if (mListComicChapterOffline != null) {
            for (int i = 0; i < mListComicChapterOffline.size(); i++) {
                if (mChapter.id == mListComicChapterOffline.get(i).id)
                    return true;
            }
        }
        return false;
    }

    /**
     * Same free, offline, read and VIP rules as checkPreviousChap, applied to the next chapter.
     */
    private void checkNextChap() {
        if (mNextChapter != null) {
            mChapterClick = null;
            boolean isReadDB = false;
            if (mNextChapter.our_price == 0)
                isReadDB = true;
            else if (checkHasBookPath(mNextChapter))
                isReadDB = true;
            else if (mNextChapter.isRead())
                isReadDB = true;
            if (isReadDB)
                checkNetworkChangeChapter(mNextChapter);
            else if (AccountUtil.getInstance().isVip())
                checkNetworkChangeChapter(mNextChapter);
            else showVip(true);
        }
    }

    /**
     * isNextCheck records which arrow asked for the purchase, so that handleEvent opens that
     * neighbour when the purchase succeeds.
     */
    private void showVip(boolean isNext) {
        if (isNext) {
            isNextCheck = true;
            TaskAction.gotoBuyPackage(this, mNextChapter);
        } else {
            isNextCheck = false;
            TaskAction.gotoBuyPackage(this, mPreviousChapter);
        }
    }

    /**
     * Slides the index panel in at once, then requests up to 500 chapters in one page. On success
     * the full list is shown with isLoadAll true, and on error the offline list is shown. A reply
     * without data and with code 100 or 101 shows a toast and sends a session-timeout event.
     */
    private void showIndex() {
        AnimationUtil.rightToShow(layoutIndexDetail);
        final PreLogin preLogin = AccountUtil.getPreLogin();
        String secureCode = StringUtil.getSecureCode(preLogin.token, preLogin.user, String.valueOf(mCurrentComic.getId()), "1", "500");
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", preLogin.user);
        params.put("item_id", String.valueOf(mCurrentComic.getId()));
        params.put("secure_code", secureCode);
        params.put("page_no", "1");
        params.put("page_size", "500");
        params.put("os", "android");
        params.put("id", DeviceUtil.getDeviceId(this));
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_CONTENTCOMIC)
                .params(params)
                .dataType(new TypeToken<VegaObject<List<ComicChapter>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<ComicChapter>>>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onError(Throwable t) {
                        loadListChapterOffline();
                    }

                    @Override
                    public void onFinish(VegaObject<List<ComicChapter>> object) {
                        if (object.getData() != null) {
                            final List<ComicChapter> listIndex = object.getData();
                            showIndexListChap(listIndex, true);
                        } else if (object.getCode() == 101 || object.getCode() == 100) {
                            ToastCompat.makeText(ComicReaderScreen.this, getString(R.string.label_session_time_out), Toast.LENGTH_SHORT).show();
                            sendEvent(new NotifyEvent(NotifyEvent.TypeEvent.SESSIONTIMEOUT));
                        }
                    }
                }).doRequest();
    }

    /**
     * Builds a fresh adapter for each list. A tap hides the panel and waits 600 ms before acting.
     * For the online list a connection is required, and the chapter goes through checkHasInDb. For
     * the offline list the chapter is reopened from disk.
     */
    private void showIndexListChap(final List<ComicChapter> listIndex, final boolean isLoadAll) {
        adapterChapter = new FaAdapter();
        // The raw List cast lets the ComicChapter items go into the adapter's object list.
        adapterChapter.addAllDataObject((List) listIndex, true);
        recyleChapter.setAdapter(adapterChapter);
        adapterChapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(View view, final int pos) {

                AnimationUtil.hideToRight(layoutIndexDetail);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isLoadAll) {
                            if (NetworkUtil.isConnected(ComicReaderScreen.this)) {
                                ComicChapter mComicChapterClick = listIndex.get(pos);
                                mComicChapterClick.setParent(mCurrentComic);
                                checkHasInDb(mComicChapterClick);
                            } else {
                                ToastCompat.makeText(ComicReaderScreen.this, "Không có kết nối mạng", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // Offline picks skip ReadComicTask. closeComic clears isCloseReader,
                            // so onClosed keeps the screen, and the chosen chapter is then opened
                            // in place.
                            closeComic();
                            mCurrentComicChapter = listIndex.get(pos);
                            initRendererAndOpenBook();
                        }
                    }
                }, 600);
            }
        });
    }

    /**
     * A chapter with a stored book_path for this account opens at once. Otherwise the presenter
     * checks whether it was bought and answers through checkBoughtItem(BoughtItem, ComicChapter).
     * The Realm lookup uses only account and chapter id, not the comic.
     */
    private void checkHasInDb(ComicChapter mChapter) {
        ComicChapterRealm chapterRealm = Realm.getDefaultInstance().where(ComicChapterRealm.class).equalTo("userId", AccountUtil.getInstance().getAccountId()).equalTo("id", mChapter.getId()).findFirst();
        if (chapterRealm != null && !StringUtil.isEmpty(chapterRealm.realmGet$book_path())) {
            doChangeChapter(mChapter);
        } else {
            GaUtils.getInstant(ComicReaderScreen.this).sendEventTechnology(ComicReaderScreen.this, "Check sách - Trước API", title + "-" + mCurrentComic.getId());
            ((BookReaderPresenter) basePresenter).checkBoughtItem(ComicReaderScreen.this, mChapter);
        }
    }

    @Override
    public void checkBoughtItem(BoughtItem mBoughtItem) {

    }

    /**
     * Presenter answer for an index pick. A chapter whose BoughtItem.isRead() is true opens now.
     * Otherwise it is kept in mChapterClick while the purchase screen opens, and handleEvent opens
     * it after a purchase-success event.
     */
    @Override
    public void checkBoughtItem(BoughtItem mBoughtItem, ComicChapter mChapter) {
        if (mBoughtItem.isRead()) {
            doChangeChapter(mChapter);
            mChapterClick = null;
        } else {
            mChapterClick = mChapter;
            TaskAction.gotoBuyPackage(this, mChapter);
        }
    }

    /**
     * A chapter with no local book_path is opened only while connected, and a toast is shown
     * otherwise. A chapter with a path opens either way.
     */
    private void checkNetworkChangeChapter(ComicChapter mChapter) {
        if (StringUtil.isEmpty(mChapter.book_path)) {
            if (NetworkUtil.isConnected(ComicReaderScreen.this))
                doChangeChapter(mChapter);
            else
                ToastCompat.makeText(ComicReaderScreen.this, "Không có kết nối mạng", Toast.LENGTH_SHORT).show();
        } else {
            doChangeChapter(mChapter);
        }
    }

    /**
     * Change sang chap khác
     *
     * @param mComicChapterClick ComicChapterOb
     */
    private void doChangeChapter(final ComicChapter mComicChapterClick) {
        layoutProgress.setVisibility(View.VISIBLE);
        ivNextChapter.setEnabled(false);
        ivPreviousChapter.setEnabled(false);
        closeComic();
        new ReadComicTask(ComicReaderScreen.this, mComicChapterClick, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        layoutProgress.setVisibility(View.GONE);
                        ivNextChapter.setEnabled(true);
                        ivPreviousChapter.setEnabled(true);
                        mCurrentComicChapter = mComicChapterClick;
                        RealmUtil.newInstance().saveChapterRealm(mCurrentComicChapter, mCurrentComic.getIdString());
                        initRendererAndOpenBook();
                    }
                });
            }
        });
    }

    /**
     * Close book
     */
    private void closeComic() {
        if (comic != null) {
            try {
                isCloseReader = false;
                comic.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * SetValue to Layout
     */
    private void setValueToLayout() {
        ivBackReader.setOnClickListener(this);
        ivIndexReader.setOnClickListener(this);
        ivLockReader.setOnClickListener(this);
        ivNextChapter.setOnClickListener(this);
        ivPreviousChapter.setOnClickListener(this);
        if (mCurrentComicChapter.getTitle().length() > 15) {
            String title = mCurrentComicChapter.getTitle().substring(0, 15);
            tvChapter.setText(title + "...");
        } else {
            tvChapter.setText(mCurrentComicChapter.getTitle());
        }
    }

    @Override
    public void getBookRelated(List<BookObj> listBookRelated1) {
        // Do Nothing
    }

    @Override
    public void loadError(WakaRequestFactory.DemoRequestType type) {
        // Do Nothing
    }

    @Override
    public void getBookRelatedForXbol(List<BookObj> book) {
        // Do Nothing
    }

    @Override
    public void getDetailBookOther(BookObj book) {
        // Do Nothing
    }

    protected void hideMenu() {
        AnimationUtil.hideToBottom(layoutBottomComic);
        AnimationUtil.hideToTop(layoutHeaderReader);
    }

    /**
     * The bottom bar's visibility decides the direction, so header and bottom bar are expected to
     * show and hide together.
     */
    protected void toggleMenuButton() {
        if (layoutBottomComic.getVisibility() == View.VISIBLE) {
            isShowMenu = false;
            hideMenu();
        } else {
            isShowMenu = true;
            showMenu();
        }
    }

    private void showMenu() {
        AnimationUtil.bottomToShow(layoutBottomComic);
        AnimationUtil.TopToShow(layoutHeaderReader);
    }

    /**
     * Lock rotate reader
     */
    private void lockRotate() {
        boolean lockRotate = ReaderSetting.getLockRotate();
        int tmpOrientation = getScreenOrientation();
        if (lockRotate) {
            ivLockReader.setImageResource(R.drawable.ic_reader_lock);
            setAutoRotate();
            ReaderSetting.saveLockRotate(false);
        } else {
            ivLockReader.setImageResource(R.drawable.ic_reader_lock_selected);
            if (tmpOrientation == Configuration.ORIENTATION_PORTRAIT)
                setPortrait();
            else
                setLandScape();
            ReaderSetting.saveLockRotate(true);
        }
    }

    @Override
    public void getListNotifi(List<NotifyComment> listNotify) {
        // don't care
    }

    @Override
    public void setStatusReceiveNotify(VegaObject result, int index, int type) {
        // don't care
    }

    @Override
    public void getTotalNumber(int result) {
        // don't care
    }

    @Override
    public boolean noFlagLimit() {
        return true;
    }

    /**
     * Show the gift popup matching the gift type
     *
     * @param mGift GiftReceive
     */
    @Override
    public void showGift(GiftReceive mGift) {
        if (mGift.getGiftType() == 21) {
            showPopupGiftBook(mGift);
        } else {
            showPopupGiftCode(mGift);
        }
    }

    private void showPopupGiftBook(GiftReceive mGift) {
        PopupShowGiftBook popup = new PopupShowGiftBook(mGift);
        popup.show(getSupportFragmentManager(), PopupShowGiftBook.class.getName());
    }

    private void showPopupGiftCode(GiftReceive mGift) {
        PopupShowGiftCode mPopup = new PopupShowGiftCode(mGift);
        mPopup.show(getSupportFragmentManager(), PopupShowGiftCode.class.getName());
    }

    @Override
    public void readNotify(CommentLevelOne mNotifyComment) {
        // don't care
    }

    /**
     * Resets both accumulated read-time counters of the base screen and restarts the clock from
     * now.
     */
    @Override
    public void updateReadTime() {
        mTotalReadTimeSecond = 0;
        mTotalReadTimeMilli = 0;
        mStartTimes = Calendar.getInstance().getTimeInMillis();
    }

    /**
     * Back first closes the index panel if it is showing; only otherwise does it close the reader.
     */
    @Override
    public void onBackPressed() {
        if (layoutIndexDetail.getVisibility() == View.VISIBLE)
            AnimationUtil.hideToRight(layoutIndexDetail);
        else
            onCloseReader();
    }

    /**
     * Each pause sends UPDATE_BOOKSHELF with the current comic, as long as one was set.
     */
    @Override
    protected void onPause() {
        if (mCurrentComic != null)
            sendEvent(new NotifyEvent(NotifyEvent.TypeEvent.UPDATE_BOOKSHELF, mCurrentComic));
        super.onPause();
    }

    /**
     * Handles the buttons registered in setValueToLayout and startReadBook. layoutIndexDetail is
     * also registered but has no case, so taps on the panel itself are taken without action.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_lock_reader: {
                lockRotate();
                break;
            }
            case R.id.ic_next_chapter: {
                checkNextChap();
                break;
            }
            case R.id.ic_back_chapter: {
                checkPreviousChap();
                break;
            }
            case R.id.iv_back_reader: {
                onBackPressed();
                break;
            }
            case R.id.iv_index_reader: {
                showIndex();
                break;
            }
            case R.id.iv_back_index: {
                AnimationUtil.hideToRight(layoutIndexDetail);
                break;
            }
            default:
                break;
        }
    }

    /**
     * After a retail or package purchase succeeds, the pending chapter opens. An index pick in
     * mChapterClick opens at once; otherwise, after 500 ms, the neighbour chosen by isNextCheck
     * opens. Only retail purchases show the success toast.
     */
    @Override
    public void handleEvent(Object event) {
        super.handleEvent(event);
        if (event instanceof NotifyEvent) {
            if (((NotifyEvent) event).getTypeEvent() == NotifyEvent.TypeEvent.BUY_BOOK_RETAIL_SUCCESS || ((NotifyEvent) event).getTypeEvent() == NotifyEvent.TypeEvent.BUY_PACKAGE_SUCCESS) {
                if (((NotifyEvent) event).getTypeEvent() == NotifyEvent.TypeEvent.BUY_BOOK_RETAIL_SUCCESS)
                    ToastCompat.makeText(ComicReaderScreen.this, getString(R.string.label_buy_chapter_retail_success), Toast.LENGTH_SHORT).show();
                if (mChapterClick != null)
                    doChangeChapter(mChapterClick);
                else
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isNextCheck)
                                doChangeChapter(mNextChapter);
                            else
                                doChangeChapter(mPreviousChapter);

                            mChapterClick = null;
                        }
                    }, 500);
            }
        }
    }

    /**
     * Closes the book first, then sets the close flags read by the onClosed callback and by the
     * base screen.
     */
    @Override
    protected void onDestroy() {
        closeBook();
        isCloseReader = true;
        isDestroyReader = true;
        super.onDestroy();
    }

    /**
     * The flag is set before closeBook, so the onClosed callback that follows comic.close()
     * finishes the activity. If no comic was loaded, closeBook finishes directly.
     */
    @Override
    public void onCloseReader() {
        super.onCloseReader();
        isCloseReader = true;
        closeBook();
    }

    /**
     * Disables the list view to stop further input. It then either closes the loaded comic,
     * leaving finishAct to onClosed, or calls finishAct right away when nothing was loaded.
     * Exceptions at either step are only printed.
     */
    private void closeBook() {
        try {
            if (mComicListView != null)
                mComicListView.setEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (comic != null && isOpenBook) {
                comic.close();
            } else {
                finishAct();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
