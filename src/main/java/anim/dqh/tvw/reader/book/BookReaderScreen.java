/*
 * Runs the EPUB reading screen: it gets the reader SDK, creates a renderer on the book web view,
 * opens the downloaded book and reacts to the SDK's book, bookmark and note callbacks to drive
 * paging, highlights, notes, comment markers and DRM license fetches. Start-up goes through
 * startReadBook, which builds the views and the settings panel, then either syncs bookmarks and
 * notes with the server or loads them from Realm before initRenderReadBook opens the book.
 * Bookmarks and notes are held both in mListBookmark/mListBooknote and in the SDK collections, and
 * each change is sent through TaskSync and written to Realm on success and on failure. Font, size,
 * line spacing, background and scroll mode are read from and saved to ReaderSetting and pushed
 * into the renderer, and savePageToReturn with jumpPageCFI brings the reader back to the same
 * place after a reflow. Related books, chapter lists, the sliding comment panel, search, quote
 * sharing and purchase checks all hang off this shared screen state.
 */
package anim.dqh.tvw.reader.book;
import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;
import anim.dqh.tvw.R;
import anim.dqh.tvw.callback.OnClickCommentListener;
import anim.dqh.tvw.customview.slidinguppanel.SlidingUpPanelLayout;
import anim.dqh.tvw.model.BgReaderObject;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.BookOtherChapter;
import anim.dqh.tvw.model.BookmarkObj;
import anim.dqh.tvw.model.CommentObject;
import anim.dqh.tvw.model.LoadingLoadMore;
import anim.dqh.tvw.model.SearchReader;
import anim.dqh.tvw.reader.WakaReaderScreen;
import anim.dqh.tvw.reader.book.adapter.BookIndexAdapter;

import butterknife.BindView;

import com.google.common.base.CharMatcher;
import com.google.common.base.Splitter;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.ortiz.touchview.TouchImageView;
import com.vn.fa.base.adapter.FaAdapter;
import com.vn.fa.base.widget.FARecyclerview;
import java.util.ArrayList;
import java.util.List;
import vn.com.mimenix.reader.epub.Book;
import vn.com.mimenix.reader.epub.bookmark.BookmarkCollection;
import vn.com.mimenix.reader.epub.nav.NavPoint;
import vn.com.mimenix.reader.epub.note.NoteCollection;
import vn.com.mimenix.reader.epub.search.Search;
import vn.com.mimenix.reader.epub.search.SearchHandler;
import vn.com.mimenix.reader.epub.search.SearchResult;
import vn.com.mimenix.reader.render.book.BookRenderer;
import vn.com.mimenix.reader.render.views.BookWebView;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import anim.dqh.tvw.database.RealmUtil;
import anim.dqh.tvw.ga.GaUtils;
import anim.dqh.tvw.task.TaskSync;
import anim.dqh.tvw.utils.StringUtil;
import com.vn.fa.base.util.NetworkUtil;
import vn.com.mimenix.clipvn.home.SDKHelper;
import android.widget.Toast;
import anim.dqh.tvw.firebase.event.FirebaseAnalyticsLogEvent;
import anim.dqh.tvw.model.NotifyComment;
import anim.dqh.tvw.reader.ReaderSetting;
import anim.dqh.tvw.utils.AnimationUtil;
import com.vn.fa.base.holder.OnItemClickListener;
import me.drakeet.support.toast.ToastCompat;
import android.content.res.Configuration;
import anim.dqh.tvw.model.CommentLevelOne;
import anim.dqh.tvw.object.NotifyEvent;
import anim.dqh.tvw.reader.fragment.CommentBookFragment;
import anim.dqh.tvw.reader.fragment.CommentReplyFragment;
import com.vn.fa.base.model.VegaObject;
import org.greenrobot.eventbus.EventBus;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import anim.dqh.tvw.WakaAplication;
import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.model.DrmKeyObject;
import anim.dqh.tvw.model.PreLogin;
import anim.dqh.tvw.reader.drm.DRMTool;
import anim.dqh.tvw.task.TaskAction;
import anim.dqh.tvw.utils.AccountUtil;
import anim.dqh.tvw.utils.Converter;
import com.google.gson.reflect.TypeToken;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.util.DeviceUtil;
import java.util.Calendar;
import java.util.LinkedHashMap;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import vn.com.mimenix.reader.drm.DRMFailure;
import vn.com.mimenix.reader.drm.DRMFailureReason;
import vn.com.mimenix.reader.drm.LicenseUpdater;
import vn.com.mimenix.reader.epub.bookmark.Bookmark;
import vn.com.mimenix.reader.epub.bookmark.BookmarkEventHandler;
import vn.com.mimenix.reader.epub.note.Note;
import vn.com.mimenix.reader.epub.note.NoteEventHandler;
import vn.com.mimenix.reader.render.ResourceFailure;
import vn.com.mimenix.reader.render.book.BookEventHandler;
import vn.com.mimenix.reader.sdk.AndroidReaderSDK;
import vn.com.mimenix.reader.store.Resource;
import vn.com.mimenix.reader.utils.ReaderLogger;
import android.widget.CompoundButton;
import vn.com.mimenix.reader.render.EPubRenderer;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import anim.dqh.tvw.customview.CenterLayoutManager;
import anim.dqh.tvw.model.FilterTypeAcorn;
import android.os.SystemClock;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import java.io.IOException;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Window;
import anim.dqh.tvw.customview.CenterSmoothScroller;
import anim.dqh.tvw.model.FontReaderObj;
import com.vn.fa.adapter.multipleviewtype.IViewBinder;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.ViewTreeObserver;
import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import anim.dqh.tvw.customview.AutoResizeJustifyTextView;
import anim.dqh.tvw.customview.CustomTypefaceSpan;
import anim.dqh.tvw.model.ReadedContent;
import anim.dqh.tvw.model.ReadingContentOffline;
import anim.dqh.tvw.reader.share.ShareOnlineFactory;
import anim.dqh.tvw.share.IShareOnline;
import anim.dqh.tvw.share.NoteShare;
import anim.dqh.tvw.share.ShareUtils;
import java.text.NumberFormat;
import android.media.AudioManager;
import anim.dqh.tvw.audioScreen.detailScreen.AudioDetailActivity;
import anim.dqh.tvw.customview.OnSwipeTouchListener;
import anim.dqh.tvw.model.GiftReceive;
import anim.dqh.tvw.popup.PopupShowGiftBook;
import anim.dqh.tvw.popup.PopupShowGiftCode;
import java.util.Collections;
import android.graphics.drawable.ColorDrawable;
import anim.dqh.tvw.WakaRequestFactory.DemoRequestType;
import anim.dqh.tvw.model.BoughtItem;
import java.net.URLDecoder;
import vn.com.mimenix.clipvn.object.OnVegaIdPaymentListener;
import vn.com.mimenix.clipvn.object.SDKProductObject;
import anim.dqh.tvw.Const;
import anim.dqh.tvw.database.DatabaseSetting;
import anim.dqh.tvw.database.table.BookRealm;
import anim.dqh.tvw.model.ComicChapter;
import io.realm.Realm;

/**
 * Besides the view and comment callbacks, the class implements OnMoreListener so paged lists can
 * ask it for the next page of comment notifications.
 */
public class BookReaderScreen extends WakaReaderScreen implements View.OnClickListener, OnClickCommentListener,
        OnMoreListener {
    private static final String TAG = "BookReaderScreen";
    /**
     * Holds the same text as the preference key that onPageChanged reads and writes literally;
     * that preference turns true once the first-run tutorial has been shown.
     */
    private static final String KEYTUTORIAL = "key tutorial";
    /**
     * These use the same numbering as the result of getActionWithNote, which returns the literals:
     * 1 adds a note, 2 removes the tapped note, 3 recolors it.
     */
    private static final int ACTION_NOTE_ADD = 1;
    private static final int ACTION_NOTE_REMOVE = 2;
    private static final int ACTION_NOTE_MODIFY = 3;
    /**
     * Splits on any of the characters ( / ! : ) and drops blank pieces. For example,
     * "epubcfi(/6/4!/4/2:10)" gives [epubcfi, 6, 4, 4, 2, 10]. Because adjacent separators like
     * "(/" or "!/" leave empty pieces, which are dropped, the pieces carry no record of which
     * separator stood where.
     *
     * Splits a CFI at any of ( / ! : ) and drops empty pieces. For example,
     * "epubcfi(/6/4!/4/2:10)" gives [epubcfi, 6, 4, 4, 2, 10].
     */
    private static final Splitter CFI_SPLITTER = Splitter.on(CharMatcher.anyOf("(/!:)"))
            .trimResults().omitEmptyStrings();
    //content for book
    /**
     * Bookmark and note lists are created up front, so they are never null before any data is
     * loaded.
     *
     * Kept newest first, because doAddBookmark inserts at the head.
     */
    private List<BookmarkObj> mListBookmark = new ArrayList<>();
    /**
     * Notes are stored as BookmarkObj entries and matched to SDK notes by sdk_note_id; the whole
     * list is replaced by the server sync result or by the Realm copy during start-up.
     */
    private List<BookmarkObj> mListBooknote = new ArrayList<>();
    /**
     * Stays null until initRenderReadBook creates it; most methods below call it without a null
     * check, so they must only run after a successful create.
     */
    private BookRenderer mBookRenderer;
    /**
     * Set by readerSDK.openBook; if opening throws, it stays null and the collection setup that
     * follows fails into the outer catch.
     */
    private Book book;
    @BindView(R.id.bookWebView)
    BookWebView bookWebView;
    @BindView(R.id.layout_selector)
    LinearLayout layoutSelector;
    @BindView(R.id.layout_bookmark)
    LinearLayout layoutBookmark;
    @BindView(R.id.layout_size_option)
    RelativeLayout layoutSizeOption;
    @BindView(R.id.layout_spacing_option)
    RelativeLayout layoutSpacingOption;
    /**
     * A new popup is built on each showSelectorPopup call; it is null until the first text
     * selection or highlight tap.
     */
    private PopupWindow popupSelector;
    private PopupWindow mPopupSetting;
    /**
     * Uses the 0..255 scale of the brightness seek bar; setBrightnessReader raises values below 2
     * before applying and saving them.
     */
    private int mBrightness;
    private int mTwinTapTime;
    /**
     * Font multipliers range from 0.5 to 2 in steps of 0.1. From 1.0 that is ten steps up to the
     * maximum and five steps down to the minimum. Sums of 0.1 in double are not exact; for
     * example, ten additions to 1.0 give a value next to 2.0 rather than 2.0 itself.
     *
     * Sizes run from 0.5 to 2.0 in steps of 0.1, which is 15 steps and 16 sizes.
     */
    private double FONT_STEP_SIZE = 0.1;
    /**
     * The exact == comparisons against these bounds in increaseFontSize and decreaseFontSize hold
     * because the size is rounded to two decimals after every step, which snaps a sum like 1.9 +
     * 0.1 onto 2.0.
     */
    private double FONT_MAX_SIZE = 2;
    private double FONT_MIN_SIZE = 0.5;
    /**
     * Zoom multiplier passed to setReaderZoom, loaded from ReaderSetting in floatCurrentFontSize
     * and saved back as a string after every change.
     */
    private double mCurrentFontSize;
    /**
     * Both collections come from the opened book in initRenderReadBook; adding or removing through
     * them makes the SDK fire the handlers that keep the local lists, the server and Realm in
     * step.
     */
    private BookmarkCollection mBookmarkCollections;
    private NoteCollection mNoteCollections;
    /**
     * Mirrors the bookmarked flag of the last onPageChanged; toggleBookmark flips it and redraws
     * the bookmark icon.
     */
    private boolean mHasBookmark;
    /**
     * Sliding-up panel whose drag view (R.id.dragView) hosts the comment fragments; collapsing it
     * pops the whole fragment back stack.
     */
    private SlidingUpPanelLayout mLayoutReader;
    /**
     * Scale of the location seek bar; fractions from the renderer are multiplied by it, so 0.37
     * becomes 37 and a seek to 37 becomes gotoPercent(0.37).
     */
    private int MAX_PROGRESS = 100;
    /**
     * Running total of horizontal scroll in pixels for the related-book list, summed from every
     * onScrolled dx; divided by mItemWidth it gives the item under the snap point.
     */
    private int mAllPixels;
    private long mLastUpdateTime = 0;
    /**
     * Empty until the first page arrives; onPageChanged compares each new href with it,
     * case-insensitively, to detect a chapter change and reload comment data.
     */
    private String mChapterHref = "";
    /**
     * True only until the first onPageChanged has built the index page, hidden the loading cover
     * and handled the tutorial.
     */
    private boolean isFirstLoading = true;
    private String mFont;
    /**
     * Root of the table-of-contents tree from book.getTocNav; fillFolder flattens it into
     * listNavPoint.
     */
    private NavPoint mNavPoint;
    private String mChapterTitle;
    private String mChapterCfi;
    /**
     * Holds a Configuration orientation value, 1 for portrait and 2 for landscape, refreshed from
     * getScreenOrientation before choosing which loading spinner to show.
     */
    private int orientationReader;
    /**
     * Index of the book being read inside the chapter list just built; the list is scrolled to it
     * so the current chapter is in view.
     */
    private int positionScroll;
    /**
     * SDK id of the highlight the user last tapped; null or empty means the popup acts on a fresh
     * text selection. It is cleared when the popup is dismissed and when a note is removed.
     */
    private String mCurrentNoteIdClick;
    /**
     * Last non-null chapter title from onPageChanged, shown in the header and put into comment and
     * share data.
     */
    private String mCurrentChaptitle;
    @BindView(R.id.iv_bookmark)
    ImageView ivBookMark;
    @BindView(R.id.iv_index_reader)
    RelativeLayout ivIndexReader;
    @BindView(R.id.iv_audio)
    ImageView ivAudio;
    @BindView(R.id.iv_lock_reader)
    ImageView ivLockReader;
    @BindView(R.id.iv_back_reader)
    ImageView ivBackReader;
    @BindView(R.id.iv_close_image)
    ImageView ivCloseImage;
    @BindView(R.id.iv_image_scale)
    TouchImageView ivImageScale;
    @BindView(R.id.layout_image_scale)
    FrameLayout layoutImageScale;
    @BindView(R.id.tv_book_title)
    TextView tvBookTitle;
    @BindView(R.id.tv_chapter)
    TextView tvChapter;
    @BindView(R.id.layout_header_reader)
    RelativeLayout layoutHeaderReader;
    @BindView(R.id.dimBg)
    FrameLayout dimBg;
    @BindView(R.id.loading_font)
    ProgressBar loadingFontReader;
    @BindView(R.id.ic_clear_keyword)
    ImageView icClearKeyword;
    @BindView(R.id.rv_list_font)
    RecyclerView rvListFont;
    @BindView(R.id.layout_select_font)
    RelativeLayout layoutSelectFont;
    @BindView(R.id.layout_select_font_option)
    RelativeLayout layoutSelectFontOption;
    @BindView(R.id.layout_search)
    LinearLayout layoutSearch;
    @BindView(R.id.layout_setting_font)
    RelativeLayout layoutSettingFont;
    @BindView(R.id.layout_search_detail)
    LinearLayout layoutSearchDetail;
    @BindView(R.id.layout_index_detail)
    LinearLayout layoutIndexDetail;
    @BindView(R.id.layout_info_book_other)
    RelativeLayout layoutInfoBookOther;
    @BindView(R.id.layout_other_book_unXbol)
    RelativeLayout layoutOtherBookUnXbol;
    @BindView(R.id.layout_other_xbol)
    RelativeLayout layoutOtherXbol;
    @BindView(R.id.view_black_transparent)
    View viewShadowReader;
    @BindView(R.id.layout_lock_rotate)
    LinearLayout layoutLockRotate;
    @BindView(R.id.layout_tutorial)
    FrameLayout layoutTutorial;
    @BindView(R.id.layout_notify_comment)
    FrameLayout layoutNotifyComment;
    @BindView(R.id.layout_notify_comment_light)
    FrameLayout layoutNotifyCommentLight;
    @BindView(R.id.layout_mode_setting_notify)
    LinearLayout layoutNotifyOption;
    @BindView(R.id.layoutIndexChap)
    LinearLayout layoutIndexChap;
    @BindView(R.id.layout_parent_notify)
    RelativeLayout layoutParentNotify;
    @BindView(R.id.sbLocation)
    SeekBar seekBarPercentBook;
    @BindView(R.id.tvLocation)
    TextView tvPercentBook;
    /**
     * CFI range that comment actions use; it is set from the comment CFIs of a text selection or
     * from the range of a tapped highlight.
     */
    private String startCFI, endCFI;
    /**
     * Set by savePageToReturn before a reflow-causing change; the next onPageChanged jumps back to
     * pageToSave and clears it, and the loading cover stays up while it is set.
     */
    private boolean jumpPageCFI;
    private String pageToSave;
    /**
     * One-based page number, from the renderer's zero-based page plus one.
     */
    private int pageIndex;
    private String contentComment;
    /**
     * Text of the current selection, used as the note sample and for sharing;
     * closeSelectionAndDismisPopup empties it.
     */
    private String noteText;
    private String lineCurrent;
    /**
     * Start and end CFIs of the current selection; they become the range of a new note and are
     * passed to addComment with type 4 when the popup closes.
     */
    private String noteFromCfi;
    private String noteToCFI;
    @BindView(R.id.iv_background_web)
    ImageView ivBackgroundWeb;
    /**
     * The share card rendered and scaled to 1920x1125 once a background has been picked; null
     * means the plain layout view is shared instead.
     */
    private Bitmap bitmapQuote;
    /**
     * The fully qualified name is used here because this type is named Package.
     *
     * Holds the package offered by the last purchase check that returned one, and is used when the
     * store popup is confirmed.
     */
    private anim.dqh.tvw.model.Package mPackage;
    @BindView(R.id.iv_audio_tutorial)
    ImageView ivAudioTutorial;
    @BindView(R.id.iv_bookmark_tutorial)
    ImageView ivBookMarkTutorial;
    @BindView(R.id.iv_font_tutorial)
    ImageView ivFontTutorial;
    @BindView(R.id.iv_index_tutorial)
    ImageView ivIndexTutorial;
    @BindView(R.id.iv_lock_tutorial)
    ImageView ivLockTutorial;
    @BindView(R.id.iv_notify_tutorial)
    ImageView ivNotifyTutorial;
    @BindView(R.id.iv_indexchap_tutorial)
    ImageView ivIndexChapTutorial;
    /**
     * Three-second countdown started again at each tutorial step; when it finishes it clicks the
     * tutorial layout, which moves to the next step.
     */
    private CountDownTimer timeStepTutorial;
    /**
     * Becomes true once a chapter list exists, either online for a multi-part book or from the
     * chapters already downloaded; showMenu only shows the chapter button then.
     */
    private boolean showIndexChap;
    @BindView(R.id.tv_tutorial_audio)
    ImageView tvTutorialAudio;
    @BindView(R.id.tv_tutorial_bookmark)
    ImageView tvTutorialBookmark;
    @BindView(R.id.tv_tutorial_font)
    ImageView tvTutorialFont;
    @BindView(R.id.tv_tutorial_index)
    ImageView tvTutorialIndex;
    @BindView(R.id.tv_tutorial_lock)
    ImageView tvTutorialLock;
    @BindView(R.id.tv_tutorial_notify)
    ImageView tvTutorialNotify;
    @BindView(R.id.tv_tutorial_indexchap)
    ImageView tvTutorialIndexchap;
    @BindView(R.id.web_anchor)
    WebView webAnchor;
    @BindView(R.id.iv_background_loading)
    ImageView ivBackgroundLoading;
    private boolean isRenderSuccess;
    /**
     * Set when back leaves the reader; saveReadDb and saveReadContent pass it to TaskSync so the
     * final sync calls are flagged.
     */
    private boolean isBackPress;
    /**
     * File name portion of book_path, handed to openBook.
     */
    private String bookURI;
    @BindView(R.id.layout_progress_loading)
    RelativeLayout layoutLoadingProgress;
    /**
     * isLoadingPageSuccess is true from a page change until the next rotation check;
     * onKeyBoardHide only re-enables panel touch while it is true. isFisrtOpen makes the
     * brightness listener skip one callback.
     */
    private boolean isLoadingPageSuccess, isFisrtOpen;
    /**
     * Despite its name, holds the book title set in initView; it prefixes the analytics events
     * about DRM keys and bookmarks.
     */
    private String categoryName;
    private String title;
    private View fontView;
    /**
     * Reader geometry computed by initSizeReader for the current orientation and passed to
     * createBookRenderer and setReaderSize.
     */
    private int mVerrticalPaddingReader;
    private int mHorizonlPaddingReader;
    private int mHeightReader;
    private int mWidthReader;
    /**
     * Chapters of a multi-part book from the related-book response; sortListChapOther reverses it
     * in place.
     */
    private List<BookOtherChapter> listOtherChapter;
    private boolean isKeyboardShow;
    /**
     * Counts failed related-book loads; loadError retries while the incremented count is below 3,
     * so at most two retries follow the first failure.
     */
    private int numberErrorOther;
    private FaAdapter adapterListOther;
    private FaAdapter adapterListOtherXbol;
    /**
     * Adapter of the comment-notification list; pages of results and a temporary loading row are
     * added to it.
     */
    private FaAdapter adapterNotify = new FaAdapter();
    /**
     * Comment topics of the current chapter from checkCommentNumber; after a rotation or a reload
     * they are drawn again as markers, and updateNumberComment keeps their counts current.
     */
    private List<CommentObject> listComment = new ArrayList<>();
    /**
     * Position of the related book that is currently highlighted; setValue compares the new snap
     * position with it to skip unchanged updates.
     */
    private int indexOldItem;
    private boolean firstLoadReleate = true;
    /**
     * Width in pixels of one related-book item, from a dimension resource; used as the unit that
     * converts scroll pixels into positions.
     */
    private float mItemWidth;
    private boolean isFirstShowFont = true;
    /**
     * Set by the font, size and spacing buttons so the page change after the reflow re-adds the
     * comment markers.
     */
    private boolean isReloadPage;
    private FaAdapter adapterFilter;
    private BookIndexAdapter adapterIndex;
    private BgReaderObject backgroundShareQuoteClick;
    @BindView(R.id.edKeyword)
    EditText edKeyword;
    @BindView(R.id.edSearchKeyWord)
    EditText edSearchKeyWord;
    @BindView(R.id.ic_clear_text)
    ImageView icClearText;
    /**
     * True once a notify page comes back with fewer than 20 items or a load fails; the scroll
     * listener stops paging then.
     */
    private boolean isEndData;
    /**
     * Remembers that a comment panel was opened from landscape, so collapsing the panel can switch
     * back to landscape.
     */
    private boolean isLandCape;
    /**
     * Set when related books arrive; the near-end check in onPageChanged stops requesting them
     * once it is true.
     */
    private boolean isLoadBookOther;
    /**
     * True while a loading row is appended to the notify list; the next result or error removes
     * that row.
     */
    private boolean isLoading;
    /**
     * Set in onLoaded; closeBook only calls book.close when it is true, otherwise it finishes the
     * screen directly.
     */
    private boolean isOpenBook;
    private boolean isRotateReader;
    /**
     * True while the comment panel is open; page changes then do not turn auto-rotation back on.
     */
    private boolean isShowComment;
    /**
     * Set when the menu has just been opened so the next page change does not hide it straight
     * away.
     */
    private boolean isShowMenu;
    /**
     * True while the tutorial overlay runs; page changes then leave the menu on screen.
     */
    private boolean isShowTutorial;
    /**
     * Tracks which way the chapter list is currently ordered; each sort tap flips it and reverses
     * the list.
     */
    private boolean isStateDescSort;
    /**
     * True when the related response holds a chapter list for a multi-part book; rotation only
     * resets the other-book list when it is false or the book is not a part.
     */
    private boolean isXbol;
    /**
     * The note item being added or recolored; the SDK note callbacks read it to link the SDK note
     * to this item and sync it.
     */
    private BookmarkObj itemBookmark;
    @BindView(R.id.iv_back_index)
    ImageView ivBackIndex;
    @BindView(R.id.ivBackListDownload)
    ImageView ivBackListDownload;
    @BindView(R.id.iv_back_other)
    ImageView ivBackOther;
    @BindView(R.id.ivBackOtherXbol)
    ImageView ivBackOtherXbol;
    @BindView(R.id.iv_back_search)
    ImageView ivBackSearch;
    @BindView(R.id.iv_background_share)
    ImageView ivBackgroundShare;
    @BindView(R.id.iv_background_tutorial)
    ImageView ivBackgroundTutorial;
    @BindView(R.id.iv_font_reader)
    RelativeLayout ivFontReader;
    private ImageView ivFontSpaceMax;
    @BindView(R.id.tv_font_space_medium)
    ImageView ivFontSpaceMedium;
    private ImageView ivFontSpaceMin;
    @BindView(R.id.tv_font_space_min_x2)
    ImageView ivFontSpaceMinx2;
    private ImageView ivFontSpaceNormal;
    @BindView(R.id.ivIndexChap)
    ImageView ivIndexChap;
    private ImageView ivNextFont;
    private ImageView ivNoteComment;
    private ImageView ivNoteGreen;
    private ImageView ivNoteRed;
    private ImageView ivNoteShare;
    private ImageView ivNoteViolet;
    private ImageView ivNoteYellow;
    private ImageView ivPreFont;
    @BindView(R.id.iv_search_key)
    ImageView ivSearchKey;
    @BindView(R.id.iv_search_reader)
    RelativeLayout ivSearchReader;
    @BindView(R.id.iv_search_tutorial)
    ImageView ivSearchTutorial;
    private ImageView ivShowComment;
    @BindView(R.id.layout_audio)
    LinearLayout layoutAudio;
    @BindView(R.id.layout_background_share)
    RelativeLayout layoutBackgroundShare;
    @BindView(R.id.epub_reader_buttom_bar)
    LinearLayout layoutBottomBar;
    @BindView(R.id.layout_comment_book)
    FrameLayout layoutCommentBook;
    @BindView(R.id.layout_comment_tutorial)
    FrameLayout layoutCommentTutorial;
    @BindView(R.id.layout_font_reader_light)
    RelativeLayout layoutFontReaderLight;
    @BindView(R.id.layoutListChapterDownload)
    RelativeLayout layoutListChapterDownload;
    @BindView(R.id.layout_loading_hori)
    FrameLayout layoutLoadingHori;
    private LinearLayoutManager layoutManagerFont;
    @BindView(R.id.layout_next_book)
    LinearLayout layoutNextBook;
    //ViewGroup private
    private LinearLayout layoutReadingMode;
    @BindView(R.id.layout_refresh_notify)
    SwipeRefreshLayout layoutRefreshNotify;
    @BindView(R.id.layout_search_reader_light)
    RelativeLayout layoutSearchReaderLight;
    @BindView(R.id.layout_share_note)
    LinearLayout layoutShareNote;
    /**
     * Chapters of the same multi-part book found in Realm, used when the related-book request
     * keeps failing.
     */
    private List<BookObj> listChapterDownload;
    @BindView(R.id.list_filter_tab)
    RecyclerView listFilterType;
    /**
     * Pre-order list of every TOC entry, used to find a chapter title for search results.
     */
    private ArrayList<NavPoint> listNavPoint;
    /**
     * Search results for the last query; page changes highlight those in the current chapter and
     * clearHighLight removes them.
     */
    private ArrayList<SearchReader> listSearchReaders;
    /**
     * The related book currently shown or chosen; purchase checks and showOtherBookScreen act on
     * it.
     */
    private BookObj mBookOther;
    /**
     * Sample text of the current page; the renderer reports "null" for none, which is stored as
     * empty.
     */
    private String mSampleText;
    /**
     * Set when a note is created from the comment button; after the note is synced the comment
     * dialog opens for it and the flag is cleared.
     */
    private boolean needShowCommentPopup;
    /**
     * Total comments on the book from checkCommentBook; addGaUtil sorts it into analytics buckets.
     */
    private int numberCommentBook;
    /**
     * Unread notification count, also stored on the book in saveReadDb.
     */
    private int numberNotifyComment;
    @BindView(R.id.pager_index)
    ViewPager pagerIndex;
    /**
     * End fraction of the last page shown; compared with the near-end thresholds when related
     * books arrive.
     */
    private double percentBook;
    private int postionBackgroundFont;
    private int postionBackgroundShare;
    /**
     * Index of the tab that was selected before the latest page change in the index pager.
     */
    private int postionFilterType;
    @BindView(R.id.loading_font_hori)
    ProgressBar progressLoadingHori;
    @BindView(R.id.recycle_search)
    RecyclerView recycleSearch;
    @BindView(R.id.rv_background)
    FARecyclerview rvBackgroundShare;
    @BindView(R.id.rv_list_background)
    RecyclerView rvListBackgroundFont;
    @BindView(R.id.rvListDownload)
    FARecyclerview rvListDownload;
    @BindView(R.id.rv_list_notify)
    RecyclerView rvListNotify;
    // search next book
    @BindView(R.id.list_other_book)
    FARecyclerview rvListOtherBook;
    @BindView(R.id.rv_listOther_xbol)
    FARecyclerview rvListOtherXbol;
    private SeekBar sbBrightReader;
    @BindView(R.id.sv_depcription)
    NestedScrollView scrollViewDepcription;
    /**
     * Full-text index from book.getSearchIndex; null until the book has loaded.
     */
    private Search searchIndex;
    private RecyclerView.SmoothScroller smoothScroller;
    /**
     * Current tutorial step, 2 to 13, with 0 meaning no tutorial is running; showTutorial starts
     * it at 2.
     */
    private int stepTutorial;
    /**
     * False until the first setValue call, which then applies the selection even if the position
     * has not changed.
     */
    private boolean theFirst;
    @BindView(R.id.toggle_notify_full)
    ToggleButton toggleNotify;
    private ToggleButton toggleReadingMode;
    @BindView(R.id.tv_button_read)
    TextView tvButtonReadOther;
    private TextView tvChangeBgBlack;
    private TextView tvChangeBgGray;
    private TextView tvChangeBgSperia;
    private TextView tvChangeBgWhite;
    @BindView(R.id.tv_clear_highlight)
    TextView tvClearHighlight;
    @BindView(R.id.tv_close_background_share)
    TextView tvCloseShareQuote;
    @BindView(R.id.tv_continue_share)
    TextView tvContinueShare;
    private ImageView tvDecreaseSize;
    @BindView(R.id.tv_empty_notify)
    TextView tvEmptyNotify;
    @BindView(R.id.tvFilterSort)
    TextView tvFilterSort;
    @BindView(R.id.tv_header_other)
    TextView tvHeaderOther;
    private ImageView tvIncreaseSize;
    @BindView(R.id.tv_info_book)
    TextView tvInfoBookOther;
    @BindView(R.id.tvNameBookDownload)
    TextView tvNameBookDownload;
    private TextView tvNameFont;
    @BindView(R.id.tv_no_result)
    TextView tvNoResultSearch;
    private EditText tvNoteComment;
    private TextView tvNoteSave;
    private TextView tvNoteText;
    @BindView(R.id.tv_number_comment_book)
    TextView tvNumberCommentBook;
    @BindView(R.id.tv_number_notify)
    TextView tvNumberNotify;
    @BindView(R.id.tv_number_notify_light)
    TextView tvNumberNotifyLight;
    @BindView(R.id.tv_number_result)
    TextView tvNumberSearchResult;
    @BindView(R.id.tv_price_book)
    TextView tvPriceBookOther;
    @BindView(R.id.tv_size_simple)
    TextView tvSizeSimple;
    @BindView(R.id.tv_title_author_other)
    TextView tvTitleAuthorOther;
    @BindView(R.id.tv_title_book)
    TextView tvTitleBook;
    @BindView(R.id.tv_title_book_other)
    TextView tvTitleBookOther;
    @BindView(R.id.tv_tutorial_comment)
    ImageView tvTutorialComment;
    @BindView(R.id.tv_tutorial_search)
    ImageView tvTutorialSearch;
    @BindView(R.id.tv_vote)
    TextView tvVoteOther;
    @BindView(R.id.tv_phone_support)
    TextView tv_phone_support;
    @BindView(R.id.view_padding_list_font_hori)
    View viewPaddingListFontHori;
    @BindView(R.id.view_space_font)
    View viewSpaceFont;
    @BindView(R.id.view_space_white)
    View viewSpaceWhite;
    @BindView(R.id.view_white_font)
    View viewWhiteFont;
    private int widthLayout;
    /**
     * Paging state of the notify list: the page number starts at 1 and grows after each successful
     * page, and loadingM starts true so no paging happens before the first page arrives.
     */
    private boolean isFirstLoadNotify = true;
    private int pageNoNotify = 1;
    private FaAdapter adapterBgFont = new FaAdapter();
    private List<BgReaderObject> listBackgrounFont = new ArrayList<>();
    /**
     * The one loading row appended while the next notify page is fetched.
     */
    private boolean loadingM = true;
    private List<LoadingLoadMore> list = new ArrayList<>();
    /**
     * Click times in milliseconds. They start at 0, which is far in the past compared with any
     * clock reading.
     *
     * Debounce timestamps from SystemClock.elapsedRealtime, which changes of the wall clock do not
     * affect. Search has its own 3000 ms window. Font, size and line-spacing buttons share one
     * 4000 ms window.
     */
    private long mLastClickSearch = 0L;
    // Collects the search results and refreshes the search layout on the main thread
    SearchHandler handler = new SearchHandler() {
        @Override
        public void onFinish() {
            // Builds the whole result list on the thread that calls onFinish, in the index's own
            // order, so list positions match searchIndex.getSearchResult positions later on.
            int numberOfSearchResult = BookReaderScreen.this.searchIndex.numberOfSearchResult();
            BookReaderScreen.this.listSearchReaders = new ArrayList<>();
            for (int i = 0; i < numberOfSearchResult; i++) {
                SearchResult searchResult = BookReaderScreen.this.searchIndex.getSearchResult(i);
                BookReaderScreen.this.listSearchReaders.add(BookReaderScreen.this.convertToSearchReader(searchResult));
            }
            // The UI update is posted to the main looper, so it runs on the main thread whichever
            // thread delivered onFinish.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    BookReaderScreen.this.updateLayoutSearch();
                }
            });
        }

        @Override
        public void onFound() {}
    };
    /**
     * Shared debounce time for the previous-font, size and line-spacing buttons; the font list
     * keeps a separate time in mLastClickFont.
     */
    private long mLastClickBtn = 0L;
    private long mLastClickFont = 0L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // FLAG_SECURE keeps the window out of screenshots and screen recordings and blanks it in
        // the recent-apps view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }

        // From Android 9 a WebView data directory cannot be used by two processes, so a non-main
        // process gets its own suffix; this has to happen before any WebView is created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                String processName = getProcessName(this);
                if (!getPackageName().equals(processName) && !StringUtil.isEmpty(processName)) {
                    // Not the main process: give WebView its own data directory
                    WebView.setDataDirectorySuffix(processName);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The window flags and WebView setup above happen before super.onCreate inflates the
        // layout and its web views.
        super.onCreate(savedInstanceState);
    }

    /**
     * Finds this process's name by matching its pid among the running processes; returns null for
     * a null context, no match or any exception.
     */
    private String getProcessName(Context context) {
        if (context == null) {
            return null;
        }

        try {
            final ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == android.os.Process.myPid()) {
                    return info.processName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // Remote WebView debugging is turned on only when the app is built as debuggable.
        if (0 != (getApplicationInfo().flags &
                ApplicationInfo.FLAG_DEBUGGABLE)) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        SDKHelper.initContext(this);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // The title is cached here and reused as a prefix in later analytics events.
        if (mBookObj != null && mBookObj.getTitle() != null) {
            categoryName = mBookObj.getTitle();
        } else {
            categoryName = "";
        }
    }

    @Override
    protected void startReadBook() {
        super.startReadBook();
        // Views and listeners are wired before the settings panel reads saved values into them,
        // and both happen before any book data loads.
        initContentView();

        initViewSettingPopup();
        // Skips the network and storage work if the screen was destroyed while the base class was
        // preparing.
        if (!isDestroyReader) {
            if (NetworkUtil.isConnected(this)) {
                // When online, TaskSync first sends its delayed data and on success moves on to
                // the bookmark and note sync, which then opens the book; offline, local data is
                // used instead.
                TaskSync.sendDelayControl(this, mBookObj, new TaskSync.OnSendDelayListener() {
                    @Override
                    public void onSyncSuccess() {
                        syncBookMarkAndNote();
                    }
                });
            } else {
                onCreateWhenNoConnection();
            }
        }
    }

    /**
     * Related books for the carousel; setupUnxbol appends to this list and resetListOther rebuilds
     * the adapter from it.
     */
    private List<BookObj> arrBookOther = new ArrayList<>();

    /**
     * Time of the last accepted tap on another chapter, from elapsedRealtime, used for the
     * 3-second guard.
     *
     * Starts at 0, so the first chapter tap is accepted.
     */
    private long mLastClickOther = 0;

    /**
     * Each tap, or each timer finish, cancels the countdown, swaps the tutorial images for the
     * next step and starts the countdown again, so steps move on after three seconds or on a tap.
     */
    private View.OnClickListener showTutorialStep = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // A null timer means showTutorial never ran, so taps on the overlay do nothing.
            if (timeStepTutorial == null) return;
            timeStepTutorial.cancel();
            // Step 0 means no tutorial is in progress and the tap is ignored.
            if (stepTutorial != 0) {
                switch (stepTutorial) {
                    case 2:
                        ivIndexTutorial.setVisibility(View.INVISIBLE);
                        tvTutorialIndex.setVisibility(View.GONE);
                        ivFontTutorial.setVisibility(View.VISIBLE);
                        tvTutorialFont.setVisibility(View.VISIBLE);
                        stepTutorial++;
                        timeStepTutorial.start();
                        break;
                    case 3:
                        ivFontTutorial.setVisibility(View.INVISIBLE);
                        tvTutorialFont.setVisibility(View.GONE);
                        ivSearchTutorial.setVisibility(View.VISIBLE);
                        tvTutorialSearch.setVisibility(View.VISIBLE);
                        stepTutorial++;
                        timeStepTutorial.start();
                        break;
                    case 4:
                        ivSearchTutorial.setVisibility(View.INVISIBLE);
                        tvTutorialSearch.setVisibility(View.GONE);
                        ivNotifyTutorial.setVisibility(View.VISIBLE);
                        tvTutorialNotify.setVisibility(View.VISIBLE);
                        stepTutorial++;
                        timeStepTutorial.start();
                        break;
                    case 5:
                        ivNotifyTutorial.setVisibility(View.INVISIBLE);
                        tvTutorialNotify.setVisibility(View.GONE);
                        layoutCommentTutorial.setVisibility(View.VISIBLE);
                        tvTutorialComment.setVisibility(View.VISIBLE);
                        stepTutorial++;
                        timeStepTutorial.start();
                        break;
                    case 6:
                        layoutCommentTutorial.setVisibility(View.INVISIBLE);
                        tvTutorialComment.setVisibility(View.GONE);
                        ivIndexChapTutorial.setVisibility(View.VISIBLE);
                        tvTutorialIndexchap.setVisibility(View.VISIBLE);
                        stepTutorial++;
                        timeStepTutorial.start();
                        break;
                    case 7:
                        tvTutorialIndexchap.setVisibility(View.GONE);
                        ivIndexChapTutorial.setVisibility(View.INVISIBLE);
                        ivAudioTutorial.setVisibility(View.VISIBLE);
                        tvTutorialAudio.setVisibility(View.VISIBLE);
                        stepTutorial++;
                        timeStepTutorial.start();
                        break;
                    case 8:
                        ivAudioTutorial.setVisibility(View.INVISIBLE);
                        tvTutorialAudio.setVisibility(View.GONE);
                        ivBookMarkTutorial.setVisibility(View.VISIBLE);
                        tvTutorialBookmark.setVisibility(View.VISIBLE);
                        stepTutorial++;
                        timeStepTutorial.start();
                        break;
                    case 9:
                        ivBookMarkTutorial.setVisibility(View.INVISIBLE);
                        tvTutorialBookmark.setVisibility(View.GONE);
                        ivLockTutorial.setVisibility(View.VISIBLE);
                        tvTutorialLock.setVisibility(View.VISIBLE);
                        stepTutorial++;
                        timeStepTutorial.start();
                        break;
                    case 10:
                        ivLockTutorial.setVisibility(View.INVISIBLE);
                        tvTutorialLock.setVisibility(View.GONE);
                        // Steps 10 to 13 keep the overlay and only replace its full-screen image.
                        ivBackgroundTutorial.setImageResource(R.drawable.waka_tutorial_share_note_color);
                        stepTutorial++;
                        timeStepTutorial.start();
                        break;
                    case 11:
                        ivBackgroundTutorial.setImageResource(R.drawable.waka_tutorial_share_note_share);
                        stepTutorial++;
                        timeStepTutorial.start();
                        break;
                    case 12:
                        ivBackgroundTutorial.setImageResource(R.drawable.waka_tutorial_share_note_note);
                        stepTutorial++;
                        timeStepTutorial.start();
                        // From step 12 on the tutorial no longer counts as showing, so page
                        // changes may hide the menu again.
                        isShowTutorial = false;
                        break;
                    case 13:
                        ivBackgroundTutorial.setImageResource(R.drawable.waka_tutorial_show_comment);
                        stepTutorial++;
                        timeStepTutorial.start();
                        isShowTutorial = false;
                        break;
                    // Reached at step 14, after step 13 increments; it closes the overlay, hides
                    // the menu and restores the rotation rules.
                    default:
                        layoutTutorial.setVisibility(View.GONE);
                        stepTutorial = 0;
                        timeStepTutorial.cancel();
                        isShowTutorial = false;
                        hideMenu();
                        checkOrientationScreen();
                        setAutoRotate();
                        break;
                }
            }
        }
    };

    /**
     * Replaces whatever is in the panel's drag view and adds a back-stack entry named after the
     * fragment class; committing after the state is saved throws IllegalStateException, which is
     * caught and printed here.
     */
    private void showCommentFragment(Fragment blockFragment, Bundle moreinfo) {
        try {
            blockFragment.setArguments(moreinfo);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.dragView, blockFragment);
            fragmentTransaction.addToBackStack(blockFragment.getClass().getName());
            fragmentTransaction.commit();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as showCommentFragment but slides the fragment in from the right; this variant does not
     * catch IllegalStateException.
     */
    private void showCommentFragmentAnim(Fragment blockFragment, Bundle moreinfo) {
        blockFragment.setArguments(moreinfo);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        fragmentTransaction.setCustomAnimations(
                R.anim.enter_from_right, R.anim.exit_to_left,   // enter, exit
                R.anim.enter_from_left, R.anim.exit_to_right);  // popEnter, popExit
        fragmentTransaction.replace(R.id.dragView, blockFragment);
        fragmentTransaction.addToBackStack(blockFragment.getClass().getName());
        fragmentTransaction.commit();
    }

    /**
     * The font settings views are found and their listeners set before the saved values are
     * loaded, because the loaders use sbBrightReader and toggleReadingMode, which are null until
     * then.
     */
    private void initViewSettingPopup() {
        initViewFontSetting();
        infloatCurrentValue();
    }

    /**
     * Pulls bookmarks and notes from the server, keeps them as the in-memory lists and rewrites
     * the Realm copy, then opens the book.
     */
    private void syncBookMarkAndNote() {
        String title = mBookObj != null ? mBookObj.getTitle() : null;
        GaUtils.getInstant(this).sendEventTechnology(this, "Load bookmark - Trước API", title + "-" + mBookObj.getId());
        GaUtils.getInstant(this).sendEventTechnology(this, "Load note - Trước API", title + "-" + mBookObj.getId());
        // Both lists are replaced by the server's; on failure whatever the lists already held,
        // empty at start-up, is used.
        TaskSync.syncDataWithServer(this, mBookObj, new TaskSync.OnSyncBookMarkAndNoteListener() {
            @Override
            public void onSyncSuccess(List<BookmarkObj> listBookmark, List<BookmarkObj> listNote) {
                mListBooknote = listNote;
                mListBookmark = listBookmark;
                // The delete is queued 300 ms ahead of the re-insert at 1200 ms, so the old local
                // bookmarks are cleared before the server copies are written.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        RealmUtil.newInstance().deleteAllBookMark(mBookObj);
                    }
                }, 300);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        RealmUtil.newInstance().addAllNote(mBookObj, mListBooknote);
                        RealmUtil.newInstance().addAllBookMark(mBookObj, mListBookmark);
                    }
                }, 1200);
                // Opening the book does not wait for the delayed Realm writes.
                initRenderReadBook();
            }

            @Override
            public void onSyncFail() {
                initRenderReadBook();
            }
        });
    }

    /**
     * Offline start: bookmarks and notes come from Realm, the unread badge from the stored total,
     * and the book opens 500 ms later.
     */
    private void onCreateWhenNoConnection() {
        mListBookmark = RealmUtil.newInstance().getListBookMark(mBookObj);
        mListBooknote = RealmUtil.newInstance().getListNote(mBookObj);
        getTotalNumber(mBookObj.getTotal_unread());
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initRenderReadBook();
            }
        }, 500);
    }

    /**
     * Fills the header, saves last-read data and wires every control and panel of the reading
     * screen.
     */
    private void initContentView() {
        try {
            // A part of a multi-part book shows only the title text before the first '-', so
            // "Title - Part 3" shows "Title "; any failure falls back to the full title.
            if (mBookObj.getParent_xbol_id() > 0) {
                String[] ss = mBookObj.getTitle().split("-");
                tvBookTitle.setText(ss[0]);
            } else tvBookTitle.setText(mBookObj.getTitle());
        } catch (Exception e) {
            tvBookTitle.setText(mBookObj.getTitle());
        }

        ReaderSetting.saveBookLastRead(mBookObj.getTitle());
        if (!StringUtil.isEmpty(mBookObj.getCategory_name())) ReaderSetting.saveCategoryLastVisit(mBookObj.getCategory_name());
        if (ReaderSetting.getLockRotate()) ivLockReader.setImageResource(R.drawable.ic_reader_lock_selected); else ivLockReader.setImageResource(R.drawable.ic_reader_lock);

        //Set Layout manager cho rvList
        rvListNotify.setLayoutManager(new LinearLayoutManager(this));
        //Init current font
        mFont = ReaderSetting.getCurrentFont(mBookObj);
        // Only real books keep a font; other content stores an empty font name.
        ReaderSetting.setCurrentFont(mBookObj.isBook() ? mFont : "");

        seekBarPercentBook.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Stays -1 until the user drags the bar, so an untouched tap that ends tracking does
            // not move the book.
            int mProgress = -1;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    mProgress = progress;
                    setTextProcess(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Converts the bar value into a fraction for the renderer, e.g. 37 becomes 0.37,
                // then closes the menu.
                if (mProgress != -1 && mBookRenderer != null) {
                    double diplayPercent = (double) mProgress / (double) MAX_PROGRESS;
                    try {
                        mBookRenderer.gotoPercent(diplayPercent);
                        hideMenu();
                        checkOrientationScreen();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        ivFontReader.setOnClickListener(this);
        ivSearchReader.setOnClickListener(this);
        ivLockReader.setOnClickListener(this);
        ivIndexReader.setOnClickListener(this);
        ivBackReader.setOnClickListener(this);
        ivBookMark.setOnClickListener(this);
        ivAudio.setOnClickListener(this);
        tvClearHighlight.setOnClickListener(this);
        ivBackOther.setOnClickListener(this);
        ivBackOtherXbol.setOnClickListener(this);
        layoutNextBook.setOnClickListener(this);
        layoutIndexChap.setOnClickListener(this);
        tvFilterSort.setOnClickListener(this);
        // Taps on the tutorial overlay advance the tutorial instead of going through the main
        // click handler.
        layoutTutorial.setOnClickListener(showTutorialStep);
        ivBackListDownload.setOnClickListener(this);

        ivCloseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivCloseImage.setVisibility(View.GONE);
                ivImageScale.setVisibility(View.GONE);
                layoutImageScale.setVisibility(View.GONE);
            }
        });

        layoutCommentBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtil.isConnected(BookReaderScreen.this)) {
                    showComment("", "", "");
                    FirebaseAnalyticsLogEvent.newInstance(BookReaderScreen.this).sendViewComment("from_menu", "owner", "nontopic", "cap1");
                    addGaUtil();
                } else ToastCompat.makeText(BookReaderScreen.this, getString(R.string.label_not_internet), Toast.LENGTH_SHORT).show();
            }
        });

        mLayoutReader = findViewById(R.id.sliding_layout);
        // The slide listener only acts when the panel collapses; the other callbacks build strings
        // that are not used.
        mLayoutReader.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                String s = "onPanelSlide, offset " + slideOffset;
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                String s = "onPanelStateChanged " + newState;
                // On collapse the keyboard is hidden, every comment fragment is popped, landscape
                // is restored if the panel was opened from it, and auto-rotation returns after 800
                // ms unless rotation is locked.
                if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                    hideKeyboard();
                    isShowComment = false;
                    FragmentManager fragManager = getSupportFragmentManager();
                    if(fragManager != null) {
                        int count = fragManager.getBackStackEntryCount();
                        // popBackStack is asynchronous, so calling it once per entry queues one
                        // pop for each.
                        if (count > 0) for (int i = 0; i < count; i++)  fragManager.popBackStack();
                    }
                    //Handle landscape
                    if (isLandCape) BookReaderScreen.this.setLandScape();
                    if (!ReaderSetting.getLockRotate()) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {setAutoRotate();}
                        }, 800);
                    }
                }
            }
        });

        mLayoutReader.setFadeOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the dimmed area first closes the keyboard; only a tap without the
                // keyboard collapses the panel.
                if (isKeyboardShow) hideKeyboard(); else mLayoutReader.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
        });

        viewSpaceWhite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideMenu();
            }
        });

        viewWhiteFont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the menu up, the tap hides the menu; otherwise it hides the font spinners
                // and slides the font settings away.
                if (layoutHeaderReader != null && layoutHeaderReader.getVisibility() == View.VISIBLE) hideMenu();
                else {
                    loadingFontReader.setVisibility(View.GONE);
                    progressLoadingHori.setVisibility(View.GONE);
                    AnimationUtil.hideToRight(layoutSettingFont);
                }
            }
        });

        viewSpaceWhite.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });

        layoutNotifyComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtil.isConnected(BookReaderScreen.this)) {
                    // The button toggles the notify list: an open list is slid away, a closed one
                    // is shown and its first page is fetched only on the first open.
                    if (layoutRefreshNotify != null && layoutRefreshNotify.getVisibility() == View.VISIBLE) {
                        AnimationUtil.hideToRight(layoutRefreshNotify);
                        viewShadowReader.setVisibility(View.GONE);
                        layoutNotifyCommentLight.setVisibility(View.INVISIBLE);
                    } else {
                        showListNotify();
                        if (isFirstLoadNotify) {
                            ((BookReaderPresenter) basePresenter).loadListNotify(BookReaderScreen.this, mBookObj.getId(), mBookObj.getContent_type(), pageNoNotify);
                        }
                    }
                } else {
                    Toast.makeText(BookReaderScreen.this, getResources().getString(R.string.label_not_internet), Toast.LENGTH_SHORT).show();
                }
            }
        });

        layoutRefreshNotify.setEnabled(true);
        layoutRefreshNotify.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull to refresh empties the adapter, restarts at page 1 and reloads both the
                // unread count and the list.
                if (NetworkUtil.isConnected(BookReaderScreen.this)) {
                    layoutRefreshNotify.setRefreshing(false);
                    adapterNotify.clear();
                    pageNoNotify = 1;
                    ((BookReaderPresenter) basePresenter).getNumberNotify(BookReaderScreen.this, mBookObj.getId(), mBookObj.getContent_type());
                    ((BookReaderPresenter) basePresenter).loadListNotify(BookReaderScreen.this, mBookObj.getId(), mBookObj.getContent_type(), pageNoNotify);
                } else {
                    Toast.makeText(BookReaderScreen.this, getResources().getString(R.string.label_not_internet), Toast.LENGTH_SHORT).show();
                }
            }
        });

        layoutParentNotify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideMenu();
            }
        });

        // Set Listener cho viewLoadMore RecycleView
        list.add(new LoadingLoadMore(false));
        // The cast is safe because a LinearLayoutManager was set on this list at the start of the
        // method.
        final LinearLayoutManager layoutManager = (LinearLayoutManager) rvListNotify.getLayoutManager();
        rvListNotify.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // The next page is requested only when the last row is visible, no page is in
                // flight and the end has not been reached; loadingM blocks repeats until
                // getListNotifi clears it.
                if (!loadingM && !isEndData && lastVisibleItem == adapterNotify.size() - 1) {
                    loadingM = true;
                    isLoading = true;
                    loadMoreNotify();
                }
            }
        });
    }

    private void loadMoreNotify() {
        // The placeholder row goes in before the request; getListNotifi or loadError takes it out.
        adapterNotify.addAllDataObject(list);
        ((BookReaderPresenter) basePresenter).loadListNotify(BookReaderScreen.this, mBookObj.getId(), mBookObj.getContent_type(), pageNoNotify);
    }

    private void showListNotify() {
        FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderFunction("thong_bao");
        layoutFontReaderLight.setVisibility(View.INVISIBLE);
        layoutNotifyCommentLight.setVisibility(View.VISIBLE);
        layoutSearchReaderLight.setVisibility(View.INVISIBLE);
        viewShadowReader.setVisibility(View.VISIBLE);
        layoutSearch.setVisibility(View.GONE);
        hideKeyboard();
        AnimationUtil.rightToShow(layoutRefreshNotify);
        // Tapping a notification opens its comment, marks it read on the server and in the row,
        // and closes the list.
        adapterNotify.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(View view, int pos) {
                NotifyComment itemData = (NotifyComment) adapterNotify.getItemData(pos);
                ((BookReaderPresenter) basePresenter).readCommentNotify(BookReaderScreen.this, itemData.getId());
                // Status 0 is unread; the row flips to 1 and is redrawn without waiting for the
                // server.
                if (itemData.getStatus_unread() == 0) {
                    itemData.setStatus_unread(1);
                    adapterNotify.notifyItemChanged(pos);
                }
                layoutRefreshNotify.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The badge text and background depend on size: 0 or less hides it, 1 to 9 use the small
     * background, 10 to 99 the medium one and anything above 99 shows "99+", e.g. 150 gives "99+".
     */
    @Override
    public void getTotalNumber(int totalNumber) {
        this.numberNotifyComment = totalNumber;
        if (totalNumber > 0) {
            if (totalNumber > 99) {
                tvNumberNotify.setText("99+");
                tvNumberNotify.setBackgroundResource(R.drawable.background_number_comment_book_large);
            } else if (totalNumber > 9) {
                tvNumberNotify.setText("" + totalNumber);
                tvNumberNotify.setBackgroundResource(R.drawable.background_number_comment_book_medium);
            } else {
                tvNumberNotify.setText("" + totalNumber);
                tvNumberNotify.setBackgroundResource(R.drawable.background_number_comment_book);
            }
            tvNumberNotify.setVisibility(View.VISIBLE);
        } else tvNumberNotify.setVisibility(View.GONE);
    }

    @Override
    public void getListNotifi(List<NotifyComment> result) {
        isFirstLoadNotify = false;
        tvEmptyNotify.setVisibility(View.GONE);
        if(isLoading) {
            isLoading = false;
            // The loading row is always the last item, so removing at size()-1 takes it out.
            adapterNotify.remove(adapterNotify.size() - 1);
            adapterNotify.notifyItemChanged(adapterNotify.size());
        }
        if (result != null) {
            adapterNotify.addAllDataObject(result, true);
            // The adapter is attached to the list only with the first page; later pages just grow
            // it.
            if (pageNoNotify == 1) rvListNotify.setAdapter(adapterNotify);
            if (result.size() < 20) isEndData = true;
            pageNoNotify++;
        }
        loadingM = false;
    }


    @Override
    public void readNotify(CommentLevelOne comment) {
        if (NetworkUtil.isConnected(this)) {
            ((BookReaderPresenter)basePresenter).getNumberNotify(this, mBookObj.getId(), mBookObj.getContent_type());
        }
        viewShadowReader.setVisibility(View.GONE);
        layoutNotifyCommentLight.setVisibility(View.INVISIBLE);
        // Dragging of the panel is turned off when the comment was opened from landscape.
        if (getScreenOrientation() != Configuration.ORIENTATION_PORTRAIT) {
            mLayoutReader.setTouchEnabled(false);
        } else {
            mLayoutReader.setTouchEnabled(true);
        }
        setPortrait();
        isShowComment = true;
        mLayoutReader.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        // A positive comment_id opens that comment's replies; otherwise the topic given by the
        // notification is opened as a topic list.
        if (comment.getComment_id() > 0) {
            if (comment.getTopic_id() > 0) {
                FirebaseAnalyticsLogEvent.newInstance(this).sendViewComment("from_notification", "owner", "topic", "cap2");
            } else {
                FirebaseAnalyticsLogEvent.newInstance(this).sendViewComment("from_notification", "owner", "nontopic", "cap2");
            }
            Bundle bundle = new Bundle();
            comment.setId(comment.getComment_id());
            comment.setTypeStatusComment(3);
            bundle.putBoolean("bundle show comment topic", true);
            bundle.putSerializable("bundle comment object level one", comment);
            showCommentFragment(new CommentReplyFragment(), bundle);
            // wait for the fragment to be attached before wiring its list to the sliding panel
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.dragView);
                    if (fragment != null && fragment instanceof CommentReplyFragment) {
                        CommentReplyFragment replyFragment = (CommentReplyFragment) fragment;
                        mLayoutReader.setScrollableView(replyFragment.getRecycleView().getRecyclerView());
                    }
                }
            }, 500L);
        } else {
            CommentObject chapter = new CommentObject();
            chapter.setContent_id(mBookObj.getId());
            chapter.setTitle(mBookObj.getTitle());
            chapter.setChapter_href(comment.getChapter_href());
            chapter.setChapter_title(mCurrentChaptitle);
            chapter.setDepcription(comment.getContent_topic());
            chapter.setStart(comment.getStart());
            chapter.setEnd(comment.getEnd());
            chapter.setTypeStatusComment(3);
            Bundle bundle = new Bundle();
            bundle.putSerializable("bundle comment object", chapter);
            bundle.putBoolean("bundle show comment topic", false);
            if (!StringUtil.isEmpty(chapter.getChapter_href())) {
                FirebaseAnalyticsLogEvent.newInstance(this).sendViewComment("from_notification", "owner", "topic", "cap1");
            } else {
                FirebaseAnalyticsLogEvent.newInstance(this).sendViewComment("from_notification", "owner", "nontopic", "cap1");
            }
            showCommentFragment(new CommentBookFragment(), bundle);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.dragView);
                    if (fragment != null && fragment instanceof CommentBookFragment) {
                        CommentBookFragment bookFragment = (CommentBookFragment) fragment;
                        mLayoutReader.setScrollableView(bookFragment.getRecycleView().getRecyclerView());
                    }
                }
            }, 500L);
        }
    }

    @Override
    public void setStatusReceiveNotify(VegaObject response, int typeNotify, int statusReceiveNotify) {
        // typeNotify 0 is a change made by the user and is also logged to analytics; status 0
        // unchecks the toggle and any other value checks it.
        if (typeNotify == 0) {
            if (statusReceiveNotify == 0) {
                FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderStatus("less");
                toggleNotify.setChecked(false);
            }
            else {
                FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderStatus("full");
                toggleNotify.setChecked(true);
            }
        } else {
            if (statusReceiveNotify == 0) {
                toggleNotify.setChecked(false);
            } else {
                toggleNotify.setChecked(true);
            }
        }
    }

    @Override
    public void appReloadCrash() {
        // handleEvent reacts to SESSIONTIMEOUT by closing the book.
        EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SESSIONTIMEOUT));
    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        // Asks for the next page of notifications only when the list already holds items.
        if (overallItemsCount > 0) {
            ((BookReaderPresenter)basePresenter).loadListNotify(this, mBookObj.getId(), mBookObj.getContent_type(), pageNoNotify);
        }
    }
    private void addGaUtil() {
        // Sorts the comment total into buckets for analytics: under 1, up to 5, then 6–10, 11–15,
        // 16–20, 21–30, 31–40, 41–50, 51–100 and above 100; for example 12 lands in the 11–15
        // branch.
        if (numberCommentBook<1){
            GaUtils.getInstant(this).sendEvent("New Reader","Click Binhluan tong","Chưa có bình luận");
        }else if (numberCommentBook <= 5){
            GaUtils.getInstant(this).sendEvent("New Reader","Click Binhluan tong","Ít bình luận");
        }else if (numberCommentBook >5 && numberCommentBook <=10){
            GaUtils.getInstant(this).sendEvent("New Reader","Click Binhluan tong","Trên 5 bình luận");
        }else if (numberCommentBook > 10 && numberCommentBook <=15){
            GaUtils.getInstant(this).sendEvent("New Reader","Click Binhluan tong","Trên 10 bình luận");
        }else if (numberCommentBook > 15 && numberCommentBook <= 20){
            GaUtils.getInstant(this).sendEvent("New Reader","Click Binhluan tong","Trên 15 bình luận");
        }else if (numberCommentBook > 20 && numberCommentBook <= 30){
            GaUtils.getInstant(this).sendEvent("New Reader","Click Binhluan tong","Trên 20 bình luận");
        }else if (numberCommentBook > 30 && numberCommentBook <= 40){
            GaUtils.getInstant(this).sendEvent("New Reader","Click Binhluan tong","Trên 30 bình luận");
        }else if (numberCommentBook > 40 && numberCommentBook <= 50){
            GaUtils.getInstant(this).sendEvent("New Reader","Click Binhluan tong","Trên 40 bình luận");
        }else if (numberCommentBook >50 && numberCommentBook <= 100){
            GaUtils.getInstant(this).sendEvent("New Reader","Click Binhluan tong","Trên 50 bình luận");
        }else {
            GaUtils.getInstant(this).sendEvent("New Reader","Click Binhluan tong","Nhiều  bình luận");
        }
    }

  private void initRenderReadBook() {
    // Creates the renderer, opens the book, installs the bookmark, note and book event handlers
    // and reacts to each failure by removing the downloaded file.
    AndroidReaderSDK readerSDK = DRMTool.getSDK(this);
    // Start time for read-time accounting; saveReadDb adds the time elapsed since it.
    mStartTimes = Calendar.getInstance().getTimeInMillis();

    // The reader size must be known before createBookRenderer, which takes the width, height and
    // paddings.
    initSizeReader(getResources().getConfiguration().orientation);
    //create the renderer
    if (readerSDK == null) {
      // Without an SDK the screen cannot render anything, so it closes.
      finish();
      return;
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
    // Keeps only the part after the last '/', e.g. "a/b/book.epub" becomes "book.epub"; with no
    // '/' the whole path is used.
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
      // Starts the periodic read-time counter once the book is open.
      handlerCountTimeRead.postDelayed(runnableCountTimeRead, TIME_DELAY);
      mBookmarkCollections = book.getBookmarkCollection();
      mNoteCollections = book.getNoteCollection();

      mBookmarkCollections.setBookmarkEventHandler(new BookmarkEventHandler() {
        @Override
        public void onBookmarkAdded(Bookmark bookmark) {

        }

        @Override
        public void onBookmarkRemoved(String cfi) {
          // The SDK reports a removed bookmark by CFI; the first local entry with that CFI,
          // ignoring case, is marked as a removal (status_action 2), sent to the server and
          // dropped from the list.
          for (int i = 0; i < mListBookmark.size(); i++) {
            if (mListBookmark.get(i).getBookMarkCFI().equalsIgnoreCase(cfi)) {
              final BookmarkObj item = mListBookmark.get(i);
              item.status_action = 2;
              TaskSync.removeBookMark(mBookObj, item, new TaskSync.OnSyncListener() {
                @Override
                public void onSyncSuccess(VegaObject response) {
                  // After the server confirms, the Realm row is deleted; on failure it is kept
                  // with status 2 so the removal can be sent later.
                  RealmUtil.newInstance()
                      .deleteBookMark(item, String.valueOf(mBookObj.getId()));
                }

                @Override
                public void onSyncFail() {
                  RealmUtil.newInstance()
                      .saveBookMark(item, String.valueOf(mBookObj.getId()));
                }
              });
              // Removing while iterating is fine here because the loop breaks right after.
              mListBookmark.remove(i);
              sendEvent(new NotifyEvent(NotifyEvent.TypeEvent.UPDATE_READER_BOOKMARK));
              break;
            }
          }
        }
      });

      // Add and update events carry the SDK note; itemBookmark was set by doAddNote or
      // doModifyNote just before the SDK call, so the callback pairs that item with the new note
      // id.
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

          // A removed note is found by SDK id, ignoring case, marked with status 2, sent to the
          // server and dropped from the list along with the tapped-note id.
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
                  // On failure a note with no server id is deleted from Realm, then the item is
                  // saved again with its removal status.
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
          // Once the book is parsed, the search index is taken, the renderer is attached and the
          // TOC tree is flattened for title lookups.
          searchIndex = book.getSearchIndex("text");
          book.setRenderer(mBookRenderer);
          mNavPoint = book.getTocNav();
          listNavPoint = new ArrayList<>();
          fillFolder(mNavPoint);
          isOpenBook = true;
        }

        @Override
        public void onRenderReady() {
          // The fallback pages shown for DRM, unknown and network failures are centered text from
          // string resources.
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

          // Saved font, spacing, direction and background settings are applied on the UI thread.
          runOnUiThread(new Runnable() {
            @Override
            public void run() {
              updateLastSetting();
            }
          });

          String tmp = mPageCFI;
          // Opens at the saved position in mPageCFI.
          mBookRenderer.gotoCFI(mPageCFI);
          isRenderSuccess = true;

          // Bookmarks and notes are sorted, then loaded into the SDK collections; comment markers
          // are fetched once the notes are in.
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
              // The unread notification count is fetched only when online.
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
              // The loading cover is hidden 500 ms after a page appears, unless a jump back to a
              // saved page is still pending.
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
              // A page change after a font or spacing change means the reflow is done, so the
              // spinners are hidden 1.5 s later.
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
          // Once the tutorial has been seen, auto-rotation resumes unless rotation is locked, the
          // other-book panel is open or comments are showing.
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

          // Comment topics and the total are reloaded on the first page and whenever the chapter
          // href changes, compared ignoring case.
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
                      // After a rotation or a settings change the comment markers are drawn again
                      // from listComment 300 ms later, and both flags are cleared.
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

          // Despite its name, mChapterCfi holds the start CFI of the current page, the same value
          // as mPageCFI.
          mChapterCfi = startCFI;
          mPageCFI = startCFI;

          // Search results whose document index equals this chapter's index are highlighted; the
          // start CFI doubles as the highlight id, which clearHighLight uses later.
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
          // The jump back to the saved page triggers another page change, by then with jumpPageCFI
          // false.
          if (jumpPageCFI && pageToSave != null) {
            mBookRenderer.gotoCFI(pageToSave);
            jumpPageCFI = false;
          }
          BookReaderScreen.this.mEndCFI = endCFI;
          BookReaderScreen.this.mHasBookmark = bookmarked;
          // Counts page changes; saveReadContent multiplies it by 100 for its report.
          num_interation++;

          mSampleText = sampleText.equalsIgnoreCase("null") ? "" : sampleText;

          // Every page turn restarts the one-minute idle countdown and, if counting had stopped,
          // restarts the read-time counter.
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

                // With the tutorial seen, a synthetic tap on the web view follows; otherwise the
                // tutorial runs once and the preference is written.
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
              // The fractions become whole percents first, e.g. 0.372 and 0.401 give 37 and 40,
              // and reloadLocation turns them into 38.
              reloadLocation((int) Math.round(percent * MAX_PROGRESS),
                  (int) Math.round(endPercent * MAX_PROGRESS));
              updateBookmarkButton(bookmarked);

              // A menu opened just before this page change stays up once; later page changes hide
              // it unless the font panel or the tutorial is showing.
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
              // The first page of a part of a multi-part book loads both related lists; other
              // books load related titles only past 90 percent, until they have arrived.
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

              // The next-book button slides in near the end: past 0.994 on tablets and past 0.9989
              // on phones, and only when related books exist.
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
              // A notification opened before the book was ready is held by the application and
              // shown once here.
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
          // The two strings are built for logging and are not used further.
          String s = "Comment:" + description + " depcription:" + cmt;
          String ss = "fromCFI:" + fromCFI + " toCFI" + toCFI + " screenX:" + screenX + " screenY:"
              + screenY + " offsetLeft:" + offsetLeft + " offsetRight:" + offsetRight
              + " offsetTop:" + offsetTop + " offsetBottom:" + offsetBottom;

          // The comment CFIs and the note CFIs of a selection are kept separately; the popup's
          // buttons pick the pair they need.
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
                      // The popup opens 300 ms later at the selection's box, converted from dp to
                      // pixels.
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
              // Tapping a comment marker opens its topic only when online; offline a toast is
              // shown.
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
          // Type 1 opens the other-book panel when related books are loaded and the device is
          // online, type 4 shows the loading cover, and other types are ignored.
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
              // Only links inside the EPUB are followed; web links and anything else are ignored.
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
          // The secure code is derived from the session token, user, content id, content type and
          // both request values; the LinkedHashMap keeps the parameters in insertion order.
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
                // OkHttp's execute blocks, and network calls on the main thread throw
                // NetworkOnMainThreadException, so the license call runs on a new thread.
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
                      // A 200 response body is the license and is passed on; any other status is
                      // reported as an unauthorized user.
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
                // A null response from the app server is reported as an undefined DRM failure.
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
          // A resource failure stops the idle countdown.
          handlerCountOneMinute.removeCallbacks(runnableCountOneMinute);
        }

        @Override
        public void onUserTapped(double screenX, double screenY) {
          ReaderLogger.debug("BookReaderActivity - BookEventHandler",
              "on user tapped event, sreenX:" + screenX + " - screenY:" + screenY);

          // The tap position is handed on unchanged; doClickOnReader decides between paging and
          // the menu.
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
              // The image bytes come from the book's resource store and are shown in a zoomable
              // view over the page.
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
              // The selection popup closes when the selection ends.
              if (popupSelector != null && popupSelector.isShowing()) {
                popupSelector.dismiss();
              }
            }
          });
        }

        @Override
        public void onHighlightClicked(final String highlightId, final double screenX,
            final double screenY, String fromCFI, String toCFI, String cmt) {

          // The tapped highlight's range and text become the comment target.
          contentComment = cmt;

          startCFI = fromCFI;
          endCFI = toCFI;

          // The popup only opens for highlights that are known notes; it is shown at the tap
          // point, left equal to right and top equal to bottom, 200 ms later.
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
          // Loading a new chapter re-applies the orientation layout.
          checkOrientationScreen();
        }
      });
    } catch (Exception e) {
      // Any failure while installing the handlers shows an error, logs it and clears the stored
      // book path.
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



    private void checkCommentNumber() {
        // Fetches the comment topics of the current chapter; a code 0 answer with data replaces
        // listComment and draws its markers, and other codes and errors are ignored.
        PreLogin p = AccountUtil.getPreLogin();
        String code = StringUtil.getSecureCode(p.token, p.user, String.valueOf(mBookObj.getId()), mChapterHref);
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", p.user);
        params.put("secure_code", code);
        params.put("content_id", String.valueOf(mBookObj.getId()));
        params.put("chapter_href", mChapterHref);
        params.put("os", "android");
        params.put("app_version", StringUtil.getVesionApp(this));
        params.put("id", DeviceUtil.getDeviceId(this));
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_LISTTOPIC)
                .params(params)
                .dataType(new TypeToken<VegaObject<List<CommentObject>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<CommentObject>>>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish(VegaObject<List<CommentObject>> result) {
                        if (result != null && result.getCode() == 0) {
                            if (result.getData() != null) {
                                listComment.clear();
                                listComment = result.getData();
                                addCommentForBook(result.getData());
                            }

                        } else {
                            if (result != null && result.getCode() == 101) {
                            } else {
                                if (result != null) {
                                    int i = result.getCode();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                    }
                })
                .doRequest();

    }

    private void checkCommentBook() {
        // Fetches the total comment count of the whole book; a code 0 answer updates the count and
        // its badge.
        PreLogin p = AccountUtil.getPreLogin();
        String code = StringUtil.getSecureCode(p.token, p.user, String.valueOf(mBookObj.getId()));
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", p.user);
        params.put("secure_code", code);
        params.put("content_id", String.valueOf(mBookObj.getId()));
        params.put("os", "android");
        params.put("app_version", StringUtil.getVesionApp(this));
        params.put("id", DeviceUtil.getDeviceId(this));
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_LISTTOTALCOMMENT)
                .params(params)
                .dataType(new TypeToken<VegaObject<Integer>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<Integer>>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish(VegaObject<Integer> result) {
                        if (result != null && result.getCode() == 0) {
                            numberCommentBook = result.getData();
                            setNumberCommentBook(result.getData());
                        } else {
                            if (result != null && result.getCode() == 101) {
                            } else {
                                if (result != null) {
                                    int i = result.getCode();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                    }
                })
                .doRequest();

    }

    /**
     * This badge has only two sizes: above 99 shows "99+" on the large background, 1 to 99 use the
     * small one, e.g. 42 on the small background.
     */
    private void setNumberCommentBook(int number) {
        if (number > 0) {
            if (number > 99) {
                tvNumberCommentBook.setText("99+");
                tvNumberCommentBook.setBackgroundResource(R.drawable.background_number_comment_book_large);
            } else {
                tvNumberCommentBook.setText(number + "");
                tvNumberCommentBook.setBackgroundResource(R.drawable.background_number_comment_book);
            }
            tvNumberCommentBook.setVisibility(View.VISIBLE);
        } else {
            tvNumberCommentBook.setVisibility(View.GONE);
        }


    }

    private void addCommentForBook(final List<CommentObject> listTopic) {
        for (CommentObject commentObject : listTopic) {
            // Each topic becomes a marker with its total count and range; the last argument is 0
            // when is_comment is 0 and 1 otherwise.
            if (commentObject.getIs_comment() == 0) {
                mBookRenderer.addComment(commentObject.getTotal_comment(), commentObject.getStart(), commentObject.getEnd(), 0);
            } else {
                mBookRenderer.addComment(commentObject.getTotal_comment(), commentObject.getStart(), commentObject.getEnd(), 1);
            }
        }


    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        initSizeReader(newConfig.orientation);
        if (mBookRenderer != null)
            mBookRenderer.setReaderSize(mWidthReader, mHeightReader, mVerrticalPaddingReader, mHorizonlPaddingReader);

        checkOrientationScreen();
        isRotateReader = true;
    }

    private void checkOrientationScreen() {
        // Does nothing while rotation is locked; otherwise it matches the window orientation and,
        // on phones, resizes the settings rows for portrait or landscape.
        try {
            int orientation = getScreenOrientation();
            if (!ReaderSetting.getLockRotate()) {
                if (WakaAplication.isTablet) {
                    // Orientation 1 is Configuration.ORIENTATION_PORTRAIT.
                    if (orientation == 1) {
                        setPortrait();
                    } else {
                        setLandScape();
                    }
                    // The other-book carousel is reset unless this is a part of a multi-part book
                    // with a chapter list.
                    if (mBookObj.getParent_xbol_id() <= 0 || !isXbol) {
                        resetListOther();
                    }

                } else {
                    if (orientation == 1) {
                        setPortrait();
                        layoutLoadingHori.setVisibility(View.GONE);
                        // Row heights and icon padding come from integer resources in dp,
                        // converted to pixels.
                        int sizeItem = Converter.dpiToPx(this, getResources().getInteger(R.integer.size_height_font_line));
                        int sizePaddingImage = Converter.dpiToPx(this, getResources().getInteger(R.integer.padding_image_font_size));
                        LinearLayout.LayoutParams paramsSizeOption = (LinearLayout.LayoutParams) layoutSizeOption.getLayoutParams();
                        if (paramsSizeOption != null) {
                            paramsSizeOption.height = sizeItem;
                        }
                        LinearLayout.LayoutParams paramsSpacingOption = (LinearLayout.LayoutParams) layoutSpacingOption.getLayoutParams();
                        if (paramsSpacingOption != null) {
                            paramsSpacingOption.height = sizeItem;
                        }
                        LinearLayout.LayoutParams paramsFontOption = (LinearLayout.LayoutParams) layoutSelectFontOption.getLayoutParams();
                        if (paramsFontOption != null) {
                            paramsFontOption.height = sizeItem;
                        }
                        if (layoutReadingMode != null) {
                            LinearLayout.LayoutParams paramsFontReadingMode = (LinearLayout.LayoutParams) layoutReadingMode.getLayoutParams();
                            if (paramsFontReadingMode != null) {
                                paramsFontReadingMode.height = sizeItem;
                            }
                        }
                        LinearLayout.LayoutParams paramsNotifyOption = (LinearLayout.LayoutParams) layoutNotifyOption.getLayoutParams();
                        if (paramsNotifyOption != null) {
                            paramsNotifyOption.height = sizeItem;
                        }
                        tvDecreaseSize.setPadding(sizePaddingImage, sizePaddingImage, sizePaddingImage, sizePaddingImage);
                        tvIncreaseSize.setPadding(sizePaddingImage, sizePaddingImage, sizePaddingImage, sizePaddingImage);
                        ivNextFont.setPadding(sizePaddingImage, sizePaddingImage, sizePaddingImage, sizePaddingImage);
                    } else {
                        setLandScape();
                        layoutLoadingHori.setVisibility(View.VISIBLE);
                        int sizeItem = Converter.dpiToPx(this, getResources().getInteger(R.integer.size_height_font_line_horizoltal));
                        int sizePaddingImage = Converter.dpiToPx(this, getResources().getInteger(R.integer.padding_image_font_size_hori));
                        LinearLayout.LayoutParams paramsSizeOption = (LinearLayout.LayoutParams) layoutSizeOption.getLayoutParams();
                        if (paramsSizeOption != null) {
                            paramsSizeOption.height = sizeItem;
                        }
                        LinearLayout.LayoutParams paramsSpacingOption = (LinearLayout.LayoutParams) layoutSpacingOption.getLayoutParams();
                        if (paramsSpacingOption != null) {
                            paramsSpacingOption.height = sizeItem;
                        }
                        LinearLayout.LayoutParams paramsFontOption = (LinearLayout.LayoutParams) layoutSelectFontOption.getLayoutParams();
                        if (paramsFontOption != null) {
                            paramsFontOption.height = sizeItem;
                        }
                        if (layoutReadingMode != null) {
                            LinearLayout.LayoutParams paramsFontReadingMode = (LinearLayout.LayoutParams) layoutReadingMode.getLayoutParams();
                            if (paramsFontReadingMode != null) {
                                paramsFontReadingMode.height = sizeItem;
                            }
                        }

                        LinearLayout.LayoutParams paramsNotifyOption = (LinearLayout.LayoutParams) layoutNotifyOption.getLayoutParams();
                        if (paramsNotifyOption != null) {
                            paramsNotifyOption.height = sizeItem;
                        }
                        tvDecreaseSize.setPadding(sizePaddingImage, sizePaddingImage, sizePaddingImage, sizePaddingImage);
                        tvIncreaseSize.setPadding(sizePaddingImage, sizePaddingImage, sizePaddingImage, sizePaddingImage);
                        ivNextFont.setPadding(sizePaddingImage, sizePaddingImage, sizePaddingImage, sizePaddingImage);
                    }
                    if (adapterListOther != null) {
                        adapterListOther.notifyDataSetChanged();
                    }
                }

                // Panel touch stays off after a keyboard hide until the next page change sets this
                // again.
                isLoadingPageSuccess = false;
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    private void infloatCurrentValue() {
        floatCurrentFontSize();
        floatCurrentOrientation();
        floatCurrentBright();
    }

    private void floatCurrentBright() {
        mBrightness = ReaderSetting.getCurrentBright(this);
        // 6969 means no brightness saved yet: start from the device's brightness
        if (mBrightness != 6969) {
            sbBrightReader.setProgress(mBrightness);
        } else {
            int valueBright = ReaderSetting.getCurrentValueBrightDevice(this);
            isFisrtOpen = true;
            sbBrightReader.setProgress(valueBright);
        }
    }

    private void floatCurrentFontSize() {
        mCurrentFontSize = ReaderSetting.getCurrentFontSize();
        // The displayed size is rounded to two decimals, e.g. 1.2000000000000002 shows as 1.2.
        tvSizeSimple.setText(ReaderSetting.getFontSizeCurent(Math.round(mCurrentFontSize * 100.0) / 100.0));

    }

    private void floatCurrentOrientation() {
        boolean isRotate = ReaderSetting.getReadingOrientation(mBookObj);
        // In scroll mode there are no page bookmarks, so the bookmark button is hidden.
        layoutBookmark.setVisibility(isRotate ? View.GONE : View.VISIBLE);
        if (isRotate) {
            toggleReadingMode.setChecked(true);
        } else {
            toggleReadingMode.setChecked(false);
        }
    }

    private void initViewFontSetting() {
        // These views are looked up by id rather than bound, and must be found before any of the
        // settings loaders run.
        sbBrightReader = (SeekBar) findViewById(R.id.sbBrightReader);
        tvDecreaseSize = (ImageView) findViewById(R.id.tv_decrease_size);
        tvIncreaseSize = (ImageView) findViewById(R.id.tv_increase_size);
        ivFontSpaceMin = (ImageView) findViewById(R.id.tv_font_space_min);
        ivFontSpaceNormal = (ImageView) findViewById(R.id.tv_font_space_normal);
        ivFontSpaceMax = (ImageView) findViewById(R.id.tv_font_space_max);
        ivPreFont = (ImageView) findViewById(R.id.tv_pre_font);
        tvNameFont = (TextView) findViewById(R.id.tv_name_font);
        ivNextFont = (ImageView) findViewById(R.id.tv_next_font);
        toggleReadingMode = (ToggleButton) findViewById(R.id.toggle_reading_mode);
        layoutReadingMode = (LinearLayout) findViewById(R.id.layout_reading_mode);

        tvNameFont.setText(ReaderSetting.getFontDisplayName(ReaderSetting.getCurrentFont(mBookObj)));
        // The font arrows are dimmed at the ends of the cycle: the previous arrow at bookerly and
        // the next arrow at icieldomainetext.
        if (ReaderSetting.getCurrentFont(mBookObj).equalsIgnoreCase("bookerly")) {
            ivPreFont.setImageResource(R.drawable.ic_reader_pre_font_min);
            ivNextFont.setImageResource(R.drawable.ic_reader_next_font);
        } else if (ReaderSetting.getCurrentFont(mBookObj).equalsIgnoreCase("icieldomainetext")) {
            ivPreFont.setImageResource(R.drawable.ic_reader_pre_font);
            ivNextFont.setImageResource(R.drawable.ic_reader_next_font_max);
        }

        // Exact comparison is used because sizes are stored rounded to two decimals.
        if (ReaderSetting.getCurrentFontSize() == FONT_MIN_SIZE) {
            tvDecreaseSize.setImageResource(R.drawable.ic_reader_minus_font_size_min);
            tvIncreaseSize.setImageResource(R.drawable.ic_reader_add_font_size);
        } else if (ReaderSetting.getCurrentFontSize() == FONT_MAX_SIZE) {
            tvDecreaseSize.setImageResource(R.drawable.ic_reader_minus_font_size);
            tvIncreaseSize.setImageResource(R.drawable.ic_reader_add_font_size_max);
        }
        String lineSpace = ReaderSetting.getLineSpace();
        // Each stored spacing from "1.1" to "1.5" marks its button; any other value, or none,
        // marks the 1.3 button.
        if (lineSpace != null) {
            if (lineSpace.equals("1.1")) {
                ivFontSpaceMin.setImageResource(R.drawable.ic_reader_space_min_selected);
            } else if (lineSpace.equals("1.2")) {
                ivFontSpaceMinx2.setImageResource(R.drawable.ic_reader_space_minx2_selected);
            } else if (lineSpace.equals("1.3")) {
                ivFontSpaceNormal.setImageResource(R.drawable.ic_reader_space_normal_selected);
            } else if (lineSpace.equals("1.4")) {
                ivFontSpaceMedium.setImageResource(R.drawable.ic_reader_space_medium_selected);
            } else if (lineSpace.equals("1.5")) {
                ivFontSpaceMax.setImageResource(R.drawable.ic_reader_space_max_selected);
            } else {
                ivFontSpaceNormal.setImageResource(R.drawable.ic_reader_space_normal_selected);
            }
        } else {
            ivFontSpaceNormal.setImageResource(R.drawable.ic_reader_space_normal_selected);
        }

        // The checked listeners are empty; the work happens in the click listeners, which run
        // after CompoundButton has flipped the state, so isChecked gives the new value.
        toggleReadingMode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        });

        toggleNotify.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        });
        toggleNotify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turning notifications on is sent at once; turning them off goes through a
                // confirmation that re-checks the toggle on cancel.
                if (toggleNotify.isChecked()) {
                    ((BookReaderPresenter) basePresenter).setStatusReceiveNotify(BookReaderScreen.this, 0, 1);
                } else {
                    showDialogConfirmOffNotify();
                }
            }
        });


        toggleReadingMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked means the user wants scrolling, which needs confirmation; unchecking
                // switches back to pages right away and remembers the page to return to.
                if (toggleReadingMode.isChecked()) {
                    showDialogConfirm();
                } else {
                    savePageToReturn();
                    orientationReader = getScreenOrientation();
                    // Tablets in portrait show no spinner, phones in landscape show the horizontal
                    // bar, and every other case shows the round spinner.
                    if (WakaAplication.isTablet && orientationReader == 1) {
                        loadingFontReader.setVisibility(View.GONE);
                    } else {
                        if (!WakaAplication.isTablet && orientationReader == 2) {
                            progressLoadingHori.setVisibility(View.VISIBLE);
                        } else {
                            loadingFontReader.setVisibility(View.VISIBLE);
                        }
                    }
                    mBookRenderer.setReaderDirectionMode(EPubRenderer.DirectionMode.PAGINATION);
                    ReaderSetting.saveReadingOrientation(false);
                    GaUtils.getInstant(BookReaderScreen.this).sendEvent("New Reader", "Click Cuontrang", "Off");
                    FirebaseAnalyticsLogEvent.newInstance(BookReaderScreen.this).sendNewReaderStatus("lat_trang");
                }
            }
        });


        sbBrightReader.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Applies the new brightness except for the one skipped callback described in
                // floatCurrentBright.
                if (!isFisrtOpen) {
                    setBrightnessReader(progress);
                } else {
                    isFisrtOpen = false;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                GaUtils.getInstant(BookReaderScreen.this).sendEvent("New Reader", "Click Tool", "Chỉnh độ sáng");
                FirebaseAnalyticsLogEvent.newInstance(BookReaderScreen.this).sendNewReaderStatus("chinh_do _sang");
            }
        });


        tvIncreaseSize.setOnClickListener(BookReaderScreen.this);
        tvDecreaseSize.setOnClickListener(BookReaderScreen.this);
        ivFontSpaceMin.setOnClickListener(BookReaderScreen.this);
        ivFontSpaceNormal.setOnClickListener(BookReaderScreen.this);
        ivFontSpaceMax.setOnClickListener(BookReaderScreen.this);
        ivPreFont.setOnClickListener(BookReaderScreen.this);
        ivNextFont.setOnClickListener(BookReaderScreen.this);
        ivFontSpaceMinx2.setOnClickListener(BookReaderScreen.this);
        ivFontSpaceMedium.setOnClickListener(BookReaderScreen.this);
        addListFont();
    }


    public void gotoHref(String link) {
        // Closes the index panel and opens the given href.
        AnimationUtil.hideToRight(layoutIndexDetail);
        mBookRenderer.gotoHref(link);
    }


    public void gotoCFI(String CFI) {
        mBookRenderer.gotoCFI(CFI);
        AnimationUtil.hideToRight(layoutIndexDetail);
        hideMenu();
    }

    private void initIndexPage() {
        // Builds four tabs over a view pager for contents, bookmarks, notes and comments, and
        // keeps the tab strip and pager selection in step.
        List<FilterTypeAcorn> listTab = new ArrayList<>();
        listTab.add(new FilterTypeAcorn("1", "MỤC LỤC", FilterTypeAcorn.TypeFilter.FILTER_INDEX));
        listTab.add(new FilterTypeAcorn("2", "DẤU TRANG", FilterTypeAcorn.TypeFilter.FILTER_INDEX));
        listTab.add(new FilterTypeAcorn("3", "GHI CHÚ", FilterTypeAcorn.TypeFilter.FILTER_INDEX));
        listTab.add(new FilterTypeAcorn("4", "BÌNH LUẬN", FilterTypeAcorn.TypeFilter.FILTER_INDEX));

        adapterFilter = new FaAdapter();
        adapterFilter.addAllDataObject(listTab, true);

        CenterLayoutManager lm = new CenterLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        listFilterType.setLayoutManager(lm);

        listFilterType.setAdapter(adapterFilter);
        adapterFilter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(View view, int pos) {
                // Tapping the tab that is already selected does nothing.
                if (listTab.get(pos).isSelected()) {
                    return;
                }

                pagerIndex.setCurrentItem(pos);
                lm.scrollToPosition(pos);
            }
        });

        // The pager adapter receives the TOC root, current chapter, both lists and the book's id
        // and type.
        adapterIndex = new BookIndexAdapter(
                getBaseContext(),
                getSupportFragmentManager(),
                mNavPoint,
                mChapterHref,
                mListBookmark,
                mListBooknote,
                mBookObj.getId(),
                mBookObj.getContent_type()
        );
        pagerIndex.setAdapter(adapterIndex);

        tvTitleBook.setText(mBookObj.getTitle());
        ivBackIndex.setOnClickListener(this);

        pagerIndex.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int pos) {
                FilterTypeAcorn item = listTab.get(pos);

                // Only one tab is selected: the old one is cleared and its index remembered, then
                // both rows are redrawn 100 ms later.
                if (!item.isSelected()) {
                    for (int i = 0; i < listTab.size(); i++) {
                        if (listTab.get(i).isSelected()) {
                            postionFilterType = i;
                            listTab.get(i).setSelected(false);
                        }
                    }

                    item.setSelected(true);

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            adapterFilter.notifyItemChanged(pos);
                            adapterFilter.notifyItemChanged(postionFilterType);
                            lm.scrollToPosition(pos);
                        }
                    }, 100);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The first tab is marked 200 ms later, once its row exists.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                listTab.get(0).setSelected(true);
                adapterFilter.notifyItemChanged(0);
            }
        }, 200);
    }

    private void fillFolder(NavPoint node) {
        // Pre-order walk: each node is added, then its children recursively, then its next
        // sibling, so a tree A(A1, A2), B gives A, A1, A2, B.
        while (node != null) {
            listNavPoint.add(node);
            this.fillFolder(node.getFirstChild());

            node = node.getNextSibling();
        }
    }

    //bind data
    private void updateLastSetting() {
        ((BookReaderPresenter) basePresenter).loadStatusReceiveNotify(this, 1);

        // The font stylesheet is injected before the font name is set; an empty saved font is
        // passed as null.
        String font = ReaderSetting.getCurrentFont(mBookObj);
        mBookRenderer.injectCSSLink("/static-resources/book/css/reader-fonts.css");
        mBookRenderer.setReaderFont(StringUtil.isEmpty(font) ? null : font);

        String lineSpace = ReaderSetting.getLineSpace();
        mBookRenderer.setReaderLineHeight(lineSpace);

        boolean isScroll = ReaderSetting.getReadingOrientation(mBookObj);
        // Scroll or page mode follows the saved setting for this book.
        if (isScroll) {
            mBookRenderer.setReaderDirectionMode(EPubRenderer.DirectionMode.SCROLLING);
        } else {
            mBookRenderer.setReaderDirectionMode(EPubRenderer.DirectionMode.PAGINATION);
        }

        mBookRenderer.setReaderPageMode(EPubRenderer.PageMode.ONE_COLUMN);

        if (mBookObj.isBook()) {
            mBookRenderer.setReaderTextAlign(EPubRenderer.TextAlignMode.JUSTIFY);
        } else {
            // For content that is not a book, long presses are consumed and haptics turned off, so
            // no text selection starts.
            bookWebView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    return true;
                }
            });
            bookWebView.setLongClickable(false);
            bookWebView.setHapticFeedbackEnabled(false);
        }

        if (mBookObj.isBook()) {
            mBookRenderer.setReaderZoom(mCurrentFontSize);
        }

        // Waits a second before applying the reader stylesheet and the background list and choice.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mBookRenderer.setReaderCSSLink("/static-resources/book/css/reader.css");

                rvListBackgroundFont.setLayoutManager(new LinearLayoutManager(BookReaderScreen.this, LinearLayoutManager.HORIZONTAL, false));

                listBackgrounFont = RealmUtil.newInstance().getListBackgroundFont();
                adapterBgFont.addAllDataObject(listBackgrounFont, true);
                rvListBackgroundFont.setAdapter(adapterBgFont);

                if (mBookObj.isBook()) {
                    bookWebView.setBackgroundColor(Color.TRANSPARENT);

                    int idBackgroundColor = ReaderSetting.getIdBackgroundColor();
                    BgReaderObject bgReaderObject = RealmUtil.newInstance().getBackgroundFontForID(7082);

                    // A saved id of 99999 leads to a default choice: background 7082 on the very
                    // first open, otherwise a random one, with 7082 as the fallback.
                    if (idBackgroundColor == 99999) {
                        if (ReaderSetting.getFirstOpenReader()) {
                            setBackgroundReaderForBg(bgReaderObject);
                            setSelectedBackgrounFont(bgReaderObject.getId());

                            ReaderSetting.saveFirstOpenReader();
                        } else {
                            BgReaderObject bgReaderObject1 = RealmUtil.newInstance().getBackgroundFontRandom();
                            if (bgReaderObject1 != null) {
                                setBackgroundReaderForBg(bgReaderObject1);
                                setSelectedBackgrounFont(bgReaderObject1.getId());
                            } else {
                                setBackgroundReaderForBg(bgReaderObject);
                                setSelectedBackgrounFont(bgReaderObject.getId());
                            }
                        }
                    } else {
                        // A saved VIP background is kept only for a VIP account online, or offline
                        // when the current package allows it; otherwise a random background, or
                        // 7082, is used.
                        BgReaderObject bgReaderObject1 = RealmUtil.newInstance().getBackgroundFontForID(idBackgroundColor);
                        if (bgReaderObject1 != null) {
                            if (bgReaderObject1.getIs_vip() == 0) {
                                setBackgroundReaderForBg(bgReaderObject1);
                                setSelectedBackgrounFont(bgReaderObject1.getId());
                            } else {
                                if (NetworkUtil.isConnected(BookReaderScreen.this)) {
                                    if (AccountUtil.getInstance().isVip()) {
                                        setBackgroundReaderForBg(bgReaderObject1);
                                        setSelectedBackgrounFont(bgReaderObject1.getId());
                                    } else {
                                        BgReaderObject bgReaderRandom = RealmUtil.newInstance().getBackgroundFontRandom();
                                        if (bgReaderRandom != null) {
                                            setBackgroundReaderForBg(bgReaderRandom);
                                            setSelectedBackgrounFont(bgReaderRandom.getId());
                                        } else {
                                            setBackgroundReaderForBg(bgReaderObject);
                                            setSelectedBackgrounFont(bgReaderObject.getId());
                                        }
                                    }
                                } else {
                                    if(TaskAction.isVipInCurrentPackageV2()) {
                                        setBackgroundReaderForBg(bgReaderObject1);
                                        setSelectedBackgrounFont(bgReaderObject1.getId());
                                    } else {
                                        BgReaderObject bgReaderRandom = RealmUtil.newInstance().getBackgroundFontRandom();

                                        if (bgReaderRandom != null) {
                                            setBackgroundReaderForBg(bgReaderRandom);
                                            setSelectedBackgrounFont(bgReaderRandom.getId());
                                        } else {
                                            setBackgroundReaderForBg(bgReaderObject);
                                            setSelectedBackgrounFont(bgReaderObject.getId());
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }, 1000);

        adapterBgFont.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(View view, int pos) {
                BgReaderObject bgReaderObject = (BgReaderObject) adapterBgFont.getItemData(pos);

                // Tapping a background applies it, moves the selection mark and saves its id; VIP
                // backgrounds need the same VIP checks and otherwise show a toast.
                if (bgReaderObject != null && !bgReaderObject.isSelected()) {
                    if (bgReaderObject.getIs_vip() == 0) {
                        setBackgroundReaderForBg(bgReaderObject);
                        setUnSelectedBackgrounFont(pos);

                        ReaderSetting.saveIdBackground(bgReaderObject.getId());

                        FirebaseAnalyticsLogEvent.newInstance(BookReaderScreen.this).sendNewReaderBackgroundStatus("nonvip");
                    } else {
                        if (NetworkUtil.isConnected(BookReaderScreen.this)) {
                            if (AccountUtil.getInstance().isVip()) {
                                setBackgroundReaderForBg(bgReaderObject);
                                setUnSelectedBackgrounFont(pos);

                                ReaderSetting.saveIdBackground(bgReaderObject.getId());
                            } else {
                                Toast.makeText(BookReaderScreen.this, "Nền đọc này chỉ dành cho tài khoản VIP", Toast.LENGTH_SHORT).show();
                            }

                            FirebaseAnalyticsLogEvent.newInstance(BookReaderScreen.this).sendNewReaderBackgroundStatus("vip");
                        } else {
                            if(TaskAction.isVipInCurrentPackageV2()) {
                                setBackgroundReaderForBg(bgReaderObject);
                                setUnSelectedBackgrounFont(pos);

                                ReaderSetting.saveIdBackground(bgReaderObject.getId());
                            } else {
                                Toast.makeText(BookReaderScreen.this, "Nền đọc này chỉ dành cho tài khoản VIP", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            }
        });
    }

    private void setSelectedBackgrounFont(int id) {
        // Marks every entry with the given id; it does not clear earlier marks.
        try {
            for (int i = 0; i < listBackgrounFont.size(); i++) {
                if (id == listBackgrounFont.get(i).getId()) {
                    listBackgrounFont.get(i).setSelected(true);
                    adapterBgFont.notifyItemChanged(i);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setUnSelectedBackgrounFont(int pos) {
        // Clears the marked entries, remembering the last one cleared, marks pos, and redraws both
        // rows.
        try {
            for (int i = 0; i < listBackgrounFont.size(); i++) {
                if (listBackgrounFont.get(i).isSelected()) {
                    postionBackgroundFont = i;
                    listBackgrounFont.get(i).setSelected(false);
                }
            }

            listBackgrounFont.get(pos).setSelected(true);

            adapterBgFont.notifyItemChanged(pos);
            adapterBgFont.notifyItemChanged(postionBackgroundFont);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void setBackgroundReaderForBg(BgReaderObject bgReaderObject) {
        try {
            // Color backgrounds fill both image views with a color; image backgrounds are decoded
            // from their file. The renderer gets a fully transparent background so the image view
            // behind the web view shows through.
            if (bgReaderObject.isTypeFontColor()) {
                ivBackgroundWeb.setImageBitmap(null);
                ivBackgroundWeb.setBackgroundColor(bgReaderObject.getFontBgColor());
                ivBackgroundLoading.setImageBitmap(null);
                ivBackgroundLoading.setBackgroundColor(bgReaderObject.getFontBgColor());
                mBookRenderer.setReaderTheme("#00000000", bgReaderObject.getFont_color());
            } else {
                Bitmap bitmap;

                // On very low-end devices the image is decoded as RGB_565, two bytes per pixel
                // instead of four.
                if (WakaAplication.isSuperLowDevice) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = false;
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    options.inDither = true;
                    bitmap = BitmapFactory.decodeFile(bgReaderObject.getBackgroundPath(), options);
                } else {
                    bitmap = BitmapFactory.decodeFile(bgReaderObject.getBackgroundPath());
                }

                ivBackgroundWeb.setImageBitmap(bitmap);
                // Color.alpha(0x00) evaluates to 0, the fully transparent color, so only the
                // bitmap shows.
                ivBackgroundWeb.setBackgroundColor(Color.alpha(0x00));
                ivBackgroundLoading.setImageBitmap(bitmap);
                ivBackgroundLoading.setBackgroundColor(Color.alpha(0x00));

                mBookRenderer.setReaderTheme("#00000000", bgReaderObject.getFont_color());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setLayoutCurrentBgColor(int idBgColor) {
        try {
            mBookRenderer.setReaderTheme(ReaderSetting.getHexBgColor(idBgColor), ReaderSetting.getHexTextColor(this, idBgColor));
            ReaderSetting.saveFirstOpenReader();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void doClickOnReader(double xRate, double yRate) {
        // Taps in the side zones turn pages, only for books in page mode; a tap in the middle
        // toggles the menu unless the selection popup is open.
        if (inLeftSide(this, xRate)) {
            if (mBookObj.isBook() && !ReaderSetting.getReadingOrientation(mBookObj)) {
                mBookRenderer.gotoPreviousPage();
            }
        } else if (inRightSide(this, xRate)) {
            if (mBookObj.isBook() && !ReaderSetting.getReadingOrientation(mBookObj)) {
                mBookRenderer.gotoNextPage();
            }
        } else if (popupSelector == null || !popupSelector.isShowing()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    toggleMenuButton();
                }
            });
        }
    }

    private boolean isMenuShow() {
        return layoutBottomBar.getVisibility() == View.VISIBLE;
    }

    protected void toggleMenuButton() {
        if (isMenuShow()) {
            isShowMenu = false;
            hideMenu();
        } else {
            isShowMenu = true;
            showMenu();
        }
    }

    protected void hideMenu() {
        // Hides the bars and side buttons, closes every panel and the keyboard, and puts the
        // window back in fullscreen.
        AnimationUtil.hideToBottom(layoutBottomBar);
        AnimationUtil.hideToTop(layoutHeaderReader);

        layoutRefreshNotify.setVisibility(View.GONE);

        // The bookmark button is only animated out in page mode, where it can be visible.
        if (!ReaderSetting.getReadingOrientation(mBookObj)) {
            AnimationUtil.hideToLeft(layoutBookmark);
        }
        AnimationUtil.hideToLeft(layoutIndexChap);
        AnimationUtil.hideToLeft(layoutLockRotate);
        AnimationUtil.hideToLeft(layoutAudio);

        viewShadowReader.setVisibility(View.GONE);

        layoutSearch.setVisibility(View.GONE);
        layoutSettingFont.setVisibility(View.GONE);
        ivSearchReader.setBackgroundResource(0);

        layoutFontReaderLight.setVisibility(View.GONE);
        layoutNotifyCommentLight.setVisibility(View.GONE);
        layoutSearchReaderLight.setVisibility(View.GONE);

        hideKeyboard();

        if (mPopupSetting != null && mPopupSetting.isShowing()) {
            mPopupSetting.dismiss();
        }

        // Surface Duo gets an unrestricted layout instead of fullscreen
        if (Build.MODEL.toUpperCase().contains("Surface Duo".toUpperCase()) && Build.MANUFACTURER.toUpperCase().equals("microsoft".toUpperCase())) {
            // On the matching dual-screen model the window gets FLAG_LAYOUT_NO_LIMITS in place of
            // FLAG_FULLSCREEN.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        checkHideNavigation();
    }

    private void showMenu() {
        // The audio button shows only for books with an audio id, and the chapter button only for
        // parts once a chapter list exists.
        AnimationUtil.bottomToShow(layoutBottomBar);
        AnimationUtil.TopToShow(layoutHeaderReader);
        AnimationUtil.LeftToShow(layoutLockRotate);
        if (mBookObj != null && mBookObj.getAudio_id() > 0) {
            AnimationUtil.LeftToShow(layoutAudio);
        } else {
            layoutAudio.setVisibility(View.GONE);
        }
        if (mBookObj != null && mBookObj.getParent_xbol_id() > 0 && showIndexChap) {
            AnimationUtil.LeftToShow(layoutIndexChap);
        }

        if (!ReaderSetting.getReadingOrientation(mBookObj)) {
            AnimationUtil.LeftToShow(layoutBookmark);
        }

        // Clearing FLAG_FULLSCREEN brings the status bar back while the menu is up.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The token of the search field's window is used to close the soft keyboard.
        imm.hideSoftInputFromWindow(edSearchKeyWord.getWindowToken(), 0);

        checkHideNavigation();
    }

    private void showSelectorPopup(final int left, final int top, final int right, final int bottom) {
        // Returns early when a popup is already showing, so repeated selection events do not stack
        // popups.
        if (!needReloadPopUp()) return;
        if (layoutSelector != null) {
            layoutSelector.setVisibility(View.VISIBLE);
        }

        // A view can have only one parent, so the selector layout is detached from wherever it was
        // before being placed in the new popup.
        if (layoutSelector.getParent() != null) {
            ((ViewGroup) layoutSelector.getParent()).removeView(layoutSelector);
        }
        int trueHeight = top;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        int gravity = Gravity.TOP;
        int y = 0;
        // When the popup goes above the selection it is placed from the screen bottom: with a
        // screen height of 1920, top 600 and no navigation bar, y is 1320; otherwise y is the
        // selection bottom plus the popup height, measured from the top.
        if (needGravityBottom(top, layoutSelector.getHeight())) {
            y = (screenHeight - trueHeight) + getNavigationBarHeight(this);
            gravity = Gravity.BOTTOM;

        } else {
            y = bottom + layoutSelector.getHeight();
            gravity = Gravity.TOP;
        }
        int x = getLefPaddingOfPopup(left, right, layoutSelector);
        initViewSelectionPopup(layoutSelector);

        popupSelector = new PopupWindow(layoutSelector);
        popupSelector.setContentView(layoutSelector);
        popupSelector.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupSelector.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupSelector.setOnDismissListener(null);
        popupSelector.setOutsideTouchable(true);

        // Closing the popup clears the tapped-note id and sends the selection range to addComment
        // with type 4.
        popupSelector.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                try {
                    mCurrentNoteIdClick = null;
                    mBookRenderer.addComment(0, noteFromCfi, noteToCFI, 4);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // The background with the arrow matches the side on which the popup sits.
        if (gravity == Gravity.BOTTOM) {
            popupSelector.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_note_comment));
        } else {
            popupSelector.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_note_comment_up));
        }
        try {
            popupSelector.showAtLocation((View) findViewById(android.R.id.content), gravity | Gravity.LEFT, x, y);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViewSelectionPopup(View customerView) {
        // Rebinds the buttons of the reused layout, resets the colors and marks the tapped note's
        // color.
        ivNoteRed = (ImageView) customerView.findViewById(R.id.iv_note_red);
        ivNoteGreen = (ImageView) customerView.findViewById(R.id.iv_note_green);
        ivNoteYellow = (ImageView) customerView.findViewById(R.id.iv_note_yellow);
        ivNoteViolet = (ImageView) customerView.findViewById(R.id.iv_note_pink);

        ivNoteShare = (ImageView) customerView.findViewById(R.id.iv_note_share);
        ivNoteComment = (ImageView) customerView.findViewById(R.id.iv_note_comment);
        ivShowComment = (ImageView) customerView.findViewById(R.id.iv_show_comment);
        resetButtonState();
        if (!StringUtil.isEmpty(mCurrentNoteIdClick)) {
            showButtonSelectionDelete(mCurrentNoteIdClick);
        }
        ivNoteGreen.setOnClickListener(this);
        ivNoteYellow.setOnClickListener(this);
        ivNoteViolet.setOnClickListener(this);
        ivNoteComment.setOnClickListener(this);
        ivNoteRed.setOnClickListener(this);
        ivNoteShare.setOnClickListener(this);
        ivShowComment.setOnClickListener(this);
    }

    private void closeSelectionAndDismisPopup() {
        // Clears the selected text and the renderer's selection before closing the popup.
        noteText = "";
        mBookRenderer.clearSelection();
        if (popupSelector != null && popupSelector.isShowing()) {
            popupSelector.dismiss();
        }
    }

    private void dismissPopup() {
        if (popupSelector != null && popupSelector.isShowing()) {
            popupSelector.dismiss();
        }
    }

    private void resetButtonState() {
        ivNoteRed.setImageDrawable(getResources().getDrawable(R.drawable.ic_reader_selector_red_nomal));
        ivNoteViolet.setImageDrawable(getResources().getDrawable(R.drawable.ic_reader_selector_violet_nomal));
        ivNoteGreen.setImageDrawable(getResources().getDrawable(R.drawable.ic_reader_selector_blue_nomal));
        ivNoteYellow.setImageDrawable(getResources().getDrawable(R.drawable.ic_reader_selector_yellow_normal));

    }

    private void showButtonSelectionDelete(String mCurrentNoteIdClick) {
        // Marks the note's current color, so tapping the same color again removes the note, as
        // getActionWithNote decides.
        BookmarkObj note = getNoteByID(mCurrentNoteIdClick);
        if (note == null) return;
        // colorTag: 1 red, 2 blue, 3 yellow, 4 violet
        switch (note.colorTag) {
            case 1:
                ivNoteRed.setImageDrawable(getResources().getDrawable(R.drawable.ic_reader_selector_red_selected));
                break;
            case 2:
                ivNoteGreen.setImageDrawable(getResources().getDrawable(R.drawable.ic_reader_selector_blue_selected));
                break;
            case 3:
                ivNoteYellow.setImageDrawable(getResources().getDrawable(R.drawable.ic_reader_selector_yellow_selected));
                break;
            case 4:
                ivNoteViolet.setImageDrawable(getResources().getDrawable(R.drawable.ic_reader_selector_violet_selected));
                break;
        }

    }

    private BookmarkObj getNoteByID(String mCurrentNoteIdClick) {
        // Matches ignoring case; any exception during the scan, such as a null sdk_note_id, ends
        // the search with null.
        try {
            for (BookmarkObj item : mListBooknote) {
                if (item.sdk_note_id.equalsIgnoreCase(mCurrentNoteIdClick)) {
                    return item;
                }
            }
        } catch (Exception e) {
        }

        return null;
    }

    private boolean needReloadPopUp() {
        // True when there is no popup yet (the null access is caught) or the popup is not showing.
        boolean needReload = true;
        try {
            needReload = !popupSelector.isShowing();
        } catch (Exception error) {
        }
        return needReload;
    }

    private void initSizeReader(int orientation) {
        int heightOfHeaderReader = layoutHeaderReader.getHeight();
        int heightOfButtomBar = layoutBottomBar.getHeight();
        int trueMarginReader = heightOfHeaderReader > heightOfButtomBar ? heightOfHeaderReader : heightOfButtomBar;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        float margin = trueMarginReader / metrics.density;

        if (margin != 0) {
            if (margin < 30) {

            } else if (margin == 30) {

            } else {

            }
        }
        // Landscape uses half the side padding above and below; portrait uses a fixed 30 vertical
        // padding.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mWidthReader = getWidthForReaderLandcape();
            mHeightReader = getHeightForReaderLandscape();
            mVerrticalPaddingReader = getPadding() / 2;
            mHorizonlPaddingReader = getPadding();
        } else {
            mWidthReader = getWidthForReader();
            mHeightReader = getHeightForReader();
            mVerrticalPaddingReader = 30;
            mHorizonlPaddingReader = getPadding();
        }
    }

    private void savePageToReturn() {
        // The current page is kept, and the next page change jumps back to it after the reflow.
        pageToSave = mPageCFI;
        jumpPageCFI = true;
    }

    private void updatePage(int page, String title) {
        // The renderer's page index starts at 0, so page 4 of "Intro" shows as "5 -Intro".
        pageIndex = page + 1;
        if (title != null) {
            tvChapter.setVisibility(View.VISIBLE);
            tvChapter.setText(pageIndex + " -" + title);
        } else {
            tvChapter.setVisibility(View.INVISIBLE);
        }
    }

    private void reloadLocation(int start, int end) {
        // Start 0 shows 0, an end at 100 shows 100, and otherwise the integer midpoint is shown,
        // e.g. 37 and 40 give 38; the value is also kept in mPercent for saveReadDb.
        int percent = 0;
        if (start == 0) {
            percent = 0;
        } else if (end == MAX_PROGRESS) {
            percent = MAX_PROGRESS;
        } else {
            percent = (start + end) / 2;
        }
        mPercent = percent;
        seekBarPercentBook.setProgress(percent);
        setTextProcess(percent);
    }

    private void setTextProcess(int diplayPercent) {
        tvPercentBook.setText(String.valueOf(diplayPercent) + "%");
    }

    private void showSettingPopup() {
        hideMenu();
        hideKeyboard();
        AnimationUtil.rightToShow(layoutSettingFont);
    }

    private void showLayoutSeach() {
        // Shows the search entry panel, focuses its field and opens the keyboard, then wires both
        // search fields: this panel's field and the results panel's edKeyword.
        layoutFontReaderLight.setVisibility(View.INVISIBLE);
        layoutNotifyCommentLight.setVisibility(View.INVISIBLE);
        layoutSearchReaderLight.setVisibility(View.VISIBLE);
        layoutRefreshNotify.setVisibility(View.GONE);
        FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderFunction("tim_kiem");
        GaUtils.getInstant(this).sendEvent("New Reader", "Click Search", mBookObj.getTitle());
        AnimationUtil.rightToShow(layoutSearch);
        viewShadowReader.setVisibility(View.VISIBLE);
        edSearchKeyWord.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(edSearchKeyWord, InputMethodManager.SHOW_IMPLICIT);
        edSearchKeyWord.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    // An empty field warns; otherwise the trimmed text must be at least 2
                    // characters, so "   " or "a" gets the minimum-length toast.
                    if (edSearchKeyWord.getText().toString().equals("")) {
                        ToastCompat.makeText(BookReaderScreen.this, BookReaderScreen.this.getString(R.string.label_error_search_null), Toast.LENGTH_SHORT).show();
                    } else if (edSearchKeyWord.getText().toString().trim().length() > 1) {
                        String stringKeyWord = edSearchKeyWord.getText().toString();
                        updateListSearch(stringKeyWord);
                    } else {
                        ToastCompat.makeText(BookReaderScreen.this, "Từ khóa phải có ít nhất 2 ký tự", Toast.LENGTH_SHORT).show();
                    }
                }
                // Returning false lets the keyboard's default handling continue after the search
                // starts.
                return false;
            }
        });
        edSearchKeyWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (edSearchKeyWord.getText().toString().equals("")) {
                    icClearText.setVisibility(View.INVISIBLE);
                } else {
                    icClearText.setVisibility(View.VISIBLE);
                }
            }
        });
        icClearText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edSearchKeyWord.setText("");
            }
        });

        edKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    // ignore repeated searches within 3 seconds
                    if (SystemClock.elapsedRealtime() - mLastClickSearch < 3000) {
                        return false;
                    }
                    mLastClickSearch = SystemClock.elapsedRealtime();
                    if (edKeyword.getText().toString().equals("")) {
                        ToastCompat.makeText(BookReaderScreen.this, BookReaderScreen.this.getString(R.string.label_error_search_null), Toast.LENGTH_SHORT).show();
                    } else if (edKeyword.getText().toString().trim().length() > 1) {
                        String stringKeyWord = edKeyword.getText().toString();
                        updateListSearch(stringKeyWord);
                    } else {
                        ToastCompat.makeText(BookReaderScreen.this, "Từ khóa phải có ít nhất 2 ký tự", Toast.LENGTH_SHORT).show();
                    }
                }
                return false;
            }
        });
        edKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (edKeyword.getText().toString().equals("")) {
                    icClearKeyword.setVisibility(View.INVISIBLE);
                } else {
                    icClearKeyword.setVisibility(View.VISIBLE);
                }
            }
        });
        icClearKeyword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edKeyword.setText("");
            }
        });
    }

    private void setBrightnessReader(final int value) {
        // Applied 200 ms later: the window brightness is the value divided by 255, e.g. 128 gives
        // about 0.502, and the value is saved.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // keep a minimum brightness of 2 (out of 255)
                mBrightness = value;
                if (value < 2) {
                    mBrightness = 2;
                }
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.screenBrightness = mBrightness / 255.0f;
                getWindow().setAttributes(lp);
                ReaderSetting.setCurrentBright(mBrightness);
            }
        }, 200);
    }

    private void updateListSearch(String keyWord) {
        // Old search highlights are removed before the new query so only fresh results get marked.
        showProgressDialog();
        hideKeyboard();
        clearHighLight();
        layoutSearch.setVisibility(View.GONE);
        showListSearch(keyWord);
    }

    private void showListSearch(String keyWord) {
        // The query runs with the handler above, which builds the results and refreshes the layout
        // when it finishes; the keyword is copied into the results field.
        searchIndex.setHighlightResult("#", "#", 100);
        try {
            searchIndex.query(keyWord, 0.5, handler);
        } catch (IOException e) {
            e.printStackTrace();
        }
        edKeyword.setText(keyWord);
    }

    private void updateLayoutSearch() {
        // Runs on the main thread from the search handler: it closes the progress, shows the
        // results panel and fills a new adapter.
        hideProgress();
        viewShadowReader.setVisibility(View.GONE);
        ivSearchReader.setBackgroundResource(0);
        if (layoutSearchDetail.getVisibility() != View.VISIBLE) {
            AnimationUtil.rightToShow(layoutSearchDetail);
        }
        recycleSearch.setLayoutManager(new LinearLayoutManager(this));
        ivBackSearch.setOnClickListener(this);
        ivSearchKey.setOnClickListener(this);
        if (listSearchReaders.size() > 0) {
            tvNoResultSearch.setVisibility(View.GONE);
            tvNumberSearchResult.setText(Html.fromHtml("Tìm được <font color='#1ba085'>" + listSearchReaders.size() + "</font> kết quả"));

        } else {
            tvNoResultSearch.setVisibility(View.VISIBLE);
        }
        FaAdapter faAdapter = new FaAdapter();
        faAdapter.addAllDataObject((List) listSearchReaders, true);
        recycleSearch.setAdapter(faAdapter);
        ToastCompat.makeText(BookReaderScreen.this, "Tìm được: " + searchIndex.numberOfSearchResult() + " kết quả", Toast.LENGTH_SHORT).show();
        faAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(View view, int pos) {
                try {
                    AnimationUtil.hideToRight(layoutSearchDetail);
                    tvClearHighlight.setVisibility(View.VISIBLE);
                    layoutSearch.setVisibility(View.GONE);
                    // The result is taken again from the index by position, which matches because
                    // listSearchReaders was built in index order.
                    String cfi = searchIndex.getSearchResult(pos).getStartCFI();
                    mBookRenderer.gotoCFI(cfi);
                    hideMenu();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }



    public SearchReader convertToSearchReader(SearchResult searchResult) {
        // Copies the result fields and takes as chapter title the first TOC entry whose file maps
        // to the result's spine index; in the pre-order list a parent wins over children in the
        // same file.
        SearchReader searchReader = new SearchReader();
        searchReader.setDocumentID(searchResult.getDocumentID());
        searchReader.setTextHighlight(searchResult.getTextHighlight());
        searchReader.setWordCount(searchResult.getWordCount());
        searchReader.setScore(searchResult.getScore());
        searchReader.setStartCFI(searchResult.getStartCFI());
        searchReader.setEndCFI(searchResult.getEndCFI());
        if (listNavPoint.size() > 0) {
            for (int i = 0; i < listNavPoint.size(); i++) {
                if (book.getSpineIndexByHref(listNavPoint.get(i).getSrc()) == searchResult.getDocumentID()) {
                    searchReader.setTitleChap(listNavPoint.get(i).getLabel());
                    break;
                }
            }
        }

        return searchReader;
    }

    private void clearHighLight() {
        try {
            tvClearHighlight.setVisibility(View.GONE);
            if (listSearchReaders != null) {
                if (listSearchReaders.size() > 0) {
                    for (int i = 0; i < listSearchReaders.size(); i++) {
                        // Highlights were added with the start CFI as their id, so the same CFI
                        // removes each one.
                        mBookRenderer.removeHighlight(listSearchReaders.get(i).getStartCFI());
                    }
                }
                listSearchReaders.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showIndex() {
        // Closes the other panels, tells the index pages the current chapter, then slides the
        // index in.
        hideKeyboard();
        layoutSearchDetail.setVisibility(View.GONE);
        layoutRefreshNotify.setVisibility(View.GONE);
        //ẩn background xám của màn đọc
        viewShadowReader.setVisibility(View.GONE);
        //ẩn bottom sheet chức năng
        layoutSearchReaderLight.setVisibility(View.INVISIBLE);
        //ẩn bottom sheet font
        layoutFontReaderLight.setVisibility(View.INVISIBLE);
        //ẩn bottom sheet notify
        layoutNotifyCommentLight.setVisibility(View.INVISIBLE);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sendEvent(new NotifyEvent(NotifyEvent.TypeEvent.UPDATE_READER_INDEX, mChapterHref));
                AnimationUtil.rightToShow(layoutIndexDetail);
            }
        });
        mBookRenderer.clearSelection();
        FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderFunction("muc_luc");
    }

    private void showOtherChap() {
        // Shows the online chapter list when there is one, otherwise the list of chapters already
        // downloaded.
        setPortrait();
        if (listOtherChapter != null && listOtherChapter.size() > 0) {
            AnimationUtil.rightToShow(layoutOtherXbol);
        } else {
            if (listChapterDownload != null && listChapterDownload.size() > 0)
                AnimationUtil.rightToShow(layoutListChapterDownload);
        }
    }

    private void showOtherBook() {
        setPortrait();
        if (arrBookOther != null && arrBookOther.size() > 0) {
            AnimationUtil.rightToShow(layoutOtherBookUnXbol);
        }
    }

    private void lockRotate() {
        // Toggles the lock: unlocking turns auto-rotation back on, locking pins the current
        // orientation; the new state is saved.
        boolean isLock = ReaderSetting.getLockRotate();
        int orientation = getScreenOrientation();
        if (isLock) {
            GaUtils.getInstant(this).sendEvent("New Reader", "Click Lock", "On");
            FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderFunction("lock");
            ivLockReader.setImageResource(R.drawable.ic_reader_lock);
            setAutoRotate();
            ReaderSetting.saveLockRotate(false);

        } else {
            GaUtils.getInstant(this).sendEvent("New Reader", "Click Lock", "Off");
            ivLockReader.setImageResource(R.drawable.ic_reader_lock_selected);
            if (orientation == 1) {
                setPortrait();
            } else {
                setLandScape();
            }
            ReaderSetting.saveLockRotate(true);
        }

    }

    private void toggleBookmark() {
        // Adds or removes a bookmark on the current page depending on mHasBookmark, then flips the
        // flag and the icon.
        if (!mHasBookmark) {
            if (!StringUtil.isEmpty(mPageCFI)) {
                doAddBookmark();
                GaUtils.getInstant(this).sendEvent("New Reader", "Click Bookmark", mBookObj.getTitle());
                FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderFunction("bookmark");
            }
        } else {
            if (!StringUtil.isEmpty(mPageCFI)) {
                doRemoveBookmark();
            }
        }

        mHasBookmark = !mHasBookmark;
        updateBookmarkButton(mHasBookmark);

    }

    /**
     * Function remove the current bookmark
     */
    private void doRemoveBookmark() {
        // Removes the bookmarks within the current page range; the SDK reports each removed CFI to
        // onBookmarkRemoved, which updates the list and the server.
        mBookmarkCollections.removeBookmarks(mPageCFI, mEndCFI);
    }

    /**
     * Function to add the current bookmark
     */
    private void doAddBookmark() {
        Bookmark bookmark;
        // The SDK bookmark is named after the chapter title, or the book title when there is none;
        // if the SDK call throws, nothing is stored locally.
        try {
            if (!TextUtils.isEmpty(mChapterTitle)) {
                bookmark = Bookmark.valueOf(mPageCFI, mChapterTitle);
            } else {
                bookmark = Bookmark.valueOf(mPageCFI, mBookObj.getTitle());
            }
            mBookmarkCollections.addBookmark(bookmark);
        } catch (Exception e) {
            return;
        }

        BookmarkObj item = new BookmarkObj();
        item.created_time = StringUtil.getCurrentTimeFormat();
        item.cfi = mPageCFI;

        item.text_sample = mSampleText;
        item.chapter_cfi = mChapterCfi;
        if (!StringUtil.isEmpty(mChapterTitle)) {
            item.chapter_title = mChapterTitle;
        } else {
            item.chapter_title = "";
        }

        // The new item goes to the head of the list and the bookmark pages are told to refresh.
        mListBookmark.add(0, item);
        sendEvent(new NotifyEvent(NotifyEvent.TypeEvent.UPDATE_READER_BOOKMARK));

        // sync with the server, then save into database
        TaskSync.addBookMark(this, mBookObj, item, new TaskSync.OnSyncListener() {
            @Override
            public void onSyncSuccess(VegaObject vegaObject) {
                // The server answers with a list whose first element is the new bookmark id.
                List<Integer> listID = (List<Integer>) vegaObject.getData();
                int cururentID = listID.get(0);
                item.bookmark_id = String.valueOf(cururentID);
                RealmUtil.newInstance().saveBookMark(item, String.valueOf(mBookObj.getId()));
            }

            @Override
            public void onSyncFail() {
                // Status 1 marks a bookmark saved locally but not yet on the server.
                item.status_action = 1;
                RealmUtil.newInstance().saveBookMark(item, String.valueOf(mBookObj.getId()));
                if (mBookObj != null && item != null) {
                    GaUtils.getInstant(BookReaderScreen.this).sendEventTechnology(BookReaderScreen.this, "Đẩy bookmark - Sau API", categoryName + "-" + mBookObj.getId() + "-" + item.getBookMarkCFI() + "-" + item.getChapter_cfi() + "-OFFLINE");
                }
            }
        });


    }


    private void updateBookmarkButton(boolean hasBookmark) {
        try {
            Drawable bookmarkIcon = hasBookmark ? getResources().getDrawable(R.drawable.ic_bookmark_reader_selected)
                    : getResources().getDrawable(R.drawable.ic_bookmark_reader);
            ivBookMark.setImageDrawable(bookmarkIcon);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showDialogConfirm() {
        // Asks before switching to scroll mode; cancel reverts the toggle, agree saves the page,
        // hides the bookmark button and switches the renderer.
        if (isFinishing()) return;
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_off_bookmark);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.setCancelable(false);
        TextView tvAgree = (TextView) dialog.findViewById(R.id.tv_argree);
        TextView tvCancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                toggleReadingMode.setChecked(false);
            }
        });
        tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                savePageToReturn();
                toggleReadingMode.setChecked(true);
                layoutBookmark.setVisibility(View.GONE);
                orientationReader = getScreenOrientation();
                if (WakaAplication.isTablet && orientationReader == 1) {
                    loadingFontReader.setVisibility(View.GONE);
                } else if (!WakaAplication.isTablet && orientationReader == 2) {
                    progressLoadingHori.setVisibility(View.VISIBLE);
                } else {
                    loadingFontReader.setVisibility(View.VISIBLE);
                }

                mBookRenderer.setReaderDirectionMode(EPubRenderer.DirectionMode.SCROLLING);
                GaUtils.getInstant(BookReaderScreen.this).sendEvent("New Reader", "Click Cuontrang", "On");
                FirebaseAnalyticsLogEvent.newInstance(BookReaderScreen.this).sendNewReaderStatus("cuon_trang");
                ReaderSetting.saveReadingOrientation(true);
            }
        });

        dialog.show();
    }

    private void showDialogConfirmOffNotify() {
        // Asks before turning notifications off; cancel re-checks the toggle, agree sends the off
        // status.
        if (isFinishing()) return;
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_off_bookmark);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.setCancelable(false);
        TextView tvMessage = (TextView) dialog.findViewById(R.id.tv_message);
        TextView tvAgree = (TextView) dialog.findViewById(R.id.tv_argree);
        TextView tvCancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        tvMessage.setText(getResources().getString(R.string.label_confirm_off_notify));
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                toggleNotify.setChecked(true);
            }
        });
        tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ((BookReaderPresenter) basePresenter).setStatusReceiveNotify(BookReaderScreen.this, 0, 0);
            }
        });

        dialog.show();
    }

    private void setPreFont(String font) {
        // Steps one font back in the cycle bookerly, minion, notos, roboto, times new roman,
        // helvetica, quicksand, trixi, typewriter, icieldomainetext; at bookerly, or for an
        // unknown name, nothing changes.
        GaUtils.getInstant(this).sendEvent("New Reader", "Click Tool", "Chỉnh fontname");
        if (font.equalsIgnoreCase("icieldomainetext")) {
            ivNextFont.setImageResource(R.drawable.ic_reader_next_font);
            setFontType("typewriter");
            GaUtils.getInstant(this).sendEvent("New Reader", "Click Fontname", "typewriter");
            FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderStatus("typewriter");
        } else if (font.equalsIgnoreCase("typewriter")) {
            setFontType("trixi");
            GaUtils.getInstant(this).sendEvent("New Reader", "Click Fontname", "trixi");
            FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderStatus("trixi");
        } else if (font.equalsIgnoreCase("trixi")) {
            setFontType("quicksand");
            GaUtils.getInstant(this).sendEvent("New Reader", "Click Fontname", "quicksand");
            FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderStatus("quicksand");
        } else if (font.equalsIgnoreCase("quicksand")) {
            setFontType("helvetica");
            GaUtils.getInstant(this).sendEvent("New Reader", "Click Fontname", "helvetica");
            FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderStatus("helvetica");
        } else if (font.equalsIgnoreCase("helvetica")) {
            setFontType("times new roman");
            GaUtils.getInstant(this).sendEvent("New Reader", "Click Fontname", "times new roman");
            FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderStatus("times_new_roman");
        } else if (font.equalsIgnoreCase("times new roman")) {
            setFontType("roboto");
            GaUtils.getInstant(this).sendEvent("New Reader", "Click Fontname", "roboto");
            FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderStatus("roboto");
        } else if (font.equalsIgnoreCase("roboto")) {
            setFontType("notos");
            GaUtils.getInstant(this).sendEvent("New Reader", "Click Fontname", "default");
            FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderStatus("default");
        } else if (font.equalsIgnoreCase("notos")) {
            setFontType("minion");
            GaUtils.getInstant(this).sendEvent("New Reader", "Click Fontname", "minion");
            FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderStatus("minion");
        } else if (font.equalsIgnoreCase("minion")) {
            setFontType("bookerly");
            GaUtils.getInstant(this).sendEvent("New Reader", "Click Fontname", "bookerly");
            FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderStatus("bookerly");
            ivPreFont.setImageResource(R.drawable.ic_reader_pre_font_min);
        }
    }

    private void setNextFont(String font) {
        // Steps one font forward in the same cycle; at icieldomainetext nothing changes and the
        // next arrow stays dimmed.
        GaUtils.getInstant(this).sendEvent("New Reader", "Click Tool", "Chỉnh font name");
        if (font.equalsIgnoreCase("bookerly")) {
            ivPreFont.setImageResource(R.drawable.ic_reader_pre_font);
            setFontType("minion");
            GaUtils.getInstant(this).sendEvent("New Reader", "Click Fontname", "minion");
            FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderStatus("minion");
        } else if (font.equalsIgnoreCase("minion")) {
            setFontType("notos");
            GaUtils.getInstant(this).sendEvent("New Reader", "Click Fontname", "default");
            FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderStatus("default");
        } else if (font.equalsIgnoreCase("notos")) {
            setFontType("roboto");
            GaUtils.getInstant(this).sendEvent("New Reader", "Click Fontname", "roboto");
            FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderStatus("roboto");
        } else if (font.equalsIgnoreCase("roboto")) {
            setFontType("times new roman");
            GaUtils.getInstant(this).sendEvent("New Reader", "Click Fontname", "times new roman");
            FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderStatus("times_new_roman");
        } else if (font.equalsIgnoreCase("times new roman")) {
            setFontType("helvetica");
            GaUtils.getInstant(this).sendEvent("New Reader", "Click Fontname", "helvetica");
            FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderStatus("helvetica");
        } else if (font.equalsIgnoreCase("helvetica")) {
            setFontType("quicksand");
            GaUtils.getInstant(this).sendEvent("New Reader", "Click Fontname", "quicksand");
            FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderStatus("quicksand");
        } else if (font.equalsIgnoreCase("quicksand")) {
            setFontType("trixi");
            GaUtils.getInstant(this).sendEvent("New Reader", "Click Fontname", "trixi");
            FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderStatus("trixi");
        } else if (font.equalsIgnoreCase("trixi")) {
            setFontType("typewriter");
            GaUtils.getInstant(this).sendEvent("New Reader", "Click Fontname", "typewriter");
            FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderStatus("typewriter");
        } else if (font.equalsIgnoreCase("typewriter")) {
            setFontType("icieldomainetext");
            GaUtils.getInstant(this).sendEvent("New Reader", "Click Fontname", "icieldomainetext");
            FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderStatus("icieldomainetext");
            ivNextFont.setImageResource(R.drawable.ic_reader_next_font_max);

        }
    }

    private void addListFont() {
        // Lists ten font display names, marks the saved one, and scrolls it into the center half a
        // second later.
        final FaAdapter adapterFont = new FaAdapter();
        layoutManagerFont = new LinearLayoutManager(this);
        smoothScroller = new CenterSmoothScroller(this);
        rvListFont.setLayoutManager(layoutManagerFont);

        // add datalist
        List<IViewBinder> list = new ArrayList<>();
        list.add(new FontReaderObj("Bookerly"));
        list.add(new FontReaderObj("Minion"));
        list.add(new FontReaderObj("Noto Serif"));
        list.add(new FontReaderObj("Roboto"));
        list.add(new FontReaderObj("Times New Roman"));
        list.add(new FontReaderObj("Helvetica Neue"));
        list.add(new FontReaderObj("Quicksand"));
        list.add(new FontReaderObj("Trixi Pro"));
        list.add(new FontReaderObj("P22 Typewriter"));
        list.add(new FontReaderObj("Icieldomainetext"));

        String currentFont = ReaderSetting.getCurrentFont(mBookObj);
        // The saved font's position indexes the list directly, so it must fall within these ten
        // entries.
        final int position = ReaderSetting.getPositionFontCurent(currentFont);
        ((FontReaderObj) list.get(position)).setSelected(true);
        adapterFont.addAllDataObject(list, true);
        rvListFont.setAdapter(adapterFont);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                smoothScroller.setTargetPosition(position);
                layoutManagerFont.startSmoothScroll(smoothScroller);
            }
        }, 500);

        // item click
        adapterFont.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(View view, int pos) {
                // Font picks are debounced for four seconds on their own timer.
                if (SystemClock.elapsedRealtime() - mLastClickFont < 4 * 1000)
                    return;
                mLastClickFont = SystemClock.elapsedRealtime();
                FontReaderObj obj = (FontReaderObj) adapterFont.getItemData(pos);
                obj.setSelected(true);
                // The old selection is found from the saved font, before setFontType stores the
                // new one.
                int position = ReaderSetting.getPositionFontCurent(ReaderSetting.getCurrentFont(mBookObj));
                ((FontReaderObj) adapterFont.getItemData(position)).setSelected(false);
                adapterFont.notifyDataSetChanged();
                AnimationUtil.hideToBottom(layoutSelectFont);
                // The display name is mapped back to the font key the renderer expects.
                setFontType(ReaderSetting.getFontReader(obj.getNameFont()));
                orientationReader = getScreenOrientation();
                if (WakaAplication.isTablet && orientationReader == Configuration.ORIENTATION_PORTRAIT) { // portrait
                    loadingFontReader.setVisibility(View.GONE);
                } else if (!WakaAplication.isTablet && orientationReader == Configuration.ORIENTATION_LANDSCAPE) { // landscape
                    progressLoadingHori.setVisibility(View.VISIBLE);
                } else {
                    loadingFontReader.setVisibility(View.VISIBLE);
                }
            }
        });
        viewSpaceFont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (layoutSelectFont != null && layoutSelectFont.getVisibility() == View.VISIBLE) {
                    AnimationUtil.hideToBottom(layoutSelectFont);
                    viewPaddingListFontHori.setVisibility(View.GONE);
                }
            }
        });
        layoutLoadingHori.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (layoutHeaderReader != null && layoutHeaderReader.getVisibility() == View.VISIBLE) {
                    hideMenu();
                } else {
                    loadingFontReader.setVisibility(View.GONE);
                    progressLoadingHori.setVisibility(View.GONE);
                    AnimationUtil.hideToRight(layoutSettingFont);
                }
            }
        });
        viewPaddingListFontHori.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPaddingListFontHori.setVisibility(View.GONE);
                if (layoutSelectFont != null && layoutSelectFont.getVisibility() == View.VISIBLE) {
                    AnimationUtil.hideToBottom(layoutSelectFont);
                }
            }
        });
    }

    private void setFontType(String fontDefault) {
        // Every font change remembers the page, because the reflow moves the reader.
        savePageToReturn();
        mBookRenderer.setReaderFont(StringUtil.isEmpty(fontDefault) ? "" : fontDefault);
        ReaderSetting.setCurrentFont(fontDefault);
        if (tvNameFont != null) {
            tvNameFont.setText(ReaderSetting.getFontDisplayName(fontDefault));
        }

    }

    private void decreaseFontSize() {
        // Exact comparison works because the size is kept rounded to two decimals.
        if (mCurrentFontSize == FONT_MIN_SIZE) return;

        // The caller refreshes orientationReader before this runs, so the spinner choice matches
        // the screen.
        if (WakaAplication.isTablet && orientationReader == Configuration.ORIENTATION_PORTRAIT) { // portrait
            loadingFontReader.setVisibility(View.GONE);
        } else if (!WakaAplication.isTablet && orientationReader == Configuration.ORIENTATION_LANDSCAPE) { // landscape
            progressLoadingHori.setVisibility(View.VISIBLE);
        } else {
            loadingFontReader.setVisibility(View.VISIBLE);
        }
        savePageToReturn();
        tvIncreaseSize.setImageResource(R.drawable.ic_reader_add_font_size);
        // The step is clamped at the minimum and rounded, e.g. 0.6 - 0.1 gives 0.5, which also
        // swaps in the dimmed minus icon.
        mCurrentFontSize = Math.max(mCurrentFontSize - FONT_STEP_SIZE, FONT_MIN_SIZE);
        mCurrentFontSize = Math.round(mCurrentFontSize * 100.0) / 100.0;
        if (mCurrentFontSize == FONT_MIN_SIZE)
            tvDecreaseSize.setImageResource(R.drawable.ic_reader_minus_font_size_min);
        else tvDecreaseSize.setImageResource(R.drawable.ic_reader_minus_font_size);

        mBookRenderer.setReaderZoom(mCurrentFontSize);
        tvSizeSimple.setText(ReaderSetting.getFontSizeCurent(mCurrentFontSize));
        GaUtils.getInstant(this).sendEvent("New Reader", "Click Tool", "Ch\u1ec9nh font size");
        GaUtils.getInstant(this).sendEvent("New Reader", "Click Fontsize", "Gi\u1ea3m");
        FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderStatus("giam_co_chu");
        ReaderSetting.setCurrentFontSize(String.valueOf(mCurrentFontSize));
    }

    private void showLoadingProgress() {
        if (layoutLoadingProgress != null) {
            layoutLoadingProgress.setVisibility(View.VISIBLE);
        }
    }

    private void initEnableViewFont() {
        tvIncreaseSize.setEnabled(true);
        tvDecreaseSize.setEnabled(true);
        ivFontSpaceMin.setEnabled(true);
        ivFontSpaceMinx2.setEnabled(true);
        ivFontSpaceNormal.setEnabled(true);
        ivFontSpaceMedium.setEnabled(true);
        ivFontSpaceMax.setEnabled(true);
        ivNextFont.setEnabled(true);
        ivPreFont.setEnabled(true);
    }

    private void increaseFontSize() {
        if (mCurrentFontSize == FONT_MAX_SIZE) return;

        if (WakaAplication.isTablet && orientationReader == Configuration.ORIENTATION_PORTRAIT) { // portrait
            loadingFontReader.setVisibility(View.GONE);
        } else if (!WakaAplication.isTablet && orientationReader == Configuration.ORIENTATION_LANDSCAPE) { // landscape
            progressLoadingHori.setVisibility(View.VISIBLE);
        } else {
            loadingFontReader.setVisibility(View.VISIBLE);
        }
        savePageToReturn();
        tvDecreaseSize.setImageResource(R.drawable.ic_reader_minus_font_size);
        // Clamped at the maximum and rounded, e.g. 1.9 + 0.1 gives 2.0, which swaps in the dimmed
        // plus icon.
        mCurrentFontSize = Math.min(mCurrentFontSize + FONT_STEP_SIZE, FONT_MAX_SIZE);
        mCurrentFontSize = Math.round(mCurrentFontSize * 100.0) / 100.0;
        if (mCurrentFontSize == FONT_MAX_SIZE)
            tvIncreaseSize.setImageResource(R.drawable.ic_reader_add_font_size_max);
        else tvIncreaseSize.setImageResource(R.drawable.ic_reader_add_font_size);
        mBookRenderer.setReaderZoom(mCurrentFontSize);
        tvSizeSimple.setText(ReaderSetting.getFontSizeCurent(mCurrentFontSize));
        GaUtils.getInstant(this).sendEvent("New Reader", "Click Tool", "Ch\u1ec9nh font size");
        GaUtils.getInstant(this).sendEvent("New Reader", "Click Fontsize", "T\u0103ng");
        FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderStatus("tang_co_chu");
        ReaderSetting.setCurrentFontSize(String.valueOf(mCurrentFontSize));
    }

    private void setSpaceLine(String spaceLine) {
        // The page is remembered even when the spacing does not change; the renderer and the
        // stored value change only for a new spacing.
        savePageToReturn();
        String line = ReaderSetting.getLineSpace();
        if (!spaceLine.equalsIgnoreCase(line)) {
            mBookRenderer.setReaderLineHeight(spaceLine);
            ReaderSetting.saveLineSpace(spaceLine);
            GaUtils.getInstant(this).sendEvent("New Reader", "Click Tool", "Ch\u1ec9nh gi\u00e3n d\u00f2ng");
            GaUtils.getInstant(this).sendEvent("New Reader", "Click Giandong", spaceLine);
        }
    }

    // 1 = add a new note, 2 = remove the clicked note, 3 = change the clicked note's color
    private int getActionWithNote(int noteColorTag) {
        if (StringUtil.isEmpty(mCurrentNoteIdClick))
            return 1;
        BookmarkObj bookmarkObj = getNoteByID(mCurrentNoteIdClick);
        if (bookmarkObj == null) {
            return 1;
        } else {
            // Tapping the note's own color removes it and another color recolors it, e.g. a red
            // note (1) tapped with red gives 2.
            if (bookmarkObj.colorTag == noteColorTag) return 2;
            else return 3;
        }
    }

    private void toggleNote(int noteRed) {
        // After the action the selection is cleared and the popup closed; popupSelector must exist
        // when this runs.
        int actionNote = getActionWithNote(noteRed);
        switch (actionNote) {
            case 1: // add
                doAddNote(noteRed, "");
                break;
            case 2: // remove
                doRemoveNote();
                break;
            case 3: // modify
                doModifyNote(noteRed);
                break;
        }
        mBookRenderer.clearSelection();
        popupSelector.dismiss();
    }

    private void doModifyNote(int color) {
        // Recolors the tapped note: the SDK note is cloned with the new color and updated, which
        // fires onNoteUpdated and so updateNote.
        itemBookmark = getNoteByID(mCurrentNoteIdClick);
        itemBookmark.colorTag = color;
        itemBookmark.updated_time = StringUtil.getCurrentTimeFormat();
        itemBookmark.created_time = StringUtil.getCurrentTimeFormat();
        if (mNoteCollections != null) {
            List<Note> notes = mNoteCollections.getNotes();
            Note note = null;
            if (notes != null) {
                for (int i = 0; i < notes.size(); i++) {
                    Note noteCompare = notes.get(i);
                    String newS = noteCompare.getText();
                    String s = "NOTE: " + newS;
                    if (noteCompare.getId().equals(String.valueOf(mCurrentNoteIdClick))) {
                        note = noteCompare.cloneWithNewColor(itemBookmark.getColor());
                        break;
                    }
                }
            }
            if (note != null) {
                mNoteCollections.updateNote(note);
            }
        }
    }

    private void doAddNote(int noteColorTag, String comment) {
        // The item is kept in itemBookmark before the SDK call, because the onNoteAdded handler
        // reads that field to sync it.
        itemBookmark = new BookmarkObj();
        itemBookmark.chapter_cfi = mChapterCfi;
        itemBookmark.chapter_title = mChapterTitle;
        itemBookmark.colorTag = noteColorTag;
        itemBookmark.cfi = noteFromCfi;
        itemBookmark.end_cfi = noteToCFI;
        itemBookmark.text_sample = noteText;
        itemBookmark.isNote = 1;
        itemBookmark.created_time = StringUtil.getCurrentTimeFormat();
        itemBookmark.text_note = comment;
        mNoteCollections.addNote(itemBookmark.text_sample, itemBookmark.cfi, itemBookmark.end_cfi, comment, itemBookmark.getColor());
    }

    private void doRemoveNote() {
        mNoteCollections.removeNote(mCurrentNoteIdClick);
    }

    private void syncNoteToServer(final Note note, final BookmarkObj item, final boolean isAddNote) {
        // Links the local item to the SDK note id, then adds it on the server or updates it.
        item.sdk_note_id = note.getId();
        String categoryName = mBookObj.getTitle();
        if (item.status_action != 0) {
            //send Google Analytics Tracker
            GaUtils.getInstant(this).sendEventTechnology(this, "\u0110\u1ea9y note - Tr\u01b0\u1edbc API", categoryName + "-" + mBookObj.getId() + "-" + item.getBookMarkCFI() + "-" + item.getChapter_cfi() + "-" + "OFFLINE");
        } else {
            GaUtils.getInstant(this).sendEventTechnology(this, "\u0110\u1ea9y note - Tr\u01b0\u1edbc API", categoryName + "-" + mBookObj.getId() + "-" + item.getBookMarkCFI() + "-" + item.getChapter_cfi() + "-" + "ONLINE");
        }
        if (isAddNote) {
            TaskSync.addNote(this, mBookObj, item, new TaskSync.OnSyncListener() {
                @Override
                public void onSyncSuccess(VegaObject response) {
                    List list = (List) response.getData();
                    // The id arrives as a Double, the number type Gson uses for untyped lists, so
                    // 1234.0 becomes "1234".
                    Double d = (Double) list.get(0);
                    int i = (int) d.doubleValue();
                    item.note_id = String.valueOf(i);
                    item.status_action = 0;
                    addNoteToData(item);
                    if (needShowCommentPopup) {
                        showCommentPopUp(note.getId());
                    }
                }

                @Override
                public void onSyncFail() {
                    // Status 1 keeps the note marked for a later upload; it is still saved and
                    // listed.
                    item.status_action = 1;
                    addNoteToData(item);
                    String noteName = item.text_sample;
                    if (mBookObj != null && item != null) {
                        GaUtils.getInstant(BookReaderScreen.this).sendEventTechnology(BookReaderScreen.this, "\u0110\u1ea9y note - Sau API", categoryName + "-" + mBookObj.getId() + "-" + item.getBookMarkCFI() + "-" + item.getChapter_cfi() + "-" + "OFFLINE");
                    }
                    if (needShowCommentPopup) {
                        showCommentPopUp(note.getId());
                    }
                }
            });
        } else { //update
            updateNote(item);
        }
    }

    private void addNoteToData(BookmarkObj item) {
        // Saves to Realm, puts the note at the head of the list and refreshes the note pages.
        RealmUtil.newInstance().saveBookNote(item, String.valueOf(mBookObj.getId()));
        mListBooknote.add(0, item);
        String nameNote = item.text_sample;
        sendEvent(new NotifyEvent(NotifyEvent.TypeEvent.UPDATE_READER_NOTE));
    }



    private void doShareNote(String text) {
        bitmapQuote = null;
        AnimationUtil.rightToShow(layoutShareNote);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        IShareOnline shareUtils = ShareOnlineFactory.getInstance().getShareOnLine(this, 1);
        // A tapped note is shared with its own text and color; a plain selection is first saved as
        // a red note and its text is shared.
        BookmarkObj bookmarkObj = getNoteByID(mCurrentNoteIdClick);
        NoteShare noteShare;
        if (bookmarkObj != null) {
            noteShare = new NoteShare(bookmarkObj.text_sample, bookmarkObj.colorTag);
        } else {
            toggleNote(1);
            noteShare = new NoteShare(text, 1);
        }
        popupSelector.dismiss();
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        widthLayout = metrics.widthPixels;
        TextView textContent = (TextView) layoutShareNote.findViewById(R.id.textContent);
        AutoResizeJustifyTextView textAuthor = (AutoResizeJustifyTextView) layoutShareNote.findViewById(R.id.textAuthor);
        textAuthor.setNeedAutoResize(false);
        TextView tv_font_name = (TextView) layoutShareNote.findViewById(R.id.tv_font_name);
        TextView textBanner = (TextView) layoutShareNote.findViewById(R.id.textBanner);
        AutoResizeJustifyTextView textBook = (AutoResizeJustifyTextView) layoutShareNote.findViewById(R.id.textBook);
        textBook.setNeedAutoResize(false);
        String banner = getString(R.string.copy_right_icon);
        String tvWaka = getString(R.string.waka_banner) + " ";
        String stringText = banner + tvWaka;
        SpannableStringBuilder spannable = new SpannableStringBuilder(stringText);
        spannable.setSpan(new CustomTypefaceSpan("", Typeface.createFromAsset(getAssets(), "fonts/NotoSans-Regular.ttf")), 0, banner.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannable.setSpan(new CustomTypefaceSpan("", Typeface.createFromAsset(getAssets(), "fonts/TrixieText.ttf")), banner.length(), banner.length() + tvWaka.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        textBanner.setText(spannable);
        Typeface typefaceNoiteContent = Typeface.createFromAsset(getAssets(), "fonts/TrixieText.ttf");
        textAuthor.setTypeface(typefaceNoiteContent);
        textAuthor.setText(mBookObj.author);
        textBook.setTypeface(typefaceNoiteContent);
        StringBuilder bookContent = new StringBuilder();
        String chaTitle = "";
        if (this.mCurrentChaptitle != null) {
            chaTitle = "⎯ " + (pageIndex > 0 ? (pageIndex + "_") : "") + this.mCurrentChaptitle
                    + " ⎯ ";
        }
        bookContent.append(chaTitle).append(mBookObj.title);
        textBook.setText(bookContent.toString());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Text auto-sizes from 7 to 200 in steps of 2, where unit 2 is
            // TypedValue.COMPLEX_UNIT_SP.
            textContent.setAutoSizeTextTypeUniformWithConfiguration(7, 200, 2, 2);
        } else {
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(textContent, 7, 200, 2, 2);
        }
        FaAdapter adapterBgShare = new FaAdapter();

        // Posting to the view runs the setup after the current layout work, once the panel is
        // attached.
        layoutBackgroundShare.post(new Runnable() {
            @Override
            public void run() {
                // The card keeps the 1920:1125 ratio of the shared image, e.g. a width of 1080
                // gives a height of 632.
                int heightLinearBackgroundShare = widthLayout * 1125 / 1920;
                LinearLayout.LayoutParams paramLinLayBgShare = (LinearLayout.LayoutParams) layoutBackgroundShare.getLayoutParams();
                paramLinLayBgShare.height = heightLinearBackgroundShare;
                rvBackgroundShare.setLayoutManager(new GridLayoutManager(BookReaderScreen.this, 5));
                final List<BgReaderObject> listBgShare = RealmUtil.newInstance().getListBackgroundShare();
                textContent.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/NotoSans-Regular.ttf"));
                // Each double newline is collapsed into one, so "a\n\nb" becomes "a\nb".
                String content = noteShare.getContent().replaceAll("\n\n", "\n");
                textContent.setText(content);
                if (listBgShare != null && listBgShare.size() > 0) {
                    adapterBgShare.addAllDataObject(listBgShare, true);
                    rvBackgroundShare.setAdapter(adapterBgShare);
                    ivBackgroundShare.setImageResource(R.drawable.bg_share_note);

                    // The first background is marked 100 ms later, once its row is bound.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            BgReaderObject backgroundShareItem = listBgShare.get(0);
                            backgroundShareItem.setSelected(true);
                            adapterBgShare.notifyItemChanged(0);
                            backgroundShareQuoteClick = listBgShare.get(0);
                        }
                    }, 100);
                    adapterBgShare.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onClick(View v, int position) {
                            // Non-VIP backgrounds apply directly; VIP ones need a VIP account
                            // online or a package that allows it offline. Applying one moves the
                            // mark and snapshots the card, scaled to 1920x1125.
                            BgReaderObject backgroundShare = listBgShare.get(position);
                            backgroundShareQuoteClick = backgroundShare;
                            if (!backgroundShare.isSelected()) {
                                if (backgroundShare.getIs_vip() == 0) {
                                    Bitmap myBitmap = BitmapFactory.decodeFile(listBgShare.get(position).getBackgroundPath());
                                    ivBackgroundShare.setImageBitmap(myBitmap);
                                    for (int i = 0; i < listBgShare.size(); i++) {
                                        if (listBgShare.get(i).isSelected()) {
                                            postionBackgroundShare = i;
                                            listBgShare.get(i).setSelected(false);
                                        }
                                    }
                                    tv_font_name.setText(backgroundShare.getName());
                                    listBgShare.get(position).setSelected(true);
                                    adapterBgShare.notifyItemChanged(position);
                                    adapterBgShare.notifyItemChanged(postionBackgroundShare);
                                    Bitmap bitmapFromView = ShareUtils.getBitmapFromView(layoutBackgroundShare);
                                    bitmapQuote = Bitmap.createScaledBitmap(bitmapFromView, 1920, 1125, true);
                                } else {
                                    //Neu la vip
                                    if (NetworkUtil.isConnected(BookReaderScreen.this)) {
                                        if (AccountUtil.getInstance().isVip()) {
                                            Bitmap myBitmap = BitmapFactory.decodeFile(listBgShare.get(position).getBackgroundPath());
                                            ivBackgroundShare.setImageBitmap(myBitmap);
                                            for (int i = 0; i < listBgShare.size(); i++) {
                                                if (listBgShare.get(i).isSelected()) {
                                                    postionBackgroundShare = i;
                                                    listBgShare.get(i).setSelected(false);
                                                }
                                            }

                                            tv_font_name.setText(backgroundShare.getName());
                                            listBgShare.get(position).setSelected(true);
                                            adapterBgShare.notifyItemChanged(position);
                                            adapterBgShare.notifyItemChanged(postionBackgroundShare);
                                            Bitmap bitmapFromView = ShareUtils.getBitmapFromView(layoutBackgroundShare);
                                            bitmapQuote = Bitmap.createScaledBitmap(bitmapFromView, 1920, 1125, true);

                                        } else {
                                            ToastCompat.makeText(BookReaderScreen.this, "Nền sharequote này chỉ dành cho tài khoản VIP", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        if (TaskAction.isVipInCurrentPackageV2()) {
                                            Bitmap myBitmap = BitmapFactory.decodeFile(listBgShare.get(position).getBackgroundPath());
                                            ivBackgroundShare.setImageBitmap(myBitmap);
                                            for (int i = 0; i < listBgShare.size(); i++) {
                                                if (listBgShare.get(i).isSelected()) {
                                                    postionBackgroundShare = i;
                                                    listBgShare.get(i).setSelected(false);
                                                }
                                            }

                                            tv_font_name.setText(backgroundShare.getName());
                                            listBgShare.get(position).setSelected(true);
                                            adapterBgShare.notifyItemChanged(position);
                                            adapterBgShare.notifyItemChanged(postionBackgroundShare);
                                            Bitmap bitmapFromView = ShareUtils.getBitmapFromView(layoutBackgroundShare);
                                            bitmapQuote = Bitmap.createScaledBitmap(bitmapFromView, 1920, 1125, true);

                                        } else {
                                            ToastCompat.makeText(BookReaderScreen.this, "Nền sharequote này chỉ dành cho tài khoản VIP", Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    });
                    tvCloseShareQuote.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Closing drops the snapshot, clears the selection and restores
                            // fullscreen.
                            bitmapQuote = null;
                            closeSelectionAndDismisPopup();
                            AnimationUtil.hideToRight(layoutShareNote);
                            getWindow().setFlags(
                                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
                            checkHideNavigation();
                        }
                    });

                    tvContinueShare.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            closeSelectionAndDismisPopup();
                            // A snapshot is shared when a background was picked; otherwise the
                            // card view itself is handed to the share helper.
                            if (bitmapQuote != null) {
                                shareUtils.shareContentBitmap(noteShare, bitmapQuote);
                            } else {
                                shareUtils.shareContent(noteShare, layoutBackgroundShare);

                            }
                            if (backgroundShareQuoteClick != null) {
                                FirebaseAnalyticsLogEvent.newInstance(BookReaderScreen.this).sendShareQuote(
                                        mBookObj.getTitle(), mBookObj.getCategory_name(), "",
                                        backgroundShareQuoteClick.getName(),
                                        backgroundShareQuoteClick.getIs_vip() == 0 ? "nonvip" : "vip");
                            }
                        }
                    });
                }
            }
        });
    }

    private void showCommentPopUp(String sdk_note_id) {
        // Clears the pending flag and opens the note dialog for the given SDK note id;
        // initViewComentPopup dismisses it if the note is not found.
        needShowCommentPopup = false;
        final BookmarkObj itemNote = getNoteByID(sdk_note_id);
        View customView = getLayoutInflater().inflate(R.layout.layout_epub_comment_popup, null);
        if (!isFinishing()) {
            AlertDialog.Builder dialogbuilder = new AlertDialog.Builder(this);
            dialogbuilder.setView(customView);
            final Dialog dialog = dialogbuilder.create();
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            initViewComentPopup(dialog, customView, itemNote);
            dialog.show();
        }
    }

    private void initViewComentPopup(final Dialog dialog, View customView, final BookmarkObj itemNote) {
        // The saved text is shown in quotes and cut to four lines; saving copies the edited
        // comment into the note and syncs it.
        if (customView != null && itemNote != null) {
            tvNoteText = (TextView) customView.findViewById(R.id.tv_note_text);
            tvNoteSave = (TextView) customView.findViewById(R.id.tv_note_bt_save);
            View ivClose = customView.findViewById(R.id.iv_comment_close);
            tvNoteComment = (EditText) customView.findViewById(R.id.edt_note_comment);
            tvNoteText.setText("\"" + StringUtil.getStringValue(itemNote.text_sample) + "\"");
            makeTextViewResizable(tvNoteText, 4, "\"");
            tvNoteComment.setText(StringUtil.getStringValue(itemNote.text_note));
            tvNoteSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemNote.text_note = tvNoteComment.getText().toString();
                    updateNote(itemNote);
                    dialog.dismiss();
                }
            });
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
        } else {
            dialog.dismiss();
        }
    }

    private void updateNote(final BookmarkObj item) {
        // A note without a server id keeps status 1 so it is uploaded later; one with an id gets
        // status 3 for an update; Realm is updated whether or not the server call succeeds.
        item.updated_time = StringUtil.getCurrentTimeFormat();
        if (StringUtil.isEmpty(item.note_id)) {
            item.status_action = 1;
        } else {
            item.status_action = 3;
        }
        TaskSync.updateNote(mBookObj, item, new TaskSync.OnSyncListener() {
            @Override
            public void onSyncSuccess(VegaObject result) {
                RealmUtil.newInstance().updateBookNote(item, String.valueOf(mBookObj.getId()));

            }

            @Override
            public void onSyncFail() {
                RealmUtil.newInstance().updateBookNote(item, String.valueOf(mBookObj.getId()));
            }
        });
        // The list entry with the same SDK id is swapped for the updated item.
        for (int i = 1; i < mListBooknote.size(); i++) {
            if (mListBooknote.get(i).sdk_note_id.equalsIgnoreCase(item.sdk_note_id)) {
                mListBooknote.remove(i);
                mListBooknote.add(i, item);
            }
        }
        sendEvent(new NotifyEvent(NotifyEvent.TypeEvent.UPDATE_READER_NOTE));
    }


    public void makeTextViewResizable(final TextView tv, final int maxLine, final String expandText) {

        // The original text is stored in the tag once, before any shortening.
        if (tv.getTag() == null) {
            tv.setTag(tv.getText());
        }
        ViewTreeObserver vto = tv.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {

                // Runs once after layout, then removes itself.
                ViewTreeObserver obs = tv.getViewTreeObserver();
                obs.removeGlobalOnLayoutListener(this);
                if (maxLine <= 0) {
                    int lineEndIndex = tv.getLayout().getLineEnd(0);
                    String text = tv.getText().subSequence(0, lineEndIndex - expandText.length() + 1) + " " + expandText;
                    tv.setText(text);
                } else if (tv.getLineCount() >= maxLine) {
                    // Cuts the text at the end of line maxLine and appends the marker, e.g. with a
                    // line end of 120 and a one-character marker it keeps characters 0 to 119 plus
                    // a space and the marker.
                    int lineEndIndex = tv.getLayout().getLineEnd(maxLine - 1);
                    String text = tv.getText().subSequence(0, lineEndIndex - expandText.length() + 1) + " " + expandText;
                    tv.setText(text);
                }
            }
        });

    }


    private void saveReadDb() {
        try {
            // Does nothing before the book has rendered; otherwise it adds the elapsed time,
            // stores position, percent and counts, and syncs progress.
            if (isRenderBookSuccess) {
                mTotalReadTimeMilli += Calendar.getInstance().getTimeInMillis() - mStartTimes;
                // last_read is set 10 above the newest stored value, so this book becomes the most
                // recently read.
                mBookObj.setLast_read(RealmUtil.newInstance().getTimeReadNewest() + 10);
                mBookObj.setTotal_unread(numberNotifyComment);
                mBookObj.setCfi(mPageCFI);
                mBookObj.setRead_percentages(String.valueOf(mPercent));
                RealmUtil.newInstance().saveBookRealm(mBookObj);
                RealmUtil.newInstance().saveReadRealm(mBookObj);
                sendEvent(new NotifyEvent(NotifyEvent.TypeEvent.UPDATE_BOOKSHELF, mBookObj));
                saveReadContent();
                // Read time is sent only after more than a minute and when needSendData allows it,
                // and more than 15 minutes can also ask for an app rating; updateReadTime then
                // resets the counters.
                if (mTotalReadTimeSecond > 60 && needSendData) {
                    if (mTotalReadTimeSecond > 15 * 60 && TaskAction.isShowPopupApp()) {
                        sendEvent(new NotifyEvent(NotifyEvent.TypeEvent.SHOW_RATE_APP));
                    }
                    ReadingContentOffline readingOffline = new ReadingContentOffline(mBookObj.getIdString(),
                            mBookObj.getContent_type(), mBookObj.getTitle()
                            , String.valueOf(mTotalReadTimeSecond / 60), String.valueOf(mTotalTimeListen), "", "");
                    String tmp = mTotalReadTimeSecond + "";
                    updateReadTime();
                    if (isBackPress) {
                        TaskSync.updateReadTime(this, readingOffline, true);
                    } else {
                        TaskSync.updateReadTime(this, readingOffline, false);
                    }
                }
            }
        } catch (Exception e) {
            Toast.makeText(this, "Vừa bị crash", Toast.LENGTH_SHORT).show();
        }
    }

    private void saveReadContent() {
        NumberFormat formatter = NumberFormat.getInstance();
        formatter.setMaximumFractionDigits(2);
        // Reports the page-change count times 100, formatted with at most two decimals and any
        // comma replaced by a dot.
        float percentRead = num_interation * 100.0F;
        ReadedContent readedContent = new ReadedContent(String.valueOf(mBookObj.id), mPageCFI, StringUtil.getEndReadTime(), String.valueOf(mTotalReadTimeMilli), String.valueOf(mPercent), "0", "0", DeviceUtil.getDeviceId(this), formatter.format(percentRead).replace(",", "."), mBookObj.getContent_type());
        readedContent.client_time_now = "";
        if (isBackPress) {
            TaskSync.updateContentRead(this, readedContent, DeviceUtil.getDeviceId(this), true);
        } else {
            TaskSync.updateContentRead(this, readedContent, DeviceUtil.getDeviceId(this), false);
        }
    }

    private void showCaseTutorial() {
        // Waits a second, shows the audio and chapter buttons so the tutorial can point at them,
        // then starts the tutorial.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                layoutAudio.setVisibility(View.VISIBLE);
                layoutIndexChap.setVisibility(View.VISIBLE);
                showTutorial();
            }
        }, 1000);
    }


    private void showTutorial() {
        // Starts at step 2 with the contents button, opens the menu if needed and starts the
        // three-second step timer.
        isShowTutorial = true;
        stepTutorial = 2;
        if (layoutBottomBar.getVisibility() != View.VISIBLE) {
            showMenu();
        }
        layoutTutorial.setVisibility(View.VISIBLE);
        ivIndexTutorial.setVisibility(View.VISIBLE);
        tvTutorialIndex.setVisibility(View.VISIBLE);
        timeStepTutorial = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // Each step ends in portrait and is advanced through the overlay's click listener.
                setPortrait();
                layoutTutorial.performClick();
            }

        }.start();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Volume and page keys turn pages only while no music plays; while music plays, false lets
        // the system change the volume.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN: // lui 1 trang
            case KeyEvent.KEYCODE_PAGE_DOWN:
            case KeyEvent.KEYCODE_SOFT_LEFT:
                AudioManager audioManagerDown = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                if (!audioManagerDown.isMusicActive()) {
                    if (mBookRenderer != null) {
                        mBookRenderer.gotoPreviousPage();
                    }
                    return true;
                }
                return false;
            case KeyEvent.KEYCODE_VOLUME_UP: // tien 1 trang
            case KeyEvent.KEYCODE_PAGE_UP:
            case KeyEvent.KEYCODE_SOFT_RIGHT:
                AudioManager audioManagerUp = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                if (!audioManagerUp.isMusicActive()) {
                    if (mBookRenderer != null) {
                        mBookRenderer.gotoNextPage();

                    }

                } else {
                    return false;
                }
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // Progress and read time are saved every time the screen pauses.
        saveReadDb();
        String readTimeText = "" + mTotalReadTimeSecond;
        super.onPause();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_back_reader:
                onBackPressed();
                break;
            case R.id.iv_bookmark:
                toggleBookmark();
                break;
            case R.id.iv_font_reader:
                showSettingPopup();

                break;
            case R.id.iv_search_reader:
                showLayoutSeach();
                break;
            case R.id.iv_audio:
                showAudio();

                break;
            case R.id.iv_index_reader:
                showIndex();
                break;
            case R.id.ivBackOtherXbol:
                onBackPressed();
                break;
            case R.id.layout_next_book:
                showOtherBook();
                break;
            case R.id.iv_back_other:
                onBackPressed();
                break;
            case R.id.layoutIndexChap:

                showOtherChap();
                break;
            case R.id.tvFilterSort:
                sortListChapOther();

                break;
            case R.id.ivBackListDownload:

                onBackPressed();
                break;
            case R.id.iv_back_index:
                AnimationUtil.hideToRight(layoutIndexDetail);
                break;
            case R.id.iv_back_search:
                hideKeyboard();
                clearHighLight();
                layoutSearchReaderLight.setVisibility(View.INVISIBLE);

                AnimationUtil.hideToRight(layoutSearchDetail);
                break;
            case R.id.iv_search_key:
                // Shares the 3-second debounce with the results field's keyboard action.
                if (SystemClock.elapsedRealtime() - mLastClickSearch < 3000) {
                    return;
                }
                mLastClickSearch = SystemClock.elapsedRealtime();
                if (edKeyword.getText().toString().equals("")) {
                    ToastCompat.makeText(BookReaderScreen.this, getString(R.string.label_error_search_null), Toast.LENGTH_SHORT).show();
                } else {
                    if (edKeyword.getText().toString().trim().length() > 1) {
                        updateListSearch(edKeyword.getText().toString());
                    } else {
                        ToastCompat.makeText(BookReaderScreen.this, "Từ khóa phải có ít nhất 2 ký tự", Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            case R.id.tv_clear_highlight:

                clearHighLight();
                break;
            case R.id.tv_pre_font:
                // Previous-font, size and spacing buttons share one four-second debounce, and
                // isReloadPage makes the next page change redraw the markers.
                if (SystemClock.elapsedRealtime() - mLastClickBtn < 4000) {
                    return;
                }

                mLastClickBtn = SystemClock.elapsedRealtime();
                isReloadPage = true;
                setPreFont(ReaderSetting.getCurrentFont(mBookObj));
                break;
            case R.id.tv_next_font:
                // scroll the font list to the currently selected font
                isReloadPage = true;
                // Unlike the previous arrow, the next arrow opens the font list and scrolls it to
                // the saved font.
                final int position = ReaderSetting.getPositionFontCurent(ReaderSetting.getCurrentFont(mBookObj));
                smoothScroller.setTargetPosition(position);
                AnimationUtil.bottomToShow(layoutSelectFont);


                orientationReader = getScreenOrientation();
                if (WakaAplication.isTablet || orientationReader != 2) {
                    viewPaddingListFontHori.setVisibility(View.GONE);
                } else {
                    viewPaddingListFontHori.setVisibility(View.VISIBLE);
                }
                layoutManagerFont.startSmoothScroll(smoothScroller);
                // On the first opening the scroll is repeated after 200 ms, once the list has laid
                // out.
                if (isFirstShowFont) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isFirstShowFont = false;
                            smoothScroller.setTargetPosition(position);
                            layoutManagerFont.startSmoothScroll(smoothScroller);
                        }
                    }, 200);
                }

                break;
            case R.id.tv_decrease_size:
                if (SystemClock.elapsedRealtime() - mLastClickBtn < 4000) {
                    return;
                }

                mLastClickBtn = SystemClock.elapsedRealtime();
                isReloadPage = true;
                orientationReader = getScreenOrientation();

                decreaseFontSize();
                break;
            case R.id.tv_increase_size:
                if (SystemClock.elapsedRealtime() - mLastClickBtn < 4000) {
                    return;
                }

                mLastClickBtn = SystemClock.elapsedRealtime();
                isReloadPage = true;
                orientationReader = getScreenOrientation();

                increaseFontSize();

                break;
            case R.id.tv_font_space_min: {
                lineCurrent = ReaderSetting.getLineSpace();
                // Choosing the spacing already in use returns before the debounce, so it does not
                // use up the four-second window.
                if ("1.1".equalsIgnoreCase(lineCurrent)) {
                    return;
                }

                if (SystemClock.elapsedRealtime() - mLastClickBtn < 4000) {
                    return;
                }

                mLastClickBtn = SystemClock.elapsedRealtime();
                isReloadPage = true;
                orientationReader = getScreenOrientation();

                if (WakaAplication.isTablet && orientationReader == 1) {
                    loadingFontReader.setVisibility(View.GONE);
                } else if (!WakaAplication.isTablet && orientationReader == 2) {
                    progressLoadingHori.setVisibility(View.VISIBLE);
                } else {
                    loadingFontReader.setVisibility(View.VISIBLE);
                }
                ivFontSpaceMin.setImageResource(R.drawable.ic_reader_space_min_selected);
                ivFontSpaceMinx2.setImageResource(R.drawable.ic_reader_space_minx2);
                ivFontSpaceNormal.setImageResource(R.drawable.ic_reader_space_normal);
                ivFontSpaceMedium.setImageResource(R.drawable.ic_reader_space_medium);
                ivFontSpaceMax.setImageResource(R.drawable.ic_reader_space_max);
                setSpaceLine("1.1");
                FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderStatus("gian_dong_1.1");
            }
            break;
            case R.id.tv_font_space_min_x2:
                lineCurrent = ReaderSetting.getLineSpace();
                if ("1.2".equalsIgnoreCase(lineCurrent)) {
                    return;
                }

                if (SystemClock.elapsedRealtime() - mLastClickBtn < 4000) {
                    return;
                }

                mLastClickBtn = SystemClock.elapsedRealtime();
                isReloadPage = true;
                orientationReader = getScreenOrientation();

                if (WakaAplication.isTablet && orientationReader == 1) {
                    loadingFontReader.setVisibility(View.GONE);
                } else if (!WakaAplication.isTablet && orientationReader == 2) {
                    progressLoadingHori.setVisibility(View.VISIBLE);
                } else {
                    loadingFontReader.setVisibility(View.VISIBLE);
                }
                ivFontSpaceMin.setImageResource(R.drawable.ic_reader_space_min);
                ivFontSpaceMinx2.setImageResource(R.drawable.ic_reader_space_minx2_selected);
                ivFontSpaceNormal.setImageResource(R.drawable.ic_reader_space_normal);
                ivFontSpaceMedium.setImageResource(R.drawable.ic_reader_space_medium);
                ivFontSpaceMax.setImageResource(R.drawable.ic_reader_space_max);
                FirebaseAnalyticsLogEvent.newInstance(this)
                        .sendNewReaderStatus("gian_dong_1.2");
                setSpaceLine("1.2");
                break;
            case R.id.tv_font_space_max:
                lineCurrent = ReaderSetting.getLineSpace();
                if ("1.5".equalsIgnoreCase(lineCurrent)) {
                    return;
                }

                if (SystemClock.elapsedRealtime() - mLastClickBtn < 4000) {
                    return;
                }

                mLastClickBtn = SystemClock.elapsedRealtime();
                isReloadPage = true;
                orientationReader = getScreenOrientation();

                if (WakaAplication.isTablet && orientationReader == 1) {
                    loadingFontReader.setVisibility(View.GONE);
                } else if (!WakaAplication.isTablet && orientationReader == 2) {
                    progressLoadingHori.setVisibility(View.VISIBLE);
                } else {
                    loadingFontReader.setVisibility(View.VISIBLE);
                }
                ivFontSpaceMin.setImageResource(R.drawable.ic_reader_space_min);
                ivFontSpaceMinx2.setImageResource(R.drawable.ic_reader_space_minx2);
                ivFontSpaceNormal.setImageResource(R.drawable.ic_reader_space_normal);
                ivFontSpaceMedium.setImageResource(R.drawable.ic_reader_space_medium);
                ivFontSpaceMax.setImageResource(R.drawable.ic_reader_space_max_selected);
                FirebaseAnalyticsLogEvent.newInstance(this)
                        .sendNewReaderStatus("gian_dong_1.5");
                setSpaceLine("1.5");
                break;

            case R.id.tv_font_space_medium: {
                lineCurrent = ReaderSetting.getLineSpace();
                if ("1.4".equalsIgnoreCase(lineCurrent)) {
                    return;
                }

                if (SystemClock.elapsedRealtime() - mLastClickBtn < 4000) {
                    return;
                }

                mLastClickBtn = SystemClock.elapsedRealtime();
                isReloadPage = true;
                orientationReader = getScreenOrientation();

                if (WakaAplication.isTablet && orientationReader == 1) {
                    loadingFontReader.setVisibility(View.GONE);
                } else if (!WakaAplication.isTablet && orientationReader == 2) {
                    progressLoadingHori.setVisibility(View.VISIBLE);
                } else {
                    loadingFontReader.setVisibility(View.VISIBLE);
                }
                ivFontSpaceMin.setImageResource(R.drawable.ic_reader_space_min);
                ivFontSpaceMinx2.setImageResource(R.drawable.ic_reader_space_minx2);
                ivFontSpaceNormal.setImageResource(R.drawable.ic_reader_space_normal);
                ivFontSpaceMedium.setImageResource(R.drawable.ic_reader_space_medium_selected);
                ivFontSpaceMax.setImageResource(R.drawable.ic_reader_space_max);
                FirebaseAnalyticsLogEvent.newInstance(this)
                        .sendNewReaderStatus("gian_dong_1.4");
                setSpaceLine("1.4");
            }
            break;
            case R.id.tv_font_space_normal: {
                lineCurrent = ReaderSetting.getLineSpace();
                if ("1.3".equalsIgnoreCase(lineCurrent)) {
                    return;
                }

                if (SystemClock.elapsedRealtime() - mLastClickBtn < 4000) {
                    return;
                }

                mLastClickBtn = SystemClock.elapsedRealtime();
                isReloadPage = true;
                orientationReader = getScreenOrientation();

                if (WakaAplication.isTablet && orientationReader == 1) {
                    loadingFontReader.setVisibility(View.GONE);
                } else if (!WakaAplication.isTablet && orientationReader == 2) {
                    progressLoadingHori.setVisibility(View.VISIBLE);
                } else {
                    loadingFontReader.setVisibility(View.VISIBLE);
                }
                ivFontSpaceMin.setImageResource(R.drawable.ic_reader_space_min);
                ivFontSpaceMinx2.setImageResource(R.drawable.ic_reader_space_minx2);
                ivFontSpaceNormal.setImageResource(R.drawable.ic_reader_space_normal_selected);
                ivFontSpaceMedium.setImageResource(R.drawable.ic_reader_space_medium);
                ivFontSpaceMax.setImageResource(R.drawable.ic_reader_space_max);
                FirebaseAnalyticsLogEvent.newInstance(this)
                        .sendNewReaderStatus("gian_dong_1.3");
                setSpaceLine("1.3");
            }
            break;
            case R.id.iv_note_yellow:

                // The color buttons map to tags 3 yellow, 2 green, 4 pink and 1 red, and
                // toggleNote decides whether to add, recolor or remove.
                toggleNote(3);
                GaUtils.getInstant(this).sendEvent("New Reader", " Click bôi đoạn văn", "Vàng");
                FirebaseAnalyticsLogEvent.newInstance(this)
                        .sendNewReaderBoidoanvan("boi_mau");
                break;
            case R.id.iv_note_green:

                toggleNote(2);
                GaUtils.getInstant(this).sendEvent("New Reader", " Click bôi đoạn văn", "Xanh");
                FirebaseAnalyticsLogEvent.newInstance(this)
                        .sendNewReaderBoidoanvan("boi_mau");
                break;
            case R.id.iv_note_pink:

                toggleNote(4);
                GaUtils.getInstant(this).sendEvent("New Reader", " Click bôi đoạn văn", "Tím");
                FirebaseAnalyticsLogEvent.newInstance(this)
                        .sendNewReaderBoidoanvan("boi_mau");
                break;
            case R.id.iv_note_red:

                toggleNote(1);
                GaUtils.getInstant(this).sendEvent("New Reader", " Click bôi đoạn văn", "Hồng");
                FirebaseAnalyticsLogEvent.newInstance(this)
                        .sendNewReaderBoidoanvan("boi_mau");
                break;
            case R.id.iv_note_share:


                doShareNote(noteText);
                GaUtils.getInstant(this).sendEvent("New Reader", " Click bôi đoạn văn", "Chia sẻ");
                FirebaseAnalyticsLogEvent.newInstance(this)
                        .sendNewReaderBoidoanvan("chia_se");
                break;
          
            case R.id.iv_note_comment:
               

                // Without a tapped note, a red note is created and the comment dialog opens after
                // it syncs; with one, its dialog opens directly.
                if (mCurrentNoteIdClick == null) {
                    needShowCommentPopup = true;
                    toggleNote(1);
                } else {
                    showCommentPopUp(mCurrentNoteIdClick);
                }

                GaUtils.getInstant(this).sendEvent("New Reader", " Click bôi đoạn văn", "Ghi chú");
                FirebaseAnalyticsLogEvent.newInstance(this)
                        .sendNewReaderBoidoanvan("ghi_chu");
                closeSelectionAndDismisPopup();
                break;
            case R.id.iv_show_comment:

                // Opens the comments for the selected range, only when online.
                if (NetworkUtil.isConnected(this)) {
                    showComment(startCFI, endCFI, contentComment);
                    FirebaseAnalyticsLogEvent.newInstance(this)
                            .sendViewComment("from_book's_page", "owner", "topic", "cap1");
                    GaUtils.getInstant(this).sendEvent("New Reader", " Click bôi đoạn văn", "Bình luận");
                    FirebaseAnalyticsLogEvent.newInstance(this)
                            .sendNewReaderBoidoanvan("binh_luan");
                } else {
                    ToastCompat.makeText(this, getString(R.string.label_not_internet), Toast.LENGTH_SHORT)
                            .show();
                }
                break;
            case R.id.iv_lock_reader:
                lockRotate();

                break;
        }
    }

	private void showAudio() {
		// Opens the audio screen for this book's audio id and closes the reader; offline only a
		// toast is shown.
		if (mBookObj != null && mBookObj.getAudio_id() > 0) {
			if (NetworkUtil.isConnected(this)) {
				Bundle bundle = new Bundle();
				bundle.putInt("bundle audio id", mBookObj.getAudio_id());
				Intent intent = new Intent(this, AudioDetailActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
				overridePendingTransition(R.anim.enter_from_bottom,
						R.anim.alway_stand);
				finishAct();
			} else {
				Toast.makeText(this,
						getResources().getString(R.string.label_not_internet),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	private void showComment(final String fromCFI, final String endCFI,
			final String description) {
		FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderFunction(
				"binh_luan");
		layoutSearch.setVisibility(View.GONE);
		layoutRefreshNotify.setVisibility(View.GONE);
		layoutNotifyCommentLight.setVisibility(View.INVISIBLE);
		viewShadowReader.setVisibility(View.GONE);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// check orientationLandcape
				if (getScreenOrientation() != Configuration.ORIENTATION_PORTRAIT) {
					mLayoutReader.setTouchEnabled(false);
					isLandCape = true;
				} else {
					isLandCape = false;
					mLayoutReader.setTouchEnabled(true);
				}
				// check portrait or landcape to show comment
				setPortrait();
				isShowComment = true;
				mLayoutReader.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);

				CommentObject commentObject = new CommentObject();
				commentObject.setContent_id(mBookObj.getId());
				commentObject.setTitle(mBookObj.getTitle());
				if (StringUtil.isEmpty(fromCFI)) {
					commentObject.setChapter_href("");
					commentObject.setTypeStatusComment(0);
				} else {
					commentObject.setChapter_href(mChapterHref);
					commentObject.setTypeStatusComment(1);
				}
				commentObject.setChapter_title(mCurrentChaptitle);
				commentObject.setDepcription(description);
				commentObject.setStart(fromCFI);
				commentObject.setEnd(endCFI);
				// show comment
				Bundle bundle = new Bundle();
				bundle.putSerializable("bundle comment object",
						commentObject);
				showCommentFragment(new CommentBookFragment(), bundle);

				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						Fragment mFragment = getSupportFragmentManager()
								.findFragmentById(R.id.dragView);
						if (mFragment != null
								&& mFragment instanceof CommentBookFragment) {
							mLayoutReader.setScrollableView(((CommentBookFragment) mFragment)
									.getRecycleView().getRecyclerView());
						}
					}
				}, 500);

				// The menu is hidden and the selection cleared once the panel is up.
				if (layoutBottomBar.getVisibility() == View.VISIBLE) {
					hideMenu();
				}
				closeSelectionAndDismisPopup();
			}
		}, 200);
	}

	@Override
	public void showGift(GiftReceive mGift) {
		// Gift type 21 is a book gift; any other type shows a gift code.
		if (mGift.getGiftType() == 21) {
			showPopupGiftBook(mGift);
		} else {
			showPopupGiftCode(mGift);
		}
	}

	@Override
	public void updateReadTime() {
		// Restarts read-time counting from now.
		mTotalReadTimeSecond = 0;
		mTotalReadTimeMilli = 0L;
		mStartTimes = Calendar.getInstance().getTimeInMillis();
	}

	private void showPopupGiftBook(GiftReceive mGift) {
		PopupShowGiftBook mPopupShowGiftBook = new PopupShowGiftBook(mGift);
		mPopupShowGiftBook.show(getSupportFragmentManager(),
				PopupShowGiftBook.class.getName());
	}

	private void showPopupGiftCode(GiftReceive mGift) {
		PopupShowGiftCode mPopupShowGiftCode = new PopupShowGiftCode(mGift);
		mPopupShowGiftCode.show(getSupportFragmentManager(),
				PopupShowGiftCode.class.getName());
	}

	@Override
	public void getBookRelated(List<BookObj> arrBookOther) {
		isLoadBookOther = true;
		numberErrorOther = 0;
		// show view search next book
		if (WakaAplication.isTablet) {
			// The button shows for a book that is not a part, or when the first related item has
			// no chapter list, and only online.
			if (percentBook > 0.994
					&& ((mBookObj.isBook()
							&& NetworkUtil.isConnected(this) && mBookObj
							.getParent_xbol_id() == 0) || (mBookObj.isBook()
							&& NetworkUtil.isConnected(this) && arrBookOther
							.get(0).getList_chapter() == null))) {
				AnimationUtil.rightToShow(layoutNextBook);
			}
		} else {
			if (percentBook > 0.9989
					&& ((mBookObj.isBook()
							&& NetworkUtil.isConnected(this) && mBookObj
							.getParent_xbol_id() == 0) || (mBookObj.isBook()
							&& NetworkUtil.isConnected(this) && arrBookOther
							.get(0).getList_chapter() == null))) {
				AnimationUtil.rightToShow(layoutNextBook);
			}
		}

		// check xbol
		if (mBookObj.getParent_xbol_id() > 0
				&& arrBookOther.get(0).getList_chapter() != null
				&& arrBookOther.get(0).getList_chapter().size() > 0) {
			isXbol = true;
			showIndexChap = true;
			adapterListOtherXbol = new FaAdapter();
			LinearLayoutManager mManager = new LinearLayoutManager(this);
			rvListOtherXbol.setLayoutManager(mManager);
			for (int i = 0; i < arrBookOther.get(0).getList_chapter().size(); i++) {
				if (arrBookOther.get(0).getList_chapter().get(i).getBook_id() == mBookObj
						.getId()) {
					arrBookOther.get(0).getList_chapter().get(i)
							.setSelected(true);
					// Marks the chapter being read and remembers its index for the initial scroll.
					positionScroll = i;

				}
			}

			listOtherChapter = arrBookOther.get(0).getList_chapter();
			List<BookOtherChapter> mListChapter = arrBookOther.get(0)
					.getList_chapter();
			adapterListOtherXbol.addAllDataObject((List) mListChapter, true);
			rvListOtherXbol.setAdapter(adapterListOtherXbol);
			adapterListOtherXbol
					.setOnItemClickListener(new OnItemClickListener() {
						@Override
						public void onClick(View v, int position) {
							BookOtherChapter mItem = (BookOtherChapter) adapterListOtherXbol
									.getItemData(position);
							// Tapping the chapter being read only shows a toast; other chapters
							// load their details, at most once per three seconds.
							if (mItem.getBook_id() == mBookObj.getId()) {
								ToastCompat.makeText(BookReaderScreen.this,
										"Bạn đang đọc nội dung này",
										Toast.LENGTH_SHORT).show();
							} else {
								if (SystemClock.elapsedRealtime()
										- mLastClickOther < 3000) {
									return;
								}
								mLastClickOther = SystemClock
										.elapsedRealtime();
								((BookReaderPresenter) basePresenter).loadDetailBookOther(
										BookReaderScreen.this,
										mItem.getBook_id());
							}
						}
					});
			mManager.scrollToPosition(positionScroll);
		} else {
			isXbol = false;
			setupUnxbol(arrBookOther);
		}

		layoutOtherBookUnXbol.setOnTouchListener(new OnSwipeTouchListener(this) {
			public void onSwipeTop() {
			}

			// A right swipe closes the other-book panel and re-enables auto-rotation unless
			// locked.
			public void onSwipeRight() {
				AnimationUtil.hideToRight(layoutOtherBookUnXbol);
				if (!ReaderSetting.getLockRotate()) {
					setAutoRotate();
				}
			}

			public void onSwipeLeft() {
			}

			public void onSwipeBottom() {
			}
		});

	}

	private void setupUnxbol(List<BookObj> arrBookOther) {
		// list of other books
		for (int i = 0; i < arrBookOther.size(); i++) {
			BookObj mBook = new BookObj();
			mBook.setId(arrBookOther.get(i).getId());
			mBook.setTitle(arrBookOther.get(i).getTitle());
			mBook.setUpdated_time(arrBookOther.get(i).getUpdated_time());
			mBook.setBook_path(arrBookOther.get(i).getBook_path());
			mBook.setAudio_id(arrBookOther.get(i).getAudio_id());
			mBook.setAuthor(arrBookOther.get(i).getAuthor());
			mBook.setDescription(arrBookOther.get(i).getDescription());
			mBook.setRate_value(arrBookOther.get(i).getRate_value());
			mBook.setTotal_rate_count(arrBookOther.get(i)
					.getTotal_rate_count());
			mBook.setAvg_rate_value(arrBookOther.get(i).getAvg_rate_value());
			mBook.setOur_price(arrBookOther.get(i).getOur_price());
			mBook.setThumb(arrBookOther.get(i).getThumb());
			mBook.setDuration(arrBookOther.get(i).getDuration());
			mBook.setBought(arrBookOther.get(i).isBought());
			mBook.setOwner(arrBookOther.get(i).getOwner());
			mBook.setBought(arrBookOther.get(i).isBought());
			mBook.setContent_type(arrBookOther.get(i).getContent_type());
			mBook.setFile_version(arrBookOther.get(i).getFile_version());
			mBook.setBit_code(arrBookOther.get(i).getBit_code());
			mBook.setTypeBook(BookObj.TypeBook.BOOK_OTHER);
			mBook.setStatus_xbol(arrBookOther.get(i).getStatus_xbol());
			mBook.setParent_xbol_id(arrBookOther.get(i).getParent_xbol_id());

			this.arrBookOther.add(mBook);
		}

		rvListOtherBook.setLayoutManager(new LinearLayoutManager(this,
				RecyclerView.HORIZONTAL, false));
		rvListOtherBook.setVerticalScrollBarEnabled(false);
		rvListOtherBook.setHorizontalScrollBarEnabled(false);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			rvListOtherBook.setNestedScrollingEnabled(false);
		}
		adapterListOther = new FaAdapter();
		adapterListOther.addAllDataObject((List) this.arrBookOther, true);

		rvListOtherBook.setAdapter(adapterListOther);
		mItemWidth = getResources()
				.getDimension(R.dimen.size_width_item_other);
		rvListOtherBook.getRecyclerView().addOnScrollListener(
				new RecyclerView.OnScrollListener() {

					@Override
					public void onScrollStateChanged(RecyclerView recyclerView,
							int newState) {
						super.onScrollStateChanged(recyclerView, newState);
						synchronized (this) {
							// When scrolling stops, the list snaps to the nearest whole item.
							if (newState == RecyclerView.SCROLL_STATE_IDLE) {
								calculatePositionAndScroll(recyclerView);
							}
						}
					}

					@Override
					public void onScrolled(RecyclerView recyclerView, int dx,
							int dy) {
						super.onScrolled(recyclerView, dx, dy);
						// dx accumulates into mAllPixels, giving the total horizontal offset.
						mAllPixels = mAllPixels + dx;
					}
				});

		adapterListOther.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onClick(View v, int position) {
				scrollListToPosition(rvListOtherBook.getRecyclerView(),
						position);
			}
		});

		// Selects the first book 50 ms later, once the list has laid out.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				scrollListToPosition(rvListOtherBook.getRecyclerView(), 0);
			}
		}, 50);

		setColorThemeOtherBook();
	}

	private void sortListChapOther() {
		// Each tap reverses the chapter list in place and flips the label and icon, so the order
		// alternates.
		if (listOtherChapter != null) {
			adapterListOtherXbol.clear();
			if (!isStateDescSort) {
				isStateDescSort = true;
				tvFilterSort.setText(getString(R.string.label_hot));
				tvFilterSort.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.ic_sort_desc_chap, 0);
				Collections.reverse(listOtherChapter);
				List<BookOtherChapter> mListChapter = (listOtherChapter);
				adapterListOtherXbol.addAllDataObject((List) mListChapter, true);
				rvListOtherXbol.setAdapter(adapterListOtherXbol);

			} else {
				isStateDescSort = false;
				tvFilterSort.setText(getString(R.string.label_oldest));
				tvFilterSort.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.ic_sort_asc_chap, 0);
				Collections.reverse(listOtherChapter);
				List<BookOtherChapter> mListChapter = (listOtherChapter);
				adapterListOtherXbol.addAllDataObject((List) mListChapter, true);
				rvListOtherXbol.setAdapter(adapterListOtherXbol);
			}

		}
	}

	@Override
	public void getDetailBookOther(BookObj book) {
		if (book != null) {
			mBookOther = book;
			((BookReaderPresenter) basePresenter).checkBoughtItem(this, book);
		}
	}

	@Override
	public void getBookRelatedForXbol(List<BookObj> arrBookOther) {
		// show view search next book
		if (WakaAplication.isTablet) {
			if (percentBook > 0.994) {
				AnimationUtil.rightToShow(layoutNextBook);
			}
		} else {
			if (percentBook > 0.9989) {
				AnimationUtil.rightToShow(layoutNextBook);
			}
		}

		// list of other books
		setupUnxbol(arrBookOther);
	}

	private void setColorThemeOtherBook() {
		try {
			// Odd theme values use the light colors, even ones the dark colors, e.g. 3 gives
			// light; the info panel background also depends on orientation.
			int mClrTheme = ReaderSetting.getCurrentBackgroundColor();
			RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp1.setMargins(
					(int) getResources().getDimension(
							R.dimen.padding_height_title), 0, (int) getResources().getDimension(
							R.dimen.padding_height_title), 0);
			lp1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			tvButtonReadOther.setLayoutParams(lp1);
			int landcape = getScreenOrientation();
			if ((mClrTheme % 2) == 1) {
				layoutOtherBookUnXbol
						.setBackgroundColor(getResources()
								.getColor(
										R.color.background_parent_book_other_white));
				ivBackOther.setImageResource(R.drawable.ic_back);
				tvHeaderOther.setTextColor(getResources().getColor(
						R.color.color_title_book));
				tvTitleBookOther.setTextColor(getResources().getColor(
						R.color.color_title_book));
				tvInfoBookOther.setTextColor(getResources().getColor(
						R.color.color_title_book));
				tvPriceBookOther.setTextColor(getResources().getColor(
						R.color.color_title_book));
				tvVoteOther.setTextColor(getResources().getColor(
						R.color.color_title_book));
				tvTitleAuthorOther.setTextColor(getResources().getColor(
						R.color.color_name_author));

				if (landcape == Configuration.ORIENTATION_PORTRAIT) {
					layoutInfoBookOther
							.setBackgroundResource(R.drawable.background_info_book_selected_white);
				} else {
					layoutInfoBookOther
							.setBackgroundResource(R.drawable.background_info_book_selected_white_land);
				}

			} else {
				layoutOtherBookUnXbol
						.setBackgroundColor(getResources()
								.getColor(
										R.color.background_parent_book_other_black));
				ivBackOther.setImageResource(R.drawable.ic_back_other_white);
				tvHeaderOther.setTextColor(getResources().getColor(
						R.color.color_title_theme_black));
				tvTitleBookOther.setTextColor(getResources().getColor(
						R.color.color_title_theme_black));
				tvInfoBookOther.setTextColor(getResources().getColor(
						R.color.color_title_theme_black));
				tvPriceBookOther.setTextColor(getResources().getColor(
						R.color.color_title_theme_black));
				tvHeaderOther.setTextColor(getResources().getColor(
						R.color.color_title_theme_black));
				tvVoteOther.setTextColor(getResources().getColor(
						R.color.color_title_theme_black));
				tvTitleAuthorOther.setTextColor(getResources().getColor(
						R.color.color_author_theme_black));

				// check info book other
				if (landcape == Configuration.ORIENTATION_PORTRAIT) {
					layoutInfoBookOther
							.setBackgroundResource(R.drawable.background_info_book_selected_black);
				} else {
					layoutInfoBookOther
							.setBackgroundResource(R.drawable.background_info_book_selected_black_land);
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void calculatePositionAndScroll(RecyclerView recyclerView) {
		// The offset divided by item width is rounded, e.g. 950 / 300 = 3.17 gives 3; -1 becomes 0
		// and a position within the last two items steps back one, so with 6 items 4 becomes 3.
		int expectedPosition;
		expectedPosition = Math.round(mAllPixels / mItemWidth);
		// If value is equals to -1, the list is currently scrolling left.
		if (expectedPosition == -1) {
			expectedPosition = 0;
		} else if (expectedPosition >= recyclerView.getAdapter()
				.getItemCount() - 2) {
			expectedPosition--;
		}
		scrollListToPosition(recyclerView, expectedPosition);
	}

	private void scrollListToPosition(RecyclerView recyclerView,
			int expectedPosition) {
		try {
			// Scrolls by the gap to the target, e.g. position 2 with width 300 after 550 px
			// scrolls 50 px, then updates the selection.
			float targetScrollPos = expectedPosition * mItemWidth;
			float missingPx = targetScrollPos - mAllPixels;
			if (missingPx != 0) {
				recyclerView.smoothScrollBy((int) missingPx, 0);
			}
			setValue();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}



    /*******************************************************
     *          set value item other book
     *******************************************************/
    private void resetListOther() {
        try {
            // Clears the scroll total and selection state, unmarks every book and rebuilds the
            // adapter, then snaps to the first book 100 ms later.
            mAllPixels = 0;
            indexOldItem = 0;
            theFirst = false;
            if (adapterListOther != null) {
                adapterListOther.clear();
                for (int i = 0; i < arrBookOther.size(); i++) {
                    arrBookOther.get(i).setSelected(false);
                    arrBookOther.get(i).setLeftPadding(false);
                }
                adapterListOther.addAllDataObject((List) arrBookOther, true);
                rvListOtherBook.setAdapter(adapterListOther);
                setColorThemeOtherBook();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollListToPosition(rvListOtherBook.getRecyclerView(), 0);
                    }
                }, 100);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setValue() {
        try {

            // The first call always applies; later calls return when the snap position has not
            // changed.
            int pos = Math.round(mAllPixels / mItemWidth);
            String value = "curent Item: " + pos + " - old Item: " + indexOldItem;

            if (!theFirst) {
                theFirst = true;
            } else if (indexOldItem == pos) {
                return;
            }

            ((BookObj) adapterListOther.getItemData(indexOldItem)).setSelected(false);
            ((BookObj) adapterListOther.getItemData(pos)).setSelected(true);
            adapterListOther.notifyItemChanged(indexOldItem);
            adapterListOther.notifyItemChanged(pos);
            // Books left of the selection get left padding and the rest lose it, each changed row
            // redrawn.
            if (pos > 0) {
                for (int i = 0; i < pos; i++) {
                    ((BookObj) adapterListOther.getItemData(i)).setLeftPadding(true);
                    adapterListOther.notifyItemChanged(i);
                }
                for (int i = pos; i < arrBookOther.size(); i++) {
                    if (((BookObj) adapterListOther.getItemData(i)).isLeftPadding()) {
                        ((BookObj) adapterListOther.getItemData(i)).setLeftPadding(false);
                        adapterListOther.notifyItemChanged(i);
                    }
                }
            } else {
                for (int i = 1; i < arrBookOther.size(); i++) {
                    if (((BookObj) adapterListOther.getItemData(i)).isLeftPadding()) {
                        ((BookObj) adapterListOther.getItemData(i)).setLeftPadding(false);
                        adapterListOther.notifyItemChanged(i);
                    }
                }
            }
            indexOldItem = pos;
            updateInfoBookOther();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private void updateInfoBookOther() {
        // Shows the selected book's title, author, rating, price and description, and makes the
        // read button check ownership.
        mBookOther = arrBookOther.get(indexOldItem);
        tvTitleBookOther.setText(mBookOther.getTitle());
        tvTitleAuthorOther.setText(mBookOther.getAuthor());
        scrollViewDepcription.scrollTo(0, 0);
        tvVoteOther.setText(Html.fromHtml(getString(R.string.label_score_vote) + " <font color='#1ba085'>" + mBookOther.getAvg_rate_value() + "</font>/5 " + "("
                + mBookOther.getTotal_rate_count() + " " + getString(R.string.label_vote)
                + ")"));

        // A positive price shows it with the paid label; otherwise the free label is shown.
        if (mBookOther.getOur_price() > 0) {
            tvButtonReadOther.setText(getString(R.string.label_read_book));
            tvPriceBookOther.setText(getResources().getString(R.string.label_retail_price) + " "
                    + StringUtil.doubleToStringNoDecimal(mBookOther.getOur_price())
                    + getResources().getString(R.string.label_vnd));
        } else {
            tvButtonReadOther.setText(getString(R.string.label_read_book_free));
            tvPriceBookOther.setText(getResources().getString(R.string.label_free_price));
        }
        tvInfoBookOther.setText(Html.fromHtml(mBookOther.getDescription()));
        if (tvButtonReadOther != null) {
            tvButtonReadOther.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NetworkUtil.isConnected(BookReaderScreen.this)) {
                        ((BookReaderPresenter) basePresenter).checkBoughtItem(BookReaderScreen.this, mBookOther);
                    } else {
                        ToastCompat.makeText(BookReaderScreen.this,
                                getResources().getString(R.string.label_not_connected),
                                Toast.LENGTH_SHORT).show();
                    }
                }
            });

        }


    }

    /*******************************************************
     *           show popup buy sdk
     *******************************************************/
    @Override
    public void checkBoughtItem(BoughtItem boughtItem) {
        // A readable book takes its bit code and owner and opens if logged in; otherwise an
        // offered package opens the store popup, a priced book starts the package flow and
        // anything else shows the server message.
        if (boughtItem.isRead()) {
            mBookOther.setBit_code(boughtItem.getBit_code());
            mBookOther.setOwner(boughtItem.getOwner());
            if (AccountUtil.getInstance().isLogin()) {
                showOtherBookScreen(mBookOther);
            }
        } else {
            if (boughtItem.getPackage_vip() != null) {
                mPackage = boughtItem.getPackage_vip();
            }
            String message = boughtItem.getMessage();
            // A VIP account whose first package owner matches one specific operator value gets a
            // message dialog instead of the purchase paths.
            if (AccountUtil.getInstance().isVip()) {
                // check vip vina
                String mOwner = ((anim.dqh.tvw.model.Package) AccountUtil.getInstance().getAccount().getPackageName()
                        .get(0)).owner;
                if (!TextUtils.isEmpty(mOwner) && mOwner.equalsIgnoreCase("VINAPHONE")) {
                    showVipVina();
                } else {
                    if (mPackage != null) {
                        showPopupStore(message);
                    } else if (boughtItem.getOur_price() > 0) {
                        WakaAplication.isBuyInReader = true;
                        TaskAction.checkShowBuyPackage(this, mBookOther);
                    } else {
                        ToastCompat.makeText(this, message, Toast.LENGTH_SHORT).show();
                    }
                }

            } else {

                if (mPackage != null) {
                    showPopupStore(message);
                } else if (boughtItem.getOur_price() > 0) {
                    WakaAplication.isBuyInReader = true;
                    TaskAction.checkShowBuyPackage(this, mBookOther);
                } else {
                    ToastCompat.makeText(this, message, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    private void showVipVina() {
        // Both buttons only close the dialog.
        final Dialog dialogConfirm = new Dialog(BookReaderScreen.this);
        dialogConfirm.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogConfirm.setContentView(R.layout.popup_show_message);
        dialogConfirm.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialogConfirm.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialogConfirm.setCancelable(false);
        TextView tvMessage = (TextView) dialogConfirm.findViewById(R.id.tv_message);
        TextView tvCancel = (TextView) dialogConfirm.findViewById(R.id.tv_cancel);
        TextView tvAgree = (TextView) dialogConfirm.findViewById(R.id.tv_argree);
        TextView tvHeader = (TextView) dialogConfirm.findViewById(R.id.tv_header);
        tvHeader.setText(getString(R.string.label_notifi));

        tvMessage.setText(getString(R.string.label_vip_not_permission));
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogConfirm.dismiss();
            }
        });
        tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogConfirm.dismiss();
            }
        });
        dialogConfirm.show();
    }

    private void showPopupStore(String messageError) {
        // Shows the server message; agreeing starts the purchase of the stored package.
        final Dialog dialogConfirm = new Dialog(BookReaderScreen.this);
        dialogConfirm.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogConfirm.setContentView(R.layout.popup_register_store);
        dialogConfirm.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialogConfirm.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialogConfirm.setCancelable(false);

        TextView tvMessage = (TextView) dialogConfirm.findViewById(R.id.tv_message);
        TextView tvCancel = (TextView) dialogConfirm.findViewById(R.id.tv_cancel);
        TextView tvAgree = (TextView) dialogConfirm.findViewById(R.id.tv_argree);
        tvMessage.setText(messageError);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogConfirm.dismiss();
            }
        });
        tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogConfirm.dismiss();
                buyPerchanSDK(mPackage, BookReaderScreen.this);
            }
        });
        dialogConfirm.show();

    }

    private void buyPerchanSDK(anim.dqh.tvw.model.Package item, Context mContext) {
        // Builds a product from the package and starts the payment; on requestCode 0 the
        // show-purchase flag is reset and the book opens two seconds later, otherwise the decoded
        // response is shown.
        if (item == null || mContext == null) {
            return;
        }
        SDKProductObject product = new SDKProductObject();
        product.setProductId("" + item.getId());
        product.setProductType(item.getItemmType() + "");
        product.setProductName(item.getItemname());
        product.setProductRequestPrice(item.getItemMount());
        product.setAmountCompare(item.getAmount_compare());
        product.setHasSub(false);
        if (WakaAplication.get().isEnableFlagVip()) {
            SDKHelper.setEnableShowPurchase(2);
        }
        SDKHelper.callGoogle(BookReaderScreen.this, product, new OnVegaIdPaymentListener() {
            @Override
            public void onPayment(int requestCode, String responseCode, SDKHelper.VegaIDPaymentWay paymentMethod, int unitPrice) {
                try {
                    String reqCode = URLDecoder.decode(responseCode);
                    if (requestCode == 0) {
                        SDKHelper.setEnableShowPurchase(0);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showOtherBookScreen(mBookOther);
                            }
                        }, 2000);
                    } else {
                        if (!StringUtil.isEmpty(reqCode)) {
                            ToastCompat.makeText(BookReaderScreen.this, reqCode, Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }



    /*******************************************************
     *          open new book
     *******************************************************/
    private void showOtherBookScreen(BookObj book) {
        // Reopens this screen with the same intent and the new book as extra; the current one
        // finishes first.
        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle book intent", book);
        Intent intent = new Intent(getIntent());
        intent.putExtras(bundle);
        finish();
        startActivity(intent);
    }


    // back press
    @Override
    public void onBackPressed() {
        // Back closes the innermost thing first: comment fragments, then each open panel in turn,
        // and only then leaves the reader.
        FragmentManager fm = getSupportFragmentManager();
        if (fm != null) {
            int count = fm.getBackStackEntryCount();
            if (count > 0) {
                // With several comment fragments stacked, the visible fragment handles back
                // itself; with one, it is popped and the panel collapses.
                if (count > 1) {
                    for (Fragment fragment : getSupportFragmentManager().getFragments())
                        if (fragment != null && fragment.isVisible() && fragment instanceof CommentReplyFragment) {
                            ((CommentReplyFragment) fragment).clickBackComment();
                        } else if (fragment != null && fragment.isVisible() && fragment instanceof CommentBookFragment) {
                            onBackCommentTopic();
                        }
                } else {
                    getSupportFragmentManager().popBackStack();
                    if (mLayoutReader != null) {
                        mLayoutReader.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    }
                }
            } else if (layoutIndexDetail.getVisibility() == View.VISIBLE) {
                AnimationUtil.hideToRight(layoutIndexDetail);
            } else if (layoutOtherBookUnXbol.getVisibility() == View.VISIBLE) {
                AnimationUtil.hideToRight(layoutOtherBookUnXbol);
                checkSetRotate();
            } else if (layoutOtherXbol.getVisibility() == View.VISIBLE) {
                AnimationUtil.hideToRight(layoutOtherXbol);
                checkSetRotate();
            } else if (layoutListChapterDownload.getVisibility() == View.VISIBLE) {
                AnimationUtil.hideToRight(layoutListChapterDownload);
                checkSetRotate();
            } else if (layoutSearchDetail.getVisibility() == View.VISIBLE) {
                AnimationUtil.hideToRight(layoutSearchDetail);
            } else if (layoutShareNote.getVisibility() == View.VISIBLE) {
                AnimationUtil.hideToRight(layoutShareNote);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                checkHideNavigation();
            } else if (layoutSelectFont != null && layoutSelectFont.getVisibility() == View.VISIBLE) {
                AnimationUtil.hideToBottom(layoutSelectFont);
                viewPaddingListFontHori.setVisibility(View.GONE);
            } else if (layoutSettingFont != null && layoutSettingFont.getVisibility() == View.VISIBLE) {
                AnimationUtil.hideToRight(layoutSettingFont);
            } else {
                // Leaving the reader sets isBackPress so the final sync calls are flagged.
                isBackPress = true;
                checkSendLogOffline();
            }

        }
    }

    private void checkSetRotate() {
        // Auto-rotation returns one second after a panel closes, unless rotation is locked.
        if (!ReaderSetting.getLockRotate()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setAutoRotate();
                }
            }, 1000);

        }
    }


    @Override
    public void loadError(WakaRequestFactory.DemoRequestType requestType) {
        try {
            if (requestType == DemoRequestType.GETDOWNLOADITEM) {
                showDownloadError();

            } else if (requestType == DemoRequestType.GET_RELATEBOOK) {
                // Retries while the incremented count stays below 3, e.g. failures 1 and 2 retry
                // and failure 3 falls back to downloaded chapters.
                if (++numberErrorOther < 3) {
                    ((BookReaderPresenter) basePresenter).loadRelatedBook(mBookObj, this);
                } else {
                    try {
                        if (mBookObj.getParent_xbol_id() > 0) {
                            String[] title = mBookObj.getTitle().split("-");
                            tvNameBookDownload.setText(getString(R.string.choise_a_chapter_download, title[0]));
                        }
                        // Chapters of the same multi-part book are read from Realm and shown as a
                        // list, with the current one marked.
                        listChapterDownload = RealmUtil.newInstance().getAllBookInXbol(mBookObj.getParent_xbol_id());
                        if (listChapterDownload != null && listChapterDownload.size() > 0) {
                            showIndexChap = true;
                            final FaAdapter adapterChapter = new FaAdapter();
                            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
                            rvListDownload.setLayoutManager(mLayoutManager);
                            for (int i = 0; i < listChapterDownload.size(); i++) {
                                listChapterDownload.get(i).setTypeBook(BookObj.TypeBook.BOOK_DOWNLOAD_CHAPTER);
                                if (listChapterDownload.get(i).getId() == mBookObj.getId()) {
                                    listChapterDownload.get(i).setSelected(true);
                                    positionScroll = i;
                                }
                            }
                            adapterChapter.addAllDataObject((List) listChapterDownload, true);
                            rvListDownload.setAdapter(adapterChapter);
                            adapterChapter.setOnItemClickListener(new OnItemClickListener() {
                                @Override
                                public void onClick(View view, int position) {
                                    final BookObj book = (BookObj) adapterChapter.getItemData(position);
                                    if (book.getId() == mBookObj.getId()) {
                                        ToastCompat.makeText(BookReaderScreen.this, "Bạn đang đọc nội dung này", Toast.LENGTH_SHORT).show();
                                    } else {
                                        if (SystemClock.elapsedRealtime() - mLastClickOther < 3000) {
                                            return;
                                        }
                                        mLastClickOther = SystemClock.elapsedRealtime();
                                        checkExpireVip(book);
                                    }
                                }
                            });
                            mLayoutManager.scrollToPosition(positionScroll);
                        }
                    } catch (Exception e) {
                        tvBookTitle.setText(mBookObj.getTitle());
                    }
                }
            } else if (requestType == DemoRequestType.GET_LISTNOTIFYCOMMENT) {
                // Drops the loading row if one is showing, stops paging, and shows the empty text
                // when nothing was loaded.
                if (isLoading) {
                    isLoading = false;
                    if (adapterNotify.size() > 0) {
                        adapterNotify.remove(adapterNotify.size() - 1);
                        adapterNotify.notifyItemChanged(adapterNotify.size());
                    }

                }
                isEndData = true;
                if (adapterNotify.size() < 1) {
                    tvEmptyNotify.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void checkExpireVip(BookObj bookObj) {
        // Owner 0 or above 1 opens directly; owner 1 needs time left in the current package,
        // checked one of two ways depending on whether the account's data was migrated.
        if (bookObj.getOwner() == 0 || bookObj.getOwner() > 1) {
            checkShowReader(bookObj);
        } else {
            if (!DatabaseSetting.getIsMigration(AccountUtil.getInstance().getAccountId())) {
                if (TaskAction.haveTimeInCurrentPackage()) {
                    checkShowReader(bookObj);
                } else {
                    showVipExpire();
                }
            } else {
                if (TaskAction.haveTimeInCurrentPackageV2(bookObj)) {
                    checkShowReader(bookObj);
                } else {
                    showVipExpire();
                }
            }
        }
    }

    private void checkShowReader(BookObj bookObj) {
        // The book opens only when the secure code of account and owner equals its hash code, or
        // it is a wishlist book; last_read is bumped so it lists first, then the screen restarts
        // with it.
        if (StringUtil.getSecureCode(AccountUtil.getInstance().getAccountId(),
                String.valueOf(bookObj.getOwner())).equalsIgnoreCase(bookObj.getHashCode()) || bookObj.isWishlistBook()) {
            Realm realm = RealmUtil.newInstance().getRealm();
            final BookRealm bookRealm = realm.where(BookRealm.class)
                    .equalTo("id", bookObj.getId())
                    .equalTo("userId", AccountUtil.getInstance().getAccountId())
                    .findFirst();
            if (null != bookRealm) {
                // Realm does not allow a transaction to start inside another one, hence the check.
                if (!realm.isInTransaction()) {
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            bookRealm.setLast_read(RealmUtil.newInstance().getTimeReadNewest() + 10L);
                        }
                    });
                }
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("bundle book intent", bookObj);
            Intent intent = new Intent(getIntent());
            intent.putExtras(bundle);
            finish();
            startActivity(intent);
        } else {
            Toast.makeText(this, "Đã có lỗi xảy ra", Toast.LENGTH_SHORT).show();
        }
    }

    private void showVipExpire() {
        // Shows a non-cancelable dialog whose single button closes it.
        try {
            final Dialog dialogConfirm = new Dialog(this);
            dialogConfirm.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogConfirm.setContentView(R.layout.popup_expire_vip);
            dialogConfirm.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialogConfirm.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialogConfirm.setCancelable(false);


            TextView tvOK = (TextView) dialogConfirm.findViewById(R.id.tv_cancel);
            tvOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogConfirm.dismiss();
                }
            });

            dialogConfirm.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        // The flag is set before super.onDestroy, so startReadBook skips its work if it runs
        // later.
        isDestroyReader = true;
        super.onDestroy();
    }

    @Override
    public void onCloseReader() {
        super.onCloseReader();
        closeBook();
    }

    private void closeBook() {
        // Destroys the web view, then closes the book if it was opened, which later finishes the
        // screen through onClosed; otherwise the screen finishes directly.
        try {
            if (bookWebView != null) {
                bookWebView.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (book != null && isOpenBook) {
                book.close();
            } else {
                finishAct();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_book_reader;
    }

    @Override
    public void onClickHide() {
        if (null != mLayoutReader) {
            mLayoutReader.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        }
    }

    @Override
    public void onBackCommentReply(final int postion, final int number) {
        if (mLayoutReader != null) {
            mLayoutReader.setTouchEnabled(true);
        }
        FragmentManager fm = getSupportFragmentManager();
        if (fm != null) {
            if (fm.getBackStackEntryCount() > 0) {
                fm.popBackStack();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.BUNDLE_NUMBER_REPLY, postion, number));
                        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.dragView);
                        if (currentFragment != null && currentFragment instanceof CommentBookFragment) {
                            mLayoutReader.setScrollableView(((CommentBookFragment) currentFragment).getRecycleView().getRecyclerView());
                        }
                    }
                }, 500);
            } else {
                if (null != mLayoutReader) {
                    mLayoutReader.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                }
            }
        }
    }

    @Override
    public void onBackCommentTopic() {
        if (mLayoutReader != null) {
            mLayoutReader.setTouchEnabled(true);
        }
        FragmentManager fm = getSupportFragmentManager();
        if (fm != null) {
            if (fm.getBackStackEntryCount() > 0) {
                fm.popBackStack();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.dragView);
                        if (currentFragment != null && currentFragment instanceof CommentBookFragment) {
                            mLayoutReader.setScrollableView(((CommentBookFragment) currentFragment).getRecycleView().getRecyclerView());
                        }
                    }
                }, 500);
            } else {
                if (null != mLayoutReader) {
                    mLayoutReader.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                }
            }
        }
    }

    @Override
    public void onKeyBoardShow() {
        // Panel dragging is off while the keyboard is up.
        isKeyboardShow = true;
        if (mLayoutReader != null) {
            mLayoutReader.setTouchEnabled(false);
        }
    }

    @Override
    public void onKeyBoardHide() {
        isKeyboardShow = false;
        // Dragging returns only once a page has loaded.
        if (mLayoutReader != null && isLoadingPageSuccess) {
            mLayoutReader.setTouchEnabled(true);
        }
    }

    @Override
    public void updateNumberComment(CommentObject commentObject, boolean isSendComment) {
        if (commentObject.getIs_comment() == 1) {
            mBookRenderer.addComment(commentObject.getTotal_comment(), commentObject.getStart(), commentObject.getEnd(), 1);
        } else {
            mBookRenderer.addComment(commentObject.getTotal_comment(), commentObject.getStart(), commentObject.getEnd(), 0);
        }
        for (int i = 0; i < listComment.size(); i++) {
            if (commentObject.getStart().equalsIgnoreCase(listComment.get(i).getStart())) {
                listComment.get(i).setTotal_comment(commentObject.getTotal_comment());
                listComment.get(i).setIs_comment(commentObject.getIs_comment());
            }
        }
        if (isSendComment) {
            listComment.add(commentObject);
        }
    }

    @Override
    public void updateNumberCommentBook(int number) {
        // The badge uses three sizes: above 99 "99+", 10 to 99 medium, 1 to 9 small, hidden
        // otherwise; the total is also broadcast.
        if (number > 0) {
            if (number > 99) {
                tvNumberCommentBook.setText("99+");
                tvNumberCommentBook.setBackgroundResource(R.drawable.background_number_comment_book_large);
            } else {
                if (number > 9) {
                    tvNumberCommentBook.setText("" + number);
                    tvNumberCommentBook.setBackgroundResource(R.drawable.background_number_comment_book_medium);
                } else {
                    tvNumberCommentBook.setText("" + number);
                    tvNumberCommentBook.setBackgroundResource(R.drawable.background_number_comment_book);
                }
            }
            tvNumberCommentBook.setVisibility(View.VISIBLE);
        } else {
            tvNumberCommentBook.setVisibility(View.GONE);
        }
        EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SEND_TOTAL_COMMENT, number));
    }

    @Override
    public void sendComment() {
        GaUtils.getInstant(this).sendEvent("New Reader", "Click Binhluan Doanvan", mBookObj.getTitle());
    }

    @Override
    public void handleEvent(Object event) {
        // Each event type is checked independently, and the payload is cast to the type that event
        // carries.
        if (event instanceof NotifyEvent) {
            NotifyEvent notifyEvent = (NotifyEvent) event;
            if (notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.BUY_BOOK_IN_READER_SUCCES) {
                ((BookReaderPresenter) basePresenter).checkBoughtItem(this, mBookOther);
            }
            if (notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.EXIT_APP) {
                finish();
            }
            if (notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.SESSIONTIMEOUT) {
                closeBook();
            }

            if (notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.COMMENT_LEVEL_ONE) {
                CommentLevelOne commentLevelOne = (CommentLevelOne) notifyEvent.getPayLoad();
                Bundle bundle = new Bundle();
                bundle.putInt("bundle position", notifyEvent.getPosition());
                bundle.putSerializable("bundle comment object level one", commentLevelOne);
                showCommentFragmentAnim(new CommentReplyFragment(), bundle);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.dragView);
                        if (currentFragment != null && currentFragment instanceof CommentReplyFragment) {
                            mLayoutReader.setScrollableView(((CommentReplyFragment) currentFragment).getRecycleView().getRecyclerView());
                        }
                    }
                }, 500);
            }

            if (notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.COMMENT_LEVEL_ONE_TOPIC) {
                CommentLevelOne commentLevelOne = (CommentLevelOne) notifyEvent.getPayLoad();
                CommentObject commentObject = new CommentObject();
                commentObject.setContent_id(mBookObj.getId());
                commentObject.setTitle(mBookObj.getTitle());
                commentObject.setChapter_href(commentLevelOne.getChapter_href());
                commentObject.setChapter_title(mCurrentChaptitle);
                commentObject.setDepcription(commentLevelOne.getContent_topic());
                commentObject.setStart(commentLevelOne.getStart());
                commentObject.setEnd(commentLevelOne.getEnd());
                commentObject.setTypeStatusComment(1);
                Bundle bundle = new Bundle();
                bundle.putSerializable("bundle comment object", commentObject);
                bundle.putBoolean("bundle show comment topic", true);
                showCommentFragment(new CommentBookFragment(), bundle);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.dragView);
                        if (currentFragment != null && currentFragment instanceof CommentBookFragment) {
                            mLayoutReader.setScrollableView(((CommentBookFragment) currentFragment).getRecycleView().getRecyclerView());
                        }
                    }
                }, 500);
            }

            if (notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.COMMENT_LEVEL_ONE_TOPIC_TAB) {
                if (getScreenOrientation() == Configuration.ORIENTATION_PORTRAIT) {
                    mLayoutReader.setTouchEnabled(true);
                } else {
                    mLayoutReader.setTouchEnabled(false);
                }
                setPortrait();
                isShowComment = true;
                mLayoutReader.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                CommentLevelOne commentLevelOne = (CommentLevelOne) notifyEvent.getPayLoad();
                if (commentLevelOne.getComment_id() > 0) {
                    if (commentLevelOne.getTopic_id() > 0) {
                        FirebaseAnalyticsLogEvent.newInstance(this).sendViewComment("from_category", "owner", "topic", "cap2");
                    } else {
                        FirebaseAnalyticsLogEvent.newInstance(this).sendViewComment("from_category", "owner", "nontopic", "cap2");
                    }
                    Bundle bundle = new Bundle();
                    commentLevelOne.setId(commentLevelOne.getComment_id());
                    commentLevelOne.setTypeStatusComment(2);
                    bundle.putBoolean("bundle show comment topic", true);
                    bundle.putSerializable("bundle comment object level one", commentLevelOne);
                    showCommentFragment(new CommentReplyFragment(), bundle);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.dragView);
                            if (currentFragment != null && currentFragment instanceof CommentReplyFragment) {
                                mLayoutReader.setScrollableView(((CommentReplyFragment) currentFragment).getRecycleView().getRecyclerView());
                            }
                        }
                    }, 500);
                } else {
                    CommentObject commentObject = new CommentObject();
                    commentObject.setContent_id(mBookObj.getId());
                    commentObject.setTitle(mBookObj.getTitle());
                    commentObject.setChapter_href(commentLevelOne.getChapter_href());
                    commentObject.setChapter_title(mCurrentChaptitle);
                    commentObject.setDepcription(commentLevelOne.getContent_topic());
                    commentObject.setStart(commentLevelOne.getStart());
                    commentObject.setEnd(commentLevelOne.getEnd());
                    commentObject.setTypeStatusComment(2);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bundle comment object", commentObject);
                    bundle.putBoolean("bundle show comment topic", false);
                    if (!StringUtil.isEmpty(commentObject.getChapter_href())) {
                        FirebaseAnalyticsLogEvent.newInstance(this).sendViewComment("from_category", "owner", "topic", "cap1");
                    } else {
                        FirebaseAnalyticsLogEvent.newInstance(this).sendViewComment("from_category", "owner", "nontopic", "cap1");
                    }
                    showCommentFragment(new CommentBookFragment(), bundle);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.dragView);
                            if (currentFragment != null && currentFragment instanceof CommentBookFragment) {
                                mLayoutReader.setScrollableView(((CommentBookFragment) currentFragment).getRecycleView().getRecyclerView());
                            }
                        }
                    }, 500);
                }
            }
            if (notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.SHOW_READER_NOTIFY) {
                Bundle bundle = (Bundle) notifyEvent.getPayLoad();
                String notify_date = bundle.getString(Const.BUNDLE_NOTIFY_DATA);
                // The notify data is split on '-' and its second piece is the book id, e.g.
                // "x-123-y" gives 123; a notification for another book is forwarded and this
                // screen finishes.
                String[] arrNotify_data = notify_date.split("-");
                if (mBookObj.getId() == Integer.valueOf(arrNotify_data[1])) {
                    isFirstLoadNotify = true;
                    ((BookReaderPresenter) basePresenter).readCommentNotify(this, bundle.getString(Const.BUNDLE_NOTIFY_DATA));
                } else {
                    EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.DISPLAY_MESSAGE_ACTION, bundle));
                    finish();
                }
            }
            if (notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.SHOW_TOTAL_NOTIFY) {
                Bundle bundle = (Bundle) notifyEvent.getPayLoad();
                String notify_date = bundle.getString(Const.BUNDLE_NOTIFY_DATA);
                String[] arrNotify_data = notify_date.split("-");
                if (mBookObj.getId() == Integer.valueOf(arrNotify_data[1])) {
                    ((BookReaderPresenter) basePresenter).getNumberNotify(BookReaderScreen.this, mBookObj.getId(), mBookObj.getContent_type());
                }
            }
            if (notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.SHARE_QUOTE_READER) {
                closeSelectionAndDismisPopup();
                AnimationUtil.hideToRight(layoutShareNote);
            }
        }
    }

    public static boolean between(String testCfi, String startCfi, String endCfi) {
        // Inclusive on both ends: a CFI equal to the start or end counts as inside.
        return BookReaderScreen.compare(startCfi, testCfi) <= 0 && BookReaderScreen.compare(testCfi, endCfi) <= 0;
    }

    public static int compare(String x, String y) {
        // Splits both CFIs into steps and compares them in order.
        return BookReaderScreen.compare(CFI_SPLITTER.splitToList(x), CFI_SPLITTER.splitToList(y));
    }

    // Compares CFI steps one by one, ignoring "[...]" assertions; a shorter step sorts first.
    private static int compare(List<String> x, List<String> y) {
        // Steps compare by length first, so "10" sorts after "9" as numbers do; "4[chap1]"
        // compares as "4"; if one list is a prefix of the other the longer sorts later, so
        // [epubcfi, 6, 4] comes before [epubcfi, 6, 4, 2].
        int length = Math.min(x.size(), y.size());
        for (int i = 0; i < length; i++) {
            String fromPieceX = x.get(i);
            if (fromPieceX.contains("[")) {
                fromPieceX = fromPieceX.substring(0, fromPieceX.indexOf("["));
            }
            String fromPieceY = y.get(i);
            if (fromPieceY.contains("[")) {
                fromPieceY = fromPieceY.substring(0, fromPieceY.indexOf("["));
            }
            if (fromPieceX.length() < fromPieceY.length()) {
                return -1;
            }
            if (fromPieceX.length() > fromPieceY.length()) {
                return 1;
            }

            int pieceCompare = fromPieceX.compareTo(fromPieceY);
            if (pieceCompare != 0) {
                return pieceCompare;
            }
        }
        if (x.size() == y.size()) {
            return 0;
        } else if (x.size() > y.size()) {
            return 1;
        }
        return -1;
    }

    private void showFullScreen() {
        // Sets fullscreen and hides the navigation bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        checkHideNavigation();
    }

    /**
     * Both branches clear fullscreen; from Jelly Bean on the system UI flags are also reset to 0.
     */
    private void hideFullScreen() {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            getWindow().getDecorView().setSystemUiVisibility(0);
        }
    }

    private void floatBgButtonSelected(int bgColor) {
    }

    @Override
    public void checkBoughtItem(BoughtItem boughtItem, ComicChapter comicChapter) {
    }

    @Override
    protected boolean isListenOnSleep() {
        return true;
    }
}
