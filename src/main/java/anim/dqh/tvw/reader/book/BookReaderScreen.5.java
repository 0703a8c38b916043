package anim.dqh.tvw.reader.book;

import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import anim.dqh.tvw.model.BookmarkObj;
import anim.dqh.tvw.model.CommentObject;
import anim.dqh.tvw.model.DrmKeyObject;
import anim.dqh.tvw.model.PreLogin;
import anim.dqh.tvw.model.SearchReader;
import anim.dqh.tvw.object.NotifyEvent;
import anim.dqh.tvw.reader.ReaderSetting;
import anim.dqh.tvw.reader.WakaReaderScreen;
import anim.dqh.tvw.reader.drm.DRMTool;
import anim.dqh.tvw.task.TaskAction;
import anim.dqh.tvw.task.TaskSync;
import anim.dqh.tvw.utils.AccountUtil;
import anim.dqh.tvw.utils.AnimationUtil;
import anim.dqh.tvw.utils.Converter;
import anim.dqh.tvw.utils.StringUtil;

import butterknife.BindView;
import com.google.gson.reflect.TypeToken;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.ortiz.touchview.TouchImageView;
import com.vn.fa.base.adapter.FaAdapter;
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

public class BookReaderScreen extends WakaReaderScreen implements View.OnClickListener,
    OnClickCommentListener, OnMoreListener {

  private List<BookmarkObj> mListBookmark = new ArrayList<>();
  private List<BookmarkObj> mListBooknote = new ArrayList<>();

  private ArrayList<NavPoint> listNavPoint;
  private ArrayList<SearchReader> listSearchReaders;

  private String mChapterTitle;
  private String mChapterCfi;

  private String bookURI;
  private String categoryName;

  private BookmarkCollection mBookmarkCollections;
  private NoteCollection mNoteCollections;

  private BookmarkObj itemBookmark;

  private PopupWindow popupSelector;
  private String mCurrentNoteIdClick;

  private boolean isShowMenu;

  private String mCurrentChaptitle;
  private String mSampleText;
  private String endCFI;
  private String startCFI;
  private String contentComment;
  private boolean mHasBookmark;

  private BookRenderer mBookRenderer;
  private Book book;

  private NavPoint mNavPoint;
  private Search searchIndex;

  private String mChapterHref = "";
  private boolean isFirstLoading = true;
  private boolean isLoadBookOther;
  private boolean isOpenBook;
  private boolean isRenderSuccess;
  private boolean isLoadingPageSuccess;
  private boolean isRotateReader;
  private boolean isReloadPage;

  private double percentBook;
  private boolean isShowComment;
  private List<CommentObject> listComment = new ArrayList<>();

  private boolean jumpPageCFI;
  private String pageToSave;
  private boolean isShowTutorial;

  private String noteFromCfi;
  private String noteToCFI;
  private String noteText;

  private FaAdapter adapterListOther;

  private int mWidthReader;
  private int mHeightReader;
  private int mVerrticalPaddingReader;
  private int mHorizonlPaddingReader;
  private SlidingUpPanelLayout mLayoutReader;

  private int MAX_PROGRESS = 100;

  @BindView(R.id.bookWebView)
  BookWebView bookWebView;
  @BindView(R.id.iv_close_image)
  ImageView ivCloseImage;
  @BindView(R.id.iv_image_scale)
  TouchImageView ivImageScale;
  @BindView(R.id.layout_image_scale)
  FrameLayout layoutImageScale;
  @BindView(R.id.layout_progress_loading)
  RelativeLayout layoutLoadingProgress;
  @BindView(R.id.layout_next_book)
  LinearLayout layoutNextBook;
  @BindView(R.id.layout_other_book_unXbol)
  RelativeLayout layoutOtherBookUnXbol;
  @BindView(R.id.layout_setting_font)
  RelativeLayout layoutSettingFont;
  @BindView(R.id.loading_font)
  ProgressBar loadingFontReader;
  @BindView(R.id.loading_font_hori)
  ProgressBar progressLoadingHori;

  private boolean firstLoadReleate = true;

  private void initRenderReadBook() {
    AndroidReaderSDK readerSDK = DRMTool.getSDK(this);
    mStartTimes = Calendar.getInstance().getTimeInMillis();

    initSizeReader(getResources().getConfiguration().orientation);
    //create the renderer
    if (readerSDK == null) {
      finish();
    }

    try {
      String mS = "mWidthReader:" + mWidthReader
          + "mHeightReader:" + mHeightReader
          + "mVerrticalPaddingReader:" + mVerrticalPaddingReader
          + "mHorizonlPaddingReader:" + mHorizonlPaddingReader;
      mBookRenderer = readerSDK
          .createBookRenderer(bookWebView, mWidthReader, mHeightReader, mVerrticalPaddingReader,
              mHorizonlPaddingReader);
    } catch (Exception e) {
      String msReal = "";
      if (e.getMessage() != null) {
        msReal = e.getMessage();
      }
      Toast.makeText(this, !StringUtil.isEmpty(e.getMessage()) ? "Lỗi createBookRenderer:" + e
          .getMessage() : "Lỗi createBookRenderer", Toast.LENGTH_LONG).show();
      showDownloadError();
      FirebaseAnalyticsLogEvent.newInstance(this)
          .sendLoadEpubError(mBookObj.getContent_type(), mBookObj.getId(), mBookObj
                  .getTitle(), mBookObj.getCategory_name() != null ? mBookObj.getCategory_name() : "",
              e.getMessage() != null ? e.getMessage() : "lỗi tạo bookRenderer");
      TaskAction.removeBook(mBookObj.book_path);
      RealmUtil.newInstance().removeBookPath(mBookObj);
      mBookObj.book_path = "";
      return;
    }


    String ms = mBookObj.book_path;
    bookURI = ms.substring(ms.lastIndexOf("/") + 1);
    String mssd = "BookUrl :" + bookURI + " BookId:" + mBookObj.getIdCombineVersion();
    try {
      book = readerSDK.openBook(bookURI, mBookObj.getIdCombineVersion());
    } catch (Exception e) {
      showDownloadError();
      Toast.makeText(this, !StringUtil.isEmpty(e.getMessage()) ? "Lỗi open book SDK:" + e
          .getMessage() : "Lỗi open book SDK", Toast.LENGTH_LONG).show();
      Toast.makeText(this, "Lỗi open book SDK:"
          + "uri=" + bookURI + ", version=" + mBookObj.getIdCombineVersion(), Toast.LENGTH_LONG)
          .show();
      FirebaseAnalyticsLogEvent.newInstance(this)
          .sendLoadEpubError(mBookObj.getContent_type(), mBookObj.getId(), mBookObj
              .getTitle(), mBookObj.getCategory_name() != null ? mBookObj.getCategory_name() : "",
              "lỗi mở epub");
      TaskAction.removeBook(mBookObj.book_path);
      RealmUtil.newInstance().removeBookPath(mBookObj);
      mBookObj.book_path = "";
    }
    try {
      handlerCountTimeRead.postDelayed(runnableCountTimeRead, TIME_DELAY);
      mBookmarkCollections = book.getBookmarkCollection();
      mNoteCollections = book.getNoteCollection();

      mBookmarkCollections.setBookmarkEventHandler(new BookmarkEventHandler() {
        @Override
        public void onBookmarkAdded(Bookmark bookmark) {

        }

        @Override
        public void onBookmarkRemoved(String cfi) {
          for (int i = 0; i < mListBookmark.size(); i++) {
            if (mListBookmark.get(i).getBookMarkCFI().equalsIgnoreCase(cfi)) {
              final BookmarkObj item = mListBookmark.get(i);
              item.status_action = 2;
              TaskSync.removeBookMark(mBookObj, item, new TaskSync.OnSyncListener() {
                @Override
                public void onSyncSuccess(VegaObject response) {
                  RealmUtil.newInstance()
                      .deleteBookMark(item, String.valueOf(mBookObj.getId()));
                }

                @Override
                public void onSyncFail() {
                  RealmUtil.newInstance()
                      .saveBookMark(item, String.valueOf(mBookObj.getId()));
                }
              });
              mListBookmark.remove(i);
              sendEvent(new NotifyEvent(NotifyEvent.TypeEvent.UPDATE_READER_BOOKMARK));
              break;
            }
          }
        }
      });

      mNoteCollections.registerNoteEventHandler(new NoteEventHandler() {
        @Override
        public void onNoteAdded(Note note) {
          syncNoteToServer(note, itemBookmark, true);
        }

        @Override
        public void onNoteUpdated(Note note) {
          syncNoteToServer(note, itemBookmark, false);
        }

        @Override
        public void onNoteRemoved(String id) {

          for (int i = 0; i < mListBooknote.size(); i++) {
            if (mListBooknote.get(i).sdk_note_id.equalsIgnoreCase(id)) {
              final BookmarkObj item = mListBooknote.get(i);
              item.status_action = 2;
              TaskSync.removeNote(mBookObj, mListBooknote.get(i), new TaskSync.OnSyncListener() {
                @Override
                public void onSyncSuccess(VegaObject response) {
                  RealmUtil.newInstance().deleteNote(item);
                }

                @Override
                public void onSyncFail() {
                  if (StringUtil.isEmpty(item.note_id)) {
                    RealmUtil.newInstance().deleteNote(item);
                  }
                  RealmUtil.newInstance().saveBookNote(item, String.valueOf(mBookObj.getId()));
                }
              });
              mListBooknote.remove(i);
              sendEvent(new NotifyEvent(NotifyEvent.TypeEvent.UPDATE_READER_NOTE));
              mCurrentNoteIdClick = null;
              break;
            }
          }
        }
      }, false);

      book.initBookEventHandler(new BookEventHandler() {
        @Override
        public void onLoaded() {
          searchIndex = book.getSearchIndex("text");
          book.setRenderer(mBookRenderer);
          mNavPoint = book.getTocNav();
          listNavPoint = new ArrayList<>();
          fillFolder(mNavPoint);
          isOpenBook = true;
        }

        @Override
        public void onRenderReady() {
          mBookRenderer.setDRMFallback("<style>body{text-align:center}</style>",
              getResources().getString(
                  R.string.label_notice_unauthorized));
          mBookRenderer.setUndefinedFallback("<style>body{text-align:center}</style>",
              getResources().getString(
                  R.string.label_notice_unauthorized));
          mBookRenderer.setNetworkFallback("<style>body{text-align:center}</style>",
              getResources().getString(
                  R.string.label_notice_lost_network));

          ReaderLogger.debug("BookReaderActivity - BookEventHandler", "on render ready");

          runOnUiThread(new Runnable() {
            @Override
            public void run() {
              updateLastSetting();
            }
          });

          String tmp = mPageCFI;
          mBookRenderer.gotoCFI(mPageCFI);
          isRenderSuccess = true;

          TaskSync.reSort(mListBookmark);
          TaskSync.reSort(mListBooknote);

          TaskSync.loadBookMark(mListBookmark, mBookmarkCollections);
          TaskSync.loadNote(mListBooknote, mNoteCollections, new TaskSync.OnSendDelayListener() {
            @Override
            public void onSyncSuccess() {
              checkCommentNumber();
            }
          });

          ReaderLogger.debug("BookReaderActivity - BookEventHandler", "travel toc nav");
          runOnUiThread(new Runnable() {
            @Override
            public void run() {
              if (NetworkUtil.isConnected(BookReaderScreen.this)) {
                ((BookReaderPresenter) basePresenter).getNumberNotify(BookReaderScreen.this,
                    mBookObj.getId(), BookReaderScreen.this.mBookObj.getContent_type());
              }
            }
          });
        }

        @Override
        public void onClosed() {
          ReaderLogger.debug("BookReaderActivity - BookEventHandler", "on closed event");
          finishAct();
        }

        @Override
        public void onPageChanged(String chapterHref, final String title, String startCFI,
            String endCFI, String sampleText, final double percent, final double endPercent,
            final boolean bookmarked, final int pageNumber, final int chapterIndex) {

          BookReaderScreen.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
              if (layoutLoadingProgress != null && layoutLoadingProgress.getVisibility() == View
                  .VISIBLE && !jumpPageCFI) {
                new Handler()
                    .postDelayed(new Runnable() {
                      @Override
                      public void run() {
                        layoutLoadingProgress.setVisibility(View.GONE);
                      }
                    }, 500);
              }
            }
          });

          BookReaderScreen.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
              new Handler()
                  .postDelayed(new Runnable() {
                    @Override
                    public void run() {
                      if (loadingFontReader != null && loadingFontReader.getVisibility() == View
                          .VISIBLE) {
                        loadingFontReader.setVisibility(View.GONE);
                      }
                      if (progressLoadingHori != null && progressLoadingHori.getVisibility() == View
                          .VISIBLE) {
                        progressLoadingHori.setVisibility(View.GONE);
                      }

                    }
                  }, 1500);
            }
          });

          percentBook = endPercent;

          final SharedPreferences sharedPreferences = PreferenceManager
              .getDefaultSharedPreferences(BookReaderScreen.this);
          if (!ReaderSetting.getLockRotate()) {
            boolean showTutorial = sharedPreferences
                .getBoolean("key tutorial", false);
            if (showTutorial && layoutOtherBookUnXbol.getVisibility() != View.VISIBLE
                && !isShowComment) {
              setAutoRotate();
            }
          }


          isLoadingPageSuccess = true;
          mLayoutReader.setTouchEnabled(true);
          final String showNull = "" + isLoadingPageSuccess;
          BookReaderScreen.this.mChapterTitle = title;

          if (StringUtil.isEmpty(mChapterHref)) {
            mChapterHref = chapterHref;
            checkCommentNumber();
            checkCommentBook();
          } else if (!chapterHref.equalsIgnoreCase(mChapterHref)) {
            mChapterHref = chapterHref;

            //Kiêm tra nếu sang chương khác thì load lại comment
            checkCommentNumber();
            checkCommentBook();
          } else {
            mChapterHref = chapterHref;
          }

          runOnUiThread(new Runnable() {
            @Override
            public void run() {
              new Handler()
                  .postDelayed(new Runnable() {
                    @Override
                    public void run() {
                      if (isRotateReader || isReloadPage) {
                        //Add comment marker
                        if (listComment != null && listComment.size() > 0) {
                          addCommentForBook(listComment);
                        }
                        isRotateReader = false;
                        isReloadPage = false;
                      }
                    }
                  }, 300);
            }
          });

          mChapterCfi = startCFI;
          mPageCFI = startCFI;

          if (listSearchReaders != null && listSearchReaders.size() > 0) {
            for (int i = 0; i < listSearchReaders.size(); i++) {
              if (listSearchReaders.get(i).getDocumentID() == chapterIndex) {
                mBookRenderer.addHighlight(listSearchReaders.get(i).getStartCFI(),
                    listSearchReaders.get(i).getStartCFI(), listSearchReaders.get(i).getEndCFI(),
                    "#0cb594");
              }
            }
          }
          if (title != null) {
            mCurrentChaptitle = title;
          }
          if (jumpPageCFI && pageToSave != null) {
            mBookRenderer.gotoCFI(pageToSave);
            jumpPageCFI = false;
          }
          BookReaderScreen.this.mEndCFI = endCFI;
          BookReaderScreen.this.mHasBookmark = bookmarked;
          num_interation++;

          mSampleText = sampleText.equalsIgnoreCase("null") ? "" : sampleText;

          if (handlerCountOneMinute != null) {
            if (isStop) {
              isStop = false;
              handlerCountTimeRead.postDelayed(runnableCountTimeRead, TIME_DELAY);
            }
            countOneMinute = 0;
            handlerCountOneMinute.removeCallbacks(runnableCountOneMinute);
            handlerCountOneMinute.postDelayed(runnableCountOneMinute, TIME_DELAY);
          }

          if (isFirstLoading) {
            runOnUiThread(new Runnable() {
              @Override
              public void run() {
                initIndexPage();

                layoutLoadingBook.setVisibility(View.GONE);
                isFirstLoading = false;
                isRenderBookSuccess = true;

                if (sharedPreferences.getBoolean("key tutorial", false)) {
                  bookWebView.performClick();
                } else {
                  if (!WakaAplication.isTablet) {
                    BookReaderScreen.this.setPortrait();
                  }
                  isShowMenu = true;
                  showCaseTutorial();
                  sharedPreferences.edit()
                      .putBoolean("key tutorial", true).commit();
                }
              }
            });
          }
          runOnUiThread(new Runnable() {
            @Override
            public void run() {
              updatePage(pageNumber, mCurrentChaptitle);
              reloadLocation((int) Math.round(percent * MAX_PROGRESS),
                  (int) Math.round(endPercent * MAX_PROGRESS));
              updateBookmarkButton(bookmarked);

              if (isShowMenu) {
                isShowMenu = false;
              } else {
                if (isMenuShow() && (layoutSettingFont == null || (layoutSettingFont != null
                    && layoutSettingFont.getVisibility() != View.VISIBLE)) && !isShowTutorial) {
                  hideMenu();
                }
              }
            }
          });

          runOnUiThread(new Runnable() {
            @Override
            public void run() {
              if (mBookObj.isBook() && mBookObj.getParent_xbol_id() > 0 && firstLoadReleate) {
                firstLoadReleate = false;
                ((BookReaderPresenter) basePresenter).loadRelatedBook(mBookObj, BookReaderScreen
                    .this);
                ((BookReaderPresenter) basePresenter).loadRelatedForXbol(mBookObj, BookReaderScreen
                    .this);
              } else {
                if (endPercent > 0.9 && !isLoadBookOther) {
                  ((BookReaderPresenter) basePresenter).loadRelatedBook(mBookObj, BookReaderScreen
                      .this);
                }
              }

              if (WakaAplication.isTablet) {
                if (endPercent > 0.994) {
                  if (adapterListOther != null && adapterListOther.size() > 0) {
                    AnimationUtil.rightToShow(layoutNextBook);
                  }
                } else {
                  if (layoutNextBook.getVisibility() == View.VISIBLE) {
                    AnimationUtil.hideToRight(layoutNextBook);
                  }
                }
              } else {
                if (endPercent > 0.9989) {
                  if (adapterListOther != null && adapterListOther.size() > 0) {
                    if (layoutNextBook.getVisibility() == View.GONE) {
                      AnimationUtil.rightToShow(layoutNextBook);
                    }
                  }
                } else {
                  if (layoutNextBook.getVisibility() == View.VISIBLE) {
                    AnimationUtil.hideToRight(layoutNextBook);
                  }
                }
              }
            }
          });

          runOnUiThread(new Runnable() {
            @Override
            public void run() {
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

        @Override
        public void onTextSelected(String cmt, String fromCFI, String toCFI, double screenX,
            double screenY, double offsetLeft, double offsetTop, double offsetRight,
            double offsetBottom, String description, String fromCommentCFI, String toCommentCFI) {
          String s = "Comment:" + description + " depcription:" + cmt;
          String ss = "fromCFI:" + fromCFI + " toCFI" + toCFI + " screenX:" + screenX + " screenY:"
              + screenY + " offsetLeft:" + offsetLeft + " offsetRight:" + offsetRight
              + " offsetTop:" + offsetTop + " offsetBottom:" + offsetBottom;

          startCFI = fromCommentCFI;
          endCFI = toCommentCFI;
          contentComment = description;

          noteFromCfi = fromCFI;
          noteToCFI = toCFI;
          noteText = cmt;
          runOnUiThread(new Runnable() {
            @Override
            public void run() {
              new Handler()
                  .postDelayed(new Runnable() {
                    @Override
                    public void run() {
                      showSelectorPopup(Converter.dpiToPx(BookReaderScreen.this, offsetLeft),
                          Converter.dpiToPx(BookReaderScreen.this, offsetTop),
                          Converter.dpiToPx(BookReaderScreen.this, offsetRight),
                          Converter.dpiToPx(BookReaderScreen.this, offsetBottom));
                    }
                  }, 300);
            }
          });
        }

        @Override
        public void onCommentClicked(String fromCFI, String toCFI, String content) {

          String s = "FromCFI:" + fromCFI + " toCFI:" + toCFI + " content:" + content;
          runOnUiThread(new Runnable() {
            @Override
            public void run() {
              if (NetworkUtil.isConnected(BookReaderScreen.this)) {
                FirebaseAnalyticsLogEvent.newInstance(BookReaderScreen.this)
                    .sendViewComment("from_book's_page", "other", "topic", "cap1");

                showComment(fromCFI, toCFI, content);

              } else {
                ToastCompat.makeText(BookReaderScreen.this,
                    BookReaderScreen.this.getString(R.string.label_not_internet), Toast.LENGTH_SHORT)
                    .show();
              }
            }
          });

        }

        @Override
        public void onCallBackEvent(int type, final String mes) {

          String s = "Action" + type + " , message:" + mes;
          if (type == 1) {
            if (mBookObj.isBook() && NetworkUtil.isConnected(BookReaderScreen.this)) {
              if (adapterListOther != null && adapterListOther.size() > 0) {
                runOnUiThread(new Runnable() {
                  @Override
                  public void run() {
                    showOtherBook();
                  }
                });
              }
            }
          } else if (type == 4) {
            runOnUiThread(new Runnable() {
              @Override
              public void run() {
                showLoadingProgress();
              }
            });
          } else {
            String error = "type:" + type + " message:" + mes;
          }
        }

        @Override
        public void onAnchorClicked(final String href) {
          BookReaderScreen.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
              if (!StringUtil.isWebLink(href) && StringUtil.isHrefEpub(href)) {
                mBookRenderer.gotoHref(href);
              }
            }
          });
        }

        @Override
        public void onDRMFailure(DRMFailure drmFailure) {
          isStop = false;
        }

        @Override
        public void onLicenseRequested(final String requestId, String keyRequest,
            final LicenseUpdater licenseUpdater) {

          ReaderLogger.debug("BookReaderActivity - BookEventHandler", "on license requested event");

          GaUtils.getInstant(BookReaderScreen.this)
              .sendEventTechnology(BookReaderScreen.this, " Lấy lại DRM key - Truoc API",
                  categoryName + "-" + mBookObj.getId() + "-KEY:" + keyRequest + "-SUCCESS");

          PreLogin preLogin = AccountUtil.getPreLogin();
          String secureCode = StringUtil.getSecureCode(preLogin.token, preLogin.user,
              String.valueOf(mBookObj.getId()), "book", requestId, keyRequest);

          final LinkedHashMap<String, String> params = new LinkedHashMap<>();
          params.put("account", preLogin.user);
          params.put("secure_code", secureCode);
          params.put("content_id", String.valueOf(mBookObj.getId()));
          params.put("content_type", "book");
          params.put("request_id", requestId);
          params.put("request_key", keyRequest);
          params.put("os", "android");
          params.put("app_version", StringUtil.getVesionApp(BookReaderScreen.this));
          params.put("id", DeviceUtil.getDeviceId(BookReaderScreen.this));

          WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_DRMKEY)
              .params(params).dataType(new TypeToken<DrmKeyObject>() {
          }.getType()).callBack(new FaRequest.RequestCallBack<DrmKeyObject>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish(final DrmKeyObject result) {
              if (result != null) {
                new Thread(new Runnable() {
                  @Override
                  public void run() {
                    try {
                      // Codes 101 and 100 mean the session has expired
                      if (result.getCode() == 101 || (result != null && result.getCode() == 100)) {
                        EventBus.getDefault()
                            .post(new NotifyEvent(NotifyEvent.TypeEvent.SESSIONTIMEOUT));
                        return;
                      }
                      String drmKey = result.getDrm_key();
                      MediaType mediaType = MediaType.parse("text/plain");
                      RequestBody body = RequestBody.create(mediaType, drmKey);
                      Request request = new Request.Builder()
                          .url("https://license-server.example/")
                          .post(body)
                          .build();
                      Response response = new OkHttpClient().newCall(request).execute();
                      if (response.code() == 200) {
                        String res = response.body().string();

                        GaUtils.getInstant(BookReaderScreen.this)
                            .sendEventTechnology(BookReaderScreen.this, " Lấy lại DRM key - Sau API",
                                categoryName + "-" + mBookObj.getId()
                                    + "-KEY:" + res + "-SUCCESS-" + response.code() + "-"
                                    + response.message());

                        licenseUpdater.onLicenseReceived(requestId, res);
                      } else {
                        if (response.message() != null && !response.message().isEmpty()) {
                          GaUtils.getInstant(BookReaderScreen.this)
                              .sendEventTechnology(BookReaderScreen.this, " Lấy lại DRM key - Sau API",
                                  categoryName + "-" + mBookObj.getId() + "-KEY:-FAIL:" + response
                                      .message());
                        }
                        licenseUpdater.onDRMFailure("User is unauthorized.",
                            DRMFailureReason.UNAUTHORIZED_USER);
                      }
                    } catch (Exception e) {
                      licenseUpdater.onDRMFailure("There is an exception when try to get license",
                          DRMFailureReason.UNDEFINED);
                    }
                  }
                }).start();
              } else {
                licenseUpdater.onDRMFailure("There is an exception when try to get license",
                    DRMFailureReason.UNDEFINED);
              }
            }

            @Override
            public void onError(Throwable e) {
              licenseUpdater.onDRMFailure(requestId, DRMFailureReason.UNDEFINED);
              if (e.getMessage() != null && !e.getMessage().isEmpty()) {
                GaUtils.getInstant(BookReaderScreen.this).sendEventTechnology(BookReaderScreen.this,
                    " Lấy lại DRM key - Sau API", categoryName + "-" + mBookObj.getId()
                        + "-KEY:-FAIL:" + e.getMessage());
              }
            }
          }).doRequest();

        }

        @Override
        public void onLicensesReceived() {
          ReaderLogger.debug("BookReaderActivity - BookEventHandler", "on licenses received event");
        }

        @Override
        public void onResourceFailure(ResourceFailure resourceFailure) {
          ReaderLogger
              .debug("BookReaderActivity - BookEventHandler", "on resource failure " + resourceFailure);
          handlerCountOneMinute.removeCallbacks(runnableCountOneMinute);
        }

        @Override
        public void onUserTapped(double screenX, double screenY) {
          ReaderLogger.debug("BookReaderActivity - BookEventHandler",
              "on user tapped event, sreenX:" + screenX + " - screenY:" + screenY);

          BookReaderScreen.this.doClickOnReader(screenX, screenY);

        }

        @Override
        public void onImageClicked(String src, final Resource resource, int width, int height,
            double screenX, double screenY) {
          BookReaderScreen.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
              layoutImageScale.setVisibility(View.VISIBLE);
              ivImageScale.setVisibility(View.VISIBLE);
              ivCloseImage.setVisibility(View.VISIBLE);
              ivImageScale.setImageBitmap(TaskAction.byteToBitmap(resource.asBinary().getBytes()));
            }
          });


        }

        @Override
        public void onFootnoteClicked(String footnoteId, String footnoteContent, double screenX,
            double screenY) {
          ReaderLogger
              .debug("BookReaderActivity - BookEventHandler", "on footnote clicked event, src:" + footnoteId
                  + " - screenX:" + screenX + " - screenY:" + screenY);
        }

        @Override
        public void onTextSelectedEnd() {
          ReaderLogger.debug("BookReaderActivity - BookEventHandler", "on text selected end event");
          BookReaderScreen.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
              if (popupSelector != null && popupSelector.isShowing()) {
                popupSelector.dismiss();
              }
            }
          });
        }

        @Override
        public void onHighlightClicked(final String highlightId, final double screenX,
            final double screenY, String fromCFI, String toCFI, String cmt) {

          contentComment = cmt;

          startCFI = fromCFI;
          endCFI = toCFI;

          if (mListBooknote.size() > 0) {
            for (int i = 0; i < mListBooknote.size(); i++) {
              if (mListBooknote.get(i).sdk_note_id.equals(highlightId)) {
                ReaderLogger.debug("BookReaderActivity - BookEventHandler",
                    "on highlight clicked event, highlightId:" + highlightId + " - screenX:"
                        + screenX + " - screenY:" + screenY);
                BookReaderScreen.this.runOnUiThread(new Runnable() {
                  @Override
                  public void run() {
                    new Handler()
                        .postDelayed(new Runnable() {
                          @Override
                          public void run() {
                            mCurrentNoteIdClick = highlightId;
                            showSelectorPopup(Converter.dpiToPx(BookReaderScreen.this, screenX),
                                Converter.dpiToPx(BookReaderScreen.this, screenY),
                                Converter.dpiToPx(BookReaderScreen.this, screenX),
                                Converter.dpiToPx(BookReaderScreen.this, screenY));
                          }
                        }, 200);

                  }
                });


              }
            }
          }
        }

        @Override
        public void onRequestLoadChapter() {
          checkOrientationScreen();
        }
      });
    } catch (Exception e) {
      showDownloadError();
      Toast.makeText(this,
          !StringUtil.isEmpty(e.getMessage()) ? "Lỗi gọi reader mở sách:" + e.getMessage() :
              "Lỗi gọi reader mở sách", Toast.LENGTH_LONG).show();
      FirebaseAnalyticsLogEvent.newInstance(this)
          .sendLoadEpubError(mBookObj.getContent_type(), mBookObj.getId(), mBookObj
                  .getTitle(), mBookObj.getCategory_name() != null ? mBookObj.getCategory_name() : "",
              "lỗi mở epub");
      mBookObj.book_path = "";
      TaskAction.removeBook("");
      RealmUtil.newInstance().removeBookPath(mBookObj);
    }
  }

}
