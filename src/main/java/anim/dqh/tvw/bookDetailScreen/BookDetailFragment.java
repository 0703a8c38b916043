/*
 * Shows the detail screen for one book or magazine and drives the read, listen, buy, wishlist,
 * rate and comment actions from it. The launch arguments carry a BookObj, a FreeHotObj or only an
 * id. initView attaches a BookDetailPresenter and asks it for the detail, recommendations, best
 * ratings and news; the presenter answers through the BookDetailLoadView callbacks further down.
 * loadDetailBook fills the screen and requests the collection and the ownership check, and
 * checkBoughtItem's answer decides which buttons show and whether reading may start. The int
 * statusClick records which action was started before a login, purchase or check finished, so the
 * callback that ends the wait can resume it.
 */
package anim.dqh.tvw.bookDetailScreen;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Html;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;

import anim.dqh.tvw.BaseActivity;
import anim.dqh.tvw.BaseFragment;
import anim.dqh.tvw.Const;
import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaAplication;
import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.audioScreen.detailScreen.AudioDetailActivity;
import anim.dqh.tvw.authorScreen.detailScreen.AuthorDetalActivity;
import anim.dqh.tvw.bookDetailScreen.rateBook.BookRateFragment;
import anim.dqh.tvw.categoryScreen.CategoryActivity;
import anim.dqh.tvw.categoryScreen.CategoryWebActivity;
import anim.dqh.tvw.collectionSreen.detailCollection.CollectionDetailActivity;
import anim.dqh.tvw.customview.AppBarOnScrollListerner;
import anim.dqh.tvw.customview.AutoResizeJustifyTextView;
import anim.dqh.tvw.customview.HomeCategoryNotRefresh;
import anim.dqh.tvw.customview.RealtimeBlurView;
import anim.dqh.tvw.facebookEvent.FacebookEventLog;
import anim.dqh.tvw.firebase.deeplink.FirebaseDeepLink;
import anim.dqh.tvw.firebase.event.FirebaseAnalyticsLogEvent;
import anim.dqh.tvw.ga.GaUtils;
import anim.dqh.tvw.homeScreen.ranking.RankingHomeActivity;
import anim.dqh.tvw.login.WakaLoginImp;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.BoughtItem;
import anim.dqh.tvw.model.Category;
import anim.dqh.tvw.model.Collection;
import anim.dqh.tvw.model.FreeHotAuthor;
import anim.dqh.tvw.model.FreeHotObj;
import anim.dqh.tvw.model.GroupPackage;
import anim.dqh.tvw.model.NewObject;
import anim.dqh.tvw.model.PackageContent;
import anim.dqh.tvw.model.RateObj;
import anim.dqh.tvw.newScreen.NewListActivity;
import anim.dqh.tvw.object.NotifyEvent;
import anim.dqh.tvw.popup.PopupRateBook;
import anim.dqh.tvw.reader.ReaderSetting;
import anim.dqh.tvw.reader.book.BookReaderScreen;
import anim.dqh.tvw.registerVipScreen.RegisterVipActivity;
import anim.dqh.tvw.service.PlayerService;
import anim.dqh.tvw.service.PlayerUtil;
import anim.dqh.tvw.task.TaskAction;
import anim.dqh.tvw.utils.AccountUtil;
import anim.dqh.tvw.utils.CollapseExpandAnim;
import anim.dqh.tvw.utils.Converter;
import anim.dqh.tvw.utils.SearchUtil;
import anim.dqh.tvw.utils.StringUtil;

import butterknife.BindView;
import butterknife.OnClick;

import com.fa.loader.widget.FAImageView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.vn.fa.adapter.multipleviewtype.IViewBinder;
import com.vn.fa.base.adapter.FaAdapter;
import com.vn.fa.base.mvp.BasePresenter;
import com.vn.fa.base.util.NetworkUtil;

import java.io.Serializable;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import me.drakeet.support.toast.ToastCompat;

import org.greenrobot.eventbus.EventBus;

import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.object.OnVegaIdPaymentListener;
import vn.com.mimenix.clipvn.object.SDKProductObject;

/**
 * Receives presenter results through the BookDetailLoadView methods, and the storage-permission
 * result through onAccepted and onDenied once setCallBackPermission(this) has registered the
 * fragment with the host activity before checkRequestPermission.
 */
public class BookDetailFragment extends BaseFragment implements BookDetailLoadView, BaseActivity.PermissionCallBack {

    /**
     * The annotated view fields are bound by ButterKnife to whichever layout getLayoutId picked.
     * ButterKnife fails when a required id is absent, so the magazine, book, phone and tablet
     * layouts all need these ids.
     */
    @BindView(R.id.iv_thumb_book)
    FAImageView ivThumbBook;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_type_book)
    TextView tvTypeBook;
    @BindView(R.id.tv_number_view)
    TextView tvNumberView;
    @BindView(R.id.background_book)
    FAImageView backgroundBook;
    @BindView(R.id.rating_book)
    RatingBar ratingBook;
    @BindView(R.id.tv_vote)
    TextView tvVote;
    @BindView(R.id.tv_vote_book)
    TextView tvVoteBook;
    @BindView(R.id.tv_comment_book)
    TextView tvCommentBook;
    @BindView(R.id.tv_price_book)
    TextView tvPriceBook;
    @BindView(R.id.tv_author_name)
    TextView tvAuthorName;
    @BindView(R.id.tv_read_newest)
    TextView tvReadNewest;
    @BindView(R.id.tv_read_book)
    TextView tvReadBook;
    /**
     * Recommendation row, filled by loadBookRecommend and rebuilt by onConfigurationChanged;
     * loadError hides it when the recommendation request fails.
     */
    @BindView(R.id.list_recommend)
    HomeCategoryNotRefresh listRecommend;
    @BindView(R.id.tv_title_book)
    TextView tvTitleBook;
    @BindView(R.id.iv_share_audio)
    ImageView ivShareAudio;
    @BindView(R.id.iv_read_more)
    ImageView ivReadMore;
    @BindView(R.id.blurr_view)
    RealtimeBlurView blurrView;
    @BindView(R.id.iv_label_book)
    ImageView ivLabelBook;
    @BindView(R.id.iv_label_freelancer)
    ImageView ivLabelFreelancer;
    @BindView(R.id.layout_info_book)
    LinearLayout layoutInfoBook;
    @BindView(R.id.tv_subscribe_book)
    TextView tvSubcribeBook;
    @BindView(R.id.layout_author)
    LinearLayout layoutAuthor;
    @BindView(R.id.layout_category)
    LinearLayout layoutCategory;
    @BindView(R.id.layout_read_book)
    LinearLayout layoutReadBook;
    @BindView(R.id.coordinator_layout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.tv_name_audio)
    TextView tvNameAudio;
    @BindView(R.id.tool_bar_author)
    Toolbar toolBarAuthor;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_author)
    TextView tvAuthor;
    @BindView(R.id.layout_collap)
    LinearLayout layoutCollap;
    @BindView(R.id.nested_scroll_view)
    NestedScrollView nestedScrollView;
    @BindView(R.id.layout_header)
    CollapsingToolbarLayout layoutHeader;
    @BindView(R.id.tv_status_collection)
    TextView tvStatusCollection;
    @BindView(R.id.layout_wave)
    LinearLayout layoutWave;
    @BindView(R.id.card_image)
    CardView cardImage;
    @BindView(R.id.tv_name_chapter_newest)
    TextView tvNameChapterNewest;
    @BindView(R.id.layout_chapter_newest)
    LinearLayout layoutChapterNewest;
    @BindView(R.id.layout_license)
    LinearLayout layoutLicense;
    @BindView(R.id.tv_buy_retail)
    TextView tvBuyRetail;
    @BindView(R.id.view_padding_retail)
    View viewPaddingRetail;
    /**
     * Holds the HTML-rendered description; the read-more toggle switches its max-line count
     * between size_line_book and unlimited.
     */
    @BindView(R.id.tv_title_topic)
    AutoResizeJustifyTextView tvDescription;
    @BindView(R.id.layout_collection)
    LinearLayout layoutCollection;
    @BindView(R.id.tv_collection_name)
    TextView tvCollectionName;
    @BindView(R.id.iv_service_agreement)
    ImageView ivServiceAgreement;
    @BindView(R.id.tv_service_agreement)
    TextView tvServiceAgreement;
    @BindView(R.id.layout_ranking_book)
    LinearLayout layoutRankingBook;
    @BindView(R.id.tv_position_ranking)
    TextView tvPositionRanking;
    @BindView(R.id.view_new)
    View viewNew;
    @BindView(R.id.tv_waka_new)
    TextView tvWakaNew;
    @BindView(R.id.layout_waka_new)
    LinearLayout layoutWakaNew;
    /**
     * Best-ratings list, made visible by loadBestVote only when a non-empty list arrives.
     */
    @BindView(R.id.rv_listRate)
    HomeCategoryNotRefresh rvListRate;
    @BindView(R.id.view_rate)
    View viewRate;
    @BindView(R.id.layout_netplus)
    LinearLayout layoutNetPlus;
    @BindView(R.id.view_line_netplus)
    View viewLineNetplus;
    @BindView(R.id.tv_position_ranking_detail)
    TextView tvPositionRankingDetail;

    /**
     * Full measured height of the description, recorded by the global-layout listener in
     * initDescription. It stays 0 until that listener runs, and setupWebContent changes nothing
     * while it is 0.
     */
    private int expandWebHeight = 0;
    /**
     * Height of the description when clipped to size_line_book lines. initDescription replaces the
     * 250 start value with lines × line height + 5 before setupWebContent compares the two.
     */
    private int collapseWebHeight = 250;
    private PopupRateBook popup;
    private BookObj bookObj;
    /**
     * Alternative launch argument, used for the header and for the id of the first requests until
     * loadDetailBook supplies a full bookObj.
     */
    private FreeHotObj freeHotObj;
    /**
     * Content type sent with each detail and recommendation request. It defaults to "book" when
     * the argument is absent, and "magazine" selects the magazine layouts in getLayoutId.
     */
    private String typeBook;
    /**
     * Pending-action code: 1 means a read (or a reopen after a purchase) is waiting, 2 a wishlist
     * tap waiting for login, 3 a retail purchase waiting for login, and 69 a newest-chapter
     * purchase waiting for the package result. 0 means nothing is pending, and most callbacks
     * reset it to 0 once they act.
     */
    private int statusClick;
    private Collection collectionBook;
    /**
     * Becomes true once checkBoughtItem has an answer, so the read button knows whether
     * mBoughtItem can be consulted or a fresh check must be started.
     */
    private boolean isFinishCheckBought;
    /**
     * True when the book is free (set in loadDetailBook) or the ownership check allows reading.
     * False after an unreadable check result or a failed check request.
     */
    private boolean isAcceptRead;
    private String messageError;
    /**
     * Newest chapter fetched by loadDetailChapterNewest. checkBoughtNewest and the
     * package-purchase event read it from here rather than from their parameters.
     */
    private BookObj bookChapterNewest;
    /**
     * Launch flag that makes the first readable checkBoughtItem answer open the reader without a
     * tap; it is cleared after use.
     */
    private boolean isReadNow;
    /**
     * Tells the agree button in showPopupWarning to open audio instead of the reader. The audio
     * button sets it, and either dialog button clears it.
     */
    private boolean isClickAudio;
    /**
     * Id used when neither bookObj nor freeHotObj came with the arguments; it is 0 if the argument
     * is absent.
     */
    private int bookId;
    private boolean isShowNotifyComment;
    /**
     * True while the description is clipped and the icon offers to show more; onCollapseListener
     * flips it.
     */
    private boolean isShowMore;
    private BasePresenter basePresenter;
    /**
     * Last ownership-check result. The read and retail buttons reuse it, and loadGroupPackage
     * passes it to RegisterVipActivity.
     */
    private BoughtItem mBoughtItem;
    /**
     * Last non-empty recommendation list, kept so onConfigurationChanged can rebuild the adapter
     * for the new orientation.
     */
    private List<BookObj> listBookRecommend = new ArrayList<>();
    /**
     * elapsedRealtime of the last accepted read tap, used for a 1.5 s debounce. mLastClickShare
     * does the same for sharing with a 3 s window.
     */
    private long mLastClickTime = 0;
    private long mLastClickShare = 0;
    /**
     * Holds the book title, set in loadDetailBook, and feeds only the analytics labels in
     * handleEvent.
     */
    private String categoryName;
    /**
     * Toggles the description between fully expanded and clipped. setupWebContent attaches it to
     * both the icon and the text, so a tap on either one works.
     */
    private View.OnClickListener onCollapseListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Currently clipped: lift the line limit and switch to the collapse icon.
            if (isShowMore) {
                GaUtils.getInstant(getActivity())
                        .sendEvent("Chi tiết sách", "Click button", "Rút gọn");
                tvDescription.setMaxLines(Integer.MAX_VALUE);
                ivReadMore.setImageResource(R.drawable.ic_collapse_book_detail);
                isShowMore = false;
            } else {
                // Currently expanded: clip back to the size_line_book line count from resources
                // and restore the show-more icon.
                isShowMore = true;
                GaUtils.getInstant(getActivity())
                        .sendEvent("Chi tiết sách", "Click button", "Xem thêm");
                ivReadMore.setImageResource(R.drawable.ic_showmore_book);
                tvDescription.setMaxLines(getResources().getInteger(R.integer.size_line_book));
            }
        }
    };

    /**
     * Picks the layout from the content type. A bookObj of type "magazine" is checked first, then
     * the typeBook argument, and each case has a tablet variant chosen by WakaAplication.isTablet.
     * With bookObj null and typeBook "book", a phone gets fragment_detail_book.
     */
    @Override
    protected int getLayoutId() {
        if (bookObj != null && bookObj.getContent_type().equalsIgnoreCase("magazine")) {
            if (WakaAplication.isTablet) {
                return R.layout.fragment_detail_magazine_tablet;
            }
            return R.layout.fragment_detail_magazine;
        }
        if (typeBook != null && typeBook.equalsIgnoreCase("magazine")) {
            if (WakaAplication.isTablet) {
                return R.layout.fragment_detail_magazine_tablet;
            }
            return R.layout.fragment_detail_magazine;
        }
        if (WakaAplication.isTablet) {
            return R.layout.fragment_detail_book_tablet;
        }
        return R.layout.fragment_detail_book;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The arguments are read before super.onCreate, so bookObj, typeBook and the flags are
        // already set when the base class continues. Without arguments the host is asked to go
        // back and all fields keep their defaults.
        Bundle bundle = getArguments();
        if (bundle != null) {
            bookObj = (BookObj) bundle.getSerializable("bundle book intent");
            freeHotObj = (FreeHotObj) bundle.getSerializable("bundle free hot intent");
            // getInt returns 0 when the id is absent; initData uses this value only if neither
            // object was passed.
            bookId = bundle.getInt("bundle book id");
            typeBook = bundle.getString("bundle book type", "book");
            isReadNow = bundle.getBoolean("bundle book read now", false);
            isShowNotifyComment = bundle.getBoolean("bundle show notify comment", false);
        } else {
            getActivity().onBackPressed();
        }
        super.onCreate(savedInstanceState);
    }

    private boolean needLoadDescription = true;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The presenter must exist and be attached before initData, because every load goes
        // through basePresenter and its results come back to this view.
        basePresenter = new BookDetailPresenter();
        basePresenter.attachView(this);
        // The header can be drawn from launch data at once. When only an id was passed, it waits
        // for loadDetailBook, which calls initHeader again.
        if (bookObj != null || freeHotObj != null) {
            initHeader();
        }
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GaUtils.getInstant(getActivity())
                        .sendEvent("Chi tiết sách", "Click button", "Close");
                getActivity().onBackPressed();
            }
        });
        ivShareAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores share taps within 3 s of the last accepted one. elapsedRealtime is
                // monotonic, so changes to the wall clock do not affect the window.
                if (SystemClock.elapsedRealtime() - mLastClickShare < 3000){
                    return;
                }
                mLastClickShare = SystemClock.elapsedRealtime();
                // Sharing needs content_detail_url, which only a bookObj carries. A screen opened
                // from freeHotObj or an id cannot share until loadDetailBook has set bookObj.
                if (getActivity() != null && bookObj != null && !StringUtil.isEmpty(bookObj.content_detail_url)){
                    GaUtils.getInstant(getActivity())
                            .sendEvent("Chi tiết sách", "Click button", "Chia sẻ");
                    FirebaseDeepLink.shareLink(getActivity(),bookObj.content_detail_url);

                }
            }
        });
        // initData starts the network loads; initCollap then hooks the app bar so the header fades
        // as it collapses.
        initData();
        initCollap();
    }

    /**
     * Wraps the description in a justified HTML shell with a grey font and renders it through
     * Html.fromHtml. Only non-magazine content gets the height measurement and the read-more
     * wiring; a magazine shows the full text with no toggle. loadDetailBook calls this once per
     * fragment through needLoadDescription.
     */
    private void initDescription() {
        if (bookObj.getContent_type().equalsIgnoreCase("magazine")) {
            String head = "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\"/></head><body bgcolor=\"#FFFFFF\"><div style=\"text-align:justify\">";
            String decriptTitle = "<font color='#333333'>";
            String textFinish = "</font>";
            String footer = "</div></body></html>";
            // The description is unescaped before the wrapper is added, so entity-encoded tags in
            // it become real markup for Html.fromHtml.
            String bookContent = StringUtil.unescapeHtml3(StringUtil.getStringValue(bookObj.description));
            head = head + decriptTitle + bookContent;
            head = head + textFinish;
            head = head + footer;
            tvDescription.setText(Html.fromHtml(head));
            tvDescription.measure(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        } else {
            String head = "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\"/></head><body bgcolor=\"#FFFFFF\"><div style=\"text-align:justify\">";
            String decriptTitle = "<font color='#333333'>";
            String textFinish = "</font>";
            String footer = "</div></body></html>";
            String bookContent = StringUtil.unescapeHtml3(StringUtil.getStringValue(bookObj.description));
            head = head + decriptTitle + bookContent;
            head = head + textFinish;
            head = head + footer;
            tvDescription.setText(Html.fromHtml(head));
            tvDescription.measure(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The listener removes itself on its first call, so it records the height once; the
            // SDK check uses the newer removal method from API 16 on. The line limit is applied
            // only in the delayed runnable below, so a layout that runs before it measures the
            // full, unclipped height.
            tvDescription.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    try {
                        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                            tvDescription.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            tvDescription.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                        expandWebHeight = tvDescription.getMeasuredHeight();
                        String message = "expandHeight: " + expandWebHeight + " - collapseHeight: " + collapseWebHeight;
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
            // Example: if size_line_book were 4 and the line height 40 px, collapseWebHeight would
            // be 4 × 40 + 5 = 165. The 100 ms delay lets a layout pass run first, so
            // expandWebHeight is normally set before setupWebContent compares it. If it is not, it
            // is still 0 and setupWebContent changes nothing.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        collapseWebHeight = (getResources().getInteger(R.integer.size_line_book)) * tvDescription.getLineHeight() + 5;
                        tvDescription.setMaxLines(getResources().getInteger(R.integer.size_line_book));
                        setupWebContent();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 100);
        }
    }

    /**
     * Decides whether the read-more control is needed. With a full height of 600 and a clip height
     * of 165, the show-more icon appears and both views get the toggle. With a full height of 120,
     * which is at most 165, the text expands to full size and the icon shows with no listener. A
     * height of 0 changes nothing.
     */
    private void setupWebContent() {
        if (expandWebHeight > collapseWebHeight) {
            ivReadMore.setImageResource(R.drawable.ic_showmore_book);
            ivReadMore.setVisibility(View.VISIBLE);
            isShowMore = true;
            ivReadMore.setOnClickListener(onCollapseListener);
            tvDescription.setOnClickListener(onCollapseListener);
        } else if (expandWebHeight > 0) {
            reloadHeightWeb(expandWebHeight);
            ivReadMore.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Expands when given the full height and collapses to that height when given the clip height;
     * any other value does nothing. If the two heights are equal, the expand branch wins.
     */
    private void reloadHeightWeb(final int height) {
        if (height == expandWebHeight) {
            CollapseExpandAnim.expand(tvDescription);
        } else if (height == collapseWebHeight) {
            CollapseExpandAnim.collapse(tvDescription, height);
        }
    }

    /**
     * Maps the app bar state to header alphas. An offset of 0 means fully open and restores full
     * opacity. COLLAPSED hides the expanded block and leaves the small title. In between, alpha is
     * 200 / -offset, so an offset of -400 gives 0.5, and -100 gives 2, which setActionbarAlpha
     * caps at 1.
     */
    private void initCollap() {
        appBarLayout.addOnOffsetChangedListener(new AppBarOnScrollListerner() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state, int verticalOffset) {
                try {
                    if (verticalOffset != 0) {
                        if (state != State.COLLAPSED) {
                            if (state != State.EXPANDED) {
                                tvTitle.setVisibility(View.VISIBLE);
                                // verticalOffset is negative while the bar is scrolled away, so
                                // the negation keeps alpha positive, and alpha shrinks as the bar
                                // collapses further.
                                float alpha = 200f / -verticalOffset;
                                setActionbarAlpha(alpha, false);
                            } else {
                                tvTitle.setVisibility(View.GONE);
                                setActionbarAlpha(1, false);
                            }
                        } else {
                            tvTitle.setVisibility(View.VISIBLE);
                            setActionbarAlpha(0, true);
                        }
                    } else {
                        setActionbarAlpha(1, false);
                        ViewCompat.setAlpha(layoutInfoBook, 1f);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * With showCollap, the expanded block is hidden outright. Otherwise the value is clamped to
     * 0..1 and anything under 0.1 snaps to 0. That value scales and fades layoutCollap and fades
     * the small title the other way (0.8 minus the value). The wave and info layouts fade at half
     * strength, except at exactly 1, where they are fully opaque. Example: alpha 0.5 gives
     * layoutCollap scale 0.5, title 0.3, and wave and info 0.25.
     */
    private void setActionbarAlpha(float alpha, boolean showCollap) {
        if (showCollap) {
            ViewCompat.setAlpha(tvTitle, 1);
            ViewCompat.setAlpha(layoutCollap, 0);
        } else {
            // The min against 255 still leaves values above 1; the next check caps those at 1.
            float correctAlpha = Math.max(Math.min(alpha, 1 * 255), 0);
            if (correctAlpha > 1) {
                correctAlpha = 1;
            }
            if (correctAlpha < 0.1) {
                correctAlpha = 0;
            }
            layoutCollap.setScaleX(correctAlpha);
            layoutCollap.setScaleY(correctAlpha);
            ViewCompat.setAlpha(tvTitle, (float) (0.8 - correctAlpha));
            ViewCompat.setAlpha(layoutCollap, correctAlpha);
            if (correctAlpha == 1) {
                ViewCompat.setAlpha(layoutWave, 1f);
                ViewCompat.setAlpha(layoutInfoBook, 1f);
            } else {
                ViewCompat.setAlpha(layoutWave, correctAlpha / 2);
                ViewCompat.setAlpha(layoutInfoBook, correctAlpha / 2);
            }
        }
    }

    /**
     * Rebuilds the recommendation adapter from listBookRecommend on every configuration change,
     * because the number of items a tablet shows depends on orientation. setNumberItem re-reads
     * size_item_grid after the change.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        final FaAdapter adapterRecommend = new FaAdapter();
        if (WakaAplication.isTablet) {
            if (TaskAction.getScreenOrientation(getContext()) == Configuration.ORIENTATION_PORTRAIT) {
                List<IViewBinder> end = new ArrayList<>();
                // Portrait tablets drop number_remove_book_horizontal items from the end of the
                // list. For example, 10 books with 2 removed leaves the first 8 in end.
                if (listBookRecommend.size() > getResources().getInteger(R.integer.number_remove_book_horizontal)) {
                    for (int i = 0; i < listBookRecommend.size() - getResources().getInteger(R.integer.number_remove_book_horizontal); i++) {
                        end.add(listBookRecommend.get(i));
                    }
                    if (end.size() > getResources().getInteger(R.integer.size_item_grid)) {
                        adapterRecommend.addAllDataObject(end, true);
                    } else {
                        adapterRecommend.addAllDataObject((List) listBookRecommend, true);

                    }
                    adapterRecommend.addAllDataObject(end, true);
                } else {
                    adapterRecommend.addAllDataObject((List) listBookRecommend, true);
                }

            } else {
                adapterRecommend.addAllDataObject((List) listBookRecommend, true);
            }
        } else {
            adapterRecommend.addAllDataObject((List) listBookRecommend, true);
        }
        listRecommend.setNumberItem(getContext().getResources().getInteger(R.integer.size_item_grid));
        listRecommend.setAdapter(adapterRecommend);
    }

    /**
     * Requests the detail, recommendations and best ratings for one id, taken from bookObj first,
     * then freeHotObj's object id, then the bookId argument. The news request does not depend on
     * the book.
     */
    private void initData() {
        if (bookObj != null) {
            ((BookDetailPresenter) basePresenter).loadDetailBook(getActivity(), bookObj.getId(), typeBook);
            ((BookDetailPresenter) basePresenter).loadRecommed(getActivity(), bookObj.getId(), typeBook);
            ((BookDetailPresenter) basePresenter).loadBestRate(getActivity(), String.valueOf(bookObj.getId()));
        } else if (freeHotObj != null) {
            ((BookDetailPresenter) basePresenter).loadDetailBook(getActivity(), freeHotObj.getObject_id(), typeBook);
            ((BookDetailPresenter) basePresenter).loadRecommed(getActivity(), freeHotObj.getObject_id(), typeBook);
            ((BookDetailPresenter) basePresenter).loadBestRate(getActivity(), String.valueOf(freeHotObj.getObject_id()));
        } else {
            ((BookDetailPresenter) basePresenter).loadDetailBook(getActivity(), bookId, typeBook);
            ((BookDetailPresenter) basePresenter).loadRecommed(getActivity(), bookId, typeBook);
            ((BookDetailPresenter) basePresenter).loadBestRate(getActivity(), String.valueOf(bookId));
        }
        ((BookDetailPresenter) basePresenter).loadWakaNew(getActivity());

    }

    /**
     * Wires the action buttons. It runs from initHeader's bookObj branch, so on a screen opened
     * with only freeHotObj or an id the buttons have no listeners until loadDetailBook supplies
     * bookObj. Each later detail reload sets the listeners again, replacing the previous ones.
     */
    private void initListener() {
        tvSubcribeBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When logged in, the wishlist toggles now. Otherwise statusClick 2 records the
                // tap, and loadDetailBook, rerun after the login event, calls checkSubscribeBook.
                if (AccountUtil.getInstance().isLogin()) {
                    checkSubscribeBook();
                } else {
                    statusClick = 2;
                    WakaLoginImp.showLoginWelcome(getActivity(), getResources().getString(R.string.action_subscribe_book), null);
                }
            }
        });
        tvNameAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rated content, with a non-empty label_type, shows the age warning first;
                // isClickAudio makes the warning's agree button continue to audio.
                if (!StringUtil.isEmpty(bookObj.label_type)) {
                    isClickAudio = true;
                    showPopupWarning();
                } else {
                    showContentAudio();
                }
            }
        });

        layoutAuthor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GaUtils.getInstant(getActivity())
                        .sendEvent("Chi tiết sách", "Click Liên kết sách", "Tác giả");
                Bundle bundle = new Bundle();
                int authorId = bookObj.getAuthor_id();
                bundle.putInt("bundle author id", authorId);
                Intent intent = new Intent(getActivity(), AuthorDetalActivity.class);
                intent.putExtras(bundle);
                getActivity().startActivity(intent);
                ((BaseActivity) getActivity()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
            }
        });
        // Show Layout Category
        layoutCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GaUtils.getInstant(getActivity())
                        .sendEvent("Chi tiết sách", "Click Liên kết sách", "Thể loại cấp 1 tương ứng");
                // The Category is built from the book's category id and name, with the name
                // filling both name fields, to open the category list.
                Category category = new Category(bookObj.getCategory_id(), bookObj.getCategory_name(), bookObj.getCategory_name());
                Bundle args = new Bundle();
                args.putSerializable(Const.BUNDLE_CATEGORY_INTENT, category);
                Intent intent = new Intent(getActivity(), CategoryActivity.class);
                intent.putExtras(args);
                getActivity().startActivity(intent);
                ((BaseActivity) getActivity()).overridePendingTransition(R.anim.enter_from_right, R.anim.alway_stand);
            }
        });
        tvReadBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps within 1.5 s of the last accepted one are dropped.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1500){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                GaUtils.getInstant(getActivity()).sendEvent("Chi tiết sách", "Click button", "Đọc sách");
                // Not logged in: statusClick 1 is set and login is shown; the login event reloads
                // the detail, and that reload's ownership check opens the reader. Logged in and
                // allowed: check the storage permission, stop any playing audio, show the age
                // warning for labelled books, then open the reader. Not allowed: if the check has
                // answered, show its message, offer the VIP packages (type 0) or show the buy
                // dialog. If it has not answered, record the tap and start the check so
                // checkBoughtItem can finish it.
                if (AccountUtil.getInstance().isLogin()) {
                    if (isAcceptRead) {
                        // Without the permission, the fragment registers itself for the result,
                        // and onAccepted repeats this branch once the permission is granted.
                        if (((BaseActivity) getActivity()).checkWriteExternalPermission()) {
                            if (PlayerUtil.isPlaying()) {
                                showDialogStopAudio();
                            } else {
                                if (!StringUtil.isEmpty(bookObj.label_type)) {
                                    showPopupWarning();
                                } else {
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("bundle book intent", bookObj);
                                    Intent intent = new Intent(getActivity(), BookReaderScreen.class);
                                    intent.putExtras(bundle);
                                    getActivity().startActivity(intent);
                                    getActivity().overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                                }
                            }
                        } else {
                            ((BaseActivity) getActivity()).setCallBackPermission(BookDetailFragment.this);
                            ((BaseActivity) getActivity()).checkRequestPermission();
                        }

                    } else {
                        if (isFinishCheckBought) {
                            // A result with is_show_message 1 takes priority over the package
                            // type.
                            if (mBoughtItem != null && mBoughtItem.getIs_show_message() == 1) {
                                ((BookDetailPresenter) basePresenter).showPopupMessage(getActivity(), bookObj, mBoughtItem.getMessage());
                            } else if (mBoughtItem != null && mBoughtItem.getType() == 0) {
                                ((BookDetailPresenter) basePresenter).loadListPackageVip(getActivity(), bookObj);
                            } else {
                                TaskAction.checkShowBuyPackage(getActivity(), bookObj);
                            }
                        } else {
                            statusClick = 1;
                            ((BookDetailPresenter) basePresenter).checkBoughtItem(getActivity(), bookObj);
                        }
                    }
                } else {
                    statusClick = 1;
                    WakaLoginImp.showLoginWelcome(getActivity(), getResources().getString(R.string.action_read_book), null);
                }
            }
        });
        // Opens the licence explanation page, with a fixed title and address, in the in-app web
        // activity.
        layoutLicense.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("bundle page title", getString(R.string.label_book_license));
                bundle.putString("bundle url webview", "https://bookapp.example/tim-hieu-ve-sach-dang-duyet-ban-quyen");
                Intent intent = new Intent(getActivity(), CategoryWebActivity.class);
                intent.putExtras(bundle);
                getActivity().startActivity(intent);
                ((BaseActivity) getActivity()).overridePendingTransition(R.anim.enter_from_right, R.anim.alway_stand);
            }
        });
        tvBuyRetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // statusClick 3 makes the check after login start the retail purchase in
                // checkBoughtItem's unreadable branch, or open the reader if the book turns out to
                // be readable.
                if (AccountUtil.getInstance().isLogin()) {
                    ((BookDetailPresenter) basePresenter).buyBookRetail(getActivity(), bookObj, mBoughtItem);
                } else {
                    statusClick = 3;
                    WakaLoginImp.showLoginWelcome(getActivity(), "Mua lẻ sách", null);
                }
            }
        });
        // The host must be a BookDetailActivity, because showComment is called through a cast.
        // After a successful login from this tap, the login listener opens the comments directly
        // rather than going through statusClick.
        tvCommentBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() == null) {
                    return;
                }
                if (AccountUtil.getInstance().isLogin()) {
                    ((BookDetailActivity) getActivity()).showComment(bookObj);
                } else {
                    WakaLoginImp.showLoginWelcome(getActivity(), "Bình luận sách", new WakaLoginImp.LoginListen() {
                        @Override
                        public void onLoginFinish(boolean isSuccess, int errCode) {
                            if (isSuccess) {
                                ((BookDetailActivity) getActivity()).showComment(bookObj);
                            }
                        }
                    });
                }
            }
        });
        // Opens BookRateFragment in the host activity with the current book; a login started from
        // here continues to the rating screen through its listener.
        tvVoteBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("bundle book intent", bookObj);
                if (AccountUtil.getInstance().isLogin()) {
                    ((BookDetailActivity) getActivity()).showFragment(new BookRateFragment(), bundle);
                } else {
                    WakaLoginImp.showLoginWelcome(getActivity(), "Đánh giá sách", new WakaLoginImp.LoginListen() {
                        @Override
                        public void onLoginFinish(boolean isSuccess, int errCode) {
                            if (isSuccess) {
                                ((BookDetailActivity) getActivity()).showFragment(new BookRateFragment(), bundle);
                            }
                        }
                    });
                }
            }
        });
        //Layout Net Plus
        layoutNetPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This row is shown only when loadDetailBook finds a logged-in account for which
                // isNetPlusAccount is true.
                TaskAction.gotoNetplus(v.getContext());
            }
        });

        ivServiceAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The policy page opens in an external app. The try block catches a failure to
                    // start it, for example when no app handles ACTION_VIEW for the address.
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://bookapp.example/policy-android-app"));
                    getActivity().startActivity(browserIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        tvServiceAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Same target as the icon above, so either the icon or its label opens the
                    // page.
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://bookapp.example/policy-android-app"));
                    getActivity().startActivity(browserIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        //layout Ranking view
        layoutRankingBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the rankings on tab 2. Books with a positive parent_xbol_id pass child
                // flag 1; all others pass 0.
                if (getActivity() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("bundle tab ranking", 2);
                    boolean isChild = bookObj.getParent_xbol_id() > 0;
                    bundle.putInt("bundle tab ranking child", (isChild) ? 1 : 0);
                    Intent intent = new Intent(getActivity(), RankingHomeActivity.class);
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.alway_stand);
                }
            }
        });
    }

    /**
     * Maps one package onto an SDKProductObject and starts the purchase through
     * SDKHelper.callGoogleForce. When the VIP flag is on, setEnableShowPurchase(2) applies to this
     * call, and the result callback resets it to 0. A result of 0 posts BUY_PACKAGE_SUCCESS on the
     * EventBus after 500 ms, the event type handleEvent answers with a fresh ownership check. Any
     * other result shows the decoded message as a toast if it is not empty.
     */
    private void buyPerchanSDK(anim.dqh.tvw.model.Package aPackage, final Context context) {
        SDKProductObject sdkProductObject = new SDKProductObject();
        sdkProductObject.setProductId(String.valueOf(aPackage.getId()));
        sdkProductObject.setProductType(String.valueOf(aPackage.getItemmType()));
        sdkProductObject.setProductName(aPackage.getItemname());
        sdkProductObject.setProductRequestPrice(aPackage.getItemMount());
        sdkProductObject.setAmountCompare(aPackage.getAmount_compare());
        sdkProductObject.setFee(aPackage.getFee());
        if (WakaAplication.get().isEnableFlagVip()) {
            SDKHelper.setEnableShowPurchase(2);
        }
        SDKHelper.callGoogleForce(getActivity(), sdkProductObject, new OnVegaIdPaymentListener() {
            @Override
            public void onPayment(int success, String message, SDKHelper.VegaIDPaymentWay paymentWay, int type) {
                try {
                    SDKHelper.setEnableShowPurchase(0);
                    // The message arrives URL-encoded; decoding turns "%20" and "+" into spaces
                    // before the text is shown or posted.
                    final String mess = URLDecoder.decode(message);
                    if (success == 0) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.BUY_PACKAGE_SUCCESS, mess));
                            }
                        }, 500);
                    } else {
                        if (getActivity() != null && !StringUtil.isEmpty(mess)){
                            ToastCompat.makeText(getActivity(), mess,Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }, false);
    }

    /**
     * Asks before stopping the playing audio so the reader can open. Agreeing logs the playback
     * position, broadcasts EXIT_ACTION for PlayerService, unbinds the player and clears
     * currentPlay. 500 ms later it repeats the read tap, so the read flow runs again with nothing
     * playing. Nothing is shown while the activity is finishing.
     */
    private void showDialogStopAudio() {
        if (!getActivity().isFinishing()) {
            final Dialog dialogConfirm = new Dialog(getActivity());
            dialogConfirm.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogConfirm.setContentView(R.layout.popup_stop_audio);
            dialogConfirm.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialogConfirm.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Non-cancelable: the back key and taps outside do nothing, so one of the two buttons
            // must close the dialog.
            dialogConfirm.setCancelable(false);
            TextView tvCancel = (TextView) dialogConfirm.findViewById(R.id.tv_cancel);
            TextView tvARgree = (TextView) dialogConfirm.findViewById(R.id.tv_argree);
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogConfirm.dismiss();
                }
            });
            tvARgree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // A failure while logging the position is printed and does not stop the
                        // player from being shut down.
                        WakaAplication.get().logTimePlayer(PlayerUtil.getCurrentChapterAudioPlay(), PlayerUtil.getCurrentTime());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    getContext().sendBroadcast(new Intent(PlayerService.EXIT_ACTION));
                    PlayerUtil.unbindAll();
                    WakaAplication.currentPlay = null;
                    dialogConfirm.dismiss();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tvReadBook.performClick();
                        }
                    }, 500);
                }
            });
            dialogConfirm.show();
        }
    }

    /**
     * Age warning for labelled content. Agreeing continues to audio when isClickAudio is set;
     * otherwise it opens the reader with the book and the comment-notify flag. Cancelling clears
     * isClickAudio, so a later read tap is not sent to audio.
     */
    private void showPopupWarning() {
        if (!getActivity().isFinishing()) {
            final Dialog dialogConfirm = new Dialog(getActivity());
            dialogConfirm.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogConfirm.setContentView(R.layout.popup_warning_read);
            dialogConfirm.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialogConfirm.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialogConfirm.setCancelable(false);
            TextView tvCancel = (TextView) dialogConfirm.findViewById(R.id.tv_cancel);
            TextView tvARgree = (TextView) dialogConfirm.findViewById(R.id.tv_argree);
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isClickAudio = false;
                    dialogConfirm.dismiss();
                }
            });
            tvARgree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isClickAudio) {
                        isClickAudio = false;
                        showContentAudio();
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("bundle book intent", bookObj);
                        bundle.putBoolean("bundle show notify comment", isShowNotifyComment);
                        Intent intent = new Intent(getActivity(), BookReaderScreen.class);
                        intent.putExtras(bundle);
                        getActivity().startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                    }
                    dialogConfirm.dismiss();
                }
            });
            dialogConfirm.show();
        }
    }

    /**
     * If audio is playing and it belongs to this book, the player screen opens on the current item
     * with its play view shown. A different audio, or nothing playing, opens the detail for this
     * book's audio id. When PlayerUtil reports playing but has no current chapter, nothing opens.
     */
    private void showContentAudio() {
        GaUtils.getInstant(getActivity()).sendEvent("Chi tiết sách", "Click button", "Nghe Audio");
        if (PlayerUtil.isPlaying()) {
            // A playing session with no current chapter falls through both branches and opens
            // nothing.
            if (PlayerUtil.getCurrentChapterAudioPlay() != null) {
                //Check xem có phải cùng audio hay không
                if (bookObj.getAudio_id() == PlayerUtil.getCurrentChapterAudioPlay().getAudioid()) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bundle audio book intent", WakaAplication.currentPlay);
                    bundle.putBoolean("bundle state show play", true);
                    Intent intent = new Intent(getContext(), AudioDetailActivity.class);
                    intent.putExtras(bundle);
                    getContext().startActivity(intent);
                    ((BaseActivity) getContext()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("bundle audio id", bookObj.getAudio_id());
                    Intent intent = new Intent(getActivity(), AudioDetailActivity.class);
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                    ((BaseActivity) getActivity()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);

                }
            }
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("bundle audio id", bookObj.getAudio_id());
            Intent intent = new Intent(getActivity(), AudioDetailActivity.class);
            intent.putExtras(bundle);
            getActivity().startActivity(intent);
            ((BaseActivity) getActivity()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
        }
    }

    /**
     * Draws the cover, the blurred background, the title and the author, from bookObj when it
     * exists, otherwise from freeHotObj. freeHotObj authors are joined with commas, so names A and
     * B give "A, B"; an empty or null author list leaves the author texts unchanged. The bookObj
     * branch also installs the button listeners.
     */
    private void initHeader() {
        if (bookObj != null) {
            ivThumbBook.placeholder(R.drawable.ic_waka_book_default)
                    .error(R.drawable.ic_waka_book_default)
                    .loadImage(bookObj.getThumb());
            // Above KitKat the live blur view is shown over the background image; on older
            // versions the blur is hidden and the background is stretched with FIT_XY instead.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                blurrView.setVisibility(View.VISIBLE);
            } else {
                blurrView.setVisibility(View.GONE);
                backgroundBook.setScaleType(ImageView.ScaleType.FIT_XY);
            }
            backgroundBook.placeholder(R.drawable.ic_waka_book_default)
                    .error(R.drawable.ic_waka_book_default)
                    .loadImage(bookObj.getThumb());
            tvAuthor.setText(bookObj.getAuthor());
            tvAuthorName.setText(bookObj.getAuthor());
            tvTitle.setText(bookObj.getTitle());
            tvTitleBook.setText(bookObj.getTitle());
            initListener();
        } else {
            ivThumbBook.placeholder(R.drawable.ic_waka_book_default)
                    .error(R.drawable.ic_waka_book_default)
                    .loadImage(freeHotObj.getThumb());
            backgroundBook.placeholder(R.drawable.ic_waka_book_default)
                    .error(R.drawable.ic_waka_book_default)
                    .loadImage(freeHotObj.getThumb());
            List<FreeHotAuthor> authorList = freeHotObj.getAuthors();
            if (authorList != null && authorList.size() > 0) {
                StringBuilder builder = new StringBuilder();
                int i = 0;
                for (; i < authorList.size(); i++) {
                    builder.append(authorList.get(i).getName());
                    if (i < authorList.size() - 1) {
                        builder.append(", ");
                    }
                }
                tvAuthor.setText(builder.toString());
                tvAuthorName.setText(builder.toString());
            }

            tvTitle.setText(freeHotObj.getObject_name());
            tvTitleBook.setText(freeHotObj.getObject_name());
        }
    }

    /**
     * Opens the newest chapter. The presenter loads the chapter detail, then
     * loadDetailChapterNewest and checkBoughtNewest choose between the reader and a purchase.
     * Without a login, the same load runs from the login listener on success. The method returns
     * early when there is no activity or no newest chapter.
     */
    @OnClick(R.id.tv_read_newest)
    public void readChapterNewest() {
        if (getActivity() == null || bookObj.getChapter_newest() == null) return;
        if (AccountUtil.getInstance().isLogin()) {
            ((BookDetailPresenter) basePresenter).loadDetailChapterNewest(getActivity(), bookObj.getChapter_newest().getId());
        } else {
            WakaLoginImp.showLoginWelcome(getActivity(), getResources().getString(R.string.action_read_book), new WakaLoginImp.LoginListen() {
                @Override
                public void onLoginFinish(boolean isSuccess, int errCode) {
                    if (isSuccess) {
                        ((BookDetailPresenter) basePresenter).loadDetailChapterNewest(getActivity(), bookObj.getChapter_newest().getId());
                    }
                }
            });
        }
    }

    /**
     * Presenter callback with the full book. A "book" whose status_xbol is not 1 is ignored
     * entirely, leaving the screen as launched; other content types skip that test. Otherwise the
     * field is replaced, the collection and ownership are requested, history and analytics are
     * recorded, and every section is refreshed. This runs again after a login, a rating or a
     * wishlist change.
     */
    @Override
    public void loadDetailBook(final BookObj bookObj) {
        if (bookObj.getContent_type().equals("book")) {
            if (bookObj.getStatus_xbol() != 1) {
                return;
            }
            SearchUtil.saveViewHistory(getActivity(), bookObj);
        }
        // The field is set before the collection and ownership requests are issued, so loadXbol
        // and checkBoughtItem read this book.
        this.bookObj = bookObj;
        ((BookDetailPresenter) basePresenter).loadCollection(getActivity(), this.bookObj.getId());
        ((BookDetailPresenter) basePresenter).checkBoughtItem(getActivity(), this.bookObj);
        ReaderSetting.saveBookLastView(this.bookObj.getTitle());
        if (!StringUtil.isEmpty(this.bookObj.getCategory_name())) {
            ReaderSetting.saveCategoryLastVisit(this.bookObj.getCategory_name());
        }
        FirebaseAnalyticsLogEvent.newInstance(getActivity()).sendEventViewContent("" + bookObj.getId());
        FacebookEventLog.newInstance(getActivity()).sendEventViewContent(this.bookObj.getContent_type(), this.bookObj.getIdString(), this.bookObj.getTitle(), this.bookObj.getCategory_name());
        if (bookObj != null) {
            categoryName = bookObj.getTitle();
            tvCommentBook.setText(StringUtil.doubleToStringNoDecimal(this.bookObj.getTotal_comment()));
            if (!WakaAplication.isTablet) {
                // Phones append a word label to the rating count; tablets show the bare number.
                tvVoteBook.setText(StringUtil.doubleToStringNoDecimal(this.bookObj.getTotal_rate_count()) + " đánh giá");
            } else {
                tvVoteBook.setText(StringUtil.doubleToStringNoDecimal(this.bookObj.getTotal_rate_count()));
            }
            tvNumberView.setText(StringUtil.doubleToStringNoDecimal(this.bookObj.getNumber_view()));
            //Set Ranking for Book
            if (bookObj.getRanking_top() > 0) {
                // The ranking position is shown both as a bare number and through the
                // position_ranking_book format string.
                layoutRankingBook.setVisibility(View.VISIBLE);
                tvPositionRanking.setText("" + bookObj.getRanking_top());
                tvPositionRankingDetail.setText(getResources().getString(R.string.position_ranking_book, bookObj.getRanking_top()));
            }
            if (!StringUtil.isEmpty(this.bookObj.getCollection_status())) {
                tvStatusCollection.setVisibility(View.VISIBLE);
                tvStatusCollection.setText(getString(R.string.label_status_collection, this.bookObj.getCollection_status()));
            }
            if (this.bookObj.getChapter_newest() != null) {
                layoutChapterNewest.setVisibility(View.VISIBLE);
                tvNameChapterNewest.setText(this.bookObj.getChapter_newest().getName());
            }
            // Books show the wishlist count with an icon above the text on phones or to its left
            // on tablets, coloured by whether the book is saved (in_wistlist 0 means not saved).
            // Other content types show no count and swap the view's background instead.
            if (this.bookObj.getContent_type().equalsIgnoreCase("book")) {
                tvSubcribeBook.setText(StringUtil.doubleToStringNoDecimal(this.bookObj.getTotal_wishlist()));
                if (this.bookObj.getIn_wistlist() == 0) {
                    tvSubcribeBook.setTextColor(getResources().getColor(R.color.color_text_close_sharequote));
                    if (!WakaAplication.isTablet) {
                        tvSubcribeBook.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_non_subscribe_book, 0, 0);
                    } else {
                        tvSubcribeBook.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_non_subscribe_book, 0, 0, 0);
                    }
                } else {
                    tvSubcribeBook.setTextColor(getResources().getColor(R.color.color_btn_all));
                    if (!WakaAplication.isTablet) {
                        tvSubcribeBook.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_subscribe_book_detail, 0, 0);
                    } else {
                        tvSubcribeBook.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_subscribe_book_detail, 0, 0, 0);
                    }
                }
            } else {
                // Non-book content uses the background drawable as its only wishlist indicator, so
                // the text is cleared.
                tvSubcribeBook.setText("");
                if (this.bookObj.getIn_wistlist() == 0) {
                    tvSubcribeBook.setBackgroundResource(R.drawable.ic_subscribe_book);
                } else {
                    tvSubcribeBook.setBackgroundResource(R.drawable.ic_unsubscribe_book);
                }
            }
        }
        // Labels 16+, 18+ and 20+ get their own icons. Any other non-empty label leaves the view
        // visible with whatever image it had.
        if (bookObj != null && !StringUtil.isEmpty(bookObj.label_type)) {
            ivLabelBook.setVisibility(View.VISIBLE);
            if (bookObj.label_type.equalsIgnoreCase("16+")) {
                ivLabelBook.setImageResource(R.drawable.ic_label_detail_16);
            } else if (bookObj.label_type.equalsIgnoreCase("18+")) {
                ivLabelBook.setImageResource(R.drawable.ic_label_detail_18);
            } else if (bookObj.label_type.equalsIgnoreCase("20+")) {
                ivLabelBook.setImageResource(R.drawable.ic_label_detail_20);
            }
        } else {
            ivLabelBook.setVisibility(View.GONE);
        }
        if (bookObj != null && bookObj.getIs_freelancer() == 1) {
            ivLabelFreelancer.setVisibility(View.VISIBLE);
        } else {
            ivLabelFreelancer.setVisibility(View.GONE);
        }
        // Refreshes the header from the new bookObj; this also installs the button listeners when
        // the screen was opened without a bookObj.
        initHeader();
        // A price of 0 lets reading start without waiting for the ownership check.
        if (bookObj.getOur_price() == 0) {
            isAcceptRead = true;
            tvPriceBook.setText(getResources().getString(R.string.label_free_price));
        } else {
            tvPriceBook.setText(StringUtil.doubleToStringNoDecimal((this.bookObj.getOur_price())) + " " + getResources().getString(R.string.label_vnd));
        }
        // needLoadDescription stops later reloads from rebuilding the description and resetting
        // its expand state.
        if (needLoadDescription) {
            initDescription();
            needLoadDescription = false;
        }
        // With no ratings, the score text shows "5" and the bar keeps its layout state. With
        // ratings, an average of 0 still fills the bar with 5 stars. Tablets show the score as,
        // for example, 4.5/5 with the score coloured.
        if (this.bookObj.getTotal_rate_count() > 0) {
            ratingBook.setVisibility(View.VISIBLE);
            if (!WakaAplication.isTablet) {
                tvVote.setText("" + this.bookObj.getAvg_rate_value());
            } else {
                tvVote.setText(Html.fromHtml("<font color='#fc984c'>" + this.bookObj.getAvg_rate_value() + "</font>" + "/" + "5"));
            }
            ratingBook.setRating(this.bookObj.getAvg_rate_value() > 0 ? this.bookObj.getAvg_rate_value() : 5f);
            ratingBook.setIsIndicator(true);
        } else {
            tvVote.setText("5");
        }
        if (StringUtil.isEmpty(this.bookObj.getAuthor())) {
            layoutAuthor.setVisibility(View.GONE);
        }
        // Locked books show the licence notice in place of the read buttons.
        if (this.bookObj.isLock()) {
            layoutLicense.setVisibility(View.VISIBLE);
            layoutReadBook.setVisibility(View.GONE);
        }
        // An audio id of 0 means there is no audio edition, so the audio button and its spacer are
        // hidden.
        if (this.bookObj.getAudio_id() != 0) {
            tvNameAudio.setVisibility(View.VISIBLE);
            viewPaddingRetail.setVisibility(View.VISIBLE);
        } else {
            tvNameAudio.setVisibility(View.GONE);
            viewPaddingRetail.setVisibility(View.GONE);
        }
        if (!StringUtil.isEmpty(this.bookObj.getCategory_name())) {
            tvTypeBook.setText(this.bookObj.getCategory_name());
        } else {
            layoutCategory.setVisibility(View.GONE);
        }
        if (!StringUtil.isEmpty(this.bookObj.getPublished_time())) {
            tvDate.setText(Converter.formatDate(this.bookObj.getPublished_time()));
        }
        // A true isIs_publishing_house_owner hides the price; any other value shows it.
        if (this.bookObj.isIs_publishing_house_owner()) {
            tvPriceBook.setVisibility(View.GONE);
        } else {
            tvPriceBook.setVisibility(View.VISIBLE);
        }
        // Resumes a wishlist tap made before login (statusClick 2), now that an account exists.
        if (statusClick == 2 && AccountUtil.getInstance().getAccount() != null) {
            checkSubscribeBook();
        }
        // The row becomes visible here; nothing in this method hides it again.
        if (AccountUtil.getInstance().isLogin() && AccountUtil.getInstance().isNetPlusAccount()) {
            layoutNetPlus.setVisibility(View.VISIBLE);
            viewLineNetplus.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Updates the comment count on the book and on screen; a count of 0 or less clears the text
     * instead of showing a number.
     */
    public void setTotalComment(int total_comment) {
        bookObj.setTotal_comment(total_comment);
        tvCommentBook.setText(total_comment > 0 ? total_comment + "" : "");
    }

    /**
     * Presenter's ownership answer. If the book is readable, the read button shows, the retail
     * button is decided, the bit code is copied to the book, and a pending read is carried out. If
     * not, the buttons are laid out by package type and a pending read or retail tap continues
     * into the purchase flow. Any exception ends in a generic error toast.
     */
    @Override
    public void checkBoughtItem(BoughtItem boughtItem) {
        try {
            isFinishCheckBought = true;
            mBoughtItem = boughtItem;
            if (boughtItem.isRead()) {
                isAcceptRead = true;
                // The retail button appears only for an item that is not yet bought, of type 2,
                // with a price above 0.
                if (boughtItem.isIs_bough()) {
                    tvBuyRetail.setVisibility(View.GONE);
                } else {
                    if (boughtItem.getType() == 2 && bookObj.getOur_price() > 0) {
                        tvBuyRetail.setVisibility(View.VISIBLE);
                    } else {
                        tvBuyRetail.setVisibility(View.GONE);
                    }
                }
                tvReadBook.setVisibility(View.VISIBLE);
                tvReadBook.setText(getResources().getString(R.string.label_read_book));
                // The bit code goes onto bookObj, which is the object handed to the reader below.
                bookObj.setBit_code(boughtItem.getBit_code());
                if (AccountUtil.getInstance().isLogin()) {
                    // A pending read or retail tap, or the launch read-now flag, opens the reader
                    // at once through the same permission, audio and warning steps as the read
                    // button. Both markers are cleared first, so the next check does not reopen
                    // the reader.
                    if (statusClick == 1 || isReadNow || statusClick == 3) {
                        statusClick = 0;
                        isReadNow = false;
                        //Code xử lý nếu đã mua sách
                        if (((BaseActivity) getActivity()).checkWriteExternalPermission()) {
                            if (PlayerUtil.isPlaying()) {
                                showDialogStopAudio();
                            } else {
                                if (!StringUtil.isEmpty(bookObj.label_type)) {
                                    showPopupWarning();
                                } else {
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("bundle book intent", bookObj);
                                    bundle.putBoolean("bundle show notify comment", isShowNotifyComment);
                                    Intent intent = new Intent(getActivity(), BookReaderScreen.class);
                                    intent.putExtras(bundle);
                                    getActivity().startActivity(intent);
                                    getActivity().overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                                }
                            }
                        } else {
                            ((BaseActivity) getActivity()).setCallBackPermission(BookDetailFragment.this);
                            ((BaseActivity) getActivity()).checkRequestPermission();
                        }
                    }
                }
            } else {
                //Code xử lý nếu chưa mua sách
                if (bookObj.isLock()) {
                    // Unreadable and locked: the licence notice replaces the read buttons, as in
                    // loadDetailBook.
                    layoutLicense.setVisibility(View.VISIBLE);
                    layoutReadBook.setVisibility(View.GONE);
                } else {
                    if (bookObj.getOur_price() > 0) {
                        // For priced books the type picks the buttons: 0 shows only the
                        // read-with-package button, 1 only retail, and 2 both. The read text is
                        // read_book_with plus a space and the package name. Free books keep their
                        // current button visibility.
                        if (boughtItem.getType() == 0) {
                            //Show Read book
                            tvReadBook.setVisibility(View.VISIBLE);
                            tvBuyRetail.setVisibility(View.GONE);
                            tvReadBook.setText(getResources().getString(R.string.read_book_with) + " " + boughtItem.getPackage_name());
                        } else if (boughtItem.getType() == 1) {
                            tvReadBook.setVisibility(View.GONE);
                            tvBuyRetail.setVisibility(View.VISIBLE);
                        } else if (boughtItem.getType() == 2) {
                            tvReadBook.setVisibility(View.VISIBLE);
                            tvBuyRetail.setVisibility(View.VISIBLE);
                            tvReadBook.setText(getResources().getString(R.string.read_book_with) + " " + boughtItem.getPackage_name());
                        }
                    }
                    layoutLicense.setVisibility(View.GONE);
                    layoutReadBook.setVisibility(View.VISIBLE);
                }
                // Reading is refused, and the server message is kept in messageError.
                isAcceptRead = false;
                messageError = boughtItem.getMessage();
                // A pending read tap continues into the purchase flow: type 0 loads the VIP
                // packages; otherwise it shows the message or the buy dialog. A pending retail tap
                // (3) starts the retail purchase, and statusClick stays 3 in that case.
                if (statusClick == 1) {
                    statusClick = 0;
                    if (boughtItem.getType() == 0) {
                        ((BookDetailPresenter) basePresenter).loadListPackageVip(getActivity(), bookObj);

                    } else {
                        if (mBoughtItem.getIs_show_message() == 1) {
                            ((BookDetailPresenter) basePresenter).showPopupMessage(getActivity(), bookObj, mBoughtItem.getMessage());
                        } else {
                            TaskAction.checkShowBuyPackage(getActivity(), bookObj);
                        }
                    }
                } else if (statusClick == 3) {
                    ((BookDetailPresenter) basePresenter).buyBookRetail(getActivity(), bookObj, boughtItem);
                }
            }
        } catch (Exception e) {
            if (getActivity() != null){
                Toast.makeText(getActivity(), getResources().getString(R.string.label_error_common), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Presenter's package list for the VIP path; only the first group is used. More than one
     * package opens RegisterVipActivity with the book and the ownership result, and an empty group
     * does nothing. Content without groups, or of another type, is caught and printed.
     */
    @Override
    public void loadGroupPackage(PackageContent listGroupPackage) {
        try {
            if (((GroupPackage) listGroupPackage.getContent().get(0)).getList().size() > 0) {
                if (((GroupPackage) listGroupPackage.getContent().get(0)).getList().size() > 1) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bundle book intent", bookObj);
                    bundle.putBoolean("bundle type xvip", true);
                    bundle.putSerializable("bundle bought intent", mBoughtItem);
                    Intent intent = new Intent(getActivity(), RegisterVipActivity.class);
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                } else {
                    // Only one package: buy it directly
                    buyPerchanSDK((anim.dqh.tvw.model.Package) ((GroupPackage) listGroupPackage.getContent().get(0)).getList().get(0), getActivity());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses what to hand to checkShowBuyPackage. Outside a carrier-identified login the book
     * itself is passed. For the first carrier checked, a price of 15000 passes the book and 12000
     * passes null. For the second, 20000 (above 10000 and divisible by 10000) passes the book,
     * 12000 passes null, and 8000 (at most 10000 and divisible by 1000) passes the book. Any other
     * or empty carrier type passes null.
     */
    private void checkPriceBook() {
        // Trong trường hợp có login qua 3G thì check điều kiệu so sánh giá sách
        if (WakaAplication.IS_LOGIN_VIA_3G_IDENTIFY) {
            // trường hợp là viettel thì giá sách phải chia hết cho 5000
            if (!StringUtil.isEmpty(WakaAplication.TYPE_LOGIN_VIA_3G_IDENTIFY)
                    && WakaAplication.TYPE_LOGIN_VIA_3G_IDENTIFY.equalsIgnoreCase("VIETTEL")) {
                if (bookObj.getOur_price() % 5000 == 0) {
                    TaskAction.checkShowBuyPackage(getActivity(), bookObj);
                } else {
                    TaskAction.checkShowBuyPackage(getActivity(), null);
                }
            } else if (!StringUtil.isEmpty(WakaAplication.TYPE_LOGIN_VIA_3G_IDENTIFY)
                    && WakaAplication.TYPE_LOGIN_VIA_3G_IDENTIFY.equalsIgnoreCase("VINAPHONE")) {
                // trường hợp là vinaphone
                if (bookObj.getOur_price() > 10000) {
                    // trường hợp giá sách trên 10000 thì chia hết cho 10000
                    if (bookObj.getOur_price() % 10000 == 0) {
                        TaskAction.checkShowBuyPackage(getActivity(), bookObj);
                    } else {
                        TaskAction.checkShowBuyPackage(getActivity(), null);
                    }
                } else {
                    if (bookObj.getOur_price() % 1000 == 0) {
                        TaskAction.checkShowBuyPackage(getActivity(), bookObj);
                    } else {
                        TaskAction.checkShowBuyPackage(getActivity(), null);
                    }
                }
            } else {
                TaskAction.checkShowBuyPackage(getActivity(), null);
            }
        } else {
            TaskAction.checkShowBuyPackage(getActivity(), bookObj);
        }
    }

    /**
     * Shows the first news title. Tapping opens the full news list, not that item. An empty or
     * null list leaves the layout unchanged.
     */
    @Override
    public void loadWakaNew(List<NewObject> listNews) {
        if (listNews != null && listNews.size() > 0) {
            NewObject newObject = listNews.get(0);
            tvWakaNew.setText(newObject.getNews_name());
            layoutWakaNew.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GaUtils.getInstant(getActivity())
                            .sendEvent("Chi tiết sách", "Click button", "Xem tin tức Bookapp");
                    Intent intent = new Intent(getActivity(), NewListActivity.class);
                    getActivity().startActivity(intent);
                    ((BaseActivity) getActivity()).overridePendingTransition(R.anim.enter_from_right, R.anim.alway_stand);
                }
            });
        }
    }

    /**
     * Marks every entry as RATE_BEST before it goes into the adapter. Tapping the section opens
     * the rating screen, going through login first if needed, like the vote button.
     */
    @Override
    public void loadBestVote(List<RateObj> listVote) {
        if (listVote != null && listVote.size() > 0) {
            for (RateObj r : listVote) {
                r.setTypeRate(RateObj.TypeRate.RATE_BEST);
            }
            rvListRate.setVisibility(View.VISIBLE);
            viewRate.setVisibility(View.VISIBLE);
            rvListRate.setLabel(getResources().getString(R.string.label_rate_book));
            FaAdapter adapterRate = new FaAdapter();
            adapterRate.addAllDataObject((List) listVote, true);
            rvListRate.setLayoutManage(new LinearLayoutManager(getActivity()));
            rvListRate.setAdapter(adapterRate);
            rvListRate.setOnClickCategoryListener(new HomeCategoryNotRefresh.onClickCategoryListener() {
                @Override
                public void onClickCategory(View view) {
                    if (getActivity() == null) {
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bundle book intent", bookObj);
                    if (AccountUtil.getInstance().isLogin()) {
                        ((BookDetailActivity) getActivity()).showFragment(new BookRateFragment(), bundle);
                    } else {
                        WakaLoginImp.showLoginWelcome(getActivity(), "Đánh giá sách", new WakaLoginImp.LoginListen() {
                            @Override
                            public void onLoginFinish(boolean isSuccess, int errCode) {
                                if (isSuccess) {
                                    ((BookDetailActivity) getActivity()).showFragment(new BookRateFragment(), bundle);
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Picks the collection: the last entry flagged is_xbol 1, otherwise the first entry. The field
     * is not cleared between calls, so an earlier choice stays when a later list has no flagged
     * entry. Books with a positive parent_xbol_id keep the row hidden.
     */
    @Override
    public void loadXbol(List<Collection> listXbol) {
        if (listXbol != null && listXbol.size() > 0) {
            for (int i = 0; i < listXbol.size(); i++) {
                if (listXbol.get(i).getIs_xbol() == 1) {
                    collectionBook = listXbol.get(i);
                }
            }
            if (collectionBook == null) {
                collectionBook = listXbol.get(0);
            }
            tvCollectionName.setText(collectionBook.getCollection_name());
            if (bookObj.getParent_xbol_id() > 0){
                layoutCollection.setVisibility(View.GONE);
            }else{
                layoutCollection.setVisibility(View.VISIBLE);
            }
            layoutCollection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GaUtils.getInstant(getActivity())
                            .sendEvent("Chi tiết sách", "Click Liên kết sách", "Tuyển tập tương ứng");
                    Bundle bundle = new Bundle();
                    bundle.putInt("bundle collection id", collectionBook.getCollection_id());
                    bundle.putInt("bundle collection xbol", collectionBook.getIs_xbol());
                    Intent intent = new Intent(getActivity(), CollectionDetailActivity.class);
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                    ((BaseActivity) getActivity()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                }
            });
        }
    }

    /**
     * Stores the list for later rebuilds and fills the row. On a portrait tablet with 10 books and
     * number_remove_book_horizontal 2, the first 8 are used if 8 exceeds size_item_grid; otherwise
     * all 10 are shown. Phones and landscape tablets show every book. setHideViewAll hides the
     * row's view-all control.
     */
    @Override
    public void loadBookRecommend(List<BookObj> listRecommend) {
        try {
            if (listRecommend != null && listRecommend.size() > 0) {
                this.listRecommend.setVisibility(View.VISIBLE);
                this.listRecommend.setLabel(getResources().getString(R.string.label_category_recommend));
                listBookRecommend = listRecommend;
                FaAdapter adapter = new FaAdapter();
                if (WakaAplication.isTablet) {
                    if (TaskAction.getScreenOrientation(getContext()) == Configuration.ORIENTATION_PORTRAIT) {
                        List<IViewBinder> end = new ArrayList<>();
                        if (listBookRecommend.size() > getResources().getInteger(R.integer.number_remove_book_horizontal)) {
                            for (int i = 0; i < listBookRecommend.size() - getResources().getInteger(R.integer.number_remove_book_horizontal); i++) {
                                end.add(listBookRecommend.get(i));
                            }
                            if (end.size() > getResources().getInteger(R.integer.size_item_grid)) {
                                adapter.addAllDataObject(end, true);
                            } else {
                                adapter.addAllDataObject((List) listBookRecommend, true);
                            }
                        } else {
                            adapter.addAllDataObject((List) listBookRecommend, true);
                        }

                    } else {
                        adapter.addAllDataObject((List) listBookRecommend, true);
                    }
                } else {
                    adapter.addAllDataObject((List) listBookRecommend, true);
                }
                this.listRecommend.setNumberItem(getResources().getInteger(R.integer.size_item_grid));
                this.listRecommend.setAdapter(adapter);
                this.listRecommend.setHideViewAll();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps each failed request to a reaction. An item-info failure shows a generic toast only when
     * the device is connected, and hides the collection row. Recommendation and news failures hide
     * their sections. Any other type hides the collection row.
     */
    @Override
    public void loadError(WakaRequestFactory.DemoRequestType type) {
        try {
            hideLoading();
            if (type == WakaRequestFactory.DemoRequestType.GET_ITEMINFO) {
                if (NetworkUtil.isConnected(getActivity())) {
                    ToastCompat.makeText(getActivity(), getString(R.string.label_error_common), Toast.LENGTH_SHORT).show();
                }
                layoutCollection.setVisibility(View.GONE);
            } else if (type == WakaRequestFactory.DemoRequestType.GET_RECOMMENDCONTEMT) {
                listRecommend.setVisibility(View.GONE);
            } else if (type == WakaRequestFactory.DemoRequestType.GET_LISTNEW) {
                layoutWakaNew.setVisibility(View.GONE);
            } else if (type == WakaRequestFactory.DemoRequestType.GET_CHECKBOUGHTITEM) {
                // A failed check forbids reading but leaves isFinishCheckBought unchanged, so if
                // no check has answered yet, the next read tap starts a new one.
                isAcceptRead = false;
            } else {
                layoutCollection.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After a retail purchase the book is marked with owner 2 and a read is marked pending, so the
     * fresh check opens the reader through checkBoughtItem.
     */
    @Override
    public void buyBookSuccess() {
        tvBuyRetail.setVisibility(View.GONE);
        statusClick = 1;
        bookObj.setOwner(2);
        ((BookDetailPresenter) basePresenter).checkBoughtItem(getActivity(), bookObj);
    }

    /**
     * Keeps the chapter for the later callbacks, then asks whether it may be read.
     */
    @Override
    public void loadDetailChapterNewest(BookObj bookObj) {
        bookChapterNewest = bookObj;
        ((BookDetailPresenter) basePresenter).checkBoughtNewest(getActivity(), bookObj);
    }

    /**
     * A readable chapter gets the bit code and owner from the answer and opens in the reader. If
     * the storage permission is missing, a one-off callback does the same once it is granted. An
     * unreadable priced chapter starts the buy flow; an unreadable free one shows the server
     * message.
     */
    @Override
    public void checkBoughtNewest(final BoughtItem boughtItem, final BookObj bookObj) {
        if (boughtItem.isRead()) {
            if (((BaseActivity) getActivity()).checkWriteExternalPermission()) {
                bookChapterNewest.setBit_code(boughtItem.getBit_code());
                bookChapterNewest.setOwner(boughtItem.getOwner());
                Bundle bundle = new Bundle();
                bundle.putSerializable("bundle book intent", bookChapterNewest);
                bundle.putBoolean("bundle show notify comment", isShowNotifyComment);
                Intent intent = new Intent(getActivity(), BookReaderScreen.class);
                intent.putExtras(bundle);
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
            } else {
                ((BaseActivity) getActivity()).setCallBackPermission(new BaseActivity.PermissionCallBack() {
                    @Override
                    public void onAccepted() {
                        bookChapterNewest.setBit_code(boughtItem.getBit_code());
                        bookChapterNewest.setOwner(boughtItem.getOwner());
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("bundle book intent", bookChapterNewest);
                        bundle.putBoolean("bundle show notify comment", isShowNotifyComment);
                        Intent intent = new Intent(getActivity(), BookReaderScreen.class);
                        intent.putExtras(bundle);
                        getActivity().startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                    }

                    // Denial leaves the screen unchanged.
                    @Override
                    public void onDenied() {

                    }
                });
                ((BaseActivity) getActivity()).checkRequestPermission();
            }
        } else {
            // statusClick 69 makes BUY_PACKAGE_SUCCESS recheck this chapter instead of the whole
            // book.
            if (boughtItem.getOur_price() > 0) {
                statusClick = 69;
                TaskAction.checkShowBuyPackage(getActivity(), bookChapterNewest);
            } else {
                ToastCompat.makeText(getActivity(), boughtItem.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The message is not shown here; the base class's sendEventTimeOut handles the expiry.
     */
    @Override
    public void sessionTimeOut(String message) {
        sendEventTimeOut();
    }

    /**
     * isAdded guards a response that arrives after the fragment left its activity, where getString
     * would throw. The detail reload refreshes the wishlist count and icon.
     */
    @Override
    public void actionSubscribe(boolean isNewSubscribe) {
        if (isAdded()) {
            if (isNewSubscribe) {
                GaUtils.getInstant(getActivity())
                        .sendEvent("Chi tiết sách", "Click button", "Chấm điểm");
                ToastCompat.makeText(getActivity(), getString(R.string.label_add_subcribe), Toast.LENGTH_SHORT).show();
            } else {
                ToastCompat.makeText(getActivity(), getString(R.string.label_unlike_success), Toast.LENGTH_SHORT).show();
            }
            ((BookDetailPresenter) basePresenter).loadDetailBook(getActivity(), bookObj.getId(), typeBook);
        }
    }

    /**
     * Storage permission granted: repeats the read decision. If reading is not allowed,
     * checkPriceBook offers the buy dialog. If not logged in, a read is marked pending and login
     * is shown.
     */
    @Override
    public void onAccepted() {
        try {
            if (AccountUtil.getInstance().isLogin()) {
                if (isAcceptRead) {
                    if (PlayerUtil.isPlaying()) {
                        showDialogStopAudio();
                    } else {
                        if (!StringUtil.isEmpty(bookObj.label_type)) {
                            showPopupWarning();
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("bundle book intent", bookObj);
                            bundle.putBoolean("bundle show notify comment", isShowNotifyComment);
                            Intent intent = new Intent(getActivity(), BookReaderScreen.class);
                            intent.putExtras(bundle);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                        }
                    }
                } else {
                    checkPriceBook();
                }
            } else {
                statusClick = 1;
                WakaLoginImp.showLoginWelcome(getActivity(), getResources().getString(R.string.action_read_book), null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDenied() {
    }

    /**
     * Callback type that extends Serializable, so an implementation can be stored in a Bundle or
     * Intent extra.
     */
    public interface OnClickOutSide extends Serializable {
        void onClickOutSideListener(boolean isClickSide);
    }

    /**
     * Toggles the wishlist. If the book is not saved, it is added at once. If it is saved and the
     * tap came through login (statusClick 2), a toast appears instead, so a tap made before login
     * never removes a saved book. If it is saved and the tap is ordinary, a confirmation precedes
     * the delete. The results come back in actionSubscribe.
     */
    private void checkSubscribeBook() {
        if (bookObj.in_wistlist == 0) {
            statusClick = 0;
            ((BookDetailPresenter) basePresenter).doSubscribe(getActivity(), "add_wishlist", String.valueOf(bookObj.id), bookObj.content_type);
        } else {
            if (statusClick == 2) {
                ToastCompat.makeText(getActivity(), getString(R.string.label_not_need_rate_book), Toast.LENGTH_SHORT).show();
                statusClick = 0;
            } else {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    new AlertDialog.Builder(getActivity())
                            .setMessage(getActivity().getString(R.string.label_alert_un_like_book))
                            .setNegativeButton(getActivity().getString(R.string.label_cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton(getActivity().getString(R.string.label_argree), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    statusClick = 0;
                                    ((BookDetailPresenter) basePresenter).doSubscribe(getActivity(), "delete_wishlist", String.valueOf(bookObj.id), bookObj.content_type);
                                }
                            })
                            .create()
                            .show();
                }
            }
        }
    }

    /**
     * Reacts to app events: login and rating reload the detail, and the two purchase events
     * recheck ownership after 500 ms. The main-looper handler runs the delayed work on the UI
     * thread whichever thread delivered the event.
     */
    @Override
    public void handleEvent(Object object) {
        if (object instanceof NotifyEvent) {
            NotifyEvent event = (NotifyEvent) object;
            if ((event.getTypeEvent() == NotifyEvent.TypeEvent.LOGIN_SUCCESS) || (event.getTypeEvent() == NotifyEvent.TypeEvent.RATE_BOOK)) {
                ((BookDetailPresenter) basePresenter).loadDetailBook(getActivity(), bookObj.getId(), typeBook);
            }
            if (event.getTypeEvent() == NotifyEvent.TypeEvent.BUY_PACKAGE_SUCCESS) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The 500 ms delay can outlast the fragment, so nothing runs once it is
                        // detached.
                        if (isAdded() && getActivity() != null) {
                            tvReadBook.setText(getString(R.string.label_read_book));
                            // 69 rechecks the newest chapter. Anything else marks a read as
                            // pending, so checkBoughtItem opens the reader once the purchase shows
                            // up.
                            if (statusClick == 69) {
                                statusClick = 0;
                                ((BookDetailPresenter) basePresenter).checkBoughtNewest(getActivity(), bookChapterNewest);
                            } else {
                                tvReadBook.setText(getString(R.string.label_read_book));
                                statusClick = 1;
                                if (getContext() != null && bookObj != null) {
                                    GaUtils.getInstant(getContext()).sendEventTechnology(getContext(), "Check sách - Trước API", categoryName + "-" + bookObj.getId());
                                }
                                ((BookDetailPresenter) basePresenter).checkBoughtItem(getActivity(), bookObj);
                            }
                        }
                    }
                }, 500);
            }
            if (event.getTypeEvent() == NotifyEvent.TypeEvent.BUY_BOOK_RETAIL_SUCCESS) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Same resume path as a package purchase: owner 2, a pending read, and a
                        // fresh check that opens the reader.
                        statusClick = 1;
                        bookObj.setOwner(2);
                        tvReadBook.setText(getString(R.string.label_read_book));
                        ToastCompat.makeText(getActivity(), getString(R.string.label_buy_book_retail_success), Toast.LENGTH_SHORT).show();
                        GaUtils.getInstant(getContext()).sendEventTechnology(getContext(), "Check sách - Trước API", categoryName + "-" + bookObj.getId());
                        ((BookDetailPresenter) basePresenter).checkBoughtItem(getActivity(), bookObj);
                    }
                }, 500);
            }
        }

    }
}
