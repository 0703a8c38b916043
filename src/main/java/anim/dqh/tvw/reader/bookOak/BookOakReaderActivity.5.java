package anim.dqh.tvw.reader.bookOak;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;
import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaAplication;
import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.callback.OnClickCommentListener;
import anim.dqh.tvw.customview.slidinguppanel.SlidingUpPanelLayout;
import anim.dqh.tvw.database.RealmUtil;
import anim.dqh.tvw.firebase.event.FirebaseAnalyticsLogEvent;
import anim.dqh.tvw.ga.GaUtils;
import anim.dqh.tvw.model.BookChapter;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.BookmarkObj;
import anim.dqh.tvw.model.CommentObject;
import anim.dqh.tvw.model.DrmKeyObject;
import anim.dqh.tvw.model.PreLogin;
import anim.dqh.tvw.model.SearchReader;
import anim.dqh.tvw.object.NotifyEvent;
import anim.dqh.tvw.reader.ReaderSetting;
import anim.dqh.tvw.reader.WakaReaderScreen;
import anim.dqh.tvw.reader.book.BookReaderPresenter;
import anim.dqh.tvw.reader.drm.DRMTool;
import anim.dqh.tvw.task.TaskAction;
import anim.dqh.tvw.task.TaskSync;
import anim.dqh.tvw.utils.AccountUtil;
import anim.dqh.tvw.utils.Converter;
import anim.dqh.tvw.utils.StringUtil;

import butterknife.BindView;
import com.google.gson.reflect.TypeToken;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.ortiz.touchview.TouchImageView;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.util.DeviceUtil;
import com.vn.fa.base.util.NetworkUtil;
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
import vn.com.mimenix.reader.epub.Book;
import vn.com.mimenix.reader.epub.bookmark.Bookmark;
import vn.com.mimenix.reader.epub.bookmark.BookmarkCollection;
import vn.com.mimenix.reader.epub.bookmark.BookmarkEventHandler;
import vn.com.mimenix.reader.epub.nav.NavPoint;
import vn.com.mimenix.reader.epub.note.Note;
import vn.com.mimenix.reader.epub.note.NoteCollection;
import vn.com.mimenix.reader.epub.note.NoteEventHandler;
import vn.com.mimenix.reader.epub.search.Search;
import vn.com.mimenix.reader.render.ResourceFailure;
import vn.com.mimenix.reader.render.book.BookEventHandler;
import vn.com.mimenix.reader.render.book.BookRenderer;
import vn.com.mimenix.reader.render.views.BookWebView;
import vn.com.mimenix.reader.sdk.AndroidReaderSDK;
import vn.com.mimenix.reader.store.Resource;
import vn.com.mimenix.reader.utils.ReaderLogger;

public class BookOakReaderActivity extends WakaReaderScreen implements View.OnClickListener, OnClickCommentListener, OnMoreListener {
    @BindView(R.id.bookWebView)
    BookWebView bookWebView;

    private BookRenderer mBookRenderer;
    private String bookURI;
    private Book book;
    private int mWidthReader;
    private int mHeightReader;
    private int mVerrticalPaddingReader;
    private int mHorizonlPaddingReader;

    private BookChapter mBookChapter;
    private BookObj mBookParent;
    private boolean isRenderSuccess;
    private String noteFromCfi;
    private Search searchIndex;
    private BookmarkCollection mBookmarkCollections;
    private NoteCollection mNoteCollections;
    private List<BookmarkObj> mListBookmark = new ArrayList<>();
    private List<BookmarkObj> mListBooknote = new ArrayList<>();
    private ArrayList<NavPoint> listNavPoint;
    private NavPoint mNavPoint;
    private String mChapterHref = "";
    private boolean isFirstLoading = true;// trang index loading
    private boolean isLoadingPageSuccess;
    private String mChapterCfi;
    private String mChapterTitle;
    private String endCFI;
    private String startCFI;
    private String noteText;
    private String noteToCFI;
    private String contentComment;
    private ArrayList<SearchReader> listSearchReaders;
    private String mCurrentChaptitle;
    private SlidingUpPanelLayout mLayoutReader;
    @BindView(R.id.layout_setting_font)
    RelativeLayout layoutSettingFont;
    @BindView(R.id.layout_image_scale)
    FrameLayout layoutImageScale;
    @BindView(R.id.iv_close_image)
    ImageView ivCloseImage;
    @BindView(R.id.iv_image_scale)
    TouchImageView ivImageScale;
    @BindView(R.id.layout_progress_loading)
    RelativeLayout layoutLoadingProgress;
    @BindView(R.id.loading_font)
    ProgressBar loadingFontReader;
    private boolean isShowTutorial;
    @BindView(R.id.iv_watermark)
    ImageView ivWatermark;
    private boolean jumpPageCFI;
    private String pageToSave;

    @BindView(R.id.layout_other_book_unXbol)
    RelativeLayout layoutOtherBook;

    private boolean isShowComment;

    private BookChapter chapterNext;
    private BookChapter chapterPrev;
    private boolean nonChapterNext;//ko cho doc
    private boolean nonChapterPrev;//ko cho doc
    private boolean isShowMenu;
    @BindView(R.id.loading_font_hori)
    ProgressBar progressLoadingHori;

    private boolean isRotateReader;

    private boolean isReloadPage;
    private List<CommentObject> listComment = new ArrayList<>();
    private int MAX_PROGRESS = 100;
    private boolean isOpenBook;
    private double percentBook;
    private boolean mHasBookmark;
    private String mCurrentNoteIdClick;
    private String categoryName;
    private long mLastClickNextPrev = 0;
    private String mSampleText;
    private BookmarkObj itemBookmark;
    private long mLastClickBtn = 0;

    // Creates the renderer, opens the epub and registers the bookmark, note and book callbacks.
    private void initRenderReadBook() {
        AndroidReaderSDK oakSDK = DRMTool.getOakSDK(this, mBookParent);
        mStartTimes = Calendar.getInstance().getTimeInMillis();
        // The reader size must be computed before createBookRenderer at 177, which takes these
        // width, height and padding values.
        initSizeReader(getResources().getConfiguration().orientation);
        if (oakSDK == null) {
            finish();
        }

        try {
            String text = "mWidthReader:" + mWidthReader + "mHeightReader:" + mHeightReader + "mVerrticalPaddingReader:" + mVerrticalPaddingReader +
                    "mHorizonlPaddingReader:" + mHorizonlPaddingReader;

            mBookRenderer = oakSDK.createBookRenderer(bookWebView, mWidthReader, mHeightReader, mVerrticalPaddingReader, mHorizonlPaddingReader);
        } catch (Exception e) {
            if (e.getMessage() != null) {
                String message = e.getMessage();
            }
            // Analytics records the failure with "null category" when the book has no category
            // name.
            FirebaseAnalyticsLogEvent.newInstance(this).sendLoadEpubError("retail_book_chapter", mBookChapter.getId(),
                    mBookChapter.getName(), !StringUtil.isEmpty(mBookParent.getCategory_name()) ? mBookParent.getCategory_name() : "null category"
                    , "lỗi tạo bookRenderer");
            //lỗi tạo bookRenderer
            showDownloadError();
            return;
        }

        // This keeps only the file name after the last '/'. For example, "a/b/c.epub" gives
        // "c.epub". With no '/', lastIndexOf returns -1 and the whole path is kept.
        bookURI = mBookChapter.book_path.substring(mBookChapter.book_path.lastIndexOf("/") + 1);
        String bookInfo = "BookUrl :" + bookURI + " BookId:" + mBookChapter.getIdCombineVersion();
        try {
            book = oakSDK.openBook(bookURI, mBookChapter.getIdCombineVersion());
        } catch (Exception e) {
            showDownloadError();
            FirebaseAnalyticsLogEvent.newInstance(this).sendLoadEpubError("retail_book_chapter", mBookChapter.getId(),
                    mBookChapter.getName(), !StringUtil.isEmpty(mBookParent.getCategory_name()) ? mBookParent.getCategory_name() : "null category"
                    , "lỗi mở file epub");
            // When the epub fails to open, the file and its stored Realm path are removed and
            // book_path is cleared, so this chapter's old path is no longer used.
            TaskAction.removeBook(mBookChapter.book_path);
            RealmUtil.newInstance().removeBookOakPath(mBookChapter);
            mBookChapter.book_path = "";
            //lỗi mở file
            return;
        }

        // The reading-time counter starts only once the book has opened successfully.
        handlerCountTimeRead.postDelayed(runnableCountTimeRead, TIME_DELAY);

        mBookmarkCollections = book.getBookmarkCollection();
        mNoteCollections = book.getNoteCollection();
        mBookmarkCollections.setBookmarkEventHandler(new BookmarkEventHandler() {
            @Override
            public void onBookmarkAdded(Bookmark bookmark) {

            }

            @Override
            public void onBookmarkRemoved(String s) {
                // The first bookmark whose CFI matches, ignoring case, is taken. It leaves the
                // in-memory list at once, without waiting for the server. Because the method
                // returns right after the removal, the index shift does not matter.
                for (int i = 0; i < mListBookmark.size(); i++) {
                    if (mListBookmark.get(i).getBookMarkCFI().equalsIgnoreCase(s)) {
                        final BookmarkObj item = mListBookmark.get(i);
                        // Status 2 marks a removal. If the sync fails, the item is saved locally
                        // with that status; if it succeeds, the item is deleted locally.
                        item.status_action = 2;
                        TaskSync.removeBookMark(mBookChapter, item, new TaskSync.OnSyncListener() {
                            @Override
                            public void onSyncSuccess(VegaObject vegaObject) {
                                RealmUtil.newInstance().deleteBookMark(item, String.valueOf(mBookParent.getId()));
                            }

                            @Override
                            public void onSyncFail() {
                                RealmUtil.newInstance().saveBookMark(item, String.valueOf(mBookParent.getId()));
                            }
                        });
                        mListBookmark.remove(i);
                        sendEvent(new NotifyEvent(NotifyEvent.TypeEvent.UPDATE_READER_BOOKMARK));
                        return;
                    }
                }
            }
        });

        mNoteCollections.registerNoteEventHandler(new NoteEventHandler() {
            @Override
            public void onNoteAdded(Note note) {
                // Added and updated notes go through the same sync, told apart by the last flag,
                // and both carry the current itemBookmark.
                syncNoteToServer(note, itemBookmark, true);
            }

            @Override
            public void onNoteUpdated(Note note) {
                syncNoteToServer(note, itemBookmark,false);
            }

            @Override
            public void onNoteRemoved(String s) {
                for (int i = 0; i < mListBooknote.size(); i++) {
                    // Notes are matched by the SDK's note id, ignoring case. After removal the
                    // clicked-note id is cleared, so no popup action refers to the deleted note.
                    if (mListBooknote.get(i).sdk_note_id.equalsIgnoreCase(s)) {
                        final BookmarkObj item = mListBooknote.get(i);
                        item.status_action = 2;
                        TaskSync.removeNote(mBookChapter, mListBooknote.get(i), new TaskSync.OnSyncListener() {
                            @Override
                            public void onSyncSuccess(VegaObject vegaObject) {
                                RealmUtil.newInstance().deleteNote(item);
                            }

                            @Override
                            public void onSyncFail() {
                                if (StringUtil.isEmpty(item.note_id))
                                    RealmUtil.newInstance().deleteNote(item);
                                RealmUtil.newInstance().saveBookNote(item, String.valueOf(mBookParent.getId()));
                            }
                        });
                        mListBooknote.remove(i);
                        sendEvent(new NotifyEvent(NotifyEvent.TypeEvent.UPDATE_READER_NOTE));
                        mCurrentNoteIdClick = null;
                        return;
                    }
                }
            }
        }, false);
        // Link book renderer to its book
        // Then open book in book renderer
        book.initBookEventHandler(new BookEventHandler() {
            @Override
            public void onLoaded() {
                searchIndex = book.getSearchIndex("text");
                // The renderer is linked only after the book reports it has loaded, and the TOC is
                // read at the same point.
                book.setRenderer(mBookRenderer);

                mNavPoint = book.getTocNav();
                // A fresh list is created on every load, before fillFolder is called with the TOC
                // root.
                listNavPoint = new ArrayList<>();
                fillFolder(mNavPoint);
                isOpenBook = true;
            }

            @Override
            public void onRenderReady() {
                // The DRM and undefined failures show the same unauthorized notice; network
                // failures show the lost-network notice.
                mBookRenderer.setDRMFallback("<style>body{text-align:center}</style>", getResources().getString(R.string.label_notice_unauthorized));
                mBookRenderer.setUndefinedFallback("<style>body{text-align:center}</style>", getResources().getString(R.string.label_notice_unauthorized));
                mBookRenderer.setNetworkFallback("<style>body{text-align:center}</style>", getResources().getString(R.string.label_notice_lost_network));
                ReaderLogger.debug("BookReaderActivity - BookEventHandler", "on render ready");

                // runOnUiThread runs at once if already on the main thread, and otherwise posts
                // the work to it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateLastSetting();
                    }
                });

                // The saved position is restored only after the renderer reports it is ready.
                // isRenderSuccess is set after this call.
                mBookRenderer.gotoCFI(mPageCFI);

                isRenderSuccess = true;
                // Both lists are sorted before they are loaded into the SDK bookmark and note
                // collections.
                TaskSync.reSort(mListBookmark);
                TaskSync.reSort(mListBooknote);
                TaskSync.loadBookMarkOak(mListBookmark, mBookmarkCollections, mBookChapter.getId());
                TaskSync.loadNoteOak(mListBooknote, mNoteCollections, mBookChapter.getId(), new TaskSync.OnSendDelayListener() {
                    @Override
                    public void onSyncSuccess() {
                    }
                });

                ReaderLogger.debug("BookReaderActivity - BookEventHandler", "travel toc nav");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The notification count is fetched only when a network is available.
                        if (NetworkUtil.isConnected(BookOakReaderActivity.this))
                            ((BookReaderPresenter) basePresenter).getNumberNotify(BookOakReaderActivity.this, mBookParent.getId(), mBookParent.getContent_type());
                    }
                });
            }

            @Override
            public void onResourceFailure(ResourceFailure failure) {
                ReaderLogger.debug("BookReaderActivity - BookEventHandler", "on resource failure " + failure);
            }

            @Override
            public void onDRMFailure(DRMFailure failure) {
                FirebaseAnalyticsLogEvent.newInstance(BookOakReaderActivity.this).sendLoadEpubError("retail_book_chapter", mBookObj.getId(),
                        mBookChapter.getName(), !StringUtil.isEmpty(mBookParent.getCategory_name()) ? mBookParent.getCategory_name() : "null category"
                        , "lỗi_drm");
            }

            @Override
            public void onTextSelected(String textSelected, String fromCFI, String toCFI, double screenX, double screenY,
                                       double offsetLeft, double offsetTop, double offsetRight, double offsetBottom, String commentText, String startCFI, String endCFI) {
                String info = "Comment:" + commentText + " depcription:" + textSelected;
                String info1 = "fromCFI:" + fromCFI + " toCFI" + toCFI + " screenX:" + screenX + " screenY:" + screenY +
                        " offsetLeft:" + offsetLeft + " offsetRight:" + offsetRight + " offsetTop:" + offsetTop + " offsetBottom:" + offsetBottom;
                BookOakReaderActivity.this.startCFI = startCFI;
                BookOakReaderActivity.this.endCFI = endCFI;
                contentComment = commentText;
                noteFromCfi = fromCFI;
                noteToCFI = toCFI;
                noteText = textSelected;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Inside runOnUiThread the no-argument Handler binds to the main looper,
                        // so the popup is shown on the main thread 300 ms after the selection. The
                        // offsets arrive in dp and are converted to pixels.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showSelectorPopup(Converter.dpiToPx(BookOakReaderActivity.this, offsetLeft),
                                        Converter.dpiToPx(BookOakReaderActivity.this, offsetTop),
                                        Converter.dpiToPx(BookOakReaderActivity.this, offsetRight)
                                        , Converter.dpiToPx(BookOakReaderActivity.this, offsetBottom));

                            }
                        }, 300);

                    }
                });
            }

            @Override
            public void onTextSelectedEnd() {
                ReaderLogger.debug("BookReaderActivity - BookEventHandler", "on text selected end event");
            }

            @Override
            public void onHighlightClicked(final String highlightId, final double screenX, final double screenY, String fromCfi, String toCFI, String contentComment) {
                BookOakReaderActivity.this.contentComment = contentComment;
                startCFI = fromCfi;
                endCFI = toCFI;

                if (mListBooknote.size() > 0) {
                    for (int i = 0; i < mListBooknote.size(); i++) {
                        if (mListBooknote.get(i).sdk_note_id.equals(highlightId)) {
                            ReaderLogger.debug("BookReaderActivity - BookEventHandler", "on highlight clicked event, highlightId:" + highlightId + " - screenX:" + screenX + " - screenY:" + screenY);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            mCurrentNoteIdClick = highlightId;
                                            // Both corners use the same tap point, so the popup is
                                            // anchored to a single position rather than a text
                                            // range.
                                            showSelectorPopup(Converter.dpiToPx(BookOakReaderActivity.this, screenX),
                                                    Converter.dpiToPx(BookOakReaderActivity.this, screenY),
                                                    Converter.dpiToPx(BookOakReaderActivity.this, screenX)
                                                    , Converter.dpiToPx(BookOakReaderActivity.this, screenY));
                                        }
                                    }, 200);

                                }
                            });

                        }
                    }
                }
            }

            @Override
            public void onCommentClicked(final String startCFI, final String endCFI, final String commentText) {
                String info = "FromCFI:" + startCFI + " toCFI:" + endCFI + " content:" + commentText;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (NetworkUtil.isConnected(BookOakReaderActivity.this)) {
                            FirebaseAnalyticsLogEvent.newInstance(BookOakReaderActivity.this).sendViewComment("from_book's_page", "other", "topic", "cap1");
                            showComment(startCFI, endCFI, commentText);
                        } else {
                            ToastCompat.makeText(BookOakReaderActivity.this, BookOakReaderActivity.this.getString(R.string.label_not_internet), Toast.LENGTH_SHORT).show();

                        }

                    }
                });
            }

            @Override
            public void onLicensesReceived() {
                ReaderLogger.debug("BookReaderActivity - BookEventHandler", "on licenses received event");
            }

            @Override
            public void onLicenseRequested(final String requestId, String publicKey, final LicenseUpdater licenseUpdater) {
                ReaderLogger.debug("BookReaderActivity - BookEventHandler", "on license requested event");
                GaUtils.getInstant(BookOakReaderActivity.this).sendEventTechnology(BookOakReaderActivity.this, " Lấy lại DRM key - Truoc API",
                        categoryName + "-" + mBookObj.getId() + "-KEY:" + publicKey + "-SUCCESS");

                PreLogin preLogin = AccountUtil.getPreLogin();
                // The secure code is built from the login token and user plus the content id, the
                // "book" type, and the SDK's request id and public key. The same values are sent
                // in the map below.
                String secureCode = StringUtil.getSecureCode(preLogin.token, preLogin.user, String.valueOf(mBookObj.getId()), "book", requestId, publicKey);
                // LinkedHashMap keeps the parameters in the order they are put here.
                LinkedHashMap<String, String> map = new LinkedHashMap<>();
                map.put("account", preLogin.user);
                map.put("secure_code", secureCode);
                map.put("content_id", String.valueOf(mBookObj.getId()));
                map.put("content_type", "book");
                map.put("request_id", requestId);
                map.put("request_key", publicKey);
                map.put("os", "android");
                map.put("app_version", StringUtil.getVesionApp(BookOakReaderActivity.this));
                map.put("id", DeviceUtil.getDeviceId(BookOakReaderActivity.this));

                WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_DRMKEY)
                        .params(map)
                        .dataType(new TypeToken<DrmKeyObject>() {
                        }.getType())
                        .callBack(new FaRequest.RequestCallBack<DrmKeyObject>() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onFinish(final DrmKeyObject drmKeyObject) {
                                if (drmKeyObject != null) {
                                    // The license call below uses OkHttp's blocking execute(), so
                                    // the whole exchange runs on its own thread instead of the
                                    // thread that delivers onFinish.
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                // Codes 101 and 100 are treated as an expired
                                                // session: a SESSIONTIMEOUT event is posted and the
                                                // method returns without calling licenseUpdater.
                                                if (drmKeyObject.getCode() == 101 || drmKeyObject != null && drmKeyObject.getCode() == 100) {
                                                    EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SESSIONTIMEOUT));
                                                    return;
                                                }

                                                final String drm_key = drmKeyObject.getDrm_key();
                                                OkHttpClient mOkHttpClient = new OkHttpClient();
                                                final MediaType MEDIA_TYPE_MARKDOWN
                                                        = MediaType.parse("text/plain");
                                                RequestBody body = RequestBody.create(MEDIA_TYPE_MARKDOWN, drm_key);
                                                String url = "https://drm.reader.example/";
                                                Request request = new Request.Builder()
                                                        .url(url)
                                                        .post(body)
                                                        .build();
                                                Response reponse = mOkHttpClient.newCall(request).execute();

                                                // Only a 200 reply hands a key to the SDK. Any other
                                                // status falls through to the UNAUTHORIZED_USER
                                                // failure below, and any exception, such as a
                                                // network error, reports UNDEFINED instead.
                                                if (reponse.code() == 200) {
                                                    // body().string() reads the whole response at once;
                                                    // the text is passed unchanged to onLicenseReceived
                                                    // with the same requestId the SDK asked for.
                                                    final String key = reponse.body().string();
                                                    GaUtils.getInstant(BookOakReaderActivity.this).sendEventTechnology(BookOakReaderActivity.this, " Lấy lại DRM key - Sau API",
                                                            categoryName + "-" + mBookObj.getId() + "-KEY:" + "-SUCCESS-" + reponse.code() + "-" + reponse.message());
                                                    licenseUpdater.onLicenseReceived(requestId, key);
                                                    return;
                                                } else {
                                                    if (reponse.message() != null && !reponse.message().isEmpty())
                                                        GaUtils.getInstant(BookOakReaderActivity.this).sendEventTechnology(BookOakReaderActivity.this, " Lấy lại DRM key - Sau API",
                                                                categoryName + "-" + mBookObj.getId() + "-KEY:" + "-FAIL:" + reponse.message());
                                                }
                                                licenseUpdater.onDRMFailure("User is unauthorized.", DRMFailureReason.UNAUTHORIZED_USER);
                                            } catch (Exception e) {
                                                licenseUpdater.onDRMFailure("There is an exception when try to get license", DRMFailureReason.UNDEFINED);
                                            }
                                        }
                                    }).start();
                                } else {
                                    // A null result from the key request still answers the SDK,
                                    // with an UNDEFINED failure, so the license request is never
                                    // left without a reply on this path.
                                    licenseUpdater.onDRMFailure("There is an exception when try to get license", DRMFailureReason.UNDEFINED);
                                }
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                // On a request error the requestId is passed as the failure
                                // message.
                                licenseUpdater.onDRMFailure(requestId, DRMFailureReason.UNDEFINED);
                                if (throwable.getMessage() != null && !throwable.getMessage().isEmpty())
                                    GaUtils.getInstant(BookOakReaderActivity.this).sendEventTechnology(BookOakReaderActivity.this, " Lấy lại DRM key - Sau API",
                                            categoryName + "-" + mBookObj.getId() + "-KEY:" + "-FAIL:" + throwable.getMessage());
                            }
                        }).doRequest();
            }

            @Override
            public void onUserTapped(final double screenX, final double screenY) {
                ReaderLogger.debug("BookReaderActivity - BookEventHandler", "on user tapped event, sreenX:" + screenX + " - screenY:" + screenY);
                doClickOnReader(screenX, screenY);
            }

            @Override
            public void onImageClicked(String src, final Resource resource, int naturalWidth, int naturalHeight, double screenX, double screenY) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        layoutImageScale.setVisibility(View.VISIBLE);
                        ivImageScale.setVisibility(View.VISIBLE);
                        ivCloseImage.setVisibility(View.VISIBLE);
                        // The image resource bytes are decoded to a bitmap and shown in the
                        // zoomable overlay.
                        ivImageScale.setImageBitmap(TaskAction.byteToBitmap(resource.asBinary().getBytes()));
                    }
                });
            }

            @Override
            public void onFootnoteClicked(String content, String title, double screenX, double screenY) {
                ReaderLogger.debug("BookReaderActivity - BookEventHandler", "on footnote clicked event, src:" + content + " - screenX:" + screenX + " - screenY:" + screenY);
            }

            @Override
            public void onClosed() {
                ReaderLogger.debug("BookReaderActivity - BookEventHandler", "on closed event");
                finishAct();
            }

            @Override
            public void onRequestLoadChapter() {
                checkOrientationScreen();
            }

            @Override
            public void onCallBackEvent(int type, String message) {
                String info = type + "";
                // Type 1 moves to the next chapter, type 3 to the previous one, and type 4 shows
                // the loading progress. Other types do nothing.
                if (type == 1) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (SystemClock.elapsedRealtime() - mLastClickNextPrev < 4000)
                                return;
                            mLastClickBtn = SystemClock.elapsedRealtime();
                            // When online, the purchase check decides whether the chapter opens.
                            // When offline, the chapter opens only if Realm has it with a
                            // non-empty book_path.
                            if (chapterNext != null) {
                                if (NetworkUtil.isConnected(BookOakReaderActivity.this)) {
                                    checkBoughtItem(BookOakReaderActivity.this, chapterNext, mBookParent.getId(), chapterNext.getId());
                                } else {
                                    BookObj bookObj = RealmUtil.newInstance().getBookChapterId(chapterNext.getId());
                                    if (bookObj == null || StringUtil.isEmpty(bookObj.getBook_path()))
                                        return;
                                    showOtherBookScreen(bookObj);
                                }

                            } else if (!nonChapterNext) {
                                BookObj bookNextChapter = RealmUtil.newInstance().getBookChapterNext(mBookParent.getId(), mBookChapter.getChapter_order());
                                if (bookNextChapter == null || StringUtil.isEmpty(bookNextChapter.getBook_path()))
                                    return;
                                bookNextChapter.thumb = mBookParent.thumb;
                                showOtherBookScreen(bookNextChapter);
                            }
                        }
                    });

                } else if (type == 3) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (SystemClock.elapsedRealtime() - mLastClickNextPrev < 4000)
                                return;
                            mLastClickBtn = SystemClock.elapsedRealtime();
                            if (chapterPrev != null) {
                                if (NetworkUtil.isConnected(BookOakReaderActivity.this))
                                    checkBoughtItem(BookOakReaderActivity.this, chapterPrev, mBookParent.getId(), chapterPrev.getId());
                                else {
                                    BookObj bookObj = RealmUtil.newInstance().getBookChapterId(chapterPrev.getId());
                                    if (bookObj == null || StringUtil.isEmpty(bookObj.getBook_path()))
                                        return;
                                    showOtherBookScreen(bookObj);
                                }
                            } else if (!nonChapterPrev) {
                                BookObj bookChapterPre = RealmUtil.newInstance().getBookChapterPre(mBookParent.getId(), mBookChapter.getChapter_order());
                                if (bookChapterPre == null || StringUtil.isEmpty(bookChapterPre.getBook_path()))
                                    return;
                                bookChapterPre.thumb = mBookParent.thumb;
                                showOtherBookScreen(bookChapterPre);
                            }
                        }
                    });
                } else if (type == 4) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showLoadingProgress();
                        }
                    });
                } else {
                    String info1 = type + "";
                }
            }

            @Override
            public void onPageChanged(String chapterHref, String chapterName, String startCFI, String endCFI, String sampleText,
                                      final double percent, final double endPercent, final boolean hasBookmark, final int currentPage, final int numberOfSpine) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // While a CFI jump is pending, the overlay stays up. The jump at 712
                        // clears jumpPageCFI, so the page change it causes is the one that hides
                        // the overlay 500 ms later.
                        if (layoutLoadingProgress != null && layoutLoadingProgress.getVisibility() == View.VISIBLE) {
                            if (jumpPageCFI)
                                return;
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    layoutLoadingProgress.setVisibility(View.GONE);
                                }
                            }, 500);

                        }
                    }
                });

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (loadingFontReader != null && loadingFontReader.getVisibility() == View.VISIBLE) {
                                    loadingFontReader.setVisibility(View.GONE);
                                }
                                if (progressLoadingHori != null && progressLoadingHori.getVisibility() == View.VISIBLE) {
                                    progressLoadingHori.setVisibility(View.GONE);
                                }
                            }
                        }, 1500);

                    }
                });
                percentBook = endPercent;
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(BookOakReaderActivity.this);
                // Auto-rotate is enabled only if rotation is not locked, the tutorial has been
                // seen, and neither the other-book screen nor comments are showing.
                if (!ReaderSetting.getLockRotate() && preferences.getBoolean("key tutorial", false) && layoutOtherBook.getVisibility() != View.VISIBLE
                        && !isShowComment) {
                    setAutoRotate();
                }

                isLoadingPageSuccess = true;
                // Touch on the sliding panel is enabled once a page has loaded.
                mLayoutReader.setTouchEnabled(true);
                String info = isLoadingPageSuccess + "";

                mChapterTitle = mBookChapter.getName();
                // Comment counts and markers are reloaded on the first page and whenever the
                // chapter href changes, compared without case. Page turns inside the same chapter
                // skip them.
                if (StringUtil.isEmpty(mChapterHref)) {
                    mChapterHref = chapterHref;
                    checkCommentNumber();
                    checkCommentBook();
                } else {
                    if (!chapterHref.equalsIgnoreCase(mChapterHref)) {
                        mChapterHref = chapterHref;
                        checkCommentNumber();
                        checkCommentBook();
                    } else
                        mChapterHref = chapterHref;

                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // After a rotation or reload, comment markers are re-added 300 ms
                                // later. Both flags are then cleared, so this happens once per
                                // rotation or reload.
                                if (isRotateReader || isReloadPage) {
                                    if (listComment != null && listComment.size() > 0)
                                        addCommentForBook(listComment);
                                    isRotateReader = false;
                                    isReloadPage = false;
                                }
                            }
                        }, 300);
                    }
                });
                mChapterCfi = startCFI;
                // The start of the visible page becomes the position restored at 307.
                mPageCFI = startCFI;
                if (listSearchReaders != null && listSearchReaders.size() > 0) {
                    for (int i = 0; i < listSearchReaders.size(); i++) {
                        // Search highlights are added only for results in the spine document now
                        // shown.
                        if (listSearchReaders.get(i).getDocumentID() == numberOfSpine) {
                            mBookRenderer.addHighlight(listSearchReaders.get(i).getStartCFI(), listSearchReaders.get(i).getStartCFI(),
                                    listSearchReaders.get(i).getEndCFI(), "#0cb594");
                        }
                    }
                }
                // The chapter name is preferred over the title. If both are empty, the previous
                // chapter title is kept.
                if (!StringUtil.isEmpty(mBookChapter.getName()))
                    mCurrentChaptitle = mBookChapter.getName();
                else if (!StringUtil.isEmpty(mBookChapter.getTitle()))
                    mCurrentChaptitle = mBookChapter.getTitle();

                // This is a second navigation, taken after the normal page change. It runs once,
                // because the flag is cleared straight after gotoCFI.
                if (jumpPageCFI && pageToSave != null) {
                    mBookRenderer.gotoCFI(pageToSave);
                    jumpPageCFI = false;
                }
                mEndCFI = endCFI;
                mHasBookmark = hasBookmark;
                num_interation++;
                // sampleText must not be null here. The literal string "null" is stored as empty.
                mSampleText = sampleText.equalsIgnoreCase("null") ? "" : sampleText;
                // Every page change restarts the one-minute timer from zero, and restarts the read
                // counter if it had stopped.
                if (handlerCountOneMinute != null) {
                    if (isStop) {
                        isStop = false;
                        handlerCountTimeRead.postDelayed(runnableCountTimeRead, TIME_DELAY);
                    }
                    countOneMinute = 0;
                    handlerCountOneMinute.removeCallbacks(runnableCountOneMinute);
                    handlerCountOneMinute.postDelayed(runnableCountOneMinute, TIME_DELAY);
                }

                // This block runs only for the first page. It sets up the page index, hides the
                // loading screen and applies the chapter's watermark setting.
                if (isFirstLoading) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            initIndexPage();
                            layoutLoadingBook.setVisibility(View.GONE);
                            ivWatermark.setVisibility(mBookChapter.isShowWatermark() ? View.VISIBLE : View.GONE);
                            isFirstLoading = false;
                            isRenderBookSuccess = true;
                            // The tutorial is shown only once. On first run, phones are forced to
                            // portrait and isShowMenu makes the menu check at 759 skip hiding the
                            // menu for this page.
                            if (preferences.getBoolean("key tutorial", false)) {
                                bookWebView.performClick();
                            } else {
                                if (!WakaAplication.isTablet)
                                    setPortrait();
                                isShowMenu = true;
                                showCaseTutorial();
                                // commit() writes the flag synchronously, so the next page change
                                // already reads true.
                                preferences.edit().putBoolean("key tutorial", true).commit();
                            }
                        }
                    });

                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updatePage(currentPage, mCurrentChaptitle);
                        // Fractions become 0–100 with rounding. For example, a percent of 0.4567
                        // gives 46.
                        reloadLocation((int) Math.round(percent * MAX_PROGRESS), (int) Math.round(endPercent * MAX_PROGRESS));
                        updateBookmarkButton(hasBookmark);

                        // isShowMenu is a one-shot guard: it spares the menu from one page change,
                        // then resets.
                        if (isShowMenu) {
                            isShowMenu = false;
                        } else {
                            // Otherwise an open menu is hidden on a page turn, unless the font
                            // settings or the tutorial are showing.
                            if (isMenuShow() && (layoutSettingFont == null || layoutSettingFont.getVisibility() != View.VISIBLE) && !isShowTutorial)
                                hideMenu();
                        }
                    }
                });
                // Neighbouring chapters are looked up only while chapterNext is still null.
                if (chapterNext == null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            checkNextPreChapter(mBookChapter);
                        }
                    });
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A pending comment notification is opened once and then cleared from the
                        // application.
                        if (isShowCommentNotify) {
                            isShowCommentNotify = false;
                            if (WakaAplication.get().getCommentNotify() != null) {
                                readNotify(WakaAplication.get().getCommentNotify());
                                WakaAplication.get().setCommentNotify(null);
                            }
                        }
                    }
                });

            }

        });
    }

}
