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

/**
 * Reader screen for one book. It handles view clicks, comment clicks and load-more requests for
 * its lists.
 */
public class BookOakReaderActivity extends WakaReaderScreen
        implements View.OnClickListener, OnClickCommentListener, OnMoreListener
{

    /**
     * The log tag differs from the class name, so log filters must use this string.
     */
    private static final String TAG = "BookReaderScreen";
    private View fontView;
    private boolean isKeyboardShow;
    private boolean isShowTutorial;
    private boolean isShowComment;
    private boolean isShowMenu;
    private boolean isReloadPage;
    private boolean isBackPress;
    private boolean isLoadingPageSuccess;
    private boolean theFirst;

    /**
     * ButterKnife fills these fields when the view is bound. They are left non-private because
     * generated binding code assigns them directly. Until binding runs they are null.
     */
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
    @BindView(R.id.bookWebView)
    BookWebView bookWebView;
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
    @BindView(R.id.layout_bookmark)
    LinearLayout layoutBookmark;
    @BindView(R.id.layout_audio)
    LinearLayout layoutAudio;
    @BindView(R.id.iv_audio)
    ImageView ivAudio;
    @BindView(R.id.layout_setting_font)
    RelativeLayout layoutSettingFont;
    @BindView(R.id.layout_index_detail)
    LinearLayout layoutIndexDetail;
    @BindView(R.id.layout_search_detail)
    LinearLayout layoutSearchDetail;
    @BindView(R.id.layout_font_reader_light)
    RelativeLayout layoutFontReaderLight;

    @BindView(R.id.ivIndexChap)
    ImageView ivIndexChap;

    @BindView(R.id.tv_continue_share)
    TextView tvContinueShare;
    @BindView(R.id.sbLocation)
    SeekBar seekBarPercentBook;
    @BindView(R.id.tvLocation)
    TextView tvPercentBook;
    @BindView(R.id.tv_clear_highlight)
    TextView tvClearHighlight;
    @BindView(R.id.toggle_notify_full)
    ToggleButton toggleNotify;
    @BindView(R.id.pager_index)
    ViewPager pagerIndex;
    @BindView(R.id.layout_share_note)
    LinearLayout layoutShareNote;
    @BindView(R.id.tv_size_simple)
    TextView tvSizeSimple;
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
    @BindView(R.id.iv_watermark)
    ImageView ivWatermark;
    @BindView(R.id.layout_loading_hori)
    FrameLayout layoutLoadingHori;
    @BindView(R.id.loading_font_hori)
    ProgressBar progressLoadingHori;
    @BindView(R.id.view_padding_list_font_hori)
    View viewPaddingListFontHori;
    @BindView(R.id.iv_background_loading)
    ImageView ivBackgroundLoading;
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
     * Created with the instance, so this adapter is non-null even before any view is bound.
     * adapterListOther and adapterFilter are not.
     */
    private FaAdapter adapterNotify = new FaAdapter();
    private boolean needShowCommentPopup;
    /**
     * Starts as an empty string rather than null.
     */
    private String mChapterHref = "";

    private Book book;
    private String bookURI;
    private double mCurrentFontSize;
    /**
     * Font scale bounds. Fifteen steps of 0.1 cover the range from 0.5 to 2.0.
     */
    private double FONT_STEP_SIZE = 0.1;
    private double FONT_MAX_SIZE = 2.0;
    private double FONT_MIN_SIZE = 0.5;
    private int MAX_PROGRESS = 100;
    // Collects the search results into listSearchReaders and refreshes the search list on the main thread.
    SearchHandler handler = new SearchHandler() {
        // Single hits are ignored here; the whole result set is collected in onFinish.
        @Override
        public void onFound() {
        }

        @Override
        public void onFinish() {
            // Results are read by index only once the search has finished, from 0 up to but not
            // including the count.
            int numberSearchResult = searchIndex.numberOfSearchResult();
            // A new list replaces the old one rather than clearing it, so any holder of the
            // previous list keeps its old contents. A search with zero results leaves an empty
            // list, not null. Before the first onFinish the field is still null.
            listSearchReaders = new ArrayList<>();
            for (int i = 0; i < numberSearchResult; i++) {
                SearchResult searchResult = searchIndex.getSearchResult(i);
                SearchReader searchReader = convertToSearchReader(searchResult);
                listSearchReaders.add(searchReader);
            }
            // Posting to the main looper makes updateLayoutSearch run on the UI thread, whichever
            // thread delivers onFinish. Android views may only be touched from that thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    updateLayoutSearch();
                }
            });

        }
    };


    private Search searchIndex;
    private ArrayList<SearchReader> listSearchReaders;
    /**
     * Both stay at 0 until a click time is stored.
     */
    private long mLastClickSearch = 0L;
    private long mLastClickFont = 0L;
    private TextView tvNoteText;
    private ImageView ivNoteComment;
    private EditText tvNoteComment;
    private TextView tvNoteSave;
    private ImageView ivNoteYellow;
    private ImageView ivNoteGreen;
    private ImageView ivNoteRed;
    private ImageView ivNoteViolet;
    private String noteText;
    private String noteFromCfi;
    private String noteToCFI;
    private String mCurrentNoteIdClick;
    private String contentComment;
    @BindView(R.id.layout_size_option)
    RelativeLayout layoutSizeOption;
    @BindView(R.id.layout_spacing_option)
    RelativeLayout layoutSpacingOption;
    private LinearLayout layoutReadingMode;
    @BindView(R.id.list_filter_tab)
    RecyclerView listFilterType;
    private long mLastUpdateTime = 0;
    private boolean loadingM = true;
    private List<LoadingLoadMore> list = new ArrayList<>();


    private ToggleButton toggleReadingMode;
    private boolean isLandCape;
    private int orientationReader;
    private BookmarkObj itemBookmark;
    private List<BookmarkObj> mListBookmark = new ArrayList<>();
    private List<BookmarkObj> mListBooknote = new ArrayList<>();
    private BookmarkCollection mBookmarkCollections;

    /**
     * Splits on each of the characters ( / ! : ), trims the pieces and drops empty ones. For
     * example, "epubcfi(/6/4!/4/2:10)" gives "epubcfi", "6", "4", "4", "2", "10", so the step
     * separators and the offset marker never show up as pieces.
     */
    private final static Splitter CFI_SPLITTER = Splitter.on(CharMatcher.anyOf("(/!:)")).trimResults().omitEmptyStrings();

    private SlidingUpPanelLayout mLayoutReader;
    private ImageView ivNoteShare;
    private Bitmap bitmapQuote;
    private BgReaderObject backgroundShareQuoteClick;
    private int postionBackgroundShare;
    @BindView(R.id.layout_background_share)
    RelativeLayout layoutBackgroundShare;
    @BindView(R.id.iv_background_share)
    ImageView ivBackgroundShare;
    @BindView(R.id.iv_image_scale)
    TouchImageView ivImageScale;
    @BindView(R.id.layout_image_scale)
    FrameLayout layoutImageScale;
    private BookChapter mBookChapter;
    private BookChapter chapterNext;
    private BookChapter chapterPrev;
    private boolean nonChapterNext;
    private boolean nonChapterPrev;
    private List<BookChapter> listChapter = new ArrayList<>();
    private BookOakIndexAdapter adapterIndex;
    private ArrayList<NavPoint> listNavPoint;
    private NavPoint mNavPoint;
    private BookRenderer mBookRenderer;

    @BindView(R.id.tv_font_space_medium)
    ImageView ivFontSpaceMedium;
    private ImageView ivFontSpaceNormal;
    private ImageView ivFontSpaceMin;
    private ImageView ivFontSpaceMax;
    private ImageView ivPreFont;
    private ImageView ivNextFont;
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
    private RecyclerView.SmoothScroller smoothScroller;
    private NoteCollection mNoteCollections;
    private String startCFI;
    private String endCFI;
    private boolean jumpPageCFI;

    private float mItemWidth;
    private int widthLayout;
    private int mAllPixels;
    private boolean isFisrtOpen;
    private boolean isRenderSuccess;
    private String lineCurrent;
    private String mChapterCfi;
    private String mChapterTitle;
    private String mCurrentChaptitle;
    private String mSampleText;
    private String pageToSave;
    private double percentBook;
    private String title;

    @BindView(R.id.sv_depcription)
    NestedScrollView scrollViewDepcription;
    @BindView(R.id.tv_no_result)
    TextView tvNoResultSearch;

    @BindView(R.id.iv_back_search)
    ImageView ivBackSearch;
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
    private CountDownTimer timeStepTutorial;
    private int stepTutorial;
    private static final String KEYTUTORIAL = "key tutorial";
    /**
     * Note action codes: add is 1, remove is 2, modify is 3. They are declared out of numeric
     * order and must stay distinct.
     */
    private static final int ACTION_NOTE_REMOVE = 2;
    private static final int ACTION_NOTE_ADD = 1;
    private static final int ACTION_NOTE_MODIFY = 3;

    private BookObj mBookOther;
    private int indexOldItem;
    private boolean isRotateReader;

    @BindView(R.id.layout_other_book_unXbol)
    RelativeLayout layoutOtherBook;
    @BindView(R.id.layout_next_book)
    LinearLayout layoutNextBook;


    @BindView(R.id.tv_phone_support)
    TextView tv_phone_support;

    private anim.dqh.tvw.model.Package mPackage;
    private BookObj mBookParent;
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

    private FaAdapter adapterListOther;

    private LinearLayoutManager layoutManagerFont;
    private boolean isFirstLoading = true;
    private SeekBar sbBrightReader;
    private int mBrightness;
    private int mTwinTapTime;

    private PopupWindow mPopupSetting;
    private PopupWindow popupSelector;

    @BindView(R.id.iv_back_index)
    ImageView ivBackIndex;

    @BindView(R.id.layout_progress_loading)
    RelativeLayout layoutLoadingProgress;

    private int numberCommentBook;
    private List<CommentObject> listComment = new ArrayList<>();

    @BindView(R.id.layout_comment_book)
    FrameLayout layoutCommentBook;
    @BindView(R.id.layout_comment_tutorial)
    FrameLayout layoutCommentTutorial;
    @BindView(R.id.tv_number_comment_book)
    TextView tvNumberCommentBook;

    private int pageIndex;
    @BindView(R.id.layout_select_font_option)
    RelativeLayout layoutSelectFontOption;
    private TextView tvNameFont;
    @BindView(R.id.rv_list_background)
    RecyclerView rvListBackgroundFont;
    private int postionBackgroundFont;
    private int mHeightReader;
    private int mWidthReader;
    private int mHorizonlPaddingReader;
    private int mVerrticalPaddingReader;
    @BindView(R.id.layout_mode_setting_notify)
    LinearLayout layoutNotifyOption;
    @BindView(R.id.layout_refresh_notify)
    SwipeRefreshLayout layoutRefreshNotify;
    @BindView(R.id.layout_parent_notify)
    RelativeLayout layoutParentNotify;
    private int postionFilterType;
    private FaAdapter adapterFilter;
    @BindView(R.id.dimBg)
    FrameLayout dimBg;
    private boolean isEndData;
    private int numberNotifyComment;
    private boolean isLoadBookOther;
    private int numberErrorOther;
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
    private boolean isFirstLoadNotify = true;
    /**
     * Notification paging starts at page 1, not 0.
     */
    private int pageNoNotify = 1;
    private String categoryName;
    @BindView(R.id.layout_info_book_other)
    RelativeLayout layoutInfoBookOther;

    @BindView(R.id.rv_background)
    FARecyclerview rvBackgroundShare;
    /**
     * Also created with the instance, like adapterNotify, so it can be used before the background
     * list is filled.
     */
    private FaAdapter adapterBgFont = new FaAdapter();
    private List<BgReaderObject> listBackgrounFont = new ArrayList<>();


    @BindView(R.id.layout_search_reader_light)
    RelativeLayout layoutSearchReaderLight;

    @BindView(R.id.iv_close_image)
    ImageView ivCloseImage;
    private boolean isLoading;
    private TextView tvChangeBgWhite;
    private TextView tvChangeBgSperia;
    private TextView tvChangeBgGray;
    private TextView tvChangeBgBlack;
    private boolean isOpenBook;

}
