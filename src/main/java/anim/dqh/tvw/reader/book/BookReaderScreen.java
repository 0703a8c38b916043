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

/**
 * Reading screen for an EPUB book rendered in a BookWebView. It handles view clicks, comment
 * clicks, and load-more requests from lists. Fields marked with BindView stay null until
 * ButterKnife binds this screen to its layout. Unmarked view fields are assigned elsewhere and may
 * also be null before then.
 */
public class BookReaderScreen extends WakaReaderScreen implements View.OnClickListener, OnClickCommentListener,
        OnMoreListener {
    private static final String TAG = "BookReaderScreen";
    private static final String KEYTUTORIAL = "key tutorial";
    /**
     * Codes for the kind of note change being made. They are private, so they only need to differ
     * from one another.
     */
    private static final int ACTION_NOTE_ADD = 1;
    private static final int ACTION_NOTE_REMOVE = 2;
    private static final int ACTION_NOTE_MODIFY = 3;
    /**
     * Splits on any of the characters ( / ! : ) and drops blank pieces. For example,
     * "epubcfi(/6/4!/4/2:10)" gives [epubcfi, 6, 4, 4, 2, 10]. Because adjacent separators like
     * "(/" or "!/" leave empty pieces, which are dropped, the pieces carry no record of which
     * separator stood where.
     */
    private static final Splitter CFI_SPLITTER = Splitter.on(CharMatcher.anyOf("(/!:)"))
            .trimResults().omitEmptyStrings();
    /**
     * Bookmark and note lists are created up front, so they are never null before any data is
     * loaded.
     */
    private List<BookmarkObj> mListBookmark = new ArrayList<>();
    private List<BookmarkObj> mListBooknote = new ArrayList<>();
    private BookRenderer mBookRenderer;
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
    private PopupWindow popupSelector;
    private PopupWindow mPopupSetting;
    private int mBrightness;
    private int mTwinTapTime;
    /**
     * Font multipliers range from 0.5 to 2 in steps of 0.1. From 1.0 that is ten steps up to the
     * maximum and five steps down to the minimum. Sums of 0.1 in double are not exact; for
     * example, ten additions to 1.0 give a value next to 2.0 rather than 2.0 itself.
     */
    private double FONT_STEP_SIZE = 0.1;
    private double FONT_MAX_SIZE = 2;
    private double FONT_MIN_SIZE = 0.5;
    private double mCurrentFontSize;
    private BookmarkCollection mBookmarkCollections;
    private NoteCollection mNoteCollections;
    private boolean mHasBookmark;
    private SlidingUpPanelLayout mLayoutReader;
    private int MAX_PROGRESS = 100;
    private int mAllPixels;
    /**
     * Time in milliseconds, starting at 0 until the first update is recorded.
     */
    private long mLastUpdateTime = 0;
    /**
     * Starts as an empty string rather than null, so calls on it work before any chapter is set.
     */
    private String mChapterHref = "";
    /**
     * True until the first load has been made.
     */
    private boolean isFirstLoading = true;
    private String mFont;
    private NavPoint mNavPoint;
    private String mChapterTitle;
    private String mChapterCfi;
    private int orientationReader;
    private int positionScroll;
    private String mCurrentNoteIdClick;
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
    private String startCFI, endCFI;
    private boolean jumpPageCFI;
    private String pageToSave;
    private int pageIndex;
    private String contentComment;
    private String noteText;
    private String lineCurrent;
    private String noteFromCfi;
    private String noteToCFI;
    @BindView(R.id.iv_background_web)
    ImageView ivBackgroundWeb;
    private Bitmap bitmapQuote;
    /**
     * The fully qualified name is used here because this type is named Package.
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
    private CountDownTimer timeStepTutorial;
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
    private boolean isBackPress;
    private String bookURI;
    @BindView(R.id.layout_progress_loading)
    RelativeLayout layoutLoadingProgress;
    private boolean isLoadingPageSuccess, isFisrtOpen;
    private String categoryName;
    private String title;
    private View fontView;
    private int mVerrticalPaddingReader;
    private int mHorizonlPaddingReader;
    private int mHeightReader;
    private int mWidthReader;
    private List<BookOtherChapter> listOtherChapter;
    private boolean isKeyboardShow;
    private int numberErrorOther;
    private FaAdapter adapterListOther;
    private FaAdapter adapterListOtherXbol;
    /**
     * This adapter is created with the screen, so it exists before the notification list is set
     * up.
     */
    private FaAdapter adapterNotify = new FaAdapter();
    private List<CommentObject> listComment = new ArrayList<>();
    private int indexOldItem;
    private boolean firstLoadReleate = true;
    private float mItemWidth;
    private boolean isFirstShowFont = true;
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
    private boolean isEndData;
    private boolean isLandCape;
    private boolean isLoadBookOther;
    private boolean isLoading;
    private boolean isOpenBook;
    private boolean isRotateReader;
    private boolean isShowComment;
    private boolean isShowMenu;
    private boolean isShowTutorial;
    private boolean isStateDescSort;
    private boolean isXbol;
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
    private LinearLayout layoutReadingMode;
    @BindView(R.id.layout_refresh_notify)
    SwipeRefreshLayout layoutRefreshNotify;
    @BindView(R.id.layout_search_reader_light)
    RelativeLayout layoutSearchReaderLight;
    @BindView(R.id.layout_share_note)
    LinearLayout layoutShareNote;
    private List<BookObj> listChapterDownload;
    @BindView(R.id.list_filter_tab)
    RecyclerView listFilterType;
    private ArrayList<NavPoint> listNavPoint;
    private ArrayList<SearchReader> listSearchReaders;
    private BookObj mBookOther;
    private String mSampleText;
    private boolean needShowCommentPopup;
    private int numberCommentBook;
    private int numberNotifyComment;
    @BindView(R.id.pager_index)
    ViewPager pagerIndex;
    private double percentBook;
    private int postionBackgroundFont;
    private int postionBackgroundShare;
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
    @BindView(R.id.list_other_book)
    FARecyclerview rvListOtherBook;
    @BindView(R.id.rv_listOther_xbol)
    FARecyclerview rvListOtherXbol;
    private SeekBar sbBrightReader;
    @BindView(R.id.sv_depcription)
    NestedScrollView scrollViewDepcription;
    private Search searchIndex;
    private RecyclerView.SmoothScroller smoothScroller;
    private int stepTutorial;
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
     * True until the first notification load has been made.
     */
    private boolean isFirstLoadNotify = true;
    /**
     * Notification paging starts at page 1, not 0.
     */
    private int pageNoNotify = 1;
    /**
     * This adapter and its background list are created with the screen, so they are never null.
     */
    private FaAdapter adapterBgFont = new FaAdapter();
    private List<BgReaderObject> listBackgrounFont = new ArrayList<>();
    private boolean loadingM = true;
    /**
     * Created with the screen, so it is empty rather than null before use.
     */
    private List<LoadingLoadMore> list = new ArrayList<>();
    /**
     * Click times in milliseconds. They start at 0, which is far in the past compared with any
     * clock reading.
     */
    private long mLastClickSearch = 0L;
    // Collects the search results and refreshes the search layout on the main thread
    SearchHandler handler = new SearchHandler() {
        @Override
        public void onFinish() {
            // The count is read once before the loop. Results are then fetched by index from 0 to
            // count minus 1.
            int numberOfSearchResult = BookReaderScreen.this.searchIndex.numberOfSearchResult();
            // A fresh list replaces the previous results instead of being cleared. Code still
            // holding the old list keeps the old results. With zero results the field becomes an
            // empty list, not null.
            BookReaderScreen.this.listSearchReaders = new ArrayList<>();
            for (int i = 0; i < numberOfSearchResult; i++) {
                SearchResult searchResult = BookReaderScreen.this.searchIndex.getSearchResult(i);
                BookReaderScreen.this.listSearchReaders.add(BookReaderScreen.this.convertToSearchReader(searchResult));
            }
            // Only the layout update is posted to the main looper, because views may be touched
            // only on the UI thread. The result list above is built on whatever thread calls
            // onFinish.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Reads listSearchReaders when this runnable runs, not when it was posted. If
                    // a later search finishes first, this update shows the newer list.
                    BookReaderScreen.this.updateLayoutSearch();
                }
            });
        }

        @Override
        public void onFound() {}
    };
    /**
     * Click time in milliseconds, starting at 0 like the search click time.
     */
    private long mLastClickBtn = 0L;
    private long mLastClickFont = 0L;
}
