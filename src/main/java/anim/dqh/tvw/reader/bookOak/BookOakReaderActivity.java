package anim.dqh.tvw.reader.bookOak;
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
import anim.dqh.tvw.model.BookChapter;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.BookmarkObj;
import anim.dqh.tvw.model.CommentObject;
import anim.dqh.tvw.model.LoadingLoadMore;
import anim.dqh.tvw.model.SearchReader;
import anim.dqh.tvw.reader.BookOakIndexAdapter;
import anim.dqh.tvw.reader.WakaReaderScreen;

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
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.Toast;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import anim.dqh.tvw.BaseActivity;
import anim.dqh.tvw.Const;
import anim.dqh.tvw.WakaAplication;
import anim.dqh.tvw.WakaRequestFactory.DemoRequestType;
import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.customview.AutoResizeJustifyTextView;
import anim.dqh.tvw.customview.CenterLayoutManager;
import anim.dqh.tvw.customview.CenterSmoothScroller;
import anim.dqh.tvw.customview.CustomTypefaceSpan;
import anim.dqh.tvw.customview.slidinguppanel.SlidingUpPanelLayout.PanelState;
import anim.dqh.tvw.database.RealmUtil;
import anim.dqh.tvw.database.table.BookChapterRealm;
import anim.dqh.tvw.firebase.event.FirebaseAnalyticsLogEvent;
import anim.dqh.tvw.ga.GaUtils;
import anim.dqh.tvw.model.BoughtItem;
import anim.dqh.tvw.model.ComicChapter;
import anim.dqh.tvw.model.CommentLevelOne;
import anim.dqh.tvw.model.DrmKeyObject;
import anim.dqh.tvw.model.FilterTypeAcorn;
import anim.dqh.tvw.model.FontReaderObj;
import anim.dqh.tvw.model.GiftReceive;
import anim.dqh.tvw.model.NextPrevChapter;
import anim.dqh.tvw.model.NotifyComment;
import anim.dqh.tvw.model.PreLogin;
import anim.dqh.tvw.model.ReadedContent;
import anim.dqh.tvw.model.ReadingContentOffline;
import anim.dqh.tvw.object.NotifyEvent;
import anim.dqh.tvw.popup.PopupShowGiftBook;
import anim.dqh.tvw.popup.PopupShowGiftCode;
import anim.dqh.tvw.reader.ReaderSetting;
import anim.dqh.tvw.reader.book.BookReaderPresenter;
import anim.dqh.tvw.reader.drm.DRMTool;
import anim.dqh.tvw.reader.fragment.CommentBookFragment;
import anim.dqh.tvw.reader.fragment.CommentReplyFragment;
import anim.dqh.tvw.reader.share.ShareOnlineFactory;
import anim.dqh.tvw.registerVipScreen.rechargeOak.RechargeActivity;
import anim.dqh.tvw.share.IShareOnline;
import anim.dqh.tvw.share.NoteShare;
import anim.dqh.tvw.share.ShareUtils;
import anim.dqh.tvw.task.TaskAction;
import anim.dqh.tvw.task.TaskSync;
import anim.dqh.tvw.utils.AccountUtil;
import anim.dqh.tvw.utils.AnimationUtil;
import anim.dqh.tvw.utils.Converter;
import anim.dqh.tvw.utils.StringUtil;
import anim.dqh.tvw.model.Package;
import com.google.gson.reflect.TypeToken;
import com.vn.fa.adapter.multipleviewtype.IViewBinder;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.holder.OnItemClickListener;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.util.DeviceUtil;
import com.vn.fa.base.util.NetworkUtil;
import io.realm.Realm;
import java.io.IOException;
import java.net.URLDecoder;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.LinkedHashMap;
import me.drakeet.support.toast.ToastCompat;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.greenrobot.eventbus.EventBus;
import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.object.OnVegaIdPaymentListener;
import vn.com.mimenix.clipvn.object.SDKProductObject;
import vn.com.mimenix.reader.drm.DRMFailure;
import vn.com.mimenix.reader.drm.DRMFailureReason;
import vn.com.mimenix.reader.drm.LicenseUpdater;
import vn.com.mimenix.reader.epub.bookmark.Bookmark;
import vn.com.mimenix.reader.epub.bookmark.BookmarkEventHandler;
import vn.com.mimenix.reader.epub.note.Note;
import vn.com.mimenix.reader.epub.note.NoteEventHandler;
import vn.com.mimenix.reader.render.EPubRenderer;
import vn.com.mimenix.reader.render.ResourceFailure;
import vn.com.mimenix.reader.render.book.BookEventHandler;
import vn.com.mimenix.reader.sdk.AndroidReaderSDK;
import vn.com.mimenix.reader.store.Resource;
import vn.com.mimenix.reader.utils.ReaderLogger;

public class BookOakReaderActivity extends WakaReaderScreen
        implements View.OnClickListener, OnClickCommentListener, OnMoreListener
{

    private static final String TAG = "BookReaderScreen";
    private View fontView;
    /**
     * Set by onKeyBoardShow and cleared by onKeyBoardHide. While it is true, a tap on the panel's
     * faded area only hides the keyboard instead of collapsing the comment panel.
     */
    private boolean isKeyboardShow;
    /**
     * True from showTutorial until tutorial step 12. While it is set, onPageChanged does not
     * auto-hide the menu, so the tutorial hints stay visible over the bars they point at.
     */
    private boolean isShowTutorial;
    /**
     * True while the comment panel is expanded. onPageChanged skips auto-rotate while it is set,
     * and the panel listener clears it when the panel collapses.
     */
    private boolean isShowComment;
    /**
     * One-shot flag read by the next onPageChanged. If the menu was just opened (by a tap or the
     * first-run tutorial), that page change consumes the flag instead of hiding the menu again.
     */
    private boolean isShowMenu;
    /**
     * Set before a font, size or spacing change forces a re-layout. The next onPageChanged re-adds
     * the comment markers from listComment and then clears this flag.
     */
    private boolean isReloadPage;
    /**
     * Set only in the last branch of onBackPressed. saveReadDb and saveReadContent pass it as the
     * boolean argument to TaskSync, so the reports sent when leaving by back press are marked
     * differently from those sent on a plain pause.
     */
    private boolean isBackPress;
    /**
     * Set true on every page change and set false by checkOrientationScreen when rotation is
     * unlocked. onKeyBoardHide re-enables panel touch only when it is true.
     */
    private boolean isLoadingPageSuccess;
    private boolean theFirst;

    @BindView(R.id.list_other_book)
    FARecyclerview listOtherBook;
    @BindView(R.id.tv_header_other)
    TextView tvHeaderOther;
    @BindView(R.id.tv_button_read)
    TextView tvButtonReadOther;
    @BindView(R.id.iv_back_other)
    ImageView ivBackOther;
    @BindView(R.id.iv_search_key)
    ImageView ivSearchKey;
    @BindView(R.id.ic_clear_keyword)
    ImageView icClearKeyword;
    @BindView(R.id.ic_clear_text)
    ImageView icClearText;
    @BindView(R.id.edKeyword)
    EditText edKeyword;
    @BindView(R.id.edSearchKeyWord)
    EditText edSearchKeyWord;
    /**
     * Web view the SDK renderer draws into. Its background is made transparent in
     * updateLastSetting so ivBackgroundWeb shows behind the text, and closeBook destroys it.
     */
    @BindView(R.id.bookWebView)
    BookWebView bookWebView;
    /**
     * Shown together with the image viewer. The close button hides it along with the other image
     * views.
     */
    @BindView(R.id.web_anchor)
    WebView webAnchor;
    @BindView(R.id.tv_title_book)
    TextView tvTitleBook;
    @BindView(R.id.tv_title_book_other)
    TextView tvTitleBookOther;
    @BindView(R.id.tv_price_book)
    TextView tvPriceBookOther;
    @BindView(R.id.tv_vote)
    TextView tvVoteOther;
    @BindView(R.id.tv_info_book)
    TextView tvInfoBookOther;
    @BindView(R.id.tv_book_title)
    TextView tvBookTitle;
    @BindView(R.id.tv_title_author_other)
    TextView tvTitleAuthorOther;
    @BindView(R.id.tv_chapter)
    TextView tvChapter;
    /**
     * The bottom bar's visibility doubles as the "menu is open" state: isMenuShow and
     * toggleMenuButton read it rather than a separate flag.
     */
    @BindView(R.id.epub_reader_buttom_bar)
    LinearLayout layoutBottomBar;
    @BindView(R.id.iv_lock_reader)
    ImageView ivLockReader;
    @BindView(R.id.layout_selector)
    LinearLayout layoutSelector;
    @BindView(R.id.layoutIndexChap)
    LinearLayout layoutIndexChap;
    @BindView(R.id.layout_search)
    LinearLayout layoutSearch;
    // layout Bookmark
    @BindView(R.id.layout_bookmark)
    LinearLayout layoutBookmark;
    @BindView(R.id.layout_audio)
    LinearLayout layoutAudio;
    @BindView(R.id.iv_audio)
    ImageView ivAudio;
    // Layout setting font
    @BindView(R.id.layout_setting_font)
    RelativeLayout layoutSettingFont;
    // layout detail index
    @BindView(R.id.layout_index_detail)
    LinearLayout layoutIndexDetail;
    @BindView(R.id.layout_search_detail)
    LinearLayout layoutSearchDetail;
    // option font
    @BindView(R.id.layout_font_reader_light)
    RelativeLayout layoutFontReaderLight;

    @BindView(R.id.ivIndexChap)
    ImageView ivIndexChap;

    @BindView(R.id.tv_continue_share)
    TextView tvContinueShare;
    /**
     * Progress runs from 0 to MAX_PROGRESS. reloadLocation sets it on each page change, and
     * releasing a drag jumps the renderer to that fraction of the book.
     */
    @BindView(R.id.sbLocation)
    SeekBar seekBarPercentBook;
    @BindView(R.id.tvLocation)
    TextView tvPercentBook;
    @BindView(R.id.tv_clear_highlight)
    TextView tvClearHighlight;
    @BindView(R.id.toggle_notify_full)
    ToggleButton toggleNotify;
    /**
     * Pager pages line up with the four tabs built in initIndexPage, so a tab index and a page
     * index are the same number.
     */
    @BindView(R.id.pager_index)
    ViewPager pagerIndex;
    @BindView(R.id.layout_share_note)
    LinearLayout layoutShareNote;
    @BindView(R.id.tv_size_simple)
    TextView tvSizeSimple;
    /**
     * Dim overlay shown behind the search and notification panels. hideMenu and the panel close
     * paths set it to GONE.
     */
    @BindView(R.id.view_black_transparent)
    View viewShadowReader;
    @BindView(R.id.iv_font_reader)
    RelativeLayout ivFontReader;
    @BindView(R.id.iv_search_reader)
    RelativeLayout ivSearchReader;
    @BindView(R.id.iv_bookmark)
    ImageView ivBookMark;
    @BindView(R.id.iv_back_reader)
    ImageView ivBackReader;
    @BindView(R.id.iv_index_reader)
    RelativeLayout ivIndexReader;
    @BindView(R.id.layout_header)
    RelativeLayout layoutHeader;
    @BindView(R.id.layout_header_reader)
    RelativeLayout layoutHeaderReader;
    @BindView(R.id.loading_font)
    ProgressBar loadingFontReader;
    /**
     * Only made visible when the chapter reports isShowWatermark; its drawable follows the chosen
     * background's color_watermark.
     */
    @BindView(R.id.iv_watermark)
    ImageView ivWatermark;
    /**
     * Horizontal loading layer used on phones in landscape. checkOrientationScreen shows it in
     * landscape and hides it in portrait.
     */
    @BindView(R.id.layout_loading_hori)
    FrameLayout layoutLoadingHori;
    @BindView(R.id.loading_font_hori)
    ProgressBar progressLoadingHori;
    @BindView(R.id.view_padding_list_font_hori)
    View viewPaddingListFontHori;
    /**
     * Background painted behind the loading state. setBackgroundReaderForBg keeps it in step with
     * ivBackgroundWeb.
     */
    @BindView(R.id.iv_background_loading)
    ImageView ivBackgroundLoading;
    /**
     * Background image or color painted behind the transparent web view, so the reader theme is
     * this view plus the text color the renderer gets.
     */
    @BindView(R.id.iv_background_web)
    ImageView ivBackgroundWeb;

    @BindView(R.id.layout_lock_rotate)
    LinearLayout layoutLockRotate;

    @BindView(R.id.iv_selected_index)
    ImageView ivSelectedIndex;
    @BindView(R.id.iv_selected_search)
    ImageView ivSelectedSearch;
    @BindView(R.id.iv_selected_comment)
    ImageView ivSelectedComment;
    @BindView(R.id.iv_selected_notify)
    ImageView ivSelectedNotify;
    @BindView(R.id.iv_selected_setting_font)
    ImageView ivSelectedSettingFont;


    /**
     * Adapter for the notification list. It holds NotifyComment rows and, while a further page is
     * loading, one trailing LoadingLoadMore row that getListNotifi or loadError removes.
     */
    private FaAdapter adapterNotify = new FaAdapter();
    /**
     * Set when the comment button creates a new note. The add-sync callbacks in syncNoteToServer
     * open the comment dialog once the note exists, and showCommentPopUp clears the flag.
     */
    private boolean needShowCommentPopup;
    /**
     * Href of the chapter seen on the last page change. Chapter comments are fetched again only
     * when a page change reports a different href.
     */
    private String mChapterHref = "";

    /**
     * The opened epub. It stays null until openBook succeeds in initRenderReadBook, and closeBook
     * closes it only when isOpenBook is also set.
     */
    private Book book;
    /**
     * File-name part of book_path that is handed to openBook.
     */
    private String bookURI;
    /**
     * Current zoom factor for the text. decreaseFontSize and increaseFontSize keep it between
     * FONT_MIN_SIZE and FONT_MAX_SIZE and round it to two decimals, so the exact == comparisons
     * against the bounds hold.
     */
    private double mCurrentFontSize;
    /**
     * Font scale bounds. Fifteen steps of 0.1 cover the range from 0.5 to 2.0.
     *
     * Font zoom runs from 0.5 to 2.0 in steps of 0.1, which gives 16 levels.
     */
    private double FONT_STEP_SIZE = 0.1;
    private double FONT_MAX_SIZE = 2.0;
    private double FONT_MIN_SIZE = 0.5;
    /**
     * Scale shared by the seek bar and the percent label. Renderer fractions are multiplied by it,
     * so 0.37 becomes 37, and seek positions are divided by it, so 42 becomes 0.42.
     */
    private int MAX_PROGRESS = 100;
    // Collects the search results into listSearchReaders and refreshes the search list on the main thread.
    SearchHandler handler = new SearchHandler() {
        @Override
        public void onFound() {
        }

        @Override
        public void onFinish() {
            // Results are read only once the query has finished. A new list is built here and
            // replaces listSearchReaders instead of being appended to the old one.
            int numberSearchResult = searchIndex.numberOfSearchResult();
            listSearchReaders = new ArrayList<>();
            for (int i = 0; i < numberSearchResult; i++) {
                SearchResult searchResult = searchIndex.getSearchResult(i);
                SearchReader searchReader = convertToSearchReader(searchResult);
                listSearchReaders.add(searchReader);
            }
            // The view update is posted to the main looper so updateLayoutSearch touches views on
            // the UI thread, whichever thread calls onFinish.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    updateLayoutSearch();
                }
            });

        }
    };


    /**
     * Search index taken from the book in onLoaded. It is null until the book has loaded, so a
     * search cannot run before that.
     */
    private Search searchIndex;
    /**
     * Results of the last query. onPageChanged highlights those whose document id equals the
     * current spine index, and clearHighLight removes those highlights and empties the list.
     */
    private ArrayList<SearchReader> listSearchReaders;
    /**
     * Timestamp for the three-second guard on the result screen's keyword box, so repeated IME
     * send actions do not start overlapping searches.
     */
    private long mLastClickSearch = 0L;
    /**
     * Timestamp for the four-second guard on picking a font from the list, since each pick re-lays
     * out the book.
     */
    private long mLastClickFont = 0L;
    private TextView tvNoteText;
    private ImageView ivNoteComment;
    private EditText tvNoteComment;
    private TextView tvNoteSave;
    private ImageView ivNoteYellow;
    private ImageView ivNoteGreen;
    private ImageView ivNoteRed;
    private ImageView ivNoteViolet;
    /**
     * Selection captured by onTextSelected: noteText is the selected text, and noteFromCfi and
     * noteToCFI are its range. The same range is passed to addComment when the selector popup is
     * dismissed.
     */
    private String noteText;
    private String noteFromCfi;
    private String noteToCFI;
    /**
     * SDK note id of the highlight the user tapped, or null when the selector popup was opened for
     * a fresh selection. getActionWithNote uses it to decide between adding, removing and
     * recoloring a note.
     */
    private String mCurrentNoteIdClick;
    /**
     * Comment text the renderer reports for the current selection or highlight. The show-comment
     * button passes it on to showComment.
     */
    private String contentComment;
    @BindView(R.id.layout_size_option)
    RelativeLayout layoutSizeOption;
    @BindView(R.id.layout_spacing_option)
    RelativeLayout layoutSpacingOption;
    private LinearLayout layoutReadingMode;
    @BindView(R.id.list_filter_tab)
    RecyclerView listFilterType;
    private long mLastUpdateTime = 0;
    /**
     * Starts true and is cleared by getListNotifi. The scroll listener asks for another page only
     * while it is false, so only one page request is outstanding at a time.
     */
    private boolean loadingM = true;
    /**
     * Single-item list holding the LoadingLoadMore footer. loadMoreNotify appends it to
     * adapterNotify while the next page is loading.
     */
    private List<LoadingLoadMore> list = new ArrayList<>();


    private ToggleButton toggleReadingMode;
    /**
     * Remembers in showComment whether the panel was opened from landscape. When the panel
     * collapses, setLandScape is called if it is set.
     */
    private boolean isLandCape;
    /**
     * Holds the latest getScreenOrientation value. It is compared with the Configuration
     * constants, where 1 is portrait and 2 is landscape, to pick which loading spinner to show.
     */
    private int orientationReader;
    /**
     * The BookmarkObj for the note being added or recolored. The NoteEventHandler callbacks hand
     * it to syncNoteToServer, so it must be set before calling mNoteCollections.addNote or
     * updateNote.
     */
    private BookmarkObj itemBookmark;
    /**
     * Bookmarks of the whole book. Each new one is inserted at index 0, the SDK removal callback
     * deletes entries by CFI, and BookOakIndexAdapter receives this same list.
     */
    private List<BookmarkObj> mListBookmark = new ArrayList<>();
    /**
     * Notes of the whole book, also newest first. Lookups by SDK note id go through getNoteByID.
     */
    private List<BookmarkObj> mListBooknote = new ArrayList<>();
    /**
     * The SDK's bookmark collection for the open book. onRenderReady loads the stored bookmarks
     * into it.
     */
    private BookmarkCollection mBookmarkCollections;

    /**
     * Splits on each of the characters ( / ! : ), trims the pieces and drops empty ones. For
     * example, "epubcfi(/6/4!/4/2:10)" gives "epubcfi", "6", "4", "4", "2", "10", so the step
     * separators and the offset marker never show up as pieces.
     *
     * Splits a CFI into its steps on any of ( / ! : ), trimming each and dropping empties, so
     * "/6/4!/4/10:3" gives [6, 4, 4, 10, 3].
     */
    private final static Splitter CFI_SPLITTER = Splitter.on(CharMatcher.anyOf("(/!:)")).trimResults().omitEmptyStrings();

    /**
     * Sliding panel whose dragView hosts the comment fragments. Its collapse clears the comment
     * back stack.
     */
    private SlidingUpPanelLayout mLayoutReader;
    private ImageView ivNoteShare;
    /**
     * Share image, scaled to 1920x1125 once a background has been picked. While it is null,
     * tvContinueShare shares the layout itself instead.
     */
    private Bitmap bitmapQuote;
    /**
     * Last background tapped in the share grid. It is reported when the quote is shared.
     */
    private BgReaderObject backgroundShareQuoteClick;
    /**
     * Index of the share background that was selected before the latest tap, so that row can be
     * redrawn as unselected.
     */
    private int postionBackgroundShare;
    @BindView(R.id.layout_background_share)
    RelativeLayout layoutBackgroundShare;
    @BindView(R.id.iv_background_share)
    ImageView ivBackgroundShare;
    @BindView(R.id.iv_image_scale)
    TouchImageView ivImageScale;
    @BindView(R.id.layout_image_scale)
    FrameLayout layoutImageScale;
    /**
     * mBookObj cast to BookChapter. Ids, names, watermark and chapter order are read from here,
     * while titles and categories come from mBookParent.
     */
    private BookChapter mBookChapter;
    /**
     * Neighbouring chapters returned by checkNextPreChapter. When one is null, the matching
     * nonChapter flag records that the server reported none, which stops the offline Realm
     * fallback in onCallBackEvent.
     */
    private BookChapter chapterNext;
    private BookChapter chapterPrev;
    private boolean nonChapterNext;
    private boolean nonChapterPrev;
    private List<BookChapter> listChapter = new ArrayList<>();
    /**
     * Pager adapter for the index tabs. It receives the bookmark and note lists themselves rather
     * than copies.
     */
    private BookOakIndexAdapter adapterIndex;
    /**
     * Flattened table of contents in depth-first order, built by fillFolder in onLoaded and used
     * to label search results with chapter titles.
     */
    private ArrayList<NavPoint> listNavPoint;
    private NavPoint mNavPoint;
    /**
     * Renderer created in initRenderReadBook. Every reading action goes through it, and it stays
     * null if creation failed.
     */
    private BookRenderer mBookRenderer;

    @BindView(R.id.tv_font_space_medium)
    ImageView ivFontSpaceMedium;
    private ImageView ivFontSpaceNormal;
    private ImageView ivFontSpaceMin;
    private ImageView ivFontSpaceMax;
    private ImageView ivPreFont;
    private ImageView ivNextFont;
    /**
     * Font resolved for this chapter when the views are built.
     */
    private String mFont;
    @BindView(R.id.tv_font_space_min_x2)
    ImageView ivFontSpaceMinx2;
    private ImageView tvDecreaseSize;
    private ImageView tvIncreaseSize;
    private ImageView ivShowComment;
    @BindView(R.id.recycle_search)
    RecyclerView recycleSearch;
    @BindView(R.id.tv_number_result)
    TextView tvNumberSearchResult;
    /**
     * Scroller that centres the current font in rvListFont when the list opens.
     */
    private RecyclerView.SmoothScroller smoothScroller;
    /**
     * The SDK's note collection for the open book. Adding, updating and removing notes go through
     * it, and its handler mirrors each change to the server.
     */
    private NoteCollection mNoteCollections;
    /**
     * Range of the current selection or tapped highlight. showComment uses it to anchor a passage
     * comment.
     */
    private String startCFI;
    private String endCFI;
    /**
     * Set together with pageToSave by savePageToReturn before a layout-changing setting. The next
     * onPageChanged jumps back to pageToSave and clears it.
     */
    private boolean jumpPageCFI;

    private float mItemWidth;
    private int widthLayout;
    private int mAllPixels;
    /**
     * Tells the brightness listener to ignore the next progress change. floatCurrentBright sets it
     * before loading the device brightness into the seek bar, so that value is not saved as the
     * reader brightness.
     */
    private boolean isFisrtOpen;
    /**
     * Set when the renderer reports it is ready to show pages.
     */
    private boolean isRenderSuccess;
    private String lineCurrent;
    /**
     * Start CFI of the current page. It is saved as chapter_cfi on new bookmarks and notes.
     */
    private String mChapterCfi;
    private String mChapterTitle;
    private String mCurrentChaptitle;
    /**
     * Sample text of the current page, stored with new bookmarks. The literal "null" from the
     * renderer is turned into an empty string.
     */
    private String mSampleText;
    /**
     * CFI to return to after a re-layout; see jumpPageCFI.
     */
    private String pageToSave;
    /**
     * End fraction of the current page, between 0 and 1.
     */
    private double percentBook;
    private String title;

    @BindView(R.id.sv_depcription)
    NestedScrollView scrollViewDepcription;
    @BindView(R.id.tv_no_result)
    TextView tvNoResultSearch;

    @BindView(R.id.iv_back_search)
    ImageView ivBackSearch;
    /**
     * Full-screen tutorial overlay. Each tap on it runs showTutorialStep.
     */
    @BindView(R.id.layout_tutorial)
    FrameLayout layoutTutorial;
    @BindView(R.id.iv_background_tutorial)
    ImageView ivBackgroundTutorial;
    @BindView(R.id.iv_index_tutorial)
    ImageView ivIndexTutorial;
    @BindView(R.id.tv_tutorial_index)
    ImageView tvTutorialIndex;
    @BindView(R.id.iv_indexchap_tutorial)
    ImageView ivIndexChapTutorial;
    @BindView(R.id.tv_tutorial_indexchap)
    ImageView tvTutorialIndexchap;
    @BindView(R.id.iv_search_tutorial)
    ImageView ivSearchTutorial;
    @BindView(R.id.tv_tutorial_search)
    ImageView tvTutorialSearch;
    @BindView(R.id.iv_bookmark_tutorial)
    ImageView ivBookMarkTutorial;
    @BindView(R.id.tv_tutorial_bookmark)
    ImageView tvTutorialBookmark;
    @BindView(R.id.tv_tutorial_comment)
    ImageView tvTutorialComment;
    @BindView(R.id.iv_notify_tutorial)
    ImageView ivNotifyTutorial;
    @BindView(R.id.tv_tutorial_notify)
    ImageView tvTutorialNotify;
    @BindView(R.id.iv_audio_tutorial)
    ImageView ivAudioTutorial;
    @BindView(R.id.tv_tutorial_audio)
    ImageView tvTutorialAudio;
    @BindView(R.id.iv_font_tutorial)
    ImageView ivFontTutorial;
    @BindView(R.id.tv_tutorial_font)
    ImageView tvTutorialFont;
    @BindView(R.id.iv_lock_tutorial)
    ImageView ivLockTutorial;
    @BindView(R.id.tv_tutorial_lock)
    ImageView tvTutorialLock;
    @BindView(R.id.tv_close_background_share)
    TextView tvCloseShareQuote;
    /**
     * Three-second timer that advances the tutorial when the user does not tap. showTutorialStep
     * cancels it and starts it again on each step.
     */
    private CountDownTimer timeStepTutorial;
    /**
     * Current tutorial step. 0 means no tutorial is running, showTutorial starts at 2, and any
     * value above 13 closes the overlay.
     */
    private int stepTutorial;
    /**
     * Same text as the preference key that onPageChanged reads and writes to remember that the
     * tutorial was shown.
     */
    private static final String KEYTUTORIAL = "key tutorial";
    /**
     * Same values that getActionWithNote returns as literals: 1 add, 2 remove, 3 modify.
     */
    private static final int ACTION_NOTE_REMOVE = 2;
    private static final int ACTION_NOTE_ADD = 1;
    private static final int ACTION_NOTE_MODIFY = 3;

    /**
     * The book opened by the purchase flows in checkBoughtItem and buyPerchanSDK. Its bit code and
     * owner are filled in from the BoughtItem before it is opened.
     */
    private BookObj mBookOther;
    private int indexOldItem;
    /**
     * Set by onConfigurationChanged. The next page change re-adds comment markers and clears it.
     */
    private boolean isRotateReader;

    // Layout other read
    @BindView(R.id.layout_other_book_unXbol)
    RelativeLayout layoutOtherBook;
    /**
     * Its click opens layoutOtherBook through showOtherBook.
     */
    @BindView(R.id.layout_next_book)
    LinearLayout layoutNextBook;


    @BindView(R.id.tv_phone_support)
    TextView tv_phone_support;

    /**
     * Package offered in the store popup when a BoughtItem carries one; buyPerchanSDK builds the
     * purchase from it.
     */
    private anim.dqh.tvw.model.Package mPackage;
    private BookObj mBookParent;
    /**
     * Whether the current page already has a bookmark, as reported by the renderer. toggleBookmark
     * flips it to drive the icon.
     */
    private boolean mHasBookmark;
    @BindView(R.id.layout_select_font)
    RelativeLayout layoutSelectFont;


    @BindView(R.id.view_space_white)
    View viewSpaceWhite;
    @BindView(R.id.view_space_font)
    View viewSpaceFont;
    @BindView(R.id.view_white_font)
    View viewWhiteFont;
    @BindView(R.id.rv_list_font)
    RecyclerView rvListFont;

    /**
     * Adapter for the other-books list.
     */
    private FaAdapter adapterListOther;

    /**
     * Layout manager of the font list; the smooth scroller runs through it.
     */
    private LinearLayoutManager layoutManagerFont;
    /**
     * True until the first page has rendered. That first onPageChanged builds the index, hides the
     * loading screen and handles the tutorial.
     */
    private boolean isFirstLoading = true;
    private SeekBar sbBrightReader;
    /**
     * Brightness value from 2 to 255 that setBrightnessReader applies and saves.
     */
    private int mBrightness;
    private int mTwinTapTime;

    /**
     * Settings popup that hideMenu dismisses if it is showing.
     */
    private PopupWindow mPopupSetting;
    /**
     * Popup for the highlight colors, note, share and comment actions on a selection. A new
     * PopupWindow is created each time showSelectorPopup runs.
     */
    private PopupWindow popupSelector;

    @BindView(R.id.iv_back_index)
    ImageView ivBackIndex;

    /**
     * Progress overlay shown on renderer callback type 4. onPageChanged hides it 500 ms after a
     * page loads, unless a CFI jump is still pending.
     */
    @BindView(R.id.layout_progress_loading)
    RelativeLayout layoutLoadingProgress;

    /**
     * Total comments on the book, from checkCommentBook. addGaUtil sorts it into analytics
     * buckets.
     */
    private int numberCommentBook;
    /**
     * Comment topics of the current chapter. They are drawn as markers and drawn again after a
     * rotation or settings reload, and updateNumberComment keeps their counts current.
     */
    private List<CommentObject> listComment = new ArrayList<>();

    @BindView(R.id.layout_comment_book)
    FrameLayout layoutCommentBook;
    @BindView(R.id.layout_comment_tutorial)
    FrameLayout layoutCommentTutorial;
    @BindView(R.id.tv_number_comment_book)
    TextView tvNumberCommentBook;

    /**
     * One-based page number shown in the page label and in the share caption.
     */
    private int pageIndex;
    @BindView(R.id.layout_select_font_option)
    RelativeLayout layoutSelectFontOption;
    private TextView tvNameFont;
    @BindView(R.id.rv_list_background)
    RecyclerView rvListBackgroundFont;
    /**
     * Index of the background selected before the latest pick, so its row can be redrawn as
     * unselected.
     */
    private int postionBackgroundFont;
    /**
     * Reader size and paddings computed by initSizeReader. They are passed to createBookRenderer
     * and, after rotation, to setReaderSize.
     */
    private int mHeightReader;
    private int mWidthReader;
    private int mHorizonlPaddingReader;
    private int mVerrticalPaddingReader;
    @BindView(R.id.layout_mode_setting_notify)
    LinearLayout layoutNotifyOption;
    /**
     * Notification list container. It slides in from the right, and a swipe reloads page 1 of the
     * notifications.
     */
    @BindView(R.id.layout_refresh_notify)
    SwipeRefreshLayout layoutRefreshNotify;
    @BindView(R.id.layout_parent_notify)
    RelativeLayout layoutParentNotify;
    /**
     * Index of the tab that was selected before the pager moved, so both tab rows can be
     * refreshed.
     */
    private int postionFilterType;
    private FaAdapter adapterFilter;
    @BindView(R.id.dimBg)
    FrameLayout dimBg;
    /**
     * Set when a notification page returns fewer than 20 items or the request fails. After that
     * the scroll listener stops asking for more.
     */
    private boolean isEndData;
    /**
     * Unread notification count from getTotalNumber. saveReadDb also stores it with the reading
     * time.
     */
    private int numberNotifyComment;
    private boolean isLoadBookOther;
    private int numberErrorOther;
    /**
     * Notification button. It toggles the list open or closed and is only active with a network
     * connection.
     */
    @BindView(R.id.layout_notify_comment)
    FrameLayout layoutNotifyComment;
    @BindView(R.id.layout_notify_comment_light)
    FrameLayout layoutNotifyCommentLight;
    @BindView(R.id.tv_number_notify)
    TextView tvNumberNotify;
    @BindView(R.id.tv_number_notify_light)
    TextView tvNumberNotifyLight;
    @BindView(R.id.tv_empty_notify)
    TextView tvEmptyNotify;
    @BindView(R.id.rv_list_notify)
    RecyclerView rvListNotify;
    /**
     * True until the first notification page arrives. Opening the panel loads the list only while
     * it is true, and a matching push notification sets it again.
     */
    private boolean isFirstLoadNotify = true;
    /**
     * Notification paging starts at page 1, not 0.
     *
     * The first request asks for page 1.
     */
    private int pageNoNotify = 1;
    /**
     * Title of the parent book, or empty when there is none. It is used as the prefix of analytics
     * labels.
     */
    private String categoryName;
    @BindView(R.id.layout_info_book_other)
    RelativeLayout layoutInfoBookOther;

    /**
     * Grid of share-quote backgrounds, filled in doShareNote with five columns.
     */
    @BindView(R.id.rv_background)
    FARecyclerview rvBackgroundShare;
    /**
     * Adapter for the background list in the font settings. listBackgrounFont is its data source.
     */
    private FaAdapter adapterBgFont = new FaAdapter();
    /**
     * Background choices loaded from Realm. Which list is loaded depends on whether the chapter
     * shows a watermark.
     */
    private List<BgReaderObject> listBackgrounFont = new ArrayList<>();


    @BindView(R.id.layout_search_reader_light)
    RelativeLayout layoutSearchReaderLight;

    @BindView(R.id.iv_close_image)
    ImageView ivCloseImage;
    /**
     * True while the notification footer row is in the adapter.
     */
    private boolean isLoading;
    private TextView tvChangeBgWhite;
    private TextView tvChangeBgSperia;
    private TextView tvChangeBgGray;
    private TextView tvChangeBgBlack;
    /**
     * Set in onLoaded. closeBook closes the book only when this is true and otherwise finishes the
     * screen directly.
     */
    private boolean isOpenBook;

    private long mLastClickNextPrev = 0;
    /**
     * Timestamp shared by the four-second guard on font size, font, spacing and search buttons,
     * and also written by the chapter-change callbacks.
     */
    private long mLastClickBtn = 0;
    /**
     * The first time the font list opens, the scroll to the current font is repeated 200 ms later.
     */
    private boolean isFirstShowFont = true;
    private List<BookObj> arrBookOther = new ArrayList<>();

    // Advances the tutorial overlay by one step on each tap; step 0 means no tutorial is running
    private View.OnClickListener showTutorialStep = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A tap before showTutorial has created the timer does nothing.
            if (timeStepTutorial == null) return;
            // The timer is cancelled first so it does not also advance the step this tap handles.
            // Each case starts it again for the next step.
            timeStepTutorial.cancel();
            if (stepTutorial != 0) {
                // Steps 2 to 9 each hide the current hint pair and reveal the next one: index,
                // font, search, notification, comment, chapter index, audio, bookmark, lock. Steps
                // 10 to 13 only swap the background image, and any later step closes the overlay.
                switch (stepTutorial) {
                    case 2: {
                        ivIndexTutorial.setVisibility(View.INVISIBLE);
                        tvTutorialIndex.setVisibility(View.GONE);
                        ivFontTutorial.setVisibility(View.VISIBLE);
                        tvTutorialFont.setVisibility(View.VISIBLE);
                        stepTutorial++;
                        timeStepTutorial.start();
                        break;
                    }

                    case 3: {
                        ivFontTutorial.setVisibility(View.INVISIBLE);
                        tvTutorialFont.setVisibility(View.GONE);
                        ivSearchTutorial.setVisibility(View.VISIBLE);
                        tvTutorialSearch.setVisibility(View.VISIBLE);
                        stepTutorial++;
                        timeStepTutorial.start();
                        break;
                    }
                    case 4: {
                        ivSearchTutorial.setVisibility(View.INVISIBLE);
                        tvTutorialSearch.setVisibility(View.GONE);
                        ivNotifyTutorial.setVisibility(View.VISIBLE);
                        tvTutorialNotify.setVisibility(View.VISIBLE);
                        stepTutorial++;
                        timeStepTutorial.start();
                        break;
                    }
                    case 5: {
                        ivNotifyTutorial.setVisibility(View.INVISIBLE);
                        tvTutorialNotify.setVisibility(View.GONE);
                        layoutCommentTutorial.setVisibility(View.VISIBLE);
                        tvTutorialComment.setVisibility(View.VISIBLE);
                        stepTutorial++;
                        timeStepTutorial.start();
                        break;
                    }
                    case 6: {
                        layoutCommentTutorial.setVisibility(View.INVISIBLE);
                        tvTutorialComment.setVisibility(View.GONE);
                        ivIndexChapTutorial.setVisibility(View.VISIBLE);
                        tvTutorialIndexchap.setVisibility(View.VISIBLE);
                        stepTutorial++;
                        timeStepTutorial.start();
                        break;
                    }
                    case 7: {
                        tvTutorialIndexchap.setVisibility(View.GONE);
                        ivIndexChapTutorial.setVisibility(View.INVISIBLE);
                        ivAudioTutorial.setVisibility(View.VISIBLE);
                        tvTutorialAudio.setVisibility(View.VISIBLE);
                        stepTutorial++;
                        timeStepTutorial.start();
                        break;
                    }
                    case 8: {
                        ivAudioTutorial.setVisibility(View.INVISIBLE);
                        tvTutorialAudio.setVisibility(View.GONE);
                        ivBookMarkTutorial.setVisibility(View.VISIBLE);
                        tvTutorialBookmark.setVisibility(View.VISIBLE);
                        stepTutorial++;
                        timeStepTutorial.start();
                        break;
                    }
                    case 9: {
                        ivBookMarkTutorial.setVisibility(View.INVISIBLE);
                        tvTutorialBookmark.setVisibility(View.GONE);
                        ivLockTutorial.setVisibility(View.VISIBLE);
                        tvTutorialLock.setVisibility(View.VISIBLE);
                        stepTutorial++;
                        timeStepTutorial.start();
                        break;
                    }
                    // From here on the hints are full background images instead of icon and label
                    // pairs.
                    case 10: {
                        ivLockTutorial.setVisibility(View.INVISIBLE);
                        tvTutorialLock.setVisibility(View.GONE);
                        ivBackgroundTutorial.setImageResource(R.drawable.waka_tutorial_share_note_color);
                        stepTutorial++;
                        timeStepTutorial.start();
                        break;
                    }
                    case 11: {
                        ivBackgroundTutorial.setImageResource(R.drawable.waka_tutorial_share_note_share);
                        stepTutorial++;
                        timeStepTutorial.start();
                        break;
                    }
                    case 12: {
                        ivBackgroundTutorial.setImageResource(R.drawable.waka_tutorial_share_note_note);
                        stepTutorial++;
                        timeStepTutorial.start();
                        // isShowTutorial is cleared from step 12 onward, so page changes during
                        // the last image steps may hide the menu again.
                        isShowTutorial = false;
                        break;
                    }
                    case 13: {
                        ivBackgroundTutorial.setImageResource(R.drawable.waka_tutorial_show_comment);
                        stepTutorial++;
                        timeStepTutorial.start();
                        isShowTutorial = false;
                        break;
                    }
                    // Reached on step 14. The overlay closes and the timer stops, then the menu is
                    // hidden and orientation handling resumes, which was held back while the
                    // tutorial ran.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Block screenshots and screen recording of the reader
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            getWindow()
                    .setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        // FLAG_SECURE is set before super.onCreate runs.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The action bar is hidden because the reader draws its own header.
        super.initView(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // The close button hides every part of the image viewer that onImageClicked opened.
        ivCloseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                webAnchor.setVisibility(View.GONE);
                ivCloseImage.setVisibility(View.GONE);
                ivImageScale.setVisibility(View.GONE);
                layoutImageScale.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void startReadBook() {
        // The base class runs first and sets mBookObj, which is cast just below.
        super.startReadBook();
        // This cast throws if mBookObj is not a BookChapter.
        mBookChapter = (BookChapter) mBookObj;
        mBookParent = mBookChapter.parent;
        // categoryName falls back to an empty string so the analytics labels built from it never
        // contain "null".
        if (mBookParent != null && mBookParent.getTitle() != null)
            categoryName = mBookParent.getTitle();
        else categoryName = "";
        // The category is stored as the last visited one only when the parent has a non-empty
        // category name.
        if (mBookParent != null && !StringUtil.isEmpty(mBookParent.getCategory_name())) {
            ReaderSetting.saveCategoryLastVisit(mBookParent.getCategory_name());
        }
        // The chapter is written to Realm under the parent's id before any view or network work
        // starts.
        RealmUtil.newInstance().saveBookChapterRealm(mBookChapter, mBookParent.getIdString());
        // Views are wired before the settings popup is filled, because infloatCurrentValue reads
        // views that initViewFontSetting looks up.
        initContentView();
        initViewSettingPopup();

        // If the activity was already destroyed, no sync is started and no renderer is created.
        if (!isDestroyReader) {
            if (NetworkUtil.isConnected(this)) {
                // Online path: the delay control is sent first, and only after it succeeds are
                // bookmarks and notes synced and the book rendered.
                TaskSync.sendDelayControl(this, mBookParent, new TaskSync.OnSendDelayListener() {
                    @Override
                    public void onSyncSuccess() {
                        syncBookMarkAndNote();
                    }
                });
            } else {
                // Offline path: bookmarks and notes come from Realm and rendering starts after a
                // short delay.
                onCreateWhenNoConnection();
            }
        }

    }

    /**
     * Replaces whatever is in dragView and pushes the change under the fragment's class name, so
     * each comment level can be popped with back. Any exception from the transaction is printed
     * and the panel stays as it was.
     */
    private void showCommentFragment(Fragment commentFragment, Bundle bundle) {
        try {
            commentFragment.setArguments(bundle);
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.dragView, commentFragment);
            // Each comment screen is a back-stack entry. onBackPressed and the panel collapse
            // count or pop these entries.
            ft.addToBackStack(commentFragment.getClass().getName());
            ft.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as showCommentFragment, but the fragment slides in from the right and out to the left,
     * with the reverse animation when the entry is popped.
     */
    private void showCommentFragmentAnim(Fragment commentFragment, Bundle bundle) {
        try {
            commentFragment.setArguments(bundle);
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.setCustomAnimations(anim.dqh.tvw.R.anim.enter_from_right, anim.dqh.tvw.R.anim.exit_to_left, anim.dqh.tvw.R.anim.enter_from_left, anim.dqh.tvw.R.anim.exit_to_right);
            ft.replace(R.id.dragView, commentFragment);
            ft.addToBackStack(commentFragment.getClass().getName());
            ft.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pulls the server's bookmarks and notes, replaces the Realm copy with them, and then starts
     * rendering.
     */
    private void syncBookMarkAndNote() {
        GaUtils.getInstant(this).sendEventTechnology(this, "Load bookmark - Trước API", categoryName + "-" + mBookParent.getId());
        GaUtils.getInstant(this).sendEventTechnology(this, "Load note - Trước API", categoryName + "-" + mBookParent.getId());
        // The server lists become the in-memory lists before rendering begins, so onRenderReady
        // loads them into the SDK.
        TaskSync.syncDataOakWithServer(this, mBookParent, new TaskSync.OnSyncBookMarkAndNoteListener() {
            @Override
            public void onSyncSuccess(List<BookmarkObj> listBookmark, List<BookmarkObj> listNote) {
                mListBooknote = listNote;
                mListBookmark = listBookmark;
                // The Realm refresh is split across delays: bookmarks are deleted after 300 ms and
                // notes and bookmarks are written back after 1200 ms, so the delete runs before
                // the re-add.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        RealmUtil.newInstance().deleteAllBookMark(mBookParent);
                    }
                }, 300);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        RealmUtil.newInstance().addAllNote(mBookParent, mListBooknote);
                        RealmUtil.newInstance().addAllBookMark(mBookParent, mListBookmark);
                    }
                }, 1200);
                // Rendering does not wait for the delayed Realm writes; it uses the in-memory
                // lists set just above.
                initRenderReadBook();
            }

            // On failure the book is still rendered, using whatever the in-memory lists already
            // hold.
            @Override
            public void onSyncFail() {
                initRenderReadBook();
            }
        });
    }

    /**
     * Offline start: the saved lists come from Realm and rendering starts 500 ms later.
     */
    private void onCreateWhenNoConnection() {
        mListBookmark = RealmUtil.newInstance().getListBookMark(mBookParent);
        mListBooknote = RealmUtil.newInstance().getListNote(mBookParent);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initRenderReadBook();
            }
        }, 500);
    }



    /**
     * Binds the font and setting controls, then loads the saved size, reading mode and brightness
     * into them. This order matters because the loaders use views the binder looks up.
     */
    private void initViewSettingPopup() {
        initViewFontSetting();
        infloatCurrentValue();
    }


    /**
     * Sets the title, lock icon and font, then wires the seek bar, menu buttons, comment panel,
     * notification list with paging, and the tap areas that close panels.
     */
    private void initContentView() {

        tvBookTitle.setText(mBookParent.getTitle());

        // The lock icon reflects the saved rotation lock before any tap.
        if (ReaderSetting.getLockRotate()) {
            ivLockReader.setImageResource(R.drawable.ic_reader_lock_selected);
        } else {
            ivLockReader.setImageResource(R.drawable.ic_reader_lock);
        }

        // The chapter's saved font is read first.
        mFont = ReaderSetting.getCurrentFont(mBookChapter);

        rvListNotify.setLayoutManager(new LinearLayoutManager(this));

        // Only books keep their font. Any other content type stores an empty font, which later
        // reaches the renderer as null.
        String currentFont = mBookParent.isBook() ? mFont : "";
        ReaderSetting.setCurrentFont(currentFont);

        seekBarPercentBook.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Stays -1 until the user drags, so a release without a drag does not jump.
            int mProgress = -1;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromuser) {
                // Only user drags update the percent label; programmatic setProgress calls from
                // reloadLocation are ignored here.
                if (fromuser) {
                    mProgress = progress;
                    setTextProcess(mProgress);
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // On release the renderer jumps to mProgress divided by MAX_PROGRESS, so 42 becomes
            // 0.42, and then the menu closes. If the jump throws, the exception is printed and the
            // menu stays open.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mProgress != -1 && mBookRenderer != null) {


                    double percent = (double) mProgress / (double) MAX_PROGRESS;
                    try {
                        mBookRenderer.gotoPercent(percent);
                        hideMenu();
                        // auto rotate or not.
                        checkOrientationScreen();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        return;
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
        tvClearHighlight.setOnClickListener(this);
        ivBackOther.setOnClickListener(this);
        layoutNextBook.setOnClickListener(this);


        // Every tap on the tutorial overlay advances one step.
        layoutTutorial.setOnClickListener(showTutorialStep);

        // Opens the book-wide comment panel with an empty range. Without a network connection it
        // only shows a toast.
        layoutCommentBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtil.isConnected(BookOakReaderActivity.this)) {
                    showComment("", "", "");
                    FirebaseAnalyticsLogEvent.newInstance(BookOakReaderActivity.this).sendViewComment("from_menu", "owner", "nontopic", "cap1");
                    addGaUtil();
                } else {
                    ToastCompat.makeText(BookOakReaderActivity.this, BookOakReaderActivity.this.getString(R.string.label_not_internet), Toast.LENGTH_SHORT).show();
                }
            }
        });

        mLayoutReader = findViewById(R.id.sliding_layout);
        // Only collapse is handled. Opening is done by the code that sets the panel state to
        // EXPANDED.
        mLayoutReader.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                String msgDebug = "onPanelSlide, offset " + slideOffset;
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                String msgDebug = "onPanelStateChanged " + newState;
                // On collapse the keyboard is hidden and every comment entry is popped, so the
                // next opening starts from a fresh fragment.
                if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                    hideKeyboard();
                    isShowComment = false;
                    FragmentManager fm = getSupportFragmentManager();
                    if (fm != null) {
                        int count = fm.getBackStackEntryCount();
                        if (count > 0) {
                            for (int i = 0; i < count; i++) {
                                fm.popBackStack();
                            }
                        }

                    }

                    // If the panel was opened from landscape, landscape is restored, since
                    // showComment forced portrait.
                    if (isLandCape) {
                        setLandScape();

                    }
                    //auto rotate screen
                    if (!ReaderSetting.getLockRotate()) {
                        // Auto-rotate is switched back on after 800 ms, once the collapse has
                        // settled, unless rotation is locked.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                setAutoRotate();

                            }
                        }, 800);
                    }
                }
            }


        });

        // The first tap on the dimmed area closes the keyboard. A tap when no keyboard is open
        // collapses the panel.
        mLayoutReader.setFadeOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isKeyboardShow) {
                    hideKeyboard();

                } else {
                    mLayoutReader.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                }

            }
        });

        // Tapping the blank area beside the menu closes it.
        viewSpaceWhite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideMenu();
            }
        });

        // If the header is showing, the whole menu closes. Otherwise only the settings panel
        // slides away and its spinner is hidden.
        viewWhiteFont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (layoutHeaderReader != null && layoutHeaderReader.getVisibility() == View.VISIBLE) {
                    hideMenu();
                } else {
                    loadingFontReader.setVisibility(View.GONE);
                    AnimationUtil.hideToRight(layoutSettingFont);
                }
            }
        });

        // Returning false leaves the long press unconsumed.
        viewSpaceWhite.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });

        // Toggles the notification list. Without a network connection it only shows a toast.
        layoutNotifyComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtil.isConnected(BookOakReaderActivity.this)) {
                    // A second tap while the list is showing closes it and removes the dim layer
                    // and the button highlight.
                    if (layoutRefreshNotify != null && layoutRefreshNotify.getVisibility() == View.VISIBLE) {
                        AnimationUtil.hideToRight(layoutRefreshNotify);
                        viewShadowReader.setVisibility(View.GONE);
                        layoutNotifyCommentLight.setVisibility(View.INVISIBLE);
                    } else {
                        showListNotify();
                        // The first page is requested only on the first opening. Later openings
                        // reuse the items already loaded until a swipe refresh.
                        if (isFirstLoadNotify){
                            ((BookReaderPresenter) basePresenter).loadListNotify(BookOakReaderActivity.this, mBookParent.getId(), mBookParent.getContent_type(), pageNoNotify);
                        }
                    }
                } else {
                    Toast.makeText(BookOakReaderActivity.this, getResources().getString(R.string.label_not_internet), Toast.LENGTH_SHORT).show();
                }
            }
        });

        layoutRefreshNotify.setEnabled(true);
        // Swipe refresh starts over from page 1: the spinner stops at once, the adapter is
        // emptied, and both the count and the first page are requested again.
        layoutRefreshNotify.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (NetworkUtil.isConnected(BookOakReaderActivity.this)) {
                    layoutRefreshNotify.setRefreshing(false);
                    adapterNotify.clear();
                    // The page counter goes back to 1 so getListNotifi attaches the adapter again
                    // and paging restarts.
                    pageNoNotify = 1;
                    ((BookReaderPresenter) basePresenter).getNumberNotify(BookOakReaderActivity.this, mBookParent.getId(), mBookParent.getContent_type());
                    ((BookReaderPresenter) basePresenter).loadListNotify(BookOakReaderActivity.this, mBookParent.getId(), mBookParent.getContent_type(), pageNoNotify);
                } else {
                    Toast.makeText(BookOakReaderActivity.this, getResources().getString(R.string.label_not_internet), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Tapping the list's background closes the whole menu.
        layoutParentNotify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideMenu();
            }
        });

        // The footer list is filled once and appended to the adapter each time a further page
        // loads.
        list.add(new LoadingLoadMore(true));

        // load the next page once the last item becomes visible
        final LinearLayoutManager layoutManager = (LinearLayoutManager) rvListNotify.getLayoutManager();
        rvListNotify.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Despite its name, totalItemCount holds the last visible position. When it equals
                // the last adapter index, for example 19 with 20 rows, the next page is requested.
                int totalItemCount = layoutManager.findLastVisibleItemPosition();

                // loadingM and isLoading are set before the request so further scroll events
                // cannot start another one.
                if (!loadingM && !isEndData && totalItemCount == (adapterNotify.size() - 1)) {
                    loadingM = true;
                    isLoading = true;
                    loadMoreNotify();
                }

            }
        });

    }

    /**
     * Appends the loading footer and requests page pageNoNotify. getListNotifi or loadError
     * removes the footer again.
     */
    private void loadMoreNotify() {
        adapterNotify.addAllDataObject((List) list);
        ((BookReaderPresenter) basePresenter).loadListNotify(BookOakReaderActivity.this, mBookParent.getId(), mBookParent.getContent_type(), pageNoNotify);

    }
    /**
     * Highlights the notification tab, closes the other panels, slides the list in, and sets the
     * row click handler.
     */
    private void showListNotify() {
        FirebaseAnalyticsLogEvent.newInstance(BookOakReaderActivity.this).sendNewReaderFunction("thong_bao");
        layoutFontReaderLight.setVisibility(View.INVISIBLE);
        layoutNotifyCommentLight.setVisibility(View.VISIBLE);
        layoutSearchReaderLight.setVisibility(View.INVISIBLE);
        viewShadowReader.setVisibility(View.VISIBLE);
        layoutSettingFont.setVisibility(View.GONE);
        layoutSearch.setVisibility(View.GONE);
        hideKeyboard();

        AnimationUtil.rightToShow(layoutRefreshNotify);


        adapterNotify.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(View view, int pos) {
                // A tapped row is reported as read. If its status_unread is 0 it is set to 1
                // locally and the row redrawn, then the list closes.
                NotifyComment notifyComment = (NotifyComment) adapterNotify.getItemData(pos);
                ((BookReaderPresenter) basePresenter).readCommentNotify(BookOakReaderActivity.this, notifyComment.getId());
                if (notifyComment.getStatus_unread() == 0) {
                    notifyComment.setStatus_unread(1);
                    adapterNotify.notifyItemChanged(pos);
                }
                layoutRefreshNotify.setVisibility(View.GONE);
                layoutNotifyCommentLight.setVisibility(View.INVISIBLE);
                viewShadowReader.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Shows the unread count badge. Zero or less hides it, above 99 the text becomes "99+" on the
     * wide background, so 150 shows "99+" and 7 shows "7".
     */
    @Override
    public void getTotalNumber(int total) {
        numberNotifyComment = total;
        if (numberNotifyComment > 0) {
            if (numberNotifyComment > 99) {
                tvNumberNotify.setText("99+");
                tvNumberNotify.setBackgroundResource(R.drawable.background_number_comment_book_large);
            } else {
                tvNumberNotify.setText(numberNotifyComment + "");
                tvNumberNotify.setBackgroundResource(R.drawable.background_number_comment_book);
            }
            tvNumberNotify.setVisibility(View.VISIBLE);
        } else {
            tvNumberNotify.setVisibility(View.GONE);
        }

    }

    /**
     * Handles one page of notifications: removes the loading footer, appends the rows, attaches
     * the adapter on page 1, and advances the page counter.
     */
    @Override
    public void getListNotifi(List<NotifyComment> list) {
        isFirstLoadNotify = false;
        tvEmptyNotify.setVisibility(View.GONE);
        // The footer added by loadMoreNotify is the last item, so it is removed before the new
        // rows are appended.
        if (isLoading) {
            isLoading = false;
            adapterNotify.remove(adapterNotify.size() - 1);
            adapterNotify.notifyItemChanged(adapterNotify.size());
        }
        if (list != null) {
            adapterNotify.addAllDataObject((List) list, true);
            // The adapter is attached to the list only for page 1. Later pages append to the
            // adapter that is already attached.
            if (pageNoNotify == 1) {
                rvListNotify.setAdapter(adapterNotify);
            }

            // Pages hold 20 rows. A shorter page, for example 13 rows, means there is nothing more
            // to load.
            if (list.size() < 20) {
                isEndData = true;
            }

            // The page counter advances only when a list arrived, so a null response asks for the
            // same page next time.
            pageNoNotify++;

        }

        // loadingM is cleared in every case, which lets the scroll listener ask again.
        loadingM = false;
    }

    /**
     * Opens the comment panel at the comment a notification points to. A positive comment_id opens
     * the reply screen; otherwise the topic screen opens, built from the notification's chapter,
     * range and topic text.
     */
    @Override
    public void readNotify(final CommentLevelOne comment) {
        // The badge count is refreshed first because the opened notification may change it.
        if (NetworkUtil.isConnected(this)) {
            ((BookReaderPresenter) basePresenter).getNumberNotify(BookOakReaderActivity.this, mBookParent.getId(), mBookParent.getContent_type());
        }

        // Panel dragging is disabled when the panel is opened from any orientation other than 1
        // (portrait), and then the screen is forced to portrait.
        if (getScreenOrientation() != 1) {
            mLayoutReader.setTouchEnabled(false);
        } else {
            mLayoutReader.setTouchEnabled(true);
        }
        setPortrait();

        isShowComment = true;
        mLayoutReader.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);

        // A positive comment_id means the notification points at one comment, so the reply screen
        // opens on it.
        if (comment.getComment_id() > 0) {

            if (comment.getTopic_id() > 0) {
                FirebaseAnalyticsLogEvent.newInstance(BookOakReaderActivity.this).sendViewComment("from_notification", "owner", "topic", "cap2");
            } else {
                FirebaseAnalyticsLogEvent.newInstance(BookOakReaderActivity.this).sendViewComment("from_notification", "owner", "nontopic", "cap2");
            }

            Bundle bundle = new Bundle();

            // The reply screen looks the comment up by id, so comment_id is copied into id. The
            // status is set to 3.
            comment.setId(comment.getComment_id());
            comment.setTypeStatusComment(3);

            bundle.putBoolean("bundle show comment topic", true);
            bundle.putSerializable("bundle comment object level one", comment);

            CommentReplyFragment commentReplyFragment = new CommentReplyFragment();
            showCommentFragment(commentReplyFragment, bundle);

            // After 500 ms, once the fragment has built its view, its list becomes the panel's
            // scrollable view so drags inside the list scroll it instead of moving the panel.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.dragView);
                    if (fragment != null && fragment instanceof CommentReplyFragment) {
                        mLayoutReader.setScrollableView(((CommentReplyFragment) fragment).getRecycleView().getRecyclerView());
                    }

                }
            }, 500);
        } else {

            // No comment id: a topic screen is built from the notification's chapter, range and
            // topic text.
            CommentObject object = new CommentObject();

            object.setContent_id(comment.getContent_chapter_id());
            object.setTitle(mBookParent.getTitle());
            object.setContent_type(mBookChapter.getContent_type());
            object.setBook_parent(mBookParent);
            object.setChapter_href(comment.getChapter_href());
            object.setChapter_title(mCurrentChaptitle);
            object.setDepcription(comment.getContent_topic());
            object.setStart(comment.getStart());
            object.setEnd(comment.getEnd());

            object.setTypeStatusComment(3);

            Bundle bundle = new Bundle();

            bundle.putSerializable("bundle comment object", object);

            bundle.putBoolean("bundle show comment topic", false);

            // The analytics label depends on whether the notification has a chapter href.
            if (!StringUtil.isEmpty(object.getChapter_href())) {
                FirebaseAnalyticsLogEvent.newInstance(BookOakReaderActivity.this).sendViewComment("from_notification", "owner", "topic", "cap1");
            } else {
                FirebaseAnalyticsLogEvent.newInstance(BookOakReaderActivity.this).sendViewComment("from_notification", "owner", "nontopic", "cap1");
            }


            CommentBookFragment commentBookFragment = new CommentBookFragment();
            showCommentFragment(commentBookFragment, bundle);


            // Same 500 ms rebinding of the scrollable view as above, this time for the topic
            // fragment.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.dragView);
                    if (fragment != null && fragment instanceof CommentBookFragment) {
                        mLayoutReader.setScrollableView(((CommentBookFragment) fragment).getRecycleView().getRecyclerView());
                    }

                }
            }, 500);

        }
    }

    /**
     * Reflects the notification setting in the toggle: status 0 unchecks it and any other value
     * checks it. Only type 0 also sends an analytics event.
     */
    @Override
    public void setStatusReceiveNotify(VegaObject object, int type, int status) {
        if (type == 0) {
            if (status == 0) {
                FirebaseAnalyticsLogEvent.newInstance(BookOakReaderActivity.this).sendNewReaderStatus("less");
                toggleNotify.setChecked(false);

            } else {
                FirebaseAnalyticsLogEvent.newInstance(BookOakReaderActivity.this).sendNewReaderStatus("full");
                toggleNotify.setChecked(true);

            }
        } else {
            if (status == 0) {
                toggleNotify.setChecked(false);

            } else {
                toggleNotify.setChecked(true);

            }
        }


    }

    /**
     * Posts a session timeout. handleEvent reacts to that event by closing the book.
     */
    @Override
    public void appReloadCrash() {
        EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SESSIONTIMEOUT));
    }

    // Loads the next page of notifications when the list asks for more items.
    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        // No request is made while the list is still empty.
        if (overallItemsCount > 0) {
            ((BookReaderPresenter) basePresenter).loadListNotify(BookOakReaderActivity.this, mBookParent.getId(), mBookParent.getContent_type(), pageNoNotify);
        }
    }


    // Sends an analytics event labelled by how many comments the book has.
    private void addGaUtil() {
        // Buckets by total comments: under 1, 1 to 5, 6 to 10, 11 to 15, 16 to 20, 21 to 30, 31 to
        // 40, 41 to 50, 51 to 100, and above 100. For example, 12 falls in the 11 to 15 bucket.
        if (this.numberCommentBook < 1) {
            GaUtils.getInstant(this).sendEvent("New Reader", "Click Binhluan tong", "Chưa có bình luận");
        } else if (this.numberCommentBook <= 5) {
            GaUtils.getInstant(this).sendEvent("New Reader", "Click Binhluan tong", "Ít bình luận");
        } else if (this.numberCommentBook > 5 && this.numberCommentBook <= 10) {
            GaUtils.getInstant(this).sendEvent("New Reader", "Click Binhluan tong", "Trên 5 bình luận");
        } else if (this.numberCommentBook > 10 && this.numberCommentBook <= 15) {
            GaUtils.getInstant(this).sendEvent("New Reader", "Click Binhluan tong", "Trên 10 bình luận");
        } else if (this.numberCommentBook > 15 && this.numberCommentBook <= 20) {
            GaUtils.getInstant(this).sendEvent("New Reader", "Click Binhluan tong", "Trên 15 bình luận");
        } else if (this.numberCommentBook > 20 && this.numberCommentBook <= 30) {
            GaUtils.getInstant(this).sendEvent("New Reader", "Click Binhluan tong", "Trên 20 bình luận");
        } else if (this.numberCommentBook > 30 && this.numberCommentBook <= 40) {
            GaUtils.getInstant(this).sendEvent("New Reader", "Click Binhluan tong", "Trên 30 bình luận");
        } else if (this.numberCommentBook > 40 && this.numberCommentBook <= 50) {
            GaUtils.getInstant(this).sendEvent("New Reader", "Click Binhluan tong", "Trên 40 bình luận");
        } else if (this.numberCommentBook > 50 && this.numberCommentBook <= 100) {
            GaUtils.getInstant(this).sendEvent("New Reader", "Click Binhluan tong", "Trên 50 bình luận");
        } else {
            GaUtils.getInstant(this).sendEvent("New Reader", "Click Binhluan tong", "Nhiều  bình luận");
        }
    }

    // Creates the renderer, opens the epub and registers the bookmark, note and book callbacks.
    private void initRenderReadBook() {
        // The SDK instance depends on the parent book.
        AndroidReaderSDK oakSDK = DRMTool.getOakSDK(this, mBookParent);
        // Start of the reading-time span that saveReadDb adds to mTotalReadTimeMilli.
        mStartTimes = Calendar.getInstance().getTimeInMillis();
        // The reader size is computed before the renderer is created because createBookRenderer
        // takes these values.
        initSizeReader(getResources().getConfiguration().orientation);
        if (oakSDK == null) {
            finish();
        }

        try {
            String text = "mWidthReader:" + mWidthReader + "mHeightReader:" + mHeightReader + "mVerrticalPaddingReader:" + mVerrticalPaddingReader +
                    "mHorizonlPaddingReader:" + mHorizonlPaddingReader;

            // Creation failure is logged, the download error screen is shown, and the method
            // returns with mBookRenderer still null.
            mBookRenderer = oakSDK.createBookRenderer(bookWebView, mWidthReader, mHeightReader, mVerrticalPaddingReader, mHorizonlPaddingReader);
        } catch (Exception e) {
            if (e.getMessage() != null) {
                String message = e.getMessage();
            }
            FirebaseAnalyticsLogEvent.newInstance(this).sendLoadEpubError("retail_book_chapter", mBookChapter.getId(),
                    mBookChapter.getName(), !StringUtil.isEmpty(mBookParent.getCategory_name()) ? mBookParent.getCategory_name() : "null category"
                    , "lỗi tạo bookRenderer");
            //lỗi tạo bookRenderer
            showDownloadError();
            return;
        }

        // Only the file name is passed to openBook: "/a/b/123.epub" becomes "123.epub", and a path
        // without a slash is used whole because lastIndexOf returns -1.
        bookURI = mBookChapter.book_path.substring(mBookChapter.book_path.lastIndexOf("/") + 1);
        String bookInfo = "BookUrl :" + bookURI + " BookId:" + mBookChapter.getIdCombineVersion();
        try {
            // The book is opened with the chapter id combined with its version.
            book = oakSDK.openBook(bookURI, mBookChapter.getIdCombineVersion());
        } catch (Exception e) {
            // If opening fails, the local file and its stored path are removed and book_path is
            // cleared, so the same file is not opened again.
            showDownloadError();
            FirebaseAnalyticsLogEvent.newInstance(this).sendLoadEpubError("retail_book_chapter", mBookChapter.getId(),
                    mBookChapter.getName(), !StringUtil.isEmpty(mBookParent.getCategory_name()) ? mBookParent.getCategory_name() : "null category"
                    , "lỗi mở file epub");
            TaskAction.removeBook(mBookChapter.book_path);
            RealmUtil.newInstance().removeBookOakPath(mBookChapter);
            mBookChapter.book_path = "";
            //lỗi mở file
            return;
        }

        // The reading timer starts only once the book has opened.
        handlerCountTimeRead.postDelayed(runnableCountTimeRead, TIME_DELAY);

        // The SDK collections are kept so the bookmark and note handlers below and onRenderReady
        // can use them.
        mBookmarkCollections = book.getBookmarkCollection();
        mNoteCollections = book.getNoteCollection();
        mBookmarkCollections.setBookmarkEventHandler(new BookmarkEventHandler() {
            @Override
            public void onBookmarkAdded(Bookmark bookmark) {

            }

            // Finds the first bookmark with the removed CFI (compared ignoring case), marks it
            // with status 2, asks the server to delete it, and removes it from the list.
            @Override
            public void onBookmarkRemoved(String s) {
                for (int i = 0; i < mListBookmark.size(); i++) {
                    if (mListBookmark.get(i).getBookMarkCFI().equalsIgnoreCase(s)) {
                        final BookmarkObj item = mListBookmark.get(i);
                        item.status_action = 2;
                        // After a successful server delete the Realm row is removed. After a
                        // failure the row is saved with status 2, which records the pending
                        // removal.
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
                        // The list entry is removed right away, without waiting for the server,
                        // and the index is told to refresh.
                        mListBookmark.remove(i);
                        sendEvent(new NotifyEvent(NotifyEvent.TypeEvent.UPDATE_READER_BOOKMARK));
                        return;
                    }
                }
            }
        });

        mNoteCollections.registerNoteEventHandler(new NoteEventHandler() {
            // An added note is synced using itemBookmark, which doAddNote filled just before
            // calling addNote.
            @Override
            public void onNoteAdded(Note note) {
                syncNoteToServer(note, itemBookmark, true);
            }

            // An updated note takes the update path of syncNoteToServer, with the same
            // itemBookmark that doModifyNote set.
            @Override
            public void onNoteUpdated(Note note) {
                syncNoteToServer(note, itemBookmark,false);
            }

            // Finds the note by SDK id, marks it with status 2, asks the server to remove it, and
            // drops it from the list.
            @Override
            public void onNoteRemoved(String s) {
                for (int i = 0; i < mListBooknote.size(); i++) {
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
                                // If the note never received a server id, its Realm row is
                                // deleted; the note is then saved with status 2 in either case.
                                if (StringUtil.isEmpty(item.note_id))
                                    RealmUtil.newInstance().deleteNote(item);
                                RealmUtil.newInstance().saveBookNote(item, String.valueOf(mBookParent.getId()));
                            }
                        });
                        mListBooknote.remove(i);
                        sendEvent(new NotifyEvent(NotifyEvent.TypeEvent.UPDATE_READER_NOTE));
                        // The tapped-note id is cleared so the next popup is treated as a fresh
                        // selection.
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
                // The search index, the renderer link and the flat TOC are set up here, before any
                // page renders, because search and search labels need them.
                searchIndex = book.getSearchIndex("text");
                book.setRenderer(mBookRenderer);

                mNavPoint = book.getTocNav();
                listNavPoint = new ArrayList<>();
                fillFolder(mNavPoint);
                // From this point closeBook closes the book instead of finishing directly.
                isOpenBook = true;
            }

            @Override
            public void onRenderReady() {
                // Replacement content the renderer shows for DRM, undefined and network failures,
                // each with the same centred style.
                mBookRenderer.setDRMFallback("<style>body{text-align:center}</style>", getResources().getString(R.string.label_notice_unauthorized));
                mBookRenderer.setUndefinedFallback("<style>body{text-align:center}</style>", getResources().getString(R.string.label_notice_unauthorized));
                mBookRenderer.setNetworkFallback("<style>body{text-align:center}</style>", getResources().getString(R.string.label_notice_lost_network));
                ReaderLogger.debug("BookReaderActivity - BookEventHandler", "on render ready");

                // Saved settings are applied on the UI thread. updateLastSetting also starts a
                // one-second delayed background setup.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateLastSetting();
                    }
                });

                // Opens at mPageCFI, the position the base class restored.
                mBookRenderer.gotoCFI(mPageCFI);

                isRenderSuccess = true;
                // Both lists are sorted, then the entries for this chapter id are loaded into the
                // SDK collections so they are drawn on the pages.
                TaskSync.reSort(mListBookmark);
                TaskSync.reSort(mListBooknote);
                TaskSync.loadBookMarkOak(mListBookmark, mBookmarkCollections, mBookChapter.getId());
                TaskSync.loadNoteOak(mListBooknote, mNoteCollections, mBookChapter.getId(), new TaskSync.OnSendDelayListener() {
                    @Override
                    public void onSyncSuccess() {
                    }
                });

                ReaderLogger.debug("BookReaderActivity - BookEventHandler", "travel toc nav");
                // The unread count is requested only when a network connection is available.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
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

            // Stores the selection's text, range and comment, then opens the selector popup 300 ms
            // later. The offsets arrive in dp and are converted to pixels.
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
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Left, top, right and bottom of the selection are passed on so
                                // the popup can sit above or below it.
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

            // A tapped highlight opens the selector only when it matches a stored note. The popup
            // is anchored at the tap point, so left equals right and top equals bottom.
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
                                            // Recording the tapped note id makes the popup mark
                                            // that note's color and lets the color buttons remove
                                            // or recolor it.
                                            mCurrentNoteIdClick = highlightId;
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

            // A tap on a comment marker opens the comment panel for that range, but only with a
            // network connection.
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

            // Asks the app server for a DRM key, then posts that key to a license service. Its
            // reply becomes the license, and every failure goes back to the SDK as a DRM failure.
            @Override
            public void onLicenseRequested(final String requestId, String publicKey, final LicenseUpdater licenseUpdater) {
                ReaderLogger.debug("BookReaderActivity - BookEventHandler", "on license requested event");
                GaUtils.getInstant(BookOakReaderActivity.this).sendEventTechnology(BookOakReaderActivity.this, " Lấy lại DRM key - Truoc API",
                        categoryName + "-" + mBookObj.getId() + "-KEY:" + publicKey + "-SUCCESS");

                PreLogin preLogin = AccountUtil.getPreLogin();
                // The secure code is built from the token, user, content id, "book", request id
                // and public key, in that order.
                String secureCode = StringUtil.getSecureCode(preLogin.token, preLogin.user, String.valueOf(mBookObj.getId()), "book", requestId, publicKey);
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
                                // The second request runs on a new thread because OkHttp's
                                // execute() blocks the calling thread.
                                if (drmKeyObject != null) {
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                // Code 101 or 100 ends in a session timeout event,
                                                // and the license updater is not called on this
                                                // path.
                                                if (drmKeyObject.getCode() == 101 || drmKeyObject != null && drmKeyObject.getCode() == 100) {
                                                    EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SESSIONTIMEOUT));
                                                    return;
                                                }

                                                final String drm_key = drmKeyObject.getDrm_key();
                                                OkHttpClient mOkHttpClient = new OkHttpClient();
                                                final MediaType MEDIA_TYPE_MARKDOWN
                                                        = MediaType.parse("text/plain");
                                                // The DRM key from the first response is sent as a
                                                // text/plain body.
                                                RequestBody body = RequestBody.create(MEDIA_TYPE_MARKDOWN, drm_key);
                                                String url = "https://drm.reader.example/";
                                                Request request = new Request.Builder()
                                                        .url(url)
                                                        .post(body)
                                                        .build();
                                                Response reponse = mOkHttpClient.newCall(request).execute();

                                                // Only HTTP 200 hands the response body to the SDK
                                                // as the license. Any other code is logged and
                                                // reported as an unauthorized user.
                                                if (reponse.code() == 200) {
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
                                                // Any exception while fetching is reported as an
                                                // undefined DRM failure.
                                                licenseUpdater.onDRMFailure("There is an exception when try to get license", DRMFailureReason.UNDEFINED);
                                            }
                                        }
                                    }).start();
                                } else {
                                    // A null key object is reported the same way.
                                    licenseUpdater.onDRMFailure("There is an exception when try to get license", DRMFailureReason.UNDEFINED);
                                }
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                // On a request error the request id is passed as the failure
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
                // Taps are turned into page turns or a menu toggle by doClickOnReader.
                doClickOnReader(screenX, screenY);
            }

            // Shows the tapped image full screen in a zoomable view, decoded from the resource
            // bytes.
            @Override
            public void onImageClicked(String src, final Resource resource, int naturalWidth, int naturalHeight, double screenX, double screenY) {
                runOnUiThread(new Runnable() {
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
            public void onFootnoteClicked(String content, String title, double screenX, double screenY) {
                ReaderLogger.debug("BookReaderActivity - BookEventHandler", "on footnote clicked event, src:" + content + " - screenX:" + screenX + " - screenY:" + screenY);
            }

            @Override
            public void onClosed() {
                ReaderLogger.debug("BookReaderActivity - BookEventHandler", "on closed event");
                // The SDK closing the book ends the screen.
                finishAct();
            }

            @Override
            public void onRequestLoadChapter() {
                // A chapter load request re-applies the orientation rules.
                checkOrientationScreen();
            }

            @Override
            public void onAnchorClicked(final String href) {
                // Only links inside the book move the reader; web links are ignored.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!StringUtil.isWebLink(href) && StringUtil.isHrefEpub(href)) {
                            mBookRenderer.gotoHref(href);
                        }
                    }
                });
            }

            @Override
            public void onCallBackEvent(int type, String message) {
                String info = type + "";
                // Type 1 moves to the next chapter and type 3 to the previous one, each behind a
                // four-second guard; type 4 shows the loading overlay. Other types are ignored.
                if (type == 1) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (SystemClock.elapsedRealtime() - mLastClickNextPrev < 4000)
                                return;
                            mLastClickBtn = SystemClock.elapsedRealtime();
                            // With a network connection the server decides whether the chapter can
                            // be read. Offline, it opens only if Realm has a downloaded path for
                            // it.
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
                                // When the server has not reported that no next chapter exists,
                                // Realm is searched by chapter order for a downloaded next
                                // chapter.
                                BookObj bookNextChapter = RealmUtil.newInstance().getBookChapterNext(mBookParent.getId(), mBookChapter.getChapter_order());
                                if (bookNextChapter == null || StringUtil.isEmpty(bookNextChapter.getBook_path()))
                                    return;
                                // The parent's thumbnail is copied so the restarted reader shows
                                // the cover.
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
                            // The previous chapter follows the same rules as the next chapter
                            // above.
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

            // Runs on every page change. It updates progress, comment markers, search highlights,
            // bookmark state and timers, and on the first page also finishes the loading and
            // tutorial setup.
            @Override
            public void onPageChanged(String chapterHref, String chapterName, String startCFI, String endCFI, String sampleText,
                                      final double percent, final double endPercent, final boolean hasBookmark, final int currentPage, final int numberOfSpine) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (layoutLoadingProgress != null && layoutLoadingProgress.getVisibility() == View.VISIBLE) {
                            // While a CFI jump is pending the overlay stays up. The page change
                            // that follows the jump hides it.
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

                // Font and orientation spinners are hidden 1.5 s after the page changes, to give a
                // re-layout time to finish.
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
                // Auto-rotate comes back only when rotation is unlocked, the tutorial has been
                // seen, the other-book panel is hidden and no comment panel is open.
                if (!ReaderSetting.getLockRotate() && preferences.getBoolean("key tutorial", false) && layoutOtherBook.getVisibility() != View.VISIBLE
                        && !isShowComment) {
                    setAutoRotate();
                }

                isLoadingPageSuccess = true;
                // Panel touch is re-enabled now that a page has rendered.
                mLayoutReader.setTouchEnabled(true);
                String info = isLoadingPageSuccess + "";

                mChapterTitle = mBookChapter.getName();
                // Chapter comments and the book comment count are fetched only on the first page
                // or when the chapter href changes. Turning pages within one chapter does not
                // fetch them again.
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
                                // After a rotation or a settings reload, the chapter's comment
                                // markers are added again from listComment, 300 ms after the page
                                // change.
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
                // The current start CFI becomes both the chapter CFI for new bookmarks and notes
                // and the resume position.
                mChapterCfi = startCFI;
                mPageCFI = startCFI;
                // Search results in the current spine document are highlighted. The start CFI
                // serves as both the highlight id and its start, which is why clearHighLight
                // removes highlights by start CFI.
                if (listSearchReaders != null && listSearchReaders.size() > 0) {
                    for (int i = 0; i < listSearchReaders.size(); i++) {
                        if (listSearchReaders.get(i).getDocumentID() == numberOfSpine) {
                            mBookRenderer.addHighlight(listSearchReaders.get(i).getStartCFI(), listSearchReaders.get(i).getStartCFI(),
                                    listSearchReaders.get(i).getEndCFI(), "#0cb594");
                        }
                    }
                }
                if (!StringUtil.isEmpty(mBookChapter.getName()))
                    mCurrentChaptitle = mBookChapter.getName();
                else if (!StringUtil.isEmpty(mBookChapter.getTitle()))
                    mCurrentChaptitle = mBookChapter.getTitle();

                // After a layout-changing setting, the reader jumps back once to the CFI saved
                // before the change.
                if (jumpPageCFI && pageToSave != null) {
                    mBookRenderer.gotoCFI(pageToSave);
                    jumpPageCFI = false;
                }
                mEndCFI = endCFI;
                mHasBookmark = hasBookmark;
                // Counts page changes. saveReadContent reports this count multiplied by 100.
                num_interation++;
                mSampleText = sampleText.equalsIgnoreCase("null") ? "" : sampleText;
                if (handlerCountOneMinute != null) {
                    // If reading was paused, the read-time timer starts again, and the one-minute
                    // idle counter restarts on every page.
                    if (isStop) {
                        isStop = false;
                        handlerCountTimeRead.postDelayed(runnableCountTimeRead, TIME_DELAY);
                    }
                    countOneMinute = 0;
                    handlerCountOneMinute.removeCallbacks(runnableCountOneMinute);
                    handlerCountOneMinute.postDelayed(runnableCountOneMinute, TIME_DELAY);
                }

                // Runs only for the first rendered page.
                if (isFirstLoading) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            initIndexPage();
                            layoutLoadingBook.setVisibility(View.GONE);
                            // The watermark is shown only for chapters that ask for it.
                            ivWatermark.setVisibility(mBookChapter.isShowWatermark() ? View.VISIBLE : View.GONE);
                            isFirstLoading = false;
                            isRenderBookSuccess = true;
                            // If the tutorial was seen before, a click on the web view runs its
                            // click handling. Otherwise phones are forced to portrait, the
                            // tutorial starts, and the preference is written so it does not run
                            // again.
                            if (preferences.getBoolean("key tutorial", false)) {
                                bookWebView.performClick();
                            } else {
                                if (!WakaAplication.isTablet)
                                    setPortrait();
                                isShowMenu = true;
                                showCaseTutorial();
                                preferences.edit().putBoolean("key tutorial", true).commit();
                            }
                        }
                    });

                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The label, seek bar and bookmark icon follow the new page. The menu
                        // closes unless it was just opened, the settings panel is visible or the
                        // tutorial is running.
                        updatePage(currentPage, mCurrentChaptitle);
                        reloadLocation((int) Math.round(percent * MAX_PROGRESS), (int) Math.round(endPercent * MAX_PROGRESS));
                        updateBookmarkButton(hasBookmark);

                        if (isShowMenu) {
                            isShowMenu = false;
                        } else {
                            if (isMenuShow() && (layoutSettingFont == null || layoutSettingFont.getVisibility() != View.VISIBLE) && !isShowTutorial)
                                hideMenu();
                        }
                    }
                });
                // The neighbour check repeats on page changes while no next chapter is known.
                if (chapterNext == null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            checkNextPreChapter(mBookChapter);
                        }
                    });
                }
                // A comment notification stored on the app object is opened once, then cleared
                // there.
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

        });
    }


    /**
     * The overlay is hidden again by onPageChanged.
     */
    private void showLoadingProgress() {
        if (layoutLoadingProgress != null)
            layoutLoadingProgress.setVisibility(View.VISIBLE);
    }

    /**
     * Enables every font-size, spacing and font arrow control.
     */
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

    /**
     * Asks the server for the chapters before and after this one. A missing neighbour sets its
     * nonChapter flag, and errors and other codes leave all fields as they were.
     */
    private void checkNextPreChapter(BookChapter bookChapter) {
        PreLogin preLogin = AccountUtil.getPreLogin();
        // The secure code is built from the token, user, chapter id, chapter order and book id, in
        // that order.
        String secCode = StringUtil.getSecureCode(preLogin.token,
                preLogin.user,
                String.valueOf(bookChapter.getId()), String.valueOf(bookChapter.getChapter_order()),
                mBookParent.getIdString());
        LinkedHashMap<String, String> params = new LinkedHashMap<>();

        params.put("account", preLogin.user);
        params.put("secure_code", secCode);
        params.put("chapter_id", String.valueOf(bookChapter.getId()));
        params.put("chapter_order", String.valueOf(bookChapter.getChapter_order()));
        params.put("os", "android");
        params.put("book_id", mBookParent.getIdString());
        params.put("id", DeviceUtil.getDeviceId(this));
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_CHECKNEXTPREVCHAPTER)
                .params(params)
                .dataType(new TypeToken<VegaObject<NextPrevChapter>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<NextPrevChapter>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish(VegaObject<NextPrevChapter> result) {
                        if (result != null && result.getCode() == 0) {
                            if (result.getData() != null) {
                                chapterNext = result.getData().getChapter_next();
                                chapterPrev = result.getData().getChapter_prev();
                                // A null neighbour in a successful reply means the server has
                                // none, which stops the offline Realm lookup.
                                if (chapterNext == null)
                                    nonChapterNext = true;
                                if (chapterPrev == null)
                                    nonChapterPrev = true;
                            }
                        } else if (result != null && result.getCode() == 101) {
                            return;
                        }
                    }

                    @Override
                    public void onError(Throwable t) {

                    }
                }).doRequest();
    }

    /**
     * Fetches the comment topics of the current chapter href, replaces listComment with them and
     * draws their markers.
     */
    private void checkCommentNumber() {
        PreLogin preLogin = AccountUtil.getPreLogin();
        String secCode = StringUtil.getSecureCode(preLogin.token,
                preLogin.user,
                String.valueOf(mBookChapter.getId()), mChapterHref);
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", preLogin.user);
        params.put("secure_code", secCode);
        params.put("content_id", String.valueOf(mBookChapter.getId()));
        params.put("content_type", mBookChapter.getContent_type());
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
                                // The old list is cleared and then replaced by the server list,
                                // which is also the list drawn below.
                                listComment.clear();
                                listComment = result.getData();
                                addCommentForBook(result.getData());
                            }
                        } else if (result != null && result.getCode() == 101) {
                            return;
                        }
                    }

                    @Override
                    public void onError(Throwable t) {

                    }
                }).doRequest();
    }

    /**
     * Fetches the total comment count of the whole book, always with content type "book_retail",
     * and shows it on the comment badge.
     */
    private void checkCommentBook() {
        PreLogin preLogin = AccountUtil.getPreLogin();
        String secCode = StringUtil.getSecureCode(preLogin.token,
                preLogin.user,
                String.valueOf(mBookParent.getId()));
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", preLogin.user);
        params.put("secure_code", secCode);
        params.put("content_id", String.valueOf(mBookParent.getId()));
        params.put("os", "android");
        params.put("content_type", "book_retail");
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
                        } else if (result != null && result.getCode() == 101) {
                            return;
                        }
                    }

                    @Override
                    public void onError(Throwable t) {

                    }
                }).doRequest();
    }

    /**
     * Same badge rule as the notification count: hidden at 0 or less, "99+" above 99, otherwise
     * the number.
     */
    private void setNumberCommentBook(int number) {
        if (number > 0) {
            if (number > 99) {
                tvNumberCommentBook.setText("99+");
                tvNumberCommentBook.setBackgroundResource(R.drawable.background_number_comment_book_large);
            } else {
                tvNumberCommentBook.setText("" + number);
                tvNumberCommentBook.setBackgroundResource(R.drawable.background_number_comment_book);
            }
            tvNumberCommentBook.setVisibility(View.VISIBLE);
        } else {
            tvNumberCommentBook.setVisibility(View.GONE);
        }
    }

    /**
     * Draws one marker per topic. The last argument passed to addComment is 1 when the topic's
     * is_comment is non-zero and 0 when it is zero.
     */
    private void addCommentForBook(List<CommentObject> listTopic) {
        for (CommentObject objCmt : listTopic) {
            if (objCmt.getIs_comment() == 0)
                mBookRenderer.addComment(objCmt.getTotal_comment(), objCmt.getStart(), objCmt.getEnd(), 0);
            else
                mBookRenderer.addComment(objCmt.getTotal_comment(), objCmt.getStart(), objCmt.getEnd(), 1);
        }
    }

    /**
     * After a rotation the reader size is recomputed and passed to the renderer. isRotateReader
     * makes the next page change redraw the comment markers.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        initSizeReader(newConfig.orientation);
        if (mBookRenderer != null)
            mBookRenderer.setReaderSize(mWidthReader, mHeightReader, mVerrticalPaddingReader, mHorizonlPaddingReader);
        checkOrientationScreen();
        isRotateReader = true;
    }

    /**
     * Applies the current orientation and, on phones, resizes the setting rows and paddings for
     * it. Nothing happens while rotation is locked, and any exception is printed and ignored.
     */
    private void checkOrientationScreen() {
        try {
            int rotation = getScreenOrientation();
            int sizeB = 0;
            int itemH = 0;
            if (!ReaderSetting.getLockRotate()) {
                    // Phones change row heights and icon paddings per orientation; tablets only
                    // set the orientation.
                    if (!WakaAplication.isTablet) {
                        // 1 is portrait
                        if (rotation == 1) {
                            setPortrait();
                            layoutLoadingHori.setVisibility(View.GONE);
                            // Row height and icon padding come from integer resources in dp and
                            // are converted to pixels.
                            itemH = Converter.dpiToPx(this, getResources().getInteger(R.integer.size_height_font_line));
                            sizeB = Converter.dpiToPx(this, getResources().getInteger(R.integer.padding_image_font_size));
                            // The same row height goes to the size, spacing, font, reading mode
                            // and notification rows.
                            LinearLayout.LayoutParams layoutParamsSizeOption = (LinearLayout.LayoutParams) layoutSizeOption.getLayoutParams();
                            if (layoutParamsSizeOption != null) {
                                layoutParamsSizeOption.height = itemH;
                            }
                            LinearLayout.LayoutParams layoutParamsSpacingOption = (LinearLayout.LayoutParams) layoutSpacingOption.getLayoutParams();
                            if (layoutParamsSpacingOption != null) {
                                layoutParamsSpacingOption.height = itemH;
                            }
                            LinearLayout.LayoutParams layoutParamsLayoutSelectFontOption = (LinearLayout.LayoutParams) layoutSelectFontOption.getLayoutParams();
                            if (layoutParamsLayoutSelectFontOption != null) {
                                layoutParamsLayoutSelectFontOption.height = itemH;
                            }
                            if (layoutReadingMode != null) {
                                LinearLayout.LayoutParams layoutParamReadingMode = (LinearLayout.LayoutParams) layoutReadingMode.getLayoutParams();
                                if (layoutParamReadingMode != null) {
                                    layoutParamReadingMode.height = itemH;
                                }
                            }
                            LinearLayout.LayoutParams layoutParamsLayoutNotifyOption = (LinearLayout.LayoutParams) layoutNotifyOption.getLayoutParams();
                            if (layoutParamsLayoutNotifyOption != null) {
                                layoutParamsLayoutNotifyOption.height = itemH;
                            }
                            tvDecreaseSize.setPadding(sizeB, sizeB, sizeB, sizeB);
                            tvIncreaseSize.setPadding(sizeB, sizeB, sizeB, sizeB);
                            ivNextFont.setPadding(sizeB, sizeB, sizeB, sizeB);
                        } else {
                            // Landscape uses the horizontal resource values and shows the
                            // horizontal loading layer.
                            setLandScape();
                            layoutLoadingHori.setVisibility(View.VISIBLE);
                            itemH = Converter.dpiToPx(this, getResources().getInteger(R.integer.size_height_font_line_horizoltal));
                            sizeB = Converter.dpiToPx(this, getResources().getInteger(R.integer.padding_image_font_size_hori));
                            LinearLayout.LayoutParams layoutParamsSizeOption = (LinearLayout.LayoutParams) layoutSizeOption.getLayoutParams();
                            if (layoutParamsSizeOption != null) {
                                layoutParamsSizeOption.height = itemH;
                            }
                            LinearLayout.LayoutParams layoutParamsSpacingOption = (LinearLayout.LayoutParams) layoutSpacingOption.getLayoutParams();
                            if (layoutParamsSpacingOption != null) {
                                layoutParamsSpacingOption.height = itemH;
                            }
                            LinearLayout.LayoutParams layoutParamsLayoutSelectFontOption = (LinearLayout.LayoutParams) layoutSelectFontOption.getLayoutParams();
                            if (layoutParamsLayoutSelectFontOption != null) {
                                layoutParamsLayoutSelectFontOption.height = itemH;
                            }
                            if (layoutReadingMode != null) {
                                LinearLayout.LayoutParams layoutParamReadingMode = (LinearLayout.LayoutParams) layoutReadingMode.getLayoutParams();
                                if (layoutParamReadingMode != null) {
                                    layoutParamReadingMode.height = itemH;
                                }
                            }
                            LinearLayout.LayoutParams layoutParamsLayoutNotifyOption = (LinearLayout.LayoutParams) layoutNotifyOption.getLayoutParams();
                            if (layoutParamsLayoutNotifyOption != null) {
                                layoutParamsLayoutNotifyOption.height = itemH;
                            }
                            tvDecreaseSize.setPadding(sizeB, sizeB, sizeB, sizeB);
                            tvIncreaseSize.setPadding(sizeB, sizeB, sizeB, sizeB);
                            ivNextFont.setPadding(sizeB, sizeB, sizeB, sizeB);
                        }
                    } else {
                        if (rotation == 1) {
                            setPortrait();
                        } else {
                            setLandScape();
                        }
                    }
                    // Cleared until the next page change, which also blocks onKeyBoardHide from
                    // re-enabling panel touch.
                    isLoadingPageSuccess = false;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    // load current reader settings into the views
    private void infloatCurrentValue() {
        floatCurrentFontSize();
        floatCurrentOrientation();
        floatCurrentBright();
    }

    /**
     * Loads the saved brightness into the seek bar, or the device brightness when the saved value
     * is 6969.
     */
    private void floatCurrentBright() {
       mBrightness = ReaderSetting.getCurrentBright(this);
        // 6969 means no saved brightness: fall back to the device brightness
        if (mBrightness != 6969) {
            sbBrightReader.setProgress(mBrightness);
        } else {
            int currentBrightDevice = ReaderSetting.getCurrentValueBrightDevice(this);
            // Set before setProgress so the listener skips this programmatic change and does not
            // save the device value.
            isFisrtOpen = true;
            sbBrightReader.setProgress(currentBrightDevice);
        }
    }

    /**
     * Shows the saved zoom rounded to two decimals, so a stored 1.2000000000000002 is shown as
     * 1.2.
     */
    private void floatCurrentFontSize() {
        mCurrentFontSize = ReaderSetting.getCurrentFontSize();
        tvSizeSimple.setText(ReaderSetting.getFontSizeCurent(Math.round(mCurrentFontSize * 100) / 100.0));
    }

    private void floatCurrentBackground() {
        int pColor = ReaderSetting.getCurrentBackgroundColor();
        floatBgButtonSelected(pColor);

    }

    /**
     * The bookmark button is hidden in scrolling mode, and the toggle shows the saved mode.
     */
    private void floatCurrentOrientation() {
        boolean scrolling = ReaderSetting.getReadingOrientation(mBookParent);
        layoutBookmark.setVisibility(scrolling ? View.GONE : View.VISIBLE);
        toggleReadingMode.setChecked(scrolling);

    }




    /**
     * Looks up the setting views, marks the saved font, size and spacing, and wires the reading
     * mode, notification, brightness and button listeners.
     */
    private void initViewFontSetting() {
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

        tvNameFont.setText(ReaderSetting.getFontDisplayName(ReaderSetting.getCurrentFont(mBookParent)));

        // The arrow icons mark the two ends of the font cycle: bookerly is the first and
        // icieldomainetext the last, matching the ends of setPreFont and setNextFont.
        if (ReaderSetting.getCurrentFont(mBookParent).equalsIgnoreCase("bookerly")) {
            ivPreFont.setImageResource(R.drawable.ic_reader_pre_font_min);
            ivNextFont.setImageResource(R.drawable.ic_reader_next_font);
        } else if (ReaderSetting.getCurrentFont(mBookObj)
                .equalsIgnoreCase("icieldomainetext")) {
            ivPreFont.setImageResource(R.drawable.ic_reader_pre_font);
            ivNextFont.setImageResource(R.drawable.ic_reader_next_font_max);
        }

        // The == comparisons work because the sizes this class saves are rounded to two decimals
        // first.
        if (ReaderSetting.getCurrentFontSize() == FONT_MIN_SIZE) {
            //enable/disable button to decrease font size
            tvDecreaseSize.setImageResource(R.drawable.ic_reader_minus_font_size_min);
            tvIncreaseSize.setImageResource(R.drawable.ic_reader_add_font_size);
        } else if (ReaderSetting.getCurrentFontSize() == FONT_MAX_SIZE) {
            //enable/disable button to increase font size
            tvDecreaseSize.setImageResource(R.drawable.ic_reader_minus_font_size);
            tvIncreaseSize.setImageResource(R.drawable.ic_reader_add_font_size_max);
        }

        //mark the current line space as selected
        String lineSpace = ReaderSetting.getLineSpace();

        // Selects the icon for the saved spacing from 1.1 to 1.5. Null or any other value selects
        // 1.3.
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

        toggleReadingMode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        });

        // Checking the toggle asks for confirmation before switching to scrolling. Unchecking
        // switches back to pagination at once and saves the choice.
        toggleReadingMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GaUtils.getInstant(BookOakReaderActivity.this).sendEvent("New Reader", "Click Tool", "Cuộn trang");
                if (toggleReadingMode.isChecked()) {
                    showDialogConfirm();
                } else {
                    mBookRenderer.setReaderDirectionMode(EPubRenderer.DirectionMode.PAGINATION);

                    ReaderSetting.saveReadingOrientation(false);

                    orientationReader = getScreenOrientation();

                    // Spinner choice shared by the layout-changing actions: none on a tablet in
                    // portrait, the horizontal bar on a phone in landscape, and the round spinner
                    // otherwise.
                    if (WakaAplication.isTablet && orientationReader == 1) {
                        loadingFontReader.setVisibility(View.GONE);
                    } else if (!WakaAplication.isTablet && orientationReader == 2) {
                        progressLoadingHori.setVisibility(View.VISIBLE);
                    } else {
                        loadingFontReader.setVisibility(View.VISIBLE);
                    }

                    GaUtils.getInstant(BookOakReaderActivity.this).sendEvent("New Reader", "Click Cuontrang", "Off");
                    FirebaseAnalyticsLogEvent.newInstance(BookOakReaderActivity.this).sendNewReaderStatus("lat_trang");
                }

            }
        });

        toggleNotify.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        });

        // Turning notifications on is sent at once. Turning them off asks for confirmation, and
        // cancelling checks the toggle again.
        toggleNotify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (toggleNotify.isChecked()) {
                    ((BookReaderPresenter) basePresenter).setStatusReceiveNotify(BookOakReaderActivity.this, 0, 1);
                } else {
                    showDialogConfirmOffNotify();
                }


            }
        });

        sbBrightReader.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only the change that follows floatCurrentBright's device-brightness load is
                // skipped, by resetting the flag; every other change is applied and saved.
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
                GaUtils.getInstant(BookOakReaderActivity.this).sendEvent("New Reader", "Click Tool", "Chỉnh độ sáng");
                FirebaseAnalyticsLogEvent.newInstance(BookOakReaderActivity.this).sendNewReaderStatus("chinh_do_sang");
            }
        });

        tvIncreaseSize.setOnClickListener(this);
        tvDecreaseSize.setOnClickListener(this);
        ivFontSpaceMin.setOnClickListener(this);
        ivFontSpaceNormal.setOnClickListener(this);
        ivFontSpaceMax.setOnClickListener(this);
        ivPreFont.setOnClickListener(this);
        ivNextFont.setOnClickListener(this);
        ivFontSpaceMinx2.setOnClickListener(this);
        ivFontSpaceMedium.setOnClickListener(this);

        addListFont();
    }

    /**
     * Confirmation before turning notifications off. Only Agree sends status 0; Cancel restores
     * the toggle.
     */
    private void showDialogConfirmOffNotify() {

        if (!isFinishing()) {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.popup_off_bookmark);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            // The dialog cannot be cancelled by back or by tapping outside, so the toggle is
            // always settled by one of the two buttons.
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
                    ((BookReaderPresenter) basePresenter).setStatusReceiveNotify(BookOakReaderActivity.this, 0, 0);

                }
            });

            dialog.show();
        }

    }

    /**
     * Leaves the index panel and moves the renderer to an href inside the book.
     */
    public void gotoHref(String link) {
        AnimationUtil.hideToRight(layoutIndexDetail);
        mBookRenderer.gotoHref(link);
    }

    /**
     * A CFI in this chapter is opened in place. A CFI in another chapter restarts the reader with
     * that chapter, carrying over the parent and its thumbnail.
     */
    public void gotoCFI(String cfi, BookChapter bookChapterNext) {
        if (bookChapterNext.getId() == mBookChapter.getId()) {
            mBookRenderer.gotoCFI(cfi);
            AnimationUtil.hideToRight(layoutIndexDetail);
            hideMenu();
        } else {
            bookChapterNext.parent = this.mBookParent;
            bookChapterNext.thumb = mBookParent.getThumb();
            //open inside app
            showOtherBookScreen(bookChapterNext);
        }
    }

    /**
     * Builds the four index tabs and the pager behind them, and keeps the selected tab and the
     * visible page in step.
     */
    private void initIndexPage() {
        final List<FilterTypeAcorn> listTab = new ArrayList<>();

        listTab.add(new FilterTypeAcorn("1", "MỤC LỤC", FilterTypeAcorn.TypeFilter.FILTER_INDEX));
        listTab.add(new FilterTypeAcorn("2", "DẤU TRANG", FilterTypeAcorn.TypeFilter.FILTER_INDEX));
        listTab.add(new FilterTypeAcorn("3", "GHI CHÚ", FilterTypeAcorn.TypeFilter.FILTER_INDEX));
        listTab.add(new FilterTypeAcorn("4", "BÌNH LUẬN", FilterTypeAcorn.TypeFilter.FILTER_INDEX));

        adapterFilter = new FaAdapter();
        adapterFilter.addAllDataObject(listTab, true);

        final CenterLayoutManager lm = new CenterLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        listFilterType.setLayoutManager(lm);
        listFilterType.setAdapter(adapterFilter);

        // Tapping a tab that is not selected moves the pager. The pager listener then updates the
        // selection.
        adapterFilter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(View view, int pos) {
                if (!listTab.get(pos).isSelected()) {
                    pagerIndex.setCurrentItem(pos);
                    lm.scrollToPosition(pos);
                }
            }
        });

        // The adapter receives the bookmark and note lists themselves, so later changes to these
        // lists reach it after an update event.
        adapterIndex = new BookOakIndexAdapter(getBaseContext(), getSupportFragmentManager(),
                mBookParent,
                mBookChapter,
                mChapterHref,
                mListBookmark,
                mListBooknote,
                mBookParent.getId(),
                mBookParent.getContent_type());
        pagerIndex.setAdapter(adapterIndex);

        // gán lại tiêu đề sách
        tvTitleBook.setText(mBookParent.getTitle());

        ivBackIndex.setOnClickListener(this);
        pagerIndex.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(final int pos) {

                FilterTypeAcorn acorn = listTab.get(pos);

                // The previously selected tab's index is remembered so both rows are redrawn 100
                // ms later, and the tab strip scrolls to the new one.
                if (!acorn.isSelected()) {

                    for (int i=0;i<listTab.size(); i++){
                        if (listTab.get(i).isSelected()){
                            postionFilterType = i;
                            listTab.get(i).setSelected(false);
                        }
                    }
                    acorn.setSelected(true);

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
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The first tab is marked selected after 200 ms, once the strip has laid out its rows.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                listTab.get(0).setSelected(true);
                adapterFilter.notifyItemChanged(0);
            }
        }, 200);

    }

    // Collects the navigation tree depth-first into listNavPoint
    private void fillFolder(NavPoint navPoint){
        // Walks siblings in a loop and recurses into children, so recursion depth equals the depth
        // of the TOC. A root A with children A1 and A2, followed by B, gives A, A1, A2, B.
        while (navPoint != null) {
            listNavPoint.add(navPoint);
            fillFolder(navPoint.getFirstChild());
            navPoint = navPoint.getNextSibling();
        }
    }

    /**
     * Applies the saved notification state, font, line height, reading direction, layout,
     * alignment and zoom to the renderer. One second later it loads the reader CSS and chooses the
     * background.
     */
    private void updateLastSetting() {
        ((BookReaderPresenter) basePresenter).loadStatusReceiveNotify(this, 1);
        String currentFont = ReaderSetting.getCurrentFont(mBookParent);
        // The font stylesheet is injected before the font is set.
        mBookRenderer.injectCSSLink("/static-resources/book/css/reader-fonts.css");
        // An empty font name is passed as null.
        mBookRenderer.setReaderFont(StringUtil.isEmpty(currentFont) ? null : currentFont);
        String lineSpace = ReaderSetting.getLineSpace();
        mBookRenderer.setReaderLineHeight(lineSpace);
        if (ReaderSetting.getReadingOrientation(mBookParent))
            mBookRenderer.setReaderDirectionMode(EPubRenderer.DirectionMode.SCROLLING);
        else
            mBookRenderer.setReaderDirectionMode(EPubRenderer.DirectionMode.PAGINATION);
        // Single column and justified text are always used.
        mBookRenderer.setReaderPageMode(EPubRenderer.PageMode.ONE_COLUMN);
        mBookRenderer.setReaderTextAlign(EPubRenderer.TextAlignMode.JUSTIFY);
        mBookRenderer.setReaderZoom(mCurrentFontSize);
        // The rest of the setup waits one second after the render-ready callback.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                mBookRenderer.setReaderCSSLink("/static-resources/book/css/reader.css");
                rvListBackgroundFont.setLayoutManager(new LinearLayoutManager(BookOakReaderActivity.this, LinearLayoutManager.HORIZONTAL, false));
                // Chapters with a watermark offer a separate list of backgrounds.
                if (mBookChapter.isShowWatermark()) {
                    listBackgrounFont = RealmUtil.newInstance().getListBackgroundFontWaterMark();
                } else {
                    listBackgrounFont = RealmUtil.newInstance().getListBackgroundFont();
                }
                List list = listBackgrounFont;
                adapterBgFont.addAllDataObject(list, true);
                rvListBackgroundFont.setAdapter(adapterBgFont);

                //WebView backGround Transparent
                bookWebView.setBackgroundColor(Color.TRANSPARENT);
                // The ids 7082 and 7081 are looked up as the fixed fallbacks objectBgWhite and
                // objectBgDark.
                int idBackgroundColor = ReaderSetting.getIdBackgroundColor();

                BgReaderObject objectBgWhite = RealmUtil.newInstance().getBackgroundFontForID(7082);

                BgReaderObject objectBgDark = RealmUtil.newInstance().getBackgroundFontForID(7081);


                // Saved id 99999: watermarked chapters use objectBgDark. Other chapters use
                // objectBgWhite on the first open and a random background afterwards, falling back
                // to objectBgWhite when Realm returns none.
                if (idBackgroundColor == 99999) {
                    if (mBookChapter.isShowWatermark()) {
                        setBackgroundReaderForBg(objectBgDark);
                        setSelectedBackgrounFont(objectBgDark.getId());
                        if (ReaderSetting.getFirstOpenReader()) {
                            ReaderSetting.saveFirstOpenReader();
                        }
                    } else {
                        if (ReaderSetting.getFirstOpenReader()) {
                            setBackgroundReaderForBg(objectBgWhite);
                            setSelectedBackgrounFont(objectBgWhite.getId());
                            ReaderSetting.saveFirstOpenReader();
                        }
                        else {
                            BgReaderObject backgroundSetting = RealmUtil.newInstance().getBackgroundFontRandom();
                            if (backgroundSetting != null) {
                                setBackgroundReaderForBg(backgroundSetting);
                                setSelectedBackgrounFont(backgroundSetting.getId());
                            } else {
                                setBackgroundReaderForBg(objectBgWhite);
                                setSelectedBackgrounFont(objectBgWhite.getId());
                            }
                        }
                    }

                } else {
                    BgReaderObject backgroundSetting = RealmUtil.newInstance().getBackgroundFontForID(idBackgroundColor);
                    // Watermarked chapters keep the saved background only if its show_watermark is
                    // 1. Otherwise they switch to objectBgDark and save that id.
                    if (mBookChapter.isShowWatermark()) {
                        if (backgroundSetting.getShow_watermark() == 1) {
                            setBackgroundReaderForBg(backgroundSetting);
                            setSelectedBackgrounFont(backgroundSetting.getId());
                        } else {
                            setBackgroundReaderForBg(objectBgDark);
                            setSelectedBackgrounFont(objectBgDark.getId());
                            ReaderSetting.saveIdBackground(objectBgDark.getId());
                        }

                    } else {
                        if (backgroundSetting != null) {
                            // Free backgrounds (is_vip 0) are applied directly. VIP ones need a
                            // VIP account when online or a current package when offline; otherwise
                            // a random background or objectBgWhite is used.
                            if (backgroundSetting.getIs_vip() == 0) {
                                setBackgroundReaderForBg(backgroundSetting);
                                setSelectedBackgrounFont(backgroundSetting.getId());
                            } else {
                                if (NetworkUtil.isConnected(BookOakReaderActivity.this)) {
                                    if (AccountUtil.getInstance().isVip()) {
                                        setBackgroundReaderForBg(backgroundSetting);
                                        setSelectedBackgrounFont(backgroundSetting.getId());
                                    } else {
                                        BgReaderObject backgroundSettingRandom = RealmUtil.newInstance().getBackgroundFontRandom();
                                        if (backgroundSettingRandom != null) {
                                            setBackgroundReaderForBg(backgroundSettingRandom);
                                            setSelectedBackgrounFont(backgroundSettingRandom.getId());
                                        } else {
                                            setBackgroundReaderForBg(objectBgWhite);
                                            setSelectedBackgrounFont(objectBgWhite.getId());
                                        }
                                    }
                                } else {
                                    if (TaskAction.isVipInCurrentPackageV2()) {
                                        setBackgroundReaderForBg(backgroundSetting);
                                        setSelectedBackgrounFont(backgroundSetting.getId());
                                    } else {
                                        BgReaderObject backgroundSettingRandom = RealmUtil.newInstance().getBackgroundFontRandom();
                                        if (backgroundSettingRandom != null) {
                                            setBackgroundReaderForBg(backgroundSettingRandom);
                                            setSelectedBackgrounFont(backgroundSettingRandom.getId());
                                        } else {
                                            setBackgroundReaderForBg(objectBgWhite);
                                            setSelectedBackgrounFont(objectBgWhite.getId());
                                        }
                                    }
                                }

                            }
                        }

                    }
                }
            }
        }, 1000);
        // A background tap applies and saves it only if it is not already selected. VIP
        // backgrounds go through the same online and offline checks as above, or show a toast.
        adapterBgFont.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(View v, int position) {
                BgReaderObject object = (BgReaderObject) adapterBgFont.getItemData(position);
                if (object != null && !object.isSelected()) {
                    if (object.getIs_vip() == 0) {
                        setBackgroundReaderForBg(object);
                        setUnSelectedBackgrounFont(position);
                        ReaderSetting.saveIdBackground(object.getId());
                        FirebaseAnalyticsLogEvent.newInstance(BookOakReaderActivity.this).sendNewReaderBackgroundStatus("nonvip");
                    } else {
                        if (NetworkUtil.isConnected(BookOakReaderActivity.this)) {
                            if (AccountUtil.getInstance().isVip()) {
                                setBackgroundReaderForBg(object);
                                setUnSelectedBackgrounFont(position);
                                ReaderSetting.saveIdBackground(object.getId());
                            } else {
                                Toast.makeText(BookOakReaderActivity.this, "Nền đọc này chỉ dành cho tài khoản VIP", Toast.LENGTH_SHORT).show();
                            }
                            FirebaseAnalyticsLogEvent.newInstance(BookOakReaderActivity.this).sendNewReaderBackgroundStatus("vip");
                        } else {
                            if (TaskAction.isVipInCurrentPackageV2()) {
                                setBackgroundReaderForBg(object);
                                setUnSelectedBackgrounFont(position);
                                ReaderSetting.saveIdBackground(object.getId());
                            } else {
                                Toast.makeText(BookOakReaderActivity.this, "Nền đọc này chỉ dành cho tài khoản VIP", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Marks every entry with this id as selected and redraws those rows. Any exception is printed
     * and ignored.
     */
    private void setSelectedBackgrounFont(int id) {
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

    /**
     * Clears the old selection and remembers its index, selects the tapped row, and redraws both
     * rows.
     */
    private void setUnSelectedBackgrounFont(int postion) {
        try {
            for (int i = 0; i < listBackgrounFont.size(); i++) {
                if (listBackgrounFont.get(i).isSelected()) {
                    postionBackgroundFont = i;
                    listBackgrounFont.get(i).setSelected(false);
                }
            }
            listBackgrounFont.get(postion).setSelected(true);
            adapterBgFont.notifyItemChanged(postion);
            adapterBgFont.notifyItemChanged(postionBackgroundFont);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A color background sets the color on both image views. An image background is decoded from
     * its file into both views. In both cases the renderer gets a transparent page color and the
     * background's font color.
     */
    private void setBackgroundReaderForBg(BgReaderObject object) {
        try {
            if (object.isTypeFontColor()) {
                ivBackgroundWeb.setImageBitmap(null);
                ivBackgroundWeb.setBackgroundColor(object.getFontBgColor());
                ivBackgroundLoading.setImageBitmap(null);
                ivBackgroundLoading.setBackgroundColor(object.getFontBgColor());
                // The page color "#00000000" is fully transparent, so the image views behind the
                // web view form the visible background.
                mBookRenderer.setReaderTheme("#00000000", object.getFont_color());
            } else {
                Bitmap bittmap;
                if (WakaAplication.isSuperLowDevice) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = false;
                    // Weak devices decode with RGB_565, which uses two bytes per pixel instead of
                    // four.
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    options.inDither = true;
                    bittmap = BitmapFactory.decodeFile(object.getBackgroundPath(), options);
                } else {
                    bittmap = BitmapFactory.decodeFile(object.getBackgroundPath());
                }
                ivBackgroundWeb.setImageBitmap(bittmap);
                ivBackgroundWeb.setBackgroundColor(Color.TRANSPARENT);
                ivBackgroundLoading.setImageBitmap(bittmap);
                ivBackgroundLoading.setBackgroundColor(Color.TRANSPARENT);
                mBookRenderer.setReaderTheme("#00000000", object.getFont_color());
            }
            // The watermark follows the background only for chapters that show one.
            if (mBookChapter.isShowWatermark()) {
                showColorWatermark(object.getColor_watermark());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Positions 0, 1 and 2 select the three watermark drawables. Any other value leaves the
     * current one.
     */
    private void showColorWatermark(int position) {
        if (position == 0) {
            ivWatermark.setImageResource(R.drawable.watermark_one);
        } else if (position == 1) {
            ivWatermark.setImageResource(R.drawable.watermark_two);
        } else if (position == 2) {
            ivWatermark.setImageResource(R.drawable.watermark_three);
        }
    }

    /**
     * Sets the renderer colors for a numbered background and records that the reader has been
     * opened once.
     */
    private void setLayoutCurrentBgColor(int currentBgColor) {
        try {
            mBookRenderer.setReaderTheme(ReaderSetting.getHexBgColor(currentBgColor), ReaderSetting.getHexTextColor(this, currentBgColor));
            ReaderSetting.saveFirstOpenReader();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the stylesheet for background 1 to 4. Zero or below reads the saved background, and
     * any other number changes nothing.
     */
    private void updateLoading(int bgColor) {
        if (bgColor <= 0)
            bgColor = Integer.valueOf(ReaderSetting.getCurrentBackgroundColor());
        switch (bgColor) {
            case 1:
                mBookRenderer.setReaderCSSLink("/static-resources/book/css/reader.css");
                break;
            case 2:
                mBookRenderer.setReaderCSSLink("/static-resources/book/css/reader_xam.css");
                break;
            case 3:
                mBookRenderer.setReaderCSSLink("/static-resources/book/css/reader_sapia.css");
                break;
            case 4:
                mBookRenderer.setReaderCSSLink("/static-resources/book/css/reader_black.css");
                break;
        }
    }


    /**
     * Taps on the left or right side turn pages, but only for books in pagination mode. A tap in
     * the middle toggles the menu unless the selection popup is open.
     */
    private void doClickOnReader(double x, double y) {
        if (inLeftSide(this, x)) {
            if(mBookParent.isBook()){
                if (!ReaderSetting.getReadingOrientation(mBookParent))
                    mBookRenderer.gotoPreviousPage();
            }

            // A side tap returns in every case, so it never toggles the menu.
            return;
        }
        if (inRightSide(this, x)) {
            if(mBookParent.isBook()){
                if (!ReaderSetting.getReadingOrientation(mBookParent)) {
                    mBookRenderer.gotoNextPage();
                }
            }

            return;
        }
        if (!(popupSelector != null && popupSelector.isShowing())) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    toggleMenuButton();
                }
            });
        }

    }

    /**
     * Slides the bars out, closes every side panel and the keyboard, dismisses the settings popup,
     * and returns the window to full screen.
     */
    protected void hideMenu() {
        AnimationUtil.hideToBottom(layoutBottomBar);
        AnimationUtil.hideToTop(layoutHeaderReader);
        AnimationUtil.hideToLeft(layoutLockRotate);
        layoutRefreshNotify.setVisibility(View.GONE);
        ivSelectedNotify.setVisibility(View.GONE);
        // The bookmark button is animated only in pagination mode, where it is visible.
        if (!ReaderSetting.getReadingOrientation(mBookParent))
            AnimationUtil.hideToLeft(layoutBookmark);
        layoutAudio.setVisibility(View.GONE);
        layoutIndexChap.setVisibility(View.GONE);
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
        // the Surface Duo gets a different window flag than other devices
        if (Build.MODEL.toUpperCase().contains("Surface Duo".toUpperCase()) && Build.MANUFACTURER.toUpperCase().equals("microsoft".toUpperCase())) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Full screen is set before the navigation bar check runs.
        checkHideNavigation();

    }

    /**
     * The bottom bar's visibility decides whether to open or close. isShowMenu records the choice
     * for the next page change.
     */
    protected void toggleMenuButton() {
        if (layoutBottomBar.getVisibility() == View.VISIBLE) {
            isShowMenu = false;
            hideMenu();
        } else {
            isShowMenu = true;
            showMenu();
        }
    }

    private boolean isMenuShow() {
        return layoutBottomBar.getVisibility() == View.VISIBLE;
    }

    /**
     * Slides the bars in and leaves full screen so the status bar is visible with the menu.
     */
    private void showMenu() {
        AnimationUtil.bottomToShow(layoutBottomBar);
        AnimationUtil.TopToShow(layoutHeaderReader);
        AnimationUtil.LeftToShow(layoutLockRotate);
        // The bookmark button appears only in pagination mode.
        if (!ReaderSetting.getReadingOrientation(mBookParent))
            AnimationUtil.LeftToShow(layoutBookmark);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The search box's window token is used because hideSoftInputFromWindow needs a token from
        // the same window.
        imm.hideSoftInputFromWindow(edSearchKeyWord.getWindowToken(), 0);
        checkHideNavigation();
    }


	/**
	 * Places the selector popup above or below the selection and sets its background to match.
	 * When it is dismissed, the tapped-note id is cleared and the range is passed to addComment
	 * with 4.
	 */
	private void showSelectorPopup(int left, int top, int right, int bottom) {
		// Nothing is shown while a selector popup is already open.
		if (!needReloadPopUp()) {
			return;
		}
		if (layoutSelector != null) {
			layoutSelector.setVisibility(View.VISIBLE);
		}
		// The view is detached from its current parent before a new PopupWindow takes it, since a
		// view can only have one parent.
		if (layoutSelector.getParent() != null) {
			((ViewGroup) layoutSelector.getParent())
					.removeView(layoutSelector);
		}
		int gravity = Gravity.TOP;
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		int y = 0;
		// If the selection sits too low, the popup is anchored from the bottom. For example, a
		// 2000 px screen, top 1700 and a 100 px navigation bar give an offset of 400 from the
		// bottom.
		if (needGravityBottom(top, layoutSelector.getHeight())) {
			int bottomHeight = getNavigationBarHeight(BookOakReaderActivity.this);
			y = height - top + bottomHeight; // kich thuoc man hinh va chieu cao cua component duoi
			gravity = Gravity.BOTTOM;
		} else {
			// Otherwise the popup is anchored from the top, the selection's bottom plus the popup
			// height down.
			y = bottom + layoutSelector.getHeight();
			gravity = Gravity.TOP;
		}

		int xpadding = getLefPaddingOfPopup(left, right,
				layoutSelector);
		// Buttons are bound and colored before the window is built.
		initViewSelectionPopup(layoutSelector);
		popupSelector = new PopupWindow(layoutSelector);
		popupSelector.setContentView(layoutSelector);
		popupSelector.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		popupSelector.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		popupSelector.setOnDismissListener(null);
		popupSelector.setOutsideTouchable(true);
		// Dismissal clears the tapped-note id and calls addComment(0, from, to, 4) for the stored
		// selection. Errors are printed and ignored.
		popupSelector.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				try {
					mCurrentNoteIdClick = null;
					mBookRenderer.addComment(0, noteFromCfi,
							noteToCFI, 4);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
		// The background variant follows the side the popup opens on.
		if (gravity == Gravity.BOTTOM) {
			popupSelector.setBackgroundDrawable(getResources()
					.getDrawable(R.drawable.bg_note_comment));
		} else {
			popupSelector.setBackgroundDrawable(getResources()
					.getDrawable(R.drawable.bg_note_comment_up));
		}
		try {
			popupSelector.showAtLocation(
					(View) findViewById(android.R.id.content), gravity | Gravity.LEFT,
					xpadding, y);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Binds the popup buttons, resets their colors, and marks the tapped note's color when a note
	 * was tapped.
	 */
	private void initViewSelectionPopup(View layoutSelector) {
		ivNoteRed =  layoutSelector.findViewById(R.id.iv_note_red);
		ivNoteGreen =  layoutSelector.findViewById(R.id.iv_note_green);
		ivNoteYellow =  layoutSelector.findViewById(R.id.iv_note_yellow);
		ivNoteViolet =  layoutSelector.findViewById(R.id.iv_note_pink);
		ivNoteShare =  layoutSelector.findViewById(R.id.iv_note_share);
		ivNoteComment =  layoutSelector.findViewById(R.id.iv_note_comment);
		ivShowComment =  layoutSelector.findViewById(R.id.iv_show_comment);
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
	/**
	 * Clears the stored text and the renderer selection, then dismisses the popup, which runs its
	 * dismiss listener.
	 */
	private void closeSelectionAndDismisPopup() {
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
	/**
	 * Puts all four color buttons back to their normal icons.
	 */
	private void resetButtonState() {
		ivNoteRed.setImageDrawable(getResources().getDrawable(
				R.drawable.ic_reader_selector_red_nomal));
		ivNoteViolet.setImageDrawable(getResources().getDrawable(
				R.drawable.ic_reader_selector_violet_nomal));
		ivNoteGreen.setImageDrawable(getResources().getDrawable(
				R.drawable.ic_reader_selector_blue_nomal));
		ivNoteYellow.setImageDrawable(getResources().getDrawable(
				R.drawable.ic_reader_selector_yellow_normal));
	}
	/**
	 * Marks the button for the note's colorTag, matching the tags the color buttons pass: 1 red, 2
	 * green, 3 yellow, 4 pink. A missing note or other tag marks nothing.
	 */
	private void showButtonSelectionDelete(String mNoteId) {
		BookmarkObj note = getNoteByID(mNoteId);
		if (note == null) {
			return;
		}

		switch (note.colorTag) {
			case 1:
				ivNoteRed.setImageDrawable(getResources().getDrawable(
						R.drawable.ic_reader_selector_red_selected));
				break;
			case 2:
				ivNoteGreen.setImageDrawable(getResources().getDrawable(
						R.drawable.ic_reader_selector_blue_selected));
				break;
			case 3:
				ivNoteYellow.setImageDrawable(getResources().getDrawable(
						R.drawable.ic_reader_selector_yellow_selected));
				break;
			case 4:
				ivNoteViolet.setImageDrawable(getResources().getDrawable(
						R.drawable.ic_reader_selector_violet_selected));
				break;
			default:
				break;
		}

	}

	/**
	 * Linear search by SDK note id, ignoring case. Exceptions, for example from a note without an
	 * SDK id, are swallowed and null is returned.
	 */
	private BookmarkObj getNoteByID(String mId) {
		try {
			for (BookmarkObj note : mListBooknote) {
				if (note.sdk_note_id.equalsIgnoreCase(mId)) {
					return note;
				}
			}
		} catch (Exception e) {
		}

		return null;
	}

	/**
	 * True when no popup exists yet, because isShowing on null throws and is caught, or when the
	 * popup is not showing.
	 */
	private boolean needReloadPopUp() {
		try {
			return !popupSelector.isShowing();
		} catch (Exception e) {
			return true;
		}

	}

	/**
	 * Sets the reader width, height and paddings passed to the renderer. Landscape uses a vertical
	 * padding of 15 and portrait 30, with a horizontal padding of 30 in both.
	 */
	private void initSizeReader(int orientation) {
		// Taller of header and bottom bar, in dp
		float sizeHeader;
		// Header and bottom bar heights are read as laid out, so they are 0 before layout.
		int mSizeHeader = layoutHeaderReader.getHeight();
		int mSizeBottom = layoutBottomBar.getHeight();
		if (mSizeHeader > mSizeBottom) {
			sizeHeader = mSizeHeader;
		} else {
			sizeHeader = mSizeBottom;
		}
		float sizeStatusBar = sizeHeader
				/ getResources().getDisplayMetrics().density;

		int collParams = 0;
		if (sizeStatusBar != 0.0) {
			if (sizeStatusBar < 30) {
				collParams = -1;
			} else if (sizeStatusBar > 30) {
				collParams = 1;
			} else {
				collParams = 0;
			}
		}

		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			mWidthReader = getWidthForReaderLandcape();
			mHeightReader = getHeightForReaderLandscape();
			mVerrticalPaddingReader = 15;
			mHorizonlPaddingReader = 30;
		} else {
			mWidthReader = getWidthForReader();
			mHeightReader = getHeightForReader();
			mVerrticalPaddingReader = 30;
			mHorizonlPaddingReader = 30;
		}
	}

	/**
	 * Remembers the current CFI and arms jumpPageCFI, so the page change after a re-layout returns
	 * to it.
	 */
	private void savePageToReturn() {
		pageToSave = mPageCFI;
		jumpPageCFI = true;
	}

	/**
	 * Page numbers from the renderer start at 0, so page 0 with chapter "Intro" shows "1 -Intro".
	 * A null chapter hides the label.
	 */
	private void updatePage(int page, String chapter) {
		pageIndex = page + 1;
		if (chapter != null){
			tvChapter.setVisibility(View.VISIBLE);
			tvChapter.setText(pageIndex + " -" + chapter);
		} else tvChapter.setVisibility(View.INVISIBLE);


	}
	/**
	 * At the start the bar shows 0, at the end 100, and elsewhere the integer midpoint of the
	 * page: start 40 and end 45 give 42.
	 */
	private void reloadLocation(int mStartPercent, int mEndPercent) {

		if (mStartPercent == 0) {
			mPercent = 0;
			seekBarPercentBook.setProgress((int) mPercent);
			setTextProcess((int) mPercent);
		} else if (mEndPercent == MAX_PROGRESS) {

			mPercent = MAX_PROGRESS;
			seekBarPercentBook.setProgress((int) mPercent);
			setTextProcess((int) mPercent);
		} else {
			mPercent = (mStartPercent + mEndPercent) / 2;
			seekBarPercentBook.setProgress((int) mPercent);
			setTextProcess((int) mPercent);
		}

	}

	/**
	 * Shows the percentage as, for example, "42%".
	 */
	private void setTextProcess(int diplayPercent) {

		tvPercentBook.setText(String.valueOf(diplayPercent) + "%");
	}

	/**
	 * The menu and keyboard close before the settings panel slides in.
	 */
	private void showSettingPopup() {
		hideMenu();
		hideKeyboard();
		AnimationUtil.rightToShow(layoutSettingFont);
	}
	/**
	 * Switches the highlighted tab to search, closes the other panels, opens the search panel with
	 * the keyboard, and wires both keyword boxes.
	 */
	private void showLayoutSeach() {
		// Hide screen ;
		layoutFontReaderLight.setVisibility(View.INVISIBLE);
		layoutNotifyCommentLight.setVisibility(View.INVISIBLE);
		layoutSearchReaderLight.setVisibility(View.VISIBLE);
		layoutSettingFont.setVisibility(View.GONE);
		layoutRefreshNotify.setVisibility(View.GONE);


		// Active screen ;
		FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderFunction("tim_kiem");
		GaUtils.getInstant(this)
				.sendEvent("New Reader", "Click Search", mBookObj.getTitle());
		AnimationUtil.rightToShow(layoutSearch);
		viewShadowReader.setVisibility(View.VISIBLE);
		edSearchKeyWord.requestFocus();
		InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
		imm.showSoftInput(edSearchKeyWord,
				InputMethodManager.SHOW_IMPLICIT);
		edSearchKeyWord.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// On send, empty text shows a toast, text of at least two characters after
				// trimming is searched, and shorter text shows the minimum-length toast, so " a "
				// is rejected.
				if (actionId == EditorInfo.IME_ACTION_SEND) {
					if (edSearchKeyWord.getText().toString().equals("")){
						ToastCompat.makeText(BookOakReaderActivity.this, getString(R.string.label_error_search_null), Toast.LENGTH_SHORT).show();
					} else if (edSearchKeyWord.getText().toString().trim().length() > 1){
						String text = edSearchKeyWord.getText().toString();
						updateListSearch(text);
					}else
						ToastCompat.makeText(BookOakReaderActivity.this, "Từ khóa phải có ít nhất 2 ký tự" , Toast.LENGTH_SHORT).show();

				}
				return false;
			}
		});
		// The clear icon is shown only while the box has text.
		edSearchKeyWord.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {

				if (edSearchKeyWord.getText().toString().equals(""))
					icClearText.setVisibility(View.INVISIBLE);
				else icClearText.setVisibility(View.VISIBLE);
			}
		});
		icClearText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				edSearchKeyWord.setText("");
			}
		});
		// The keyword box on the result screen works the same way but also has a three-second
		// guard against repeated sends.
		edKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEND) {
					if (SystemClock.elapsedRealtime() - mLastClickSearch < 3000)
						return false;
					mLastClickSearch = SystemClock.elapsedRealtime();
					if (edKeyword.getText().toString().equals("")){
						ToastCompat.makeText(BookOakReaderActivity.this, getString(R.string.label_error_search_null), Toast.LENGTH_SHORT).show();
					} else if (edKeyword.getText().toString().trim().length() > 1){
						String text = edKeyword.getText().toString();
						updateListSearch(text);
					}else
						ToastCompat.makeText(BookOakReaderActivity.this, "Từ khóa phải có ít nhất 2 ký tự" , Toast.LENGTH_SHORT).show();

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

				if (edKeyword.getText().toString().equals(""))
					icClearKeyword.setVisibility(View.INVISIBLE);
				else icClearKeyword.setVisibility(View.VISIBLE);
			}
		});
		icClearKeyword.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				edKeyword.setText("");
			}
		});
	}

	/**
	 * Applies the brightness after 200 ms. Values below 2 are raised to 2 and the result is
	 * divided by 255, so 128 gives about 0.502. The applied value is saved.
	 */
	private void setBrightnessReader(final int bright) {
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// change brightness
				mBrightness = bright;
				if (mBrightness < 2) {
					mBrightness = 2;
				}
				WindowManager.LayoutParams layoutParams = getWindow()
						.getAttributes();
				layoutParams.screenBrightness = mBrightness / 255.0f;
				getWindow().setAttributes(layoutParams);
				// save brightness
				ReaderSetting.setCurrentBright(mBrightness);
			}
		}, 200);
	}
	/**
	 * Shows loading, closes the keyboard, removes the old highlights, closes the search input
	 * panel and starts the query.
	 */
	private void updateListSearch(String keyword) {
		showLoading();
		hideKeyboard();
		clearHighLight();
		layoutSearch.setVisibility(View.GONE);
		ivSelectedSearch.setVisibility(View.GONE);
		showListSearch(keyword);
	}

	private void showListSearch(String keyword) {
		// The highlight settings are passed to the index before the query runs.
		searchIndex.setHighlightResult("#", "#", 100);
		try {
			// Results are delivered through handler.onFinish. An IOException is printed and the
			// loading state stays on.
			searchIndex.query(keyword, 0.5, handler);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The keyword is copied into the result screen's box so it can be edited and sent again.
		edKeyword.setText(keyword);
	}
	/**
	 * Opens the result screen with the result count and a list. Tapping a row jumps to its start
	 * CFI and shows the clear-highlight button.
	 */
	private void updateLayoutSearch() {
		hideLoading();
		viewShadowReader.setVisibility(View.GONE);
		ivSearchReader.setBackgroundResource(0);
		if (layoutSearchDetail.getVisibility() != View.VISIBLE) {
			AnimationUtil.rightToShow(layoutSearchDetail);
		}
		ivBackSearch.setOnClickListener(this);
		ivSearchKey.setOnClickListener(this);
		// A new adapter and layout manager are created for each search.
		recycleSearch.setLayoutManager(new LinearLayoutManager(this));

		// The count text appears only when there are results; otherwise the empty message is
		// shown.
		if (listSearchReaders.size() > 0) {
			tvNoResultSearch.setVisibility(View.GONE);
			String result = "Tìm được <font color='#1ba085'>" + listSearchReaders.size() +"</font>kết quả";
			tvNumberSearchResult.setText(Html.fromHtml(result));
		} else {
			tvNoResultSearch.setVisibility(View.VISIBLE);
		}

		FaAdapter adapter = new FaAdapter();
		adapter.addAllDataObject((List) listSearchReaders, true);
		recycleSearch.setAdapter(adapter);
		ToastCompat.makeText(BookOakReaderActivity.this, "Tìm được: " + searchIndex.numberOfSearchResult() + " kết quả", Toast.LENGTH_SHORT).show();
		adapter.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onClick(View view, int position) {

				AnimationUtil.hideToRight(layoutSearchDetail);
				tvClearHighlight.setVisibility(View.VISIBLE);
				layoutSearch.setVisibility(View.GONE);
				ivSelectedSearch.setVisibility(View.GONE);
				// The tapped position indexes the search index directly, which matches because
				// listSearchReaders was built in the same order.
				SearchResult searchResult = searchIndex.getSearchResult(position);
				String cfi = searchResult.getStartCFI();
				mBookRenderer.gotoCFI(cfi);
				hideMenu();
			}
		});
	}
	/**
	 * Copies the result fields and takes the chapter title from the first TOC entry whose spine
	 * index equals the result's document id. It needs listNavPoint, which onLoaded builds.
	 */
	public SearchReader convertToSearchReader(SearchResult searchResult) {
		SearchReader searchReader = new SearchReader();
		searchReader.setDocumentID(searchResult.getDocumentID());
		searchReader.setTextHighlight(searchResult.getTextHighlight());
		searchReader.setWordCount(searchResult.getWordCount());
		searchReader.setScore(searchResult.getScore());
		searchReader.setStartCFI(searchResult.getStartCFI());
		searchReader.setEndCFI(searchResult.getEndCFI());
		if(listNavPoint.size()>0) {
			for (int i = 0; i < listNavPoint.size(); i++) {
				if (book.getSpineIndexByHref(listNavPoint.get(i).getSrc()) == searchResult.getDocumentID()) {
					searchReader.setTitleChap(listNavPoint.get(i).getLabel());
					break;
				}
			}
		}
		return searchReader;
	}
	/**
	 * Removes each result highlight by its start CFI, then empties the result list so
	 * onPageChanged stops highlighting them.
	 */
	private void clearHighLight() {
		tvClearHighlight.setVisibility(View.GONE);
		if (listSearchReaders != null) {
			if (listSearchReaders.size() > 0) {
				for (int i = 0; i < listSearchReaders.size(); i++)
					mBookRenderer.removeHighlight(listSearchReaders.get(i).getStartCFI());
			}
			listSearchReaders.clear();
		}
	}

    /**
     * Closes the other panels and the selection, asks the index to refresh for the current chapter
     * href, and slides the index panel in.
     */
    private void showIndex() {
        hideKeyboard();
        layoutSettingFont.setVisibility(View.GONE);
        layoutSearchDetail.setVisibility(View.GONE);
        layoutRefreshNotify.setVisibility(View.GONE);
        viewShadowReader.setVisibility(View.GONE);
        layoutSearchReaderLight.setVisibility(View.INVISIBLE);
        layoutFontReaderLight.setVisibility(View.INVISIBLE);
        layoutNotifyCommentLight.setVisibility(View.INVISIBLE);
        FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderFunction("muc_luc");
        mBookRenderer.clearSelection();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sendEvent(new NotifyEvent(NotifyEvent.TypeEvent.UPDATE_READER_INDEX, mChapterHref));
                AnimationUtil.rightToShow(layoutIndexDetail);
            }
        });
    }

    /**
     * The other-book panel forces portrait.
     */
    private void showOtherBook() {
        AnimationUtil.rightToShow(layoutOtherBook);
        setPortrait();
    }

    /**
     * Toggles the lock. Unlocking turns auto-rotate back on; locking fixes the screen in its
     * current orientation. The new state is saved.
     */
    private void lockRotate() {
        boolean lockRotate = ReaderSetting.getLockRotate();
        int orientation = getScreenOrientation();
        if (lockRotate) {
            GaUtils.getInstant(this).sendEvent("New Reader", "Click Lock", "On");
            FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderFunction("lock");
            ivLockReader.setImageResource(R.drawable.ic_reader_lock);
            setAutoRotate();
            ReaderSetting.saveLockRotate(false);
        } else {
            GaUtils.getInstant(this).sendEvent("New Reader", "Click Lock", "Off");
            ivLockReader.setImageResource(R.drawable.ic_reader_lock_selected);
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                setPortrait();
            } else {
                setLandScape();
            }
            ReaderSetting.saveLockRotate(true);
        }
    }

    /**
     * Adds or removes the bookmark for the current page when the page CFI is known, then flips
     * mHasBookmark and updates the icon.
     */
    private void toggleBookmark() {
        if (!mHasBookmark) {
            if (!StringUtil.isEmpty(mPageCFI)) {
                doAddBookmark();
                FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderFunction("bookmark");
                GaUtils.getInstant(this).sendEvent("New Reader", "Click Bookmark", mBookParent.getTitle());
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
     * Removal is done by the SDK. Its callback then syncs and updates the list.
     */
    private void doRemoveBookmark() {
        mBookmarkCollections.removeBookmarks(mPageCFI, mEndCFI);
    }

    /**
     * Adds the bookmark to the SDK first and stops if that throws. It then records it locally and
     * syncs it; a failed sync leaves status 1 in Realm.
     */
    private void doAddBookmark() {
        try {
            Bookmark bookmark;
            // The bookmark label is the chapter name when the chapter has a title, otherwise the
            // book title.
            if (!TextUtils.isEmpty(mChapterTitle)) {
                bookmark = Bookmark.valueOf(mPageCFI, mBookChapter.getName());
            } else {
                bookmark = Bookmark.valueOf(mPageCFI, mBookParent.getTitle());
            }
            mBookmarkCollections.addBookmark(bookmark);
        } catch (Exception e) {
            return;
        }
        final BookmarkObj item = new BookmarkObj();
        item.created_time = StringUtil.getCurrentTimeFormat();
        item.cfi = mPageCFI;
        item.chapter_id = mBookChapter.getId();
        item.text_sample = mSampleText;
        item.chapter_cfi = mChapterCfi;

        if (!StringUtil.isEmpty(mChapterTitle)) {
            item.chapter_title = mChapterTitle;
        } else {
            item.chapter_title = "";
        }
        // Inserted at the front so the newest bookmark comes first.
        mListBookmark.add(0, item);
        sendEvent(new NotifyEvent(NotifyEvent.TypeEvent.UPDATE_READER_BOOKMARK));
        TaskSync.addBookMark(this, mBookChapter, item, new TaskSync.OnSyncListener() {
            @Override
            public void onSyncSuccess(VegaObject response) {
                // The server replies with a list of ids, and the first one becomes the bookmark id
                // saved to Realm.
                int bookmarkId = ((List<Integer>) response.getData()).get(0);
                item.bookmark_id = String.valueOf(bookmarkId);
                RealmUtil.newInstance().saveBookMark(item, String.valueOf(mBookParent.getId()));
            }

            @Override
            public void onSyncFail() {
                // Status 1 marks a bookmark added locally but not yet on the server.
                item.status_action = 1;
                RealmUtil.newInstance().saveBookMark(item,
                        String.valueOf(mBookParent.getId()));
                if (mBookParent != null && item != null) {
                    GaUtils.getInstant(BookOakReaderActivity.this).sendEventTechnology(BookOakReaderActivity.this,
                            "Đẩy bookmark - Sau API",
                            categoryName + "-" + mBookParent.getId() + "-"
                                    + item.getBookMarkCFI() + "-" + item.getChapter_cfi() + "-OFFLINE");
                }
            }
        });
    }

    /**
     * Picks the filled or outline bookmark icon. Errors loading it are printed and the icon stays
     * as it was.
     */
    private void updateBookmarkButton(boolean bookmarked) {
        try {
            Drawable icon;
            if (bookmarked) {
                icon = getResources().getDrawable(R.drawable.ic_bookmark_reader_selected);
            } else {
                icon = getResources().getDrawable(R.drawable.ic_bookmark_reader);
            }
            ivBookMark.setImageDrawable(icon);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Confirmation before switching to scrolling. Cancel unchecks the toggle; Agree hides the
     * bookmark button, shows a spinner, switches the renderer and saves the mode.
     */
    private void showDialogConfirm() {
        if (!isFinishing()) {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.popup_off_bookmark);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.setCancelable(false);
            TextView tvOk = (TextView) dialog.findViewById(R.id.tv_argree);
            TextView tvCancel = (TextView) dialog.findViewById(R.id.tv_cancel);
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    toggleReadingMode.setChecked(false);
                }
            });
            tvOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    toggleReadingMode.setChecked(true);
                    layoutBookmark.setVisibility(View.GONE);
                    orientationReader = getScreenOrientation();
                    if (WakaAplication.isTablet && orientationReader == Configuration.ORIENTATION_PORTRAIT) {
                        loadingFontReader.setVisibility(View.GONE);
                    } else if (!WakaAplication.isTablet && orientationReader == Configuration.ORIENTATION_LANDSCAPE) {
                        progressLoadingHori.setVisibility(View.VISIBLE);
                    } else
                        loadingFontReader.setVisibility(View.VISIBLE);
                    mBookRenderer.setReaderDirectionMode(EPubRenderer.DirectionMode.SCROLLING);
                    GaUtils.getInstant(BookOakReaderActivity.this).sendEvent("New Reader", "Click Cuontrang", "On");
                    FirebaseAnalyticsLogEvent.newInstance(BookOakReaderActivity.this).sendNewReaderStatus("cuon_trang");
                    ReaderSetting.saveReadingOrientation(true);
                }
            });
            dialog.show();
        }
    }

    /**
     * Moves one step back in the font cycle icieldomainetext, typewriter, trixi, quicksand,
     * helvetica, times new roman, roboto, notos, minion, bookerly. A name outside the cycle, or
     * bookerly itself, changes nothing.
     */
    private void setPreFont(String mDefaultFont) {
        GaUtils.getInstant(this).sendEvent("New Reader", "Click Tool", "Chỉnh fontname");
        if (mDefaultFont.equalsIgnoreCase("icieldomainetext")) {
            ivNextFont.setImageResource(R.drawable.ic_reader_next_font);
            setFontType("typewriter");
            GaUtils.getInstant(this).sendEvent("New Reader", "Click Fontname", "typewriter");
            FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderStatus("typewriter");
        } else if (mDefaultFont.equalsIgnoreCase("typewriter")) {
            setFontType("trixi");
            GaUtils.getInstant(this).sendEvent("New Reader", "Click Fontname", "trixi");
            FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderStatus("trixi");
        } else if (mDefaultFont.equalsIgnoreCase("trixi")) {
            setFontType("quicksand");
            GaUtils.getInstant(this).sendEvent("New Reader", "Click Fontname", "quicksand");
            FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderStatus("quicksand");
        } else if (mDefaultFont.equalsIgnoreCase("quicksand")) {
            setFontType("helvetica");
            GaUtils.getInstant(this).sendEvent("New Reader", "Click Fontname", "helvetica");
            FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderStatus("helvetica");
        } else if (mDefaultFont.equalsIgnoreCase("helvetica")) {
            setFontType("times new roman");
            GaUtils.getInstant(this).sendEvent("New Reader", "Click Fontname", "times new roman");
            FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderStatus("times_new_roman");
        } else if (mDefaultFont.equalsIgnoreCase("times new roman")) {
            setFontType("roboto");
            GaUtils.getInstant(this).sendEvent("New Reader", "Click Fontname", "roboto");
            FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderStatus("roboto");
        } else if (mDefaultFont.equalsIgnoreCase("roboto")) {
            setFontType("notos");
            GaUtils.getInstant(this).sendEvent("New Reader", "Click Fontname", "default");
            FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderStatus("default");

        } else if (mDefaultFont.equalsIgnoreCase("notos")) {
            setFontType("minion");
            GaUtils.getInstant(this).sendEvent("New Reader", "Click Fontname", "minion");
            FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderStatus("minion");

        } else if (mDefaultFont.equalsIgnoreCase("minion")) {
            setFontType("bookerly");
            GaUtils.getInstant(this).sendEvent("New Reader", "Click Fontname", "bookerly");
            FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderStatus("bookerly");
            // Reaching bookerly, the first font, switches the back arrow to its end icon.
            ivPreFont.setImageResource(R.drawable.ic_reader_pre_font_min);

        }
    }

    /**
     * Moves one step forward in the reverse of setPreFont's cycle. icieldomainetext, the last
     * font, changes nothing.
     */
    private void setNextFont(String mDefaultFont) {
        GaUtils.getInstant(this).sendEvent("New Reader", "Click Tool", "Chỉnh font name");
        if (mDefaultFont.equalsIgnoreCase("bookerly")) {
            ivPreFont.setImageResource(R.drawable.ic_reader_pre_font);
            setFontType("minion");
            GaUtils.getInstant(this).sendEvent("New Reader", "Click Fontname", "minion");
            FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderStatus("minion");

        } else if (mDefaultFont.equalsIgnoreCase("minion")) {
            setFontType("notos");
            GaUtils.getInstant(this).sendEvent("New Reader", "Click Fontname", "default");
            FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderStatus("default");

        } else if (mDefaultFont.equalsIgnoreCase("notos")) {
            setFontType("roboto");
            GaUtils.getInstant(this).sendEvent("New Reader", "Click Fontname", "roboto");
            FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderStatus("roboto");

        } else if (mDefaultFont.equalsIgnoreCase("roboto")) {
            setFontType("times new roman");
            GaUtils.getInstant(this).sendEvent("New Reader", "Click Fontname", "times new roman");
            FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderStatus("times_new_roman");

        } else if (mDefaultFont.equalsIgnoreCase("times new roman")) {
            setFontType("helvetica");
            GaUtils.getInstant(this).sendEvent("New Reader", "Click Fontname", "helvetica");
            FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderStatus("helvetica");

        } else if (mDefaultFont.equalsIgnoreCase("helvetica")) {
            setFontType("quicksand");
            GaUtils.getInstant(this).sendEvent("New Reader", "Click Fontname", "quicksand");
            FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderStatus("quicksand");
        } else if (mDefaultFont.equalsIgnoreCase("quicksand")) {
            setFontType("trixi");
            GaUtils.getInstant(this).sendEvent("New Reader", "Click Fontname", "trixi");
            FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderStatus("trixi");
        } else if (mDefaultFont.equalsIgnoreCase("trixi")) {
            setFontType("typewriter");
            GaUtils.getInstant(this).sendEvent("New Reader", "Click Fontname", "typewriter");
            FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderStatus("typewriter");

        } else if (mDefaultFont.equalsIgnoreCase("typewriter")) {
            setFontType("icieldomainetext");
            GaUtils.getInstant(this).sendEvent("New Reader", "Click Fontname", "icieldomainetext");
            FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderStatus("icieldomainetext");
            // Reaching icieldomainetext switches the forward arrow to its end icon.
            ivNextFont.setImageResource(R.drawable.ic_reader_next_font_max);
        }
    }


    /**
     * Builds the font list in the same order as the font cycle, selects the saved font and scrolls
     * to it. A tap applies the chosen font behind a four-second guard.
     */
    private void addListFont() {
        final FaAdapter adapterFont = new FaAdapter();
        layoutManagerFont = new LinearLayoutManager(this);
        smoothScroller = new CenterSmoothScroller(this);
        rvListFont.setLayoutManager(layoutManagerFont);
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
        // The selected row is found from the saved font's position, so the list order must match
        // what getPositionFontCurent returns.
        final int position = ReaderSetting.getPositionFontCurent(ReaderSetting.getCurrentFont(mBookObj));
        ((FontReaderObj) list.get(position)).setSelected(true);
        adapterFont.addAllDataObject(list, true);
        rvListFont.setAdapter(adapterFont);
        // The scroll waits 500 ms so the list has laid out its rows.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                smoothScroller.setTargetPosition(position);
                layoutManagerFont.startSmoothScroll(smoothScroller);
            }
        }, 500);
        adapterFont.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(View view, int pos) {
                if (SystemClock.elapsedRealtime() - mLastClickFont < 4000) {
                    return;
                }
                mLastClickFont = SystemClock.elapsedRealtime();

                // The new row is selected before the old one is cleared. The old position is read
                // before setFontType saves the new font.
                FontReaderObj fontSelected = (FontReaderObj) adapterFont.getItemData(pos);
                fontSelected.setSelected(true);
                int positionFontCurrent = ReaderSetting.getPositionFontCurent(ReaderSetting.getCurrentFont(mBookObj));
                ((FontReaderObj) adapterFont.getItemData(positionFontCurrent)).setSelected(false);
                adapterFont.notifyDataSetChanged();

                AnimationUtil.hideToBottom(layoutSelectFont);
                // The display name is turned back into a font key before it is applied.
                setFontType(ReaderSetting.getFontReader(fontSelected.getNameFont()));
                orientationReader = getScreenOrientation();
                if (WakaAplication.isTablet && orientationReader == Configuration.ORIENTATION_PORTRAIT) {
                    loadingFontReader.setVisibility(View.GONE);
                } else if (!WakaAplication.isTablet && orientationReader == Configuration.ORIENTATION_LANDSCAPE) {
                    progressLoadingHori.setVisibility(View.VISIBLE);
                } else {
                    loadingFontReader.setVisibility(View.VISIBLE);
                }
            }
        });

        // Tapping the space around the font list closes the list.
        viewSpaceFont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (layoutSelectFont != null && layoutSelectFont.getVisibility() == View.VISIBLE) {
                    AnimationUtil.hideToBottom(layoutSelectFont);
                    viewPaddingListFontHori.setVisibility(View.GONE);
                }
            }
        });

        // Tapping the horizontal loading layer closes the menu if it is open, or otherwise the
        // settings panel.
        layoutLoadingHori.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (layoutHeaderReader != null && layoutHeaderReader.getVisibility() == View.VISIBLE) {
                    hideMenu();
                } else {
                    loadingFontReader.setVisibility(View.GONE);
                    AnimationUtil.hideToRight(layoutSettingFont);
                }
            }
        });

        viewPaddingListFontHori.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPaddingListFontHori.setVisibility(View.GONE);
                if (layoutSelectFont != null && layoutSelectFont.getVisibility() == View.VISIBLE) {
                    AnimationUtil.hideToBottom(layoutSelectFont);

                }
            }
        });
    }

    /**
     * Saves the page to return to, applies the font, where empty becomes null, stores it, and
     * updates the name label.
     */
    private void setFontType(String addressFontFile) {
        savePageToReturn();
        mBookRenderer.setReaderFont(StringUtil.isEmpty(addressFontFile) ? null : addressFontFile);
        ReaderSetting.setCurrentFont(addressFontFile);

        if (tvNameFont != null)
            tvNameFont.setText(ReaderSetting.getFontDisplayName(addressFontFile));
    }

    /**
     * Steps the zoom down by 0.1 to no less than 0.5 and rounds it, because 1.3 - 0.1 gives
     * 1.2000000000000002, which rounds to 1.2.
     */
    private void decreaseFontSize() {
        // At the minimum nothing happens, not even the page save.
        if (mCurrentFontSize == FONT_MIN_SIZE) return;
        savePageToReturn();
        tvIncreaseSize.setImageResource(R.drawable.ic_reader_add_font_size);
        mCurrentFontSize = Math.max(mCurrentFontSize - FONT_STEP_SIZE, FONT_MIN_SIZE);
        // Rounding to two decimals keeps the value on the 0.1 grid so the == check against
        // FONT_MIN_SIZE holds.
        mCurrentFontSize = Math.round(mCurrentFontSize * 100) / 100.0;
        if (mCurrentFontSize == FONT_MIN_SIZE)
            tvDecreaseSize.setImageResource(R.drawable.ic_reader_minus_font_size_min);
        else tvDecreaseSize.setImageResource(R.drawable.ic_reader_minus_font_size);
        mBookRenderer.setReaderZoom(mCurrentFontSize);
        tvSizeSimple.setText(ReaderSetting.getFontSizeCurent(mCurrentFontSize));

        GaUtils.getInstant(this).sendEvent("New Reader", "Click Tool", "Ch\u1ec9nh font size");
        GaUtils.getInstant(this).sendEvent("New Reader", "Click Fontsize", "Gi\u1ea3m");

        FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderStatus("giam_co_chu");

        // Saved as a string, such as "1.2".
        ReaderSetting.setCurrentFontSize(String.valueOf(mCurrentFontSize));
    }

    /**
     * Steps the zoom up by 0.1 to no more than 2.0 with the same rounding, so 1.1 + 0.1 gives
     * 1.2000000000000002, which is stored as 1.2.
     */
    private void increaseFontSize() {
        if (mCurrentFontSize == FONT_MAX_SIZE) return;
        savePageToReturn();
        tvDecreaseSize.setImageResource(R.drawable.ic_reader_minus_font_size);
        mCurrentFontSize = Math.min(mCurrentFontSize + FONT_STEP_SIZE, FONT_MAX_SIZE);
        mCurrentFontSize = Math.round(mCurrentFontSize * 100) / 100.0;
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

    /**
     * Saves the page to return to, then applies and stores the spacing unless it equals the saved
     * value, ignoring case.
     */
    private void setSpaceLine(String mSpaceLine) {
        savePageToReturn();
        if (mSpaceLine.equalsIgnoreCase(ReaderSetting.getLineSpace()))
            return;

        mBookRenderer.setReaderLineHeight(mSpaceLine);
        ReaderSetting.saveLineSpace(mSpaceLine);
        GaUtils.getInstant(this).sendEvent("New Reader", "Click Tool", "Ch\u1ec9nh gi\u00e3n d\u00f2ng");
        GaUtils.getInstant(this).sendEvent("New Reader", "Click Giandong", mSpaceLine);
    }

    /**
     * Recolors the tapped note: updates the local record, finds the SDK note by id and replaces it
     * with a copy in the new color. The SDK's update callback then syncs itemBookmark.
     */
    private void doModifyNote(int colorNoteTag) {
        itemBookmark = getNoteByID(mCurrentNoteIdClick);
        itemBookmark.colorTag = colorNoteTag;
        itemBookmark.updated_time = StringUtil.getCurrentTimeFormat();
        // Both times are set to now.
        itemBookmark.created_time = StringUtil.getCurrentTimeFormat();

        if (mNoteCollections != null) {
            List<Note> list = mNoteCollections.getNotes();
            Note colorNote = null;
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    Note mNote = list.get(i);
                    String a = "NOTE: " + mNote.getText();
                    if (mNote.getId().equals(String.valueOf(mCurrentNoteIdClick))) {
                        colorNote = mNote.cloneWithNewColor(itemBookmark.getColor());
                        break;
                    }
                }
            }
            // If no SDK note matches the id, nothing is updated.
            if (colorNote != null)
                mNoteCollections.updateNote(colorNote);
        }
    }

    /**
     * The SDK removal callback handles the list, Realm and server cleanup.
     */
    private void doRemoveNote() {
        mNoteCollections.removeNote(mCurrentNoteIdClick);

    }

    /**
     * Builds the note record from the stored selection and current chapter, then adds it to the
     * SDK. onNoteAdded then syncs this same itemBookmark.
     */
    private void doAddNote(int noteColorTag, String comment) {
        itemBookmark = new BookmarkObj();

        itemBookmark.chapter_id = mBookChapter.getId();
        itemBookmark.chapter_cfi = mChapterCfi;
        itemBookmark.chapter_title = mChapterTitle;
        itemBookmark.colorTag = noteColorTag;

        itemBookmark.cfi = noteFromCfi;
        itemBookmark.end_cfi = noteToCFI;
        itemBookmark.text_sample = noteText;
        // isNote 1 tells this record apart from a bookmark.
        itemBookmark.isNote = 1;
        itemBookmark.created_time = StringUtil.getCurrentTimeFormat();
        itemBookmark.text_note = comment;

        mNoteCollections.addNote(itemBookmark.text_sample,
                itemBookmark.cfi,
                itemBookmark.end_cfi,
                comment,
                itemBookmark.getColor());
    }

    /**
     * Returns 1 to add a new note, 2 to remove the clicked note (same color)
     * or 3 to change the clicked note's color.
     */
    private int getActionWithNote(int noteTag) {

        // No tapped note, or an id that no longer matches a stored note, means a new note is
        // added.
        if (StringUtil.isEmpty(mCurrentNoteIdClick)) {
            return 1;
        }

        BookmarkObj mCurentNote = getNoteByID(mCurrentNoteIdClick);
        if (mCurentNote == null) {
            return 1;
        }

        // The same color as the tapped note removes it; a different color recolors it.
        return (mCurentNote.colorTag == noteTag) ? 2 : 3;
    }

    /**
     * Adds, removes or recolors the note for the current selection,
     * then clears the selection and closes the selector popup.
     */
    private void toggleNote(int noteColorTag) {
        int action = getActionWithNote(noteColorTag);
        switch (action) {
            case 1:
                doAddNote(noteColorTag, "");
                break;
            case 2:
                doRemoveNote();
                break;
            case 3:
                doModifyNote(noteColorTag);
                break;
            default:
                break;
        }

        // The selection is cleared and the popup closed whichever action ran.
        mBookRenderer.clearSelection();
        popupSelector.dismiss();
    }

    /**
     * Sends a new note to the server and stores it locally, or updates
     * an existing one.
     */
    private void syncNoteToServer(final Note note, final BookmarkObj item, final boolean isAddNote) {
        // Storing the SDK id links the local record to the SDK note for later lookups, removals
        // and recolors.
        item.sdk_note_id = note.getId();
        // A local categoryName, holding the book title, shadows the field for these labels.
        final String categoryName = mBookParent.getTitle();

        // status_action other than 0 is labelled offline, and 0 online.
        if (item.status_action != 0) {
            GaUtils.getInstant(this).sendEventTechnology(this, "\u0110\u1ea9y note - Tr\u01b0\u1edbc API", categoryName + "-" + mBookParent.getId() + "-" + item.getBookMarkCFI() + "-" + item.getChapter_cfi()+"-OFFLINE");
        }else {
            GaUtils.getInstant(this).sendEventTechnology(this, "\u0110\u1ea9y note - Tr\u01b0\u1edbc API", categoryName + "-" + mBookParent.getId() + "-" + item.getBookMarkCFI() + "-" + item.getChapter_cfi()+"-ONLINE");

        }

        if (isAddNote) {
            TaskSync.addNote(this, mBookChapter, item, new TaskSync.OnSyncListener() {
                @Override
                public void onSyncSuccess(VegaObject data) {
                    // The id comes back as a Double, as Gson deserializes untyped JSON numbers,
                    // and is converted to an integer string.
                    int noteid = (int) ((Double) ((List) data.getData()).get(0)).doubleValue();
                    item.note_id = String.valueOf(noteid);
                    // After a successful add the note is stored with status 0.
                    item.status_action = 0; // synced to the server
                    addNoteToData(item);
                    if (needShowCommentPopup) {
                        showCommentPopUp(note.getId());
                    }
                }

                @Override
                public void onSyncFail() {
                    // A failed add is stored with status 1 so it stays marked unsynced.
                    item.status_action = 1;
                    addNoteToData(item);

                    String summary = item.text_sample;
                    if (mBookParent != null && item != null) {
                        GaUtils.getInstant(BookOakReaderActivity.this).sendEventTechnology(BookOakReaderActivity.this, "\u0110\u1ea9y note - Sau API", categoryName + "-" + mBookParent.getId() + "-" + item.getBookMarkCFI() + "-" + item.getChapter_cfi()+"-OFFLINE");
                    }

                    if (needShowCommentPopup) {
                        showCommentPopUp(note.getId());
                    }
                }
            });
        } else {
            // Updates are handled by updateNote, which chooses the status from whether a server id
            // exists.
            updateNote(item);
        }
    }

    /**
     * Saves the note to Realm, inserts it at the front of the list and tells the index to refresh.
     */
    private void addNoteToData(BookmarkObj item) {
        RealmUtil.newInstance().saveBookNote(item, String.valueOf(mBookParent.getId()));
        mListBooknote.add(0, item);

        String summary = item.text_sample;

        sendEvent(new NotifyEvent(NotifyEvent.TypeEvent.UPDATE_READER_NOTE));
    }


    /**
     * Opens the share screen for the tapped note's text and color. If no note was tapped, a
     * color-1 note is created from the selection first.
     */
    private void doShareNote(String text) {
        bitmapQuote = null;
        AnimationUtil.rightToShow(layoutShareNote);
        // Full screen is cleared while the share screen is open. Closing it sets full screen
        // again.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        IShareOnline iShareOnline = ShareOnlineFactory.getInstance().getShareOnLine(this, 1);

        NoteShare noteShare;

        BookmarkObj mNoteIdByID = getNoteByID(mCurrentNoteIdClick);

        if (mNoteIdByID != null) {
            noteShare = new NoteShare(mNoteIdByID.text_sample, mNoteIdByID.colorTag);
        } else {
            // Sharing a fresh selection highlights it with color 1 first, so the quote also exists
            // as a note.
            toggleNote(1);
            noteShare = new NoteShare(text, 1);
        }

        // The popup is dismissed here. toggleNote already dismissed it in the branch above.
        popupSelector.dismiss();

        // The screen width sets the preview height further down.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        widthLayout = displayMetrics.widthPixels;

        final TextView textView = layoutShareNote.findViewById(R.id.textContent);
        final AutoResizeJustifyTextView tvAuthor = layoutShareNote.findViewById(R.id.textAuthor);
        tvAuthor.setNeedAutoResize(false);
        final TextView tvFontName = layoutShareNote.findViewById(R.id.tv_font_name);
        final TextView tvApp = layoutShareNote.findViewById(R.id.textBanner);
        final AutoResizeJustifyTextView tvBook = layoutShareNote.findViewById(R.id.textBook);
        tvBook.setNeedAutoResize(false);

        String iconCopyRight = getString(R.string.copy_right_icon);
        String banner = getString(R.string.waka_banner) + " ";

        SpannableStringBuilder spannableString = new SpannableStringBuilder(
                iconCopyRight + banner);

        Typeface miniIcon = Typeface.createFromAsset(getAssets(), "fonts/NotoSans-Regular.ttf");
        spannableString.setSpan(new CustomTypefaceSpan("", miniIcon), 0, iconCopyRight.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        Typeface banners = Typeface.createFromAsset(getAssets(), "fonts/TrixieText.ttf");
        spannableString.setSpan(new CustomTypefaceSpan("", banners), iconCopyRight.length(),
                iconCopyRight.length() + banner.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        tvApp.setText(spannableString);

        tvAuthor.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/TrixieText.ttf"));
        tvAuthor.setText(mBookObj.author);
        tvBook.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/TrixieText.ttf"));
        String title = "";

        // The caption is the page number with an underscore and the chapter title, between
        // horizontal bars, followed by the book title. The page part is left out when pageIndex is
        // 0.
        if (mCurrentChaptitle != null) {
            title = "\u23af " + ((pageIndex > 0) ? (pageIndex + "_") : "") + mCurrentChaptitle
                    + " \u23af ";
        }
        tvBook.setText(title + mBookObj.title);

        // The quote text auto-sizes between 7 and 200 in steps of 2, using the platform API on
        // Android 8 and later and the compat helper below that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            textView.setAutoSizeTextTypeUniformWithConfiguration(7, 200, 2, 2);
        } else {
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(textView, 7, 200, 2, 2);
        }

        FaAdapter faAdapter = new FaAdapter();
        NoteShare finalNoteShare = noteShare;
        // The preview is sized after layout has run.
        layoutBackgroundShare.post(new Runnable() {
            @Override
            public void run() {
                // Height keeps the 1920 by 1125 share ratio: a 1080 px wide screen gives 1080 *
                // 1125 / 1920 = 632.
                int height = widthLayout * 1125 / 1920;
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutBackgroundShare
                        .getLayoutParams();
                params.height = height;
                rvBackgroundShare.setLayoutManager(new GridLayoutManager(BookOakReaderActivity.this, 5));
                final List<BgReaderObject> listBgShare = RealmUtil.newInstance()
                        .getListBackgroundShare();

                textView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/NotoSans-Regular.ttf"));

                // Blank lines are collapsed so the quote fits better.
                String content = finalNoteShare.getContent().replaceAll("\n\n", "\n");

                textView.setText(content);

                // The grid, the default background and the buttons are set up only when Realm has
                // share backgrounds.
                if (listBgShare != null && listBgShare.size() > 0) {
                    faAdapter.addAllDataObject(listBgShare, true);
                    rvBackgroundShare.setAdapter(faAdapter);
                    ivBackgroundShare.setImageResource(R.drawable.bg_share_note);
                    // The first background is marked selected after 100 ms so the grid has drawn
                    // it.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            listBgShare.get(0).setSelected(true);
                            faAdapter.notifyItemChanged(0);
                            backgroundShareQuoteClick = listBgShare.get(0);
                        }
                    }, 100);

                    faAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onClick(View view, int position) {
                            BgReaderObject bgReaderObject = listBgShare.get(position);
                            backgroundShareQuoteClick = bgReaderObject;
                            // A tap on an unselected background applies it. Free ones apply
                            // directly, and VIP ones need a VIP account online or a current
                            // package offline.
                            if (!bgReaderObject.isSelected()) {
                                if (bgReaderObject.getIs_vip() == 0) {
                                    Bitmap bitmap = BitmapFactory
                                            .decodeFile(listBgShare.get(position).getBackgroundPath());
                                    ivBackgroundShare.setImageBitmap(bitmap);
                                    for (int i = 0; i < listBgShare.size(); i++) {
                                        if (listBgShare.get(i).isSelected()) {
                                            postionBackgroundShare = i;
                                            listBgShare.get(i).setSelected(false);
                                        }
                                    }

                                    tvFontName.setText(bgReaderObject.getName());
                                    listBgShare.get(position).setSelected(true);

                                    faAdapter.notifyItemChanged(position);
                                    faAdapter.notifyItemChanged(postionBackgroundShare);
                                    // After the change the preview is captured and scaled to
                                    // 1920x1125 for sharing.
                                    Bitmap bm = ShareUtils.getBitmapFromView(layoutBackgroundShare);
                                    bitmapQuote = Bitmap.createScaledBitmap(bm, 1920, 1125, true);
                                } else {
                                    if (NetworkUtil.isConnected(BookOakReaderActivity.this)) {
                                        if (AccountUtil.getInstance().isVip()) {

                                            Bitmap bitmap = BitmapFactory
                                                    .decodeFile(listBgShare.get(position).getBackgroundPath());
                                            ivBackgroundShare.setImageBitmap(bitmap);
                                            for (int i = 0; i < listBgShare.size(); i++) {
                                                if (listBgShare.get(i).isSelected()) {
                                                    postionBackgroundShare = i;
                                                    listBgShare.get(i).setSelected(false);
                                                }
                                            }

                                            tvFontName.setText(bgReaderObject.getName());
                                            listBgShare.get(position).setSelected(true);

                                            faAdapter.notifyItemChanged(position);
                                            faAdapter.notifyItemChanged(postionBackgroundShare);
                                            Bitmap bm = ShareUtils.getBitmapFromView(layoutBackgroundShare);
                                            bitmapQuote = Bitmap.createScaledBitmap(bm, 1920, 1125, true);
                                        } else {
                                            ToastCompat.makeText(BookOakReaderActivity.this, "Nền sharequote này chỉ dành cho tài khoản VIP", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        if (TaskAction.isVipInCurrentPackageV2()) {

                                            Bitmap bitmap = BitmapFactory
                                                    .decodeFile(listBgShare.get(position).getBackgroundPath());
                                            ivBackgroundShare.setImageBitmap(bitmap);
                                            for (int i = 0; i < listBgShare.size(); i++) {
                                                if (listBgShare.get(i).isSelected()) {
                                                    postionBackgroundShare = i;
                                                    listBgShare.get(i).setSelected(false);
                                                }
                                            }

                                            tvFontName.setText(bgReaderObject.getName());
                                            listBgShare.get(position).setSelected(true);

                                            faAdapter.notifyItemChanged(position);
                                            faAdapter.notifyItemChanged(postionBackgroundShare);
                                            Bitmap bm = ShareUtils.getBitmapFromView(layoutBackgroundShare);
                                            bitmapQuote = Bitmap.createScaledBitmap(bm, 1920, 1125, true);
                                        } else {
                                            ToastCompat.makeText(BookOakReaderActivity.this, "Nền sharequote này chỉ dành cho tài khoản VIP", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }
                            }
                        }
                    });
                    // Closing drops the captured image, clears the selection, hides the screen and
                    // returns to full screen.
                    tvCloseShareQuote.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            bitmapQuote = null;
                            closeSelectionAndDismisPopup();
                            AnimationUtil.hideToRight(layoutShareNote);
                            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
                            checkHideNavigation();
                        }
                    });


                    // The captured image is shared when one exists; otherwise the layout is shared
                    // as shown.
                    tvContinueShare.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            closeSelectionAndDismisPopup();
                            if (bitmapQuote != null) {
                                iShareOnline.shareContentBitmap(finalNoteShare, bitmapQuote);
                            } else {
                                iShareOnline.shareContent(finalNoteShare, layoutBackgroundShare);
                            }
                            if (backgroundShareQuoteClick != null) {
                                FirebaseAnalyticsLogEvent.newInstance(BookOakReaderActivity.this).sendShareQuote(mBookObj.getTitle(), mBookObj.getCategory_name(), "", backgroundShareQuoteClick.getName(), backgroundShareQuoteClick.getIs_vip() == 0 ? "nonvip" : "vip");
                            }
                        }
                    });

                }
            }
        });
    }

    /**
     * Opens the note comment dialog for a note id and clears needShowCommentPopup. If the activity
     * is finishing, nothing is shown.
     */
    private void showCommentPopUp(String idNote) {
        needShowCommentPopup = false;
        BookmarkObj itemClick = getNoteByID(idNote);
        LayoutInflater inflater = getLayoutInflater();
        View customerView = inflater.inflate(R.layout.layout_epub_comment_popup,
                null);
        if (!isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(customerView);
            final Dialog dialog = builder.create();
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            initViewComentPopup(dialog, customerView, itemClick);
            dialog.show();
        }
    }

    /**
     * Fills the dialog with the quoted note text, cut to four lines, and its comment. Save stores
     * the edited comment through updateNote. A missing view or note closes the dialog.
     */
    private void initViewComentPopup(final Dialog dialog, View customerView,
                                     final BookmarkObj item) {
        if (customerView != null && item != null) {
            tvNoteText = (TextView) customerView.findViewById(R.id.tv_note_text);
            tvNoteSave = (TextView) customerView.findViewById(R.id.tv_note_bt_save);
            View tvClose = customerView.findViewById(R.id.iv_comment_close);
            tvNoteComment = (EditText) customerView.findViewById(R.id.edt_note_comment);
            tvNoteText.setText("\"" + StringUtil.getStringValue(item.text_sample) + "\"");
            makeTextViewResizable(tvNoteText, 4, "\"");
            tvNoteComment.setText(StringUtil.getStringValue(item.text_note));

            tvNoteSave.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.text_note = tvNoteComment.getText().toString();
                    updateNote(item);
                    dialog.dismiss();
                }
            });

            tvClose.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        } else {
            dialog.dismiss();
        }
    }

    /**
     * Marks the note with status 1 when it has no server id and 3 when it has one, sends the
     * update, and writes Realm whatever the result. It then replaces the note in the list and
     * tells the index to refresh.
     */
    private void updateNote(final BookmarkObj item) {
        item.updated_time = StringUtil.getCurrentTimeFormat();
        if (StringUtil.isEmpty(item.note_id)) {
            item.status_action = 1;
        } else {
            item.status_action = 3;
        }
        // Realm gets the same update on success and on failure, so the status chosen above is what
        // stays recorded.
        TaskSync.updateNote(mBookObj, item, new TaskSync.OnSyncListener() {
            @Override
            public void onSyncSuccess(VegaObject response) {
                RealmUtil.newInstance().updateBookNote(item, String.valueOf(mBookParent.getId()));
            }

            @Override
            public void onSyncFail() {
                RealmUtil.newInstance().updateBookNote(item, String.valueOf(mBookParent.getId()));
            }
        });

        for (int i = 1; i < mListBooknote.size(); i++) {
            if (mListBooknote.get(i).sdk_note_id.equalsIgnoreCase(item.sdk_note_id)) {
                mListBooknote.remove(i);
                mListBooknote.add(i, item);
            }
        }
        sendEvent(new NotifyEvent(NotifyEvent.TypeEvent.UPDATE_READER_NOTE));
    }

    public void makeTextViewResizable(final TextView tv,
                                      final int maxLine, final String expandText) {
        // The full text is kept in the tag the first time so it can be restored later.
        if (tv.getTag() == null) {
            tv.setTag(tv.getText());
        }
        ViewTreeObserver vto = tv.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {

                ViewTreeObserver obs = tv.getViewTreeObserver();
                // The listener removes itself so the cut happens only once.
                obs.removeGlobalOnLayoutListener(this);
                // A maxLine of 0 or less cuts to the first line.
                if (maxLine <= 0) {
                    int lineEndIndex = tv.getLayout().getLineEnd(
                            0);
                    String text = tv.getText().subSequence(0,
                            lineEndIndex - expandText.length() + 1)
                            + " " + expandText;
                    tv.setText(text);
                } else if (tv.getLineCount() >= maxLine) {
                    int lineEndIndex = tv.getLayout().getLineEnd(
                            maxLine - 1);
                    String text = tv.getText().subSequence(0,
                            lineEndIndex - expandText.length() + 1)
                            + " " + expandText;
                    tv.setText(text);
                }

            }
        });
    }


    /**
     * Adds the open time to the read total, saves the position, version, order and path into the
     * chapter's Realm row, refreshes the bookshelf, and reports reading time and position to the
     * server.
     */
    private void saveReadDb() {
        try {
            // Nothing is saved before the first page has rendered.
            if (isRenderBookSuccess) {
                mTotalReadTimeMilli = mTotalReadTimeMilli
                        + Calendar.getInstance().getTimeInMillis() - mStartTimes;
                Realm realm = RealmUtil.newInstance().getRealm();
                // A transaction left open would make executeTransaction fail, so it is cancelled
                // first.
                if (realm.isInTransaction()) {
                    realm.cancelTransaction();
                }
                final BookChapterRealm bookRealm = realm.where(BookChapterRealm.class)
                        .equalTo("id", mBookChapter.getId())
                        .equalTo("userId", AccountUtil.getInstance().getAccountId()).findFirst();

                if (bookRealm != null) {

                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            bookRealm.realmSet$cfi(mPageCFI);
                            bookRealm.realmSet$file_version(mBookChapter.getFile_version());
                            // last_read is set 10 above the newest saved value, so this chapter
                            // sorts as the most recent.
                            bookRealm.realmSet$last_read(RealmUtil.newInstance().getTimeReadNewest() + 10);
                            bookRealm.realmSet$book_path(mBookObj.getBook_path());
                        }
                    });
                }
                // The bookshelf update is sent 500 ms later.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        RealmUtil.newInstance().saveTimeBookOak(mBookParent.getId(), numberNotifyComment);
                        sendEvent(new NotifyEvent(NotifyEvent.TypeEvent.UPDATE_BOOKSHELF, mBookParent));
                    }
                }, 500);

                saveReadContent();
                // Reading time is reported only after more than 60 seconds and only when
                // needSendData is set. More than 15 minutes (900 seconds) may also bring up the
                // rate-app prompt.
                if (mTotalReadTimeSecond > 60 && needSendData) {
                    if (mTotalReadTimeSecond > 15 * 60) {
                        if (TaskAction.isShowPopupApp()) {
                            sendEvent(new NotifyEvent(NotifyEvent.TypeEvent.SHOW_RATE_APP));
                        }
                    }

                    String mLabel = "";
                    if (!StringUtil.isEmpty(mBookChapter.getName())) {
                        mLabel = mBookChapter.getName();
                    } else if (!StringUtil.isEmpty(mBookChapter.getTitle())) {
                        mLabel = mBookChapter.getTitle();
                    }
                    // The time is sent in whole minutes: 150 seconds becomes "2".
                    ReadingContentOffline readingContentOffline = new ReadingContentOffline(
                            mBookObj.getIdString(), mBookChapter.getParent().getContent_type(), mLabel,
                            mTotalReadTimeSecond / 60 + "", mTotalTimeListen + "", "",
                            "");
                    if (isBackPress) {
                        TaskSync.updateReadTime(this, readingContentOffline, true);
                    } else {
                        TaskSync.updateReadTime(this, readingContentOffline, false);
                    }

                    updateReadTime();
                }
            }
        } catch (Exception e) {
            // Any error here shows a toast instead of letting the pause fail.
            Toast.makeText(this, "Vừa bị crash", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reports the last position, the total read time, the percent and the page-change count to the
     * server.
     */
    private void saveReadContent() {
        NumberFormat formatter = NumberFormat.getInstance();
        formatter.setMaximumFractionDigits(2);
        // Progress is the page-change count times 100, formatted with at most two decimals and
        // with commas turned into dots, so 3 changes give "300".
        float progress = num_interation * 100.0F;
        ReadedContent readedContent = new ReadedContent(mBookObj.id + "", mPageCFI,
                StringUtil.getEndReadTime(), mTotalReadTimeMilli + "", mPercent + "", "0", "0",
                DeviceUtil.getDeviceId(this), formatter.format(progress).replace(",", "."),
                mBookChapter.getParent().getContent_type());
        // The client time is sent empty.
        readedContent.client_time_now = "";
        if (isBackPress) {
            TaskSync.updateContentRead(this, readedContent, DeviceUtil.getDeviceId(this), true);
        } else {
            TaskSync.updateContentRead(this, readedContent,
                    DeviceUtil.getDeviceId(this), false);
        }


    }


    // Shows the audio and chapter index layouts, then starts the tutorial after a short delay
    private void showCaseTutorial() {
        // The tutorial starts one second later with the audio and chapter index buttons visible.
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
        isShowTutorial = true;
        // The tutorial starts at step 2; showTutorialStep counts up from there.
        stepTutorial = 2;
        // The menu must be open so the hints point at visible buttons.
        if (layoutBottomBar.getVisibility() != View.VISIBLE) {
            showMenu();
        }
        layoutTutorial.setVisibility(View.VISIBLE);
        ivIndexTutorial.setVisibility(View.VISIBLE);
        tvTutorialIndex.setVisibility(View.VISIBLE);
        // Advances the tutorial automatically after three seconds
        timeStepTutorial = new CountDownTimer(3000, 1000) {
            @Override
            public void onFinish() {
                setPortrait();
                // The timer taps the overlay itself, so the timed path and the tap path share the
                // same step logic.
                layoutTutorial.performClick();
            }

            @Override
            public void onTick(long millisUntilFinished) {
            }
        }.start();
    }

    /**
     * Volume down, page down and soft left turn back a page; the up keys turn forward. When music
     * is playing, the key is not consumed and keeps its normal action.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_PAGE_DOWN || keyCode == KeyEvent.KEYCODE_SOFT_LEFT) {
            AudioManager audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
            if (!audioManager.isMusicActive()) {
                if (mBookRenderer != null) {
                    mBookRenderer.gotoPreviousPage();
                }
                return true;
            }
            // Returning false passes the key on, for example to change the volume.
            return false;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_PAGE_UP || keyCode == KeyEvent.KEYCODE_SOFT_RIGHT) {
            AudioManager audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
            if (!audioManager.isMusicActive()) {
                if (mBookRenderer != null) {
                    mBookRenderer.gotoNextPage();
                }
                return true;
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Reading data is saved before the base class pauses.
     */
    @Override
    protected void onPause() {
        saveReadDb();

        super.onPause();
    }

    /**
     * Handles every button wired to this activity. Size, previous font, search key and spacing
     * buttons share a four-second guard, and each spacing button stops early when its value is
     * already set.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_increase_size:
                // The guard returns when less than four seconds have passed since the last guarded
                // button.
                if (SystemClock.elapsedRealtime() - mLastClickBtn < 4000) {
                    return;
                }
                mLastClickBtn = SystemClock.elapsedRealtime();
                // isReloadPage lets the next page change redraw the comment markers.
                isReloadPage = true;
                orientationReader = getScreenOrientation();
                if (WakaAplication.isTablet && orientationReader == Configuration.ORIENTATION_PORTRAIT) {
                    loadingFontReader.setVisibility(View.GONE);
                } else if (!WakaAplication.isTablet && orientationReader == Configuration.ORIENTATION_LANDSCAPE) {
                    progressLoadingHori.setVisibility(View.VISIBLE);
                } else {
                    loadingFontReader.setVisibility(View.VISIBLE);
                }
                increaseFontSize();

                break;
            case R.id.tv_decrease_size:
                if (SystemClock.elapsedRealtime() - mLastClickBtn < 4000) {
                    return;
                }
                mLastClickBtn = SystemClock.elapsedRealtime();
                isReloadPage = true;
                orientationReader = getScreenOrientation();
                if (WakaAplication.isTablet && orientationReader == Configuration.ORIENTATION_PORTRAIT) {
                    loadingFontReader.setVisibility(View.GONE);
                } else if (!WakaAplication.isTablet && orientationReader == Configuration.ORIENTATION_LANDSCAPE) {
                    progressLoadingHori.setVisibility(View.VISIBLE);
                } else {
                    loadingFontReader.setVisibility(View.VISIBLE);
                }
                decreaseFontSize();

                break;
            // The next-font button opens the font list scrolled to the current font. On phones in
            // landscape it also shows a padding view that closes the list.
            case R.id.tv_next_font:
                isReloadPage = true;
                final int position = ReaderSetting.getPositionFontCurent(ReaderSetting.getCurrentFont(mBookObj));
                smoothScroller.setTargetPosition(position);
                orientationReader = getScreenOrientation();
                if (WakaAplication.isTablet || orientationReader != Configuration.ORIENTATION_LANDSCAPE) {
                    viewPaddingListFontHori.setVisibility(View.GONE);
                } else {
                    viewPaddingListFontHori.setVisibility(View.VISIBLE);
                }
                AnimationUtil.bottomToShow(layoutSelectFont);
                layoutManagerFont.startSmoothScroll(smoothScroller);
                // The first opening repeats the scroll after 200 ms.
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
            // The back arrow steps the font cycle behind the four-second guard.
            case R.id.tv_pre_font:
                if (SystemClock.elapsedRealtime() - mLastClickBtn < 4000) {
                    return;
                }
                mLastClickBtn = SystemClock.elapsedRealtime();
                isReloadPage = true;
                setPreFont(ReaderSetting.getCurrentFont(mBookChapter));
                break;

            case R.id.iv_back_index:
                AnimationUtil.hideToRight(layoutIndexDetail);
                break;

            // Leaving search results removes their highlights too.
            case R.id.iv_back_search:
                hideKeyboard();
                clearHighLight();
                AnimationUtil.hideToRight(layoutSearchDetail);
                break;
            case R.id.iv_search_key:
                if (SystemClock.elapsedRealtime() - mLastClickBtn < 4000) {
                    return;
                }
                mLastClickBtn = SystemClock.elapsedRealtime();
                if (edKeyword.getText().toString().equals("")) {
                    ToastCompat.makeText(this, getString(R.string.label_error_search_null), Toast.LENGTH_SHORT).show();
                } else {
                    updateListSearch(edKeyword.getText().toString());
                }
                break;
            case R.id.iv_lock_reader:
                lockRotate();
                break;
            case R.id.iv_back_reader:
                onBackPressed();
                break;

            case R.id.iv_back_other:
                onBackPressed();
                break;
            case R.id.iv_index_reader:
                showIndex();

                break;
            case R.id.iv_search_reader:
                showLayoutSeach();
                break;

            case R.id.iv_bookmark:
                toggleBookmark();
                break;
            // Opens the comment panel for the current selection or highlight range.
            case R.id.iv_show_comment:
                if (NetworkUtil.isConnected(this)) {
                    FirebaseAnalyticsLogEvent.newInstance(this).sendViewComment("from_book's_page", "other", "topic", "cap1");
                    showComment(startCFI, endCFI, contentComment);
                    GaUtils.getInstant(this).sendEvent("New Reader", " Click bôi đoạn văn", "Bình luận");
                    FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderBoidoanvan("binh_luan");
                } else {
                    ToastCompat.makeText(this, getString(R.string.label_not_internet), Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.tv_clear_highlight:
                clearHighLight();
                break;

            case R.id.iv_font_reader:
                showSettingPopup();
                break;
            case R.id.iv_note_comment:
                // With no tapped note, a color-1 note is created and its comment dialog opens
                // after the sync. Otherwise the dialog opens for the tapped note.
                if(mCurrentNoteIdClick == null){
                    needShowCommentPopup = true;
                    toggleNote(1);
                }else {
                    showCommentPopUp(mCurrentNoteIdClick);
                }

                GaUtils.getInstant(this).sendEvent("New Reader", " Click bôi đoạn văn", "Ghi chú");
                FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderBoidoanvan("ghi_chu");
                // The selection is closed in both cases.
                closeSelectionAndDismisPopup();

                break;
            // Color buttons pass tags 2 green, 4 pink, 1 red and 3 yellow. toggleNote turns the
            // tag into an add, remove or recolor.
            case R.id.iv_note_green:
                toggleNote(2);
                GaUtils.getInstant(this).sendEvent("New Reader", " Click bôi đoạn văn", "Xanh");
                FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderBoidoanvan("boi_mau");
                break;
            case R.id.iv_note_pink:
                toggleNote(4);
                GaUtils.getInstant(this).sendEvent("New Reader", " Click bôi đoạn văn", "Tím");
                FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderBoidoanvan("boi_mau");
                break;
            case R.id.iv_note_red:
                toggleNote(1);
                GaUtils.getInstant(this).sendEvent("New Reader", " Click bôi đoạn văn", "Hồng");
                FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderBoidoanvan("boi_mau");
                break;
            // Sharing uses the selected text, or the tapped note's text.
            case R.id.iv_note_share:
                doShareNote(noteText);
                GaUtils.getInstant(this).sendEvent("New Reader", " Click bôi đoạn văn", "Chia sẻ");
                FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderBoidoanvan("chia_se");
                break;

            case R.id.iv_note_yellow:
                toggleNote(3);
                GaUtils.getInstant(this).sendEvent("New Reader", " Click bôi đoạn văn", "Vàng");
                FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderBoidoanvan("boi_mau");
                break;
            case R.id.layout_next_book:
                showOtherBook();
                break;
            // Each spacing button returns early when its value is already saved, marks its own
            // icon, and stores 1.1, 1.2, 1.3, 1.4 or 1.5.
            case R.id.tv_font_space_min:
                lineCurrent = ReaderSetting.getLineSpace();
                // An equal value leaves the switch without starting the guard or a reload.
                if ("1.1".equalsIgnoreCase(lineCurrent)) {
                    break;
                }
                if (SystemClock.elapsedRealtime() - mLastClickBtn < 4000) {
                    return;
                }
                mLastClickBtn = SystemClock.elapsedRealtime();
                isReloadPage = true;
                orientationReader = getScreenOrientation();
                if (WakaAplication.isTablet && orientationReader == Configuration.ORIENTATION_PORTRAIT) {
                    loadingFontReader.setVisibility(View.GONE);
                } else if (!WakaAplication.isTablet && orientationReader == Configuration.ORIENTATION_LANDSCAPE) {
                    progressLoadingHori.setVisibility(View.VISIBLE);
                } else {
                    loadingFontReader.setVisibility(View.VISIBLE);
                }
                ivFontSpaceMin.setImageResource(R.drawable.ic_reader_space_min_selected);
                ivFontSpaceMinx2.setImageResource(R.drawable.ic_reader_space_minx2);
                ivFontSpaceNormal.setImageResource(R.drawable.ic_reader_space_normal);
                ivFontSpaceMedium.setImageResource(R.drawable.ic_reader_space_medium);
                ivFontSpaceMax.setImageResource(R.drawable.ic_reader_space_max);
                FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderStatus("gian_dong_" + 1.1);
                setSpaceLine("1.1");
                break;
            case R.id.tv_font_space_min_x2:
                lineCurrent = ReaderSetting.getLineSpace();
                if ("1.2".equalsIgnoreCase(lineCurrent)) {
                    break;
                }
                if (SystemClock.elapsedRealtime() - mLastClickBtn < 4000) {
                    return;
                }
                mLastClickBtn = SystemClock.elapsedRealtime();
                isReloadPage = true;
                orientationReader = getScreenOrientation();
                if (WakaAplication.isTablet && orientationReader == Configuration.ORIENTATION_PORTRAIT) {
                    loadingFontReader.setVisibility(View.GONE);
                } else if (!WakaAplication.isTablet && orientationReader == Configuration.ORIENTATION_LANDSCAPE) {
                    progressLoadingHori.setVisibility(View.VISIBLE);
                } else {
                    loadingFontReader.setVisibility(View.VISIBLE);
                }
                ivFontSpaceMin.setImageResource(R.drawable.ic_reader_space_min);
                ivFontSpaceMinx2.setImageResource(R.drawable.ic_reader_space_minx2_selected);
                ivFontSpaceNormal.setImageResource(R.drawable.ic_reader_space_normal);
                ivFontSpaceMedium.setImageResource(R.drawable.ic_reader_space_medium);
                ivFontSpaceMax.setImageResource(R.drawable.ic_reader_space_max);
                FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderStatus("gian_dong_" + 1.2);
                setSpaceLine("1.2");
                break;
            case R.id.tv_font_space_normal:
                lineCurrent = ReaderSetting.getLineSpace();
                if ("1.3".equalsIgnoreCase(lineCurrent)) {
                    break;
                }
                if (SystemClock.elapsedRealtime() - mLastClickBtn < 4000) {
                    return;
                }
                mLastClickBtn = SystemClock.elapsedRealtime();
                isReloadPage = true;
                orientationReader = getScreenOrientation();
                if (WakaAplication.isTablet && orientationReader == Configuration.ORIENTATION_PORTRAIT) {
                    loadingFontReader.setVisibility(View.GONE);
                } else if (!WakaAplication.isTablet && orientationReader == Configuration.ORIENTATION_LANDSCAPE) {
                    progressLoadingHori.setVisibility(View.VISIBLE);
                } else {
                    loadingFontReader.setVisibility(View.VISIBLE);
                }
                ivFontSpaceMin.setImageResource(R.drawable.ic_reader_space_min);
                ivFontSpaceMinx2.setImageResource(R.drawable.ic_reader_space_minx2);
                ivFontSpaceNormal.setImageResource(R.drawable.ic_reader_space_normal_selected);
                ivFontSpaceMedium.setImageResource(R.drawable.ic_reader_space_medium);
                ivFontSpaceMax.setImageResource(R.drawable.ic_reader_space_max);
                FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderStatus("gian_dong_" + 1.3);
                setSpaceLine("1.3");
                break;
            case R.id.tv_font_space_medium:
                lineCurrent = ReaderSetting.getLineSpace();
                if ("1.4".equalsIgnoreCase(lineCurrent)) {
                    break;
                }
                if (SystemClock.elapsedRealtime() - mLastClickBtn < 4000) {
                    return;
                }
                mLastClickBtn = SystemClock.elapsedRealtime();
                isReloadPage = true;
                orientationReader = getScreenOrientation();
                if (WakaAplication.isTablet && orientationReader == Configuration.ORIENTATION_PORTRAIT) {
                    loadingFontReader.setVisibility(View.GONE);
                } else if (!WakaAplication.isTablet && orientationReader == Configuration.ORIENTATION_LANDSCAPE) {
                    progressLoadingHori.setVisibility(View.VISIBLE);
                } else {
                    loadingFontReader.setVisibility(View.VISIBLE);
                }
                ivFontSpaceMin.setImageResource(R.drawable.ic_reader_space_min);
                ivFontSpaceMinx2.setImageResource(R.drawable.ic_reader_space_minx2);
                ivFontSpaceNormal.setImageResource(R.drawable.ic_reader_space_normal);
                ivFontSpaceMedium.setImageResource(R.drawable.ic_reader_space_medium_selected);
                ivFontSpaceMax.setImageResource(R.drawable.ic_reader_space_max);
                FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderStatus("gian_dong_" + 1.4);
                setSpaceLine("1.4");
                break;
            case R.id.tv_font_space_max:
                lineCurrent = ReaderSetting.getLineSpace();
                if ("1.5".equalsIgnoreCase(lineCurrent)) {
                    break;
                }
                if (SystemClock.elapsedRealtime() - mLastClickBtn < 4000) {
                    return;
                }
                mLastClickBtn = SystemClock.elapsedRealtime();
                isReloadPage = true;
                orientationReader = getScreenOrientation();
                if (WakaAplication.isTablet && orientationReader == Configuration.ORIENTATION_PORTRAIT) {
                    loadingFontReader.setVisibility(View.GONE);
                } else if (!WakaAplication.isTablet && orientationReader == Configuration.ORIENTATION_LANDSCAPE) {
                    progressLoadingHori.setVisibility(View.VISIBLE);
                } else {
                    loadingFontReader.setVisibility(View.VISIBLE);
                }
                ivFontSpaceMin.setImageResource(R.drawable.ic_reader_space_min);
                ivFontSpaceMinx2.setImageResource(R.drawable.ic_reader_space_minx2);
                ivFontSpaceNormal.setImageResource(R.drawable.ic_reader_space_normal);
                ivFontSpaceMedium.setImageResource(R.drawable.ic_reader_space_medium);
                ivFontSpaceMax.setImageResource(R.drawable.ic_reader_space_max_selected);
                FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderStatus("gian_dong_" + 1.5);
                setSpaceLine("1.5");
                break;
        }
    }



    /**
     * Closes the other panels, then after 200 ms forces portrait, expands the comment panel and
     * opens the topic screen for the given range.
     */
    private void showComment(String start, String end, String chapterContent) {
        FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderFunction("binh_luan");

        layoutSearch.setVisibility(View.GONE);
        layoutSettingFont.setVisibility(View.GONE);
        layoutRefreshNotify.setVisibility(View.GONE);
        layoutNotifyCommentLight.setVisibility(View.INVISIBLE);
        viewShadowReader.setVisibility(View.GONE);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Opening from landscape disables panel dragging and sets isLandCape, so
                // collapsing restores landscape.
                if (getScreenOrientation() != Configuration.ORIENTATION_PORTRAIT) {
                    mLayoutReader.setTouchEnabled(false);
                    isLandCape = true;
                } else {
                    isLandCape = false;
                    mLayoutReader.setTouchEnabled(true);
                }
                setPortrait();
                isShowComment = true;
                mLayoutReader.setPanelState(PanelState.EXPANDED);

                // The topic takes the book title, falling back to the chapter title.
                CommentObject commentObject = new CommentObject();
                commentObject.setContent_type(mBookChapter.getContent_type());
                commentObject.setContent_id(mBookChapter.getId());
                commentObject.setBook_parent(mBookParent);

                if (!StringUtil.isEmpty(mBookParent.getTitle())) {
                    commentObject.setTitle(mBookParent.getTitle());
                } else if (!StringUtil.isEmpty(mBookChapter.getTitle())) {
                    commentObject.setTitle(mBookChapter.getTitle());
                }


                // An empty start means no range: the href is empty and the status is 0. A range
                // gets the current chapter href and status 1.
                if (StringUtil.isEmpty(start)) {
                    commentObject.setChapter_href("");
                    commentObject.setTypeStatusComment(0);
                } else {
                    commentObject.setChapter_href(mChapterHref);
                    commentObject.setTypeStatusComment(1);
                }

                commentObject.setChapter_title(mCurrentChaptitle);
                commentObject.setDepcription(chapterContent);
                commentObject.setStart(start);
                commentObject.setEnd(end);

                Bundle bundle = new Bundle();
                bundle.putSerializable("bundle comment object", commentObject);
                Fragment fragment = new CommentBookFragment();
                showCommentFragment(fragment, bundle);

                // The fragment's list becomes the panel's scrollable view after 500 ms, once the
                // view exists.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Fragment fragmentScroll = getSupportFragmentManager().findFragmentById(R.id.dragView);
                        if (fragmentScroll != null && fragmentScroll instanceof CommentBookFragment) {
                            mLayoutReader.setScrollableView(((CommentBookFragment) fragmentScroll).getRecycleView().getRecyclerView());
                        }
                    }
                }, 500);

                if (layoutBottomBar.getVisibility() == View.VISIBLE) {
                    hideMenu();
                }
                // Any selection and its popup are closed.
                closeSelectionAndDismisPopup();
            }
        }, 200);

    }

    /**
     * Gift type 21 opens the gift-book popup; any other type opens the gift-code popup.
     */
    @Override
    public void showGift(GiftReceive gift) {
        if (gift.getGiftType() == 21) {
            showPopupGiftBook(gift);
        } else {
            showPopupGiftCode(gift);
        }
    }

    /**
     * Resets the read-time counters and starts a new span from now.
     */
    @Override
    public void updateReadTime() {
        mTotalReadTimeSecond = 0;
        mTotalReadTimeMilli = 0;
        mStartTimes = Calendar.getInstance().getTimeInMillis();
    }

    private void showPopupGiftBook(GiftReceive gift) {
        PopupShowGiftBook popup = new PopupShowGiftBook(gift);
        popup.show(getSupportFragmentManager(), PopupShowGiftBook.class.getName());
    }

    private void showPopupGiftCode(GiftReceive gift) {
        PopupShowGiftCode popup = new PopupShowGiftCode(gift);
        popup.show(getSupportFragmentManager(), PopupShowGiftCode.class.getName());
    }

    /**
     * Opens mBookOther if it is readable and the user is logged in. Otherwise it offers the
     * package, the purchase flow or the server message.
     */
    @Override
    public void checkBoughtItem(BoughtItem boughtItem) {
        // A readable item copies its bit code and owner into the book before it opens.
        if (boughtItem.isRead()) {
            mBookOther.setBit_code(boughtItem.getBit_code());
            mBookOther.setOwner(boughtItem.getOwner());
            if (AccountUtil.getInstance().isLogin()) {
                showOtherBookScreen(mBookOther);
            }
        } else {
            // A package in the reply is kept for the store popup.
            if (boughtItem.getPackage_vip() != null) {
                mPackage = boughtItem.getPackage_vip();
            }
            String message = boughtItem.getMessage();
            // For VIP accounts the first package's owner is checked first: one owner value calls
            // showVipVina, and any other falls through to the same choices as for non-VIP
            // accounts.
            if (AccountUtil.getInstance().isVip()) {
                Package packageObj = (Package) AccountUtil.getInstance().getAccount().getPackageName().get(0);
                String owner = packageObj.owner;
                if (!TextUtils.isEmpty(owner) && owner.equalsIgnoreCase("VINAPHONE")) {
                    showVipVina();
                } else {
                    // A package opens the store popup; otherwise a positive price starts the buy
                    // flow, and anything else shows the message.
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

    /**
     * Shows the server message with Cancel and Agree. Agree starts the package purchase.
     */
    private void showPopupStore(String messageError) {
        final Dialog dialogConfirm = new Dialog(BookOakReaderActivity.this);
        dialogConfirm.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogConfirm.setContentView(R.layout.popup_register_store);
        dialogConfirm.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialogConfirm.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The dialog can only be closed with its buttons.
        dialogConfirm.setCancelable(false);

        TextView tvMessage = (TextView) dialogConfirm.findViewById(R.id.tv_message);
        TextView tvCancel = (TextView) dialogConfirm.findViewById(R.id.tv_cancel);
        TextView tvAgree = (TextView) dialogConfirm.findViewById(R.id.tv_argree);

        tvMessage.setText(messageError);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogConfirm.dismiss();
            }
        });

        tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogConfirm.dismiss();
                buyPerchanSDK(mPackage, BookOakReaderActivity.this);
            }
        });
        dialogConfirm.show();
    }

    /**
     * Builds a product from the package and starts the payment SDK. Success reopens the reader on
     * mBookOther after 2 s; failure shows the decoded message.
     */
    private void buyPerchanSDK(final Package packageObj, final Context context) {
        if (null != packageObj && context != null) {
            SDKProductObject productObject = new SDKProductObject();
            productObject.setProductId("" + packageObj.getId());
            productObject.setProductType("" + packageObj.getItemmType());
            productObject.setProductName(packageObj.getItemname());
            productObject.setProductRequestPrice(packageObj.getItemMount());

            productObject.setAmountCompare(packageObj.getAmount_compare());
            productObject.setHasSub(false);

            // The purchase display flag is set to 2 when the app flag is on, and reset to 0 when
            // the result arrives.
            if (WakaAplication.get().isEnableFlagVip()) {
                SDKHelper.setEnableShowPurchase(2);
            }

            SDKHelper.callGoogle(this, productObject, new OnVegaIdPaymentListener() {
                @Override
                public void onPayment(int resultCode, String resultMsg, SDKHelper.VegaIDPaymentWay suportPayment, int responseCode) {
                    try {
                        SDKHelper.setEnableShowPurchase(0);
                        // The result message comes URL-encoded.
                        resultMsg = URLDecoder.decode(resultMsg);
                        if (resultCode == 0) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showOtherBookScreen(mBookOther);
                                }
                            }, 2000);
                        } else {
                            if (!StringUtil.isEmpty(resultMsg)) {
                                ToastCompat.makeText(BookOakReaderActivity.this, resultMsg, Toast.LENGTH_LONG).show();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Restarts the reader with another book: the current intent is copied, its book extra
     * replaced, and this screen finished before the copy starts.
     */
    private void showOtherBookScreen(BookObj data) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle book intent", data);
        // Copying the intent keeps its other extras and flags.
        Intent intent = new Intent(getIntent());
        intent.putExtras(bundle);
        finish();
        startActivity(intent);
    }

    /**
     * Back closes the innermost open thing first: comment levels, then the index, other-book,
     * search, share, font list and settings panels. Only when none is open does it send the
     * offline logs and leave.
     */
    @Override
    public void onBackPressed() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager != null) {
            if (fragmentManager.getBackStackEntryCount() > 0) {
                // With more than one comment level, each visible comment fragment handles back
                // itself.
                if (fragmentManager.getBackStackEntryCount() > 1) {
                    List<Fragment> fragments = getSupportFragmentManager().getFragments();
                    for (Fragment fragment : fragments) {
                        if (fragment != null && fragment.isVisible() && fragment instanceof CommentReplyFragment) {
                            ((CommentReplyFragment) fragment).clickBackComment();
                        } else if (fragment != null && fragment.isVisible() && fragment instanceof CommentBookFragment) {
                            onBackCommentTopic();
                        }
                    }
                } else {
                    // With one level left, it is popped and the panel collapses.
                    fragmentManager.popBackStack();
                    if (mLayoutReader != null) {
                        mLayoutReader.setPanelState(PanelState.COLLAPSED);
                    }
                }
            } else {
                if (layoutIndexDetail.getVisibility() == View.VISIBLE) {
                    AnimationUtil.hideToRight(layoutIndexDetail);
                } else if (layoutOtherBook.getVisibility() == View.VISIBLE) {
                    AnimationUtil.hideToRight(layoutOtherBook);
                    // After closing the other-book panel, auto-rotate returns one second later
                    // unless rotation is locked.
                    if (!ReaderSetting.getLockRotate()) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                setAutoRotate();
                            }
                        }, 1000);
                    }
                } else if (layoutSearchDetail.getVisibility() == View.VISIBLE) {
                    AnimationUtil.hideToRight(layoutSearchDetail);
                } else if (layoutShareNote.getVisibility() == View.VISIBLE) {
                    AnimationUtil.hideToRight(layoutShareNote);
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    checkHideNavigation();
                } else if (layoutSelectFont != null && layoutSelectFont.getVisibility() == View.VISIBLE) {
                    AnimationUtil.hideToBottom(layoutSelectFont);
                    viewPaddingListFontHori.setVisibility(View.GONE);
                } else if (layoutSettingFont != null && layoutSettingFont.getVisibility() == View.VISIBLE) {
                    AnimationUtil.hideToRight(layoutSettingFont);
                } else {
                    // Leaving the reader sets isBackPress so the reports saved on pause are
                    // flagged as a back press.
                    isBackPress = true;
                    checkSendLogOffline();
                }
            }
        }
    }

    /**
     * A failed download shows the error screen and logs it. A failed notification page removes the
     * footer, stops paging and shows the empty text when nothing is loaded.
     */
    @Override
    public void loadError(DemoRequestType request) {
        try {
            if (request == DemoRequestType.GET_DOWNLOADIEMOAK) {
                showDownloadError();
                BookObj bookObj = mBookObj;
                if (bookObj != null) {
                    mBookChapter = (BookChapter) bookObj;
                    if (mBookChapter != null) {
                        FirebaseAnalyticsLogEvent.newInstance(BookOakReaderActivity.this).sendLoadEpubError(
                                "retail_book_chapter",
                                mBookChapter.getId(),
                                mBookChapter.getName(),
                                (!StringUtil.isEmpty(mBookParent.getCategory_name()) ? mBookParent.getCategory_name() : "null category"),
                                "lỗi download sách");
                    }
                }
            } else if (request == DemoRequestType.GET_LISTNOTIFYCOMMENT) {
                if (isLoading) {
                    isLoading = false;
                    if (adapterNotify.size() > 0) {
                        adapterNotify.remove(adapterNotify.size() - 1);
                        adapterNotify.notifyItemChanged(adapterNotify.size());
                    } else {
                        tvEmptyNotify.setVisibility(View.VISIBLE);
                    }
                }
                // After a failure no further notification pages are requested.
                isEndData = true;
                if (adapterNotify.size() < 1) {
                    tvEmptyNotify.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The book is closed before isDestroyReader is set and the base class is destroyed.
     */
    @Override
    protected void onDestroy() {
        closeBook();
        isDestroyReader = true;
        super.onDestroy();
    }

    @Override
    public void onCloseReader() {
        super.onCloseReader();
        closeBook();
    }

    /**
     * Destroys the web view, then closes the book if it is open or finishes directly if it is not.
     * The registered onClosed handler also calls finishAct. Errors in either step are printed and
     * ignored.
     */
    private void closeBook() {
        try {
            if (bookWebView != null) {
                bookWebView.destroy();
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (book != null && isOpenBook) {
                book.close();
            } else {
                finishAct();
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A comment fragment asked to hide the panel.
     */
    @Override
    public void onClickHide() {
        if (mLayoutReader != null) {
            mLayoutReader.setPanelState(PanelState.COLLAPSED);
        }
    }

    /**
     * Pops the reply screen, then after 500 ms posts the reply count for the row at postion and
     * makes the topic list the scrollable view again. With no screen left, the panel collapses.
     */
    @Override
    public void onBackCommentReply(final int postion, final int number) {
        if (mLayoutReader != null) {
            mLayoutReader.setTouchEnabled(true);
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager != null) {
            if (fragmentManager.getBackStackEntryCount() > 0) {
                fragmentManager.popBackStack();

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.BUNDLE_NUMBER_REPLY, postion, number));

                        Fragment fragmentScroll = getSupportFragmentManager().findFragmentById(R.id.dragView);
                        if (fragmentScroll != null && fragmentScroll instanceof CommentBookFragment) {
                            mLayoutReader.setScrollableView(((CommentBookFragment) fragmentScroll).getRecycleView().getRecyclerView());
                        }
                    }
                }, 500);
            } else {
                if (mLayoutReader != null) {
                    mLayoutReader.setPanelState(PanelState.COLLAPSED);
                }
            }
        }
    }

    /**
     * Redraws the marker for this range with its count, updates every topic with the same start
     * CFI (compared ignoring case), and adds the topic to listComment when a comment was just
     * sent.
     */
    @Override
    public void updateNumberComment(final CommentObject commentObject, boolean isSendComment) {

        // The last argument to addComment is 1 when is_comment is 1 and 0 otherwise.
        if (commentObject.getIs_comment() == 1) {
            mBookRenderer.addComment(commentObject.getTotal_comment(), commentObject.getStart(),
                    commentObject.getEnd(), 1);
        } else {
            mBookRenderer.addComment(commentObject.getTotal_comment(), commentObject.getStart(),
                    commentObject.getEnd(), 0);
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

    /**
     * Same badge rule as setNumberCommentBook, and the total is also broadcast to the comment
     * screens.
     */
    @Override
    public void updateNumberCommentBook(int total) {

        if (total > 0) {
            if (total > 99) {
                tvNumberCommentBook.setText("99+");
                tvNumberCommentBook.setBackgroundResource(R.drawable.background_number_comment_book_large);
            } else {
                tvNumberCommentBook.setText("" + total);
                tvNumberCommentBook.setBackgroundResource(R.drawable.background_number_comment_book);
            }
            tvNumberCommentBook.setVisibility(View.VISIBLE);
        } else {
            tvNumberCommentBook.setVisibility(View.GONE);
        }

        EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SEND_TOTAL_COMMENT, total));
    }

    /**
     * Panel dragging is turned off while the keyboard is open.
     */
    @Override
    public void onKeyBoardShow() {
        isKeyboardShow = true;
        if (mLayoutReader != null) {
            mLayoutReader.setTouchEnabled(false);
        }
    }

    /**
     * Pops one comment level and, after 500 ms, makes the topic list the scrollable view again.
     * With no level left, the panel collapses.
     */
    @Override
    public void onBackCommentTopic() {
        if (mLayoutReader != null) {
            mLayoutReader.setTouchEnabled(true);
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager != null) {
            if (fragmentManager.getBackStackEntryCount() > 0) {
                fragmentManager.popBackStack();

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Fragment fragmentScroll = getSupportFragmentManager().findFragmentById(R.id.dragView);
                        if (fragmentScroll != null && fragmentScroll instanceof CommentBookFragment) {
                            mLayoutReader.setScrollableView(((CommentBookFragment) fragmentScroll).getRecycleView().getRecyclerView());
                        }
                    }
                }, 500);
            } else {
                if (mLayoutReader != null) {
                    mLayoutReader.setPanelState(PanelState.COLLAPSED);
                }
            }
        }
    }



    /**
     * Panel touch comes back only after a page has loaded since the last orientation check.
     */
    @Override
    public void onKeyBoardHide() {
        isKeyboardShow = false;
        if (mLayoutReader != null && isLoadingPageSuccess) {
            mLayoutReader.setTouchEnabled(true);
        }
    }

    @Override
    public void sendComment() {

        GaUtils.getInstant(this).sendEvent(
                "New Reader", "Click Binhluan Doanvan",
                mBookParent.getTitle());
    }




    /**
     * Asks the server whether the chapter can be read or must be bought, and shows ctx's loading
     * state during the request. A reply with data goes to checkBought.
     */
    public void checkBoughtItem(final Context ctx, final BookChapter bookChapter, int book_id, int chapter_id) {

        PreLogin preLogin = AccountUtil.getPreLogin();
        // The secure code is built from the token, user, book id and chapter id, in that order.
        String secureCode = StringUtil.getSecureCode(preLogin.token, preLogin.user, String.valueOf(book_id), String.valueOf(chapter_id));
        String account = preLogin.user;
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", account);
        params.put("book_id", String.valueOf(book_id));
        params.put("chapter_id", String.valueOf(chapter_id));
        params.put("secure_code", secureCode);
        params.put("os", "android");

        String idDev = DeviceUtil.getDeviceId(ctx);
        params.put("id", idDev);
        WakaRequestFactory.getInstance()
                .getRequest(WakaRequestFactory.DemoRequestType.GET_CHECKBOUGHTCHAPOAk)
                .params(params)
                .dataType(new TypeToken<VegaObject<BoughtItem>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<BoughtItem>>() {
                    @Override
                    public void onStart() {
                        ((BaseActivity)ctx).showLoading();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ((BaseActivity)ctx).hideLoading();
                    }

                    @Override
                    public void onFinish(VegaObject<BoughtItem> object) {
                        ((BaseActivity) ctx).hideLoading();
                        // A reply without data does nothing.
                        if (object.getData() != null) {
                            BookOakReaderActivity.this.checkBought(object.getData(), bookChapter);
                        } else {
                            if (object.getCode() == 101) {
                            }
                        }
                    }
                })
                .doRequest();


    }

    /**
     * A readable chapter is posted as a purchase success, which handleEvent turns into opening it.
     * Otherwise a purchase dialog or a recharge dialog is shown, depending on the balance.
     */
    public void checkBought(BoughtItem object, BookChapter chapterBook) {
        if (object.isRead()) {
            // Chapter is already readable: notify so the reader opens it
            EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.BUY_BOOK_IN_READER_SUCCES, chapterBook));
        } else {
            // The balance must be strictly greater than the price, so a balance of 50 for a 50
            // price leads to the recharge dialog.
            if (AccountUtil.getInstance().getAccount().getTotal_nut() > chapterBook.getOur_price()) {
                final Dialog dialogConfirm = new Dialog(this);
                dialogConfirm.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogConfirm.setContentView(R.layout.popup_request_buy_chapter);

                WindowManager.LayoutParams wmlp = dialogConfirm.getWindow().getAttributes();
                wmlp.windowAnimations = R.style.DialogAnimation;
                dialogConfirm.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


                TextView tv_chapter_title = (TextView) dialogConfirm.findViewById(R.id.tv_chapter_title);
                TextView tv_price_chap = (TextView) dialogConfirm.findViewById(R.id.tv_price_chap);
                TextView tv_my_acorn = (TextView) dialogConfirm.findViewById(R.id.tv_my_acorn);
                TextView tv_argree = (TextView) dialogConfirm.findViewById(R.id.tv_argree);
                TextView tv_header = (TextView)dialogConfirm.findViewById(R.id.tv_header);
                tv_header.setText(mBookParent.getTitle());
                tv_chapter_title.setText(((BookChapter) chapterBook).getName());
                tv_price_chap.setText(Html.fromHtml("Giá: <font color='#ff9934'>" + StringUtil.doubleToStringNoDecimal(((BookChapter) chapterBook).getOur_price()) + " Hạt sồi" + "</font>"));
                tv_my_acorn.setText(Html.fromHtml("Bạn hiện có: <font color='#ff9934'>" + StringUtil.doubleToStringNoDecimal(AccountUtil.getInstance().getAccount().getTotal_nut()) + " Hạt sồi" + "</font>"));


                // Agree buys the chapter and closes the dialog. Outside taps and back can also
                // close it.
                tv_argree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                       buyChapterBook(BookOakReaderActivity.this, chapterBook, mBookParent.getId(), chapterBook.getId());
                        dialogConfirm.dismiss();
                    }
                });

                dialogConfirm.show();
            } else {
                // Not enough balance: offer to recharge
                final Dialog dialogConfirm = new Dialog(this);
                // The recharge dialog shows the price and balance, and Agree opens
                // RechargeActivity.
                dialogConfirm.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogConfirm.setContentView(R.layout.popup_request_recharge_oak);

                WindowManager.LayoutParams wmlp = dialogConfirm.getWindow().getAttributes();
                wmlp.windowAnimations = R.style.DialogAnimation;
                dialogConfirm.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


                TextView tv_number_oak_to_buy = (TextView) dialogConfirm.findViewById(R.id.tv_number_oak_to_buy);
                TextView tv_my_acorn = (TextView) dialogConfirm.findViewById(R.id.tv_my_acorn);
                TextView tv_argree = (TextView) dialogConfirm.findViewById(R.id.tv_argree);
                tv_number_oak_to_buy.setText(Html.fromHtml("Để đọc chương này bạn cần trả: <font color='#ff9934'>" + StringUtil.doubleToStringNoDecimal(chapterBook.getOur_price()) + " Hạt sồi" + "</font>"));
                tv_my_acorn.setText(Html.fromHtml("Bạn hiện có: <font color='#ff9934'>" + StringUtil.doubleToStringNoDecimal(AccountUtil.getInstance().getAccount().getTotal_nut()) + " Hạt sồi" + "</font>"));
                tv_argree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(BookOakReaderActivity.this, RechargeActivity.class);
                        startActivity(intent);
                        dialogConfirm.dismiss();
                    }
                });
                dialogConfirm.show();
            }
        }
    }

    /**
     * Sends the purchase for the chapter. A non-null reply goes to buyChapterSuccess, and errors
     * are ignored.
     */
    public void buyChapterBook(Context ctx, final BookChapter bookChapter, int book_id, int chapote_id) {


        PreLogin preLogin = AccountUtil.getPreLogin();
        String secureCode = StringUtil.getSecureCode(preLogin.token, preLogin.user, String.valueOf(book_id), String.valueOf(chapote_id));
        String account = preLogin.user;
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", account);
        params.put("book_id", String.valueOf(book_id));
        params.put("chapter_id", String.valueOf(chapote_id));
        params.put("secure_code", secureCode);
        params.put("os", "android");

        String idDev = DeviceUtil.getDeviceId(ctx);
        params.put("id", idDev);
        WakaRequestFactory.getInstance()
                .getRequest(WakaRequestFactory.DemoRequestType.GET_BUYCHAPTERBOOKOAK)
                .params(params)
                .dataType(new TypeToken<VegaObject>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }

                    @Override
                    public void onFinish(VegaObject object) {
                        if (object != null) {
                            BookOakReaderActivity.this.buyChapterSuccess(object, bookChapter);
                        }
                    }
                })
                .doRequest();


    }

    /**
     * Code 0 reloads the account and restarts the reader on the bought chapter with the parent and
     * thumbnail copied over. Any other code shows the server message if there is one.
     */
    public void buyChapterSuccess(VegaObject object, BookChapter chapterBook) {
        if (object.getCode() == 0) {
            //success
            TaskAction.loadInfoAccount(this);

            chapterBook.parent = mBookParent;
            chapterBook.thumb = chapterBook.parent.thumb;
            showOtherBookScreen( chapterBook);

        } else {
            if (object.getMessage() != null) {
                Toast.makeText(this, object.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Reacts to app-wide events: chapter bought, session timeout, exit, opening comment screens,
     * push notifications and share closing.
     */
    @Override
    public void handleEvent(Object object) {

        if (object instanceof NotifyEvent) {

            NotifyEvent event = (NotifyEvent) object;

            // A bought chapter reloads the account and restarts the reader on it.
            if (event.getTypeEvent() == NotifyEvent.TypeEvent.BUY_BOOK_IN_READER_SUCCES) {
                TaskAction.loadInfoAccount(this);

                BookChapter chapterBook = (BookChapter) event.getPayLoad();
                chapterBook.parent = mBookParent;
                chapterBook.thumb = chapterBook.parent.thumb;
                showOtherBookScreen(chapterBook);
            }
            // A session timeout closes the book, which ends the screen.
            if (event.getTypeEvent() == NotifyEvent.TypeEvent.SESSIONTIMEOUT) {
                closeBook();
            }
            if (event.getTypeEvent() == NotifyEvent.TypeEvent.EXIT_APP) {
                finish();
            }

            // Opens the reply screen for a comment with a slide animation, passing its row
            // position.
            if (event.getTypeEvent() == NotifyEvent.TypeEvent.COMMENT_LEVEL_ONE) {
                CommentLevelOne commentLevelOne = (CommentLevelOne) event.getPayLoad();

                Bundle bundle = new Bundle();
                bundle.putInt("bundle position", event.getPosition());
                bundle.putSerializable("bundle comment object level one", commentLevelOne);
                showCommentFragmentAnim(new CommentReplyFragment(), bundle);

                new Handler().postDelayed(new Runnable() {

                    public void run() {
                        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.dragView);
                        if (fragment != null && fragment instanceof CommentReplyFragment) {
                            if (mLayoutReader != null) {
                                mLayoutReader.setScrollableView(((CommentReplyFragment) fragment).getRecycleView().getRecyclerView());
                            }
                        }
                    }

                }, 500L);

            }

            // Opens a topic screen built from the comment's chapter, range and topic text, with
            // status 1.
            if (event.getTypeEvent() == NotifyEvent.TypeEvent.COMMENT_LEVEL_ONE_TOPIC) {
                CommentLevelOne commentLevelOne = (CommentLevelOne) event.getPayLoad();

                CommentObject object1 = new CommentObject();
                object1.setContent_type(mBookChapter.getContent_type());
                object1.setContent_id(commentLevelOne.getContent_chapter_id());
                object1.setBook_parent(mBookParent);
                object1.setTitle(mBookParent.getTitle());
                object1.setChapter_href(commentLevelOne.getChapter_href());
                object1.setChapter_title(mCurrentChaptitle);
                object1.setDepcription(commentLevelOne.getContent_topic());
                object1.setStart(commentLevelOne.getStart());
                object1.setTypeStatusComment(1);
                object1.setEnd(commentLevelOne.getEnd());
                Bundle bundle = new Bundle();
                bundle.putSerializable("bundle comment object", object1);
                bundle.putBoolean("bundle show comment topic", true);
                showCommentFragment(new CommentBookFragment(), bundle);

                new Handler().postDelayed(new Runnable() {

                    public void run() {
                        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.dragView);
                        if (fragment != null && fragment instanceof CommentBookFragment) {
                            mLayoutReader.setScrollableView(((CommentBookFragment) fragment).getRecycleView().getRecyclerView());

                        }
                    }

                }, 500L);
            }

            // Same as readNotify, but with status 2 and analytics labels for the category source.
            if (event.getTypeEvent() == NotifyEvent.TypeEvent.COMMENT_LEVEL_ONE_TOPIC_TAB) {
                if (getScreenOrientation() != Configuration.ORIENTATION_PORTRAIT) {
                    mLayoutReader.setTouchEnabled(false);
                } else {
                    mLayoutReader.setTouchEnabled(true);
                }
                setPortrait();
                isShowComment = true;
                mLayoutReader.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                CommentLevelOne commentLevelOne = (CommentLevelOne) event.getPayLoad();

                if (commentLevelOne.getComment_id() > 0) {
                    if (commentLevelOne.getTopic_id() > 0) {
                        FirebaseAnalyticsLogEvent.newInstance(this).sendViewComment("from_category", "owner", "topic",
                                "cap2");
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

                        public void run() {
                            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.dragView);
                            if (fragment != null && fragment instanceof CommentReplyFragment) {
                                mLayoutReader.setScrollableView(((CommentReplyFragment) fragment).getRecycleView().getRecyclerView());
                            }
                        }

                    }, 500L);
                } else {
                    CommentObject object1 = new CommentObject();
                    object1.setContent_type(mBookChapter.getContent_type());
                    object1.setContent_id(commentLevelOne.getContent_chapter_id());
                    object1.setBook_parent(mBookParent);
                    object1.setTitle(mBookParent.getTitle());
                    object1.setChapter_href(commentLevelOne.getChapter_href());
                    object1.setChapter_title(mCurrentChaptitle);
                    object1.setDepcription(commentLevelOne.getContent_topic());
                    object1.setStart(commentLevelOne.getStart());
                    object1.setEnd(commentLevelOne.getEnd());
                    object1.setTypeStatusComment(2);

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bundle comment object", object1);
                    bundle.putBoolean("bundle show comment topic", false);
                    if (!StringUtil.isEmpty(object1.getChapter_href())) {
                        FirebaseAnalyticsLogEvent.newInstance(this).sendViewComment("from_category", "owner", "topic",
                                "cap1");
                    } else {
                        FirebaseAnalyticsLogEvent.newInstance(this).sendViewComment("from_category", "owner", "nontopic", "cap1");
                    }
                    showCommentFragment(new CommentBookFragment(), bundle);

                    new Handler().postDelayed(new Runnable() {

                        public void run() {
                            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.dragView);
                            if (fragment != null && fragment instanceof CommentBookFragment) {
                                mLayoutReader.setScrollableView(((CommentBookFragment) fragment).getRecycleView().getRecyclerView());

                            }
                        }

                    }, 500L);


                }
            }

            if (event.getTypeEvent() == NotifyEvent.TypeEvent.SHOW_READER_NOTIFY) {
                Bundle bundle = (Bundle) event.getPayLoad();
                String data = bundle.getString(Const.BUNDLE_NOTIFY_DATA);
                // The notification data is split on "-" and its second piece is read as the book
                // id, so "x-123-y" gives 123.
                String[] split = data.split("-");
                // A notification for this book is handled here and marks the list for reloading.
                // One for another book is passed on and this screen finishes.
                if (mBookParent.getId() == Integer.valueOf(split[1])) {
                    isFirstLoadNotify = true;
                    ((BookReaderPresenter) basePresenter).readCommentNotify(this,
                            bundle.getString(Const.BUNDLE_NOTIFY_DATA));
                } else {
                    EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.DISPLAY_MESSAGE_ACTION, bundle));
                    finish();
                }


            }

            // Only this book's notifications refresh the badge count.
            if (event.getTypeEvent() == NotifyEvent.TypeEvent.SHOW_TOTAL_NOTIFY) {
                Bundle bundle = (Bundle) event.getPayLoad();
                String data = bundle.getString(Const.BUNDLE_NOTIFY_DATA);
                String[] split = data.split("-");
                if (mBookParent.getId() == Integer.valueOf(split[1])) {
                    ((BookReaderPresenter) basePresenter).getNumberNotify(this, mBookParent.getId(), mBookParent.getContent_type());
                }
            }

            // Sharing a quote from outside closes the selection and the share screen.
            if (event.getTypeEvent() == NotifyEvent.TypeEvent.SHARE_QUOTE_READER) {
                closeSelectionAndDismisPopup();
                AnimationUtil.hideToRight(layoutShareNote);
            }
        }
    }

    @Override
    protected boolean isListenOnSleep() {
        return true;
    }

    /**
     * True when exclusiveBeginCFI <= testCFI <= inclusiveEndCFI under compare. Both bounds are
     * checked with <= 0, so a CFI equal to either bound counts as inside.
     */
    public static boolean between(String testCFI, String exclusiveBeginCFI, String
            inclusiveEndCFI) {
        return  (compare(exclusiveBeginCFI, testCFI) <= 0
                && compare(testCFI, inclusiveEndCFI) <= 0);
    }

    /**
     * Splits both CFIs into steps with CFI_SPLITTER and compares the step lists.
     */
    public static int compare(String cfi1, String cfi2) {
        return compare(CFI_SPLITTER.splitToList(cfi1), CFI_SPLITTER.splitToList(cfi2));
    }


    // Compares CFI steps one by one, ignoring bracketed assertions; shorter steps sort first
    private static int compare(List<String> cfi1Parts, List<String> cfi2Parts) {
        // Steps are compared up to the shorter list. A bracketed assertion is cut off, so
        // "4[chap1]" becomes "4".
        int length = Math.min(cfi1Parts.size(), cfi2Parts.size());
        for (int i = 0; i < length; i++) {
            String part1 = cfi1Parts.get(i);
            if(part1.contains("[")){
                part1 = part1.substring(0,part1.indexOf("["));
            }

            String part2 = cfi2Parts.get(i);
            if(part2.contains("[")){
                part2 = part2.substring(0,part2.indexOf("["));
            }

            // A shorter step sorts first, so digit strings order by number: "9" comes before "10".
            // "/6/4!/4/2:10" against "/6/4!/4/10:3" first differs at "2" and "10" and returns -1.
            if (part1.length() < part2.length()) {
                return -1;
            } else if (part1.length() > part2.length()) {
                return 1;
            }

            // Steps of equal length compare as strings, which for digits matches number order.
            if (part1.compareTo(part2) != 0) {
                return part1.compareTo(part2);
            }
        }

        // If one list is a prefix of the other, the shorter sorts first: [6, 4] comes before [6,
        // 4, 2].
        if (cfi1Parts.size() == cfi2Parts.size()) {
            return 0;
        } else if (cfi1Parts.size() > cfi2Parts.size()) {
            return 1;
        } else {
            return -1;
        }
    }


    /**
     * Sets full screen and then runs the navigation bar check.
     */
    private void showFullScreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        checkHideNavigation();
    }


    /**
     * Clears full screen. From Jelly Bean on it also resets the system UI visibility flags.
     */
    private void hideFullScreen() {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    /**
     * Layout inflated by the base class for this screen.
     */
    @Override
    protected int layoutId() {
        return R.layout.activity_book_reader;
    }

    private void floatBgButtonSelected(int type){

    }

    private void showVipVina(){

    }

    @Override
    public void getBookRelated(List<BookObj> objList) {

    }

    @Override
    public void getBookRelatedForXbol(List<BookObj> objList) {

    }

    @Override
    public void checkBoughtItem(BoughtItem object, ComicChapter comicChapter) {
    }

    @Override
    public void getDetailBookOther(BookObj bookObj) {
    }
}
