/*
 * Shows one book's detail screen: a header with cover and blurred background, a description that
 * can be expanded, the newest chapter, and a paged chapter list in a RecyclerView inside a
 * NestedScrollView. The fragment is the view for BookOakDetailPresenter. User actions (follow,
 * renew, vote, read, open a chapter) call presenter methods, and the presenter answers through
 * loadDetailBook, loadListChapter, checkBoughtItem, buyChapterBook and the other overrides.
 * Opening a chapter passes four checks in order: storage permission, login, playing audio, then
 * connectivity. When online, the presenter runs a purchase check; when offline, Realm is searched
 * for a downloaded file. Flags such as isClickSubcribe, isClickRenew, isClickDonate and
 * isClickReadNow remember an action started before login, so the loadDetailBook that follows the
 * LOGIN_SUCCESS event can finish it.
 */
package anim.dqh.tvw.acornsScreen.bookOakScreen;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import anim.dqh.tvw.BaseActivity;
import anim.dqh.tvw.BaseFragment;
import anim.dqh.tvw.Const;
import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaAplication;
import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.acornsScreen.TypeBookDetailActivity;
import anim.dqh.tvw.acornsScreen.groupScreen.detail.GroupTranslateDetailActivity;
import anim.dqh.tvw.customview.AppBarOnScrollListerner;
import anim.dqh.tvw.customview.AutoResizeJustifyTextView;
import anim.dqh.tvw.customview.RealtimeBlurView;
import anim.dqh.tvw.database.RealmUtil;
import anim.dqh.tvw.database.table.BookChapterRealm;
import anim.dqh.tvw.firebase.deeplink.FirebaseDeepLink;
import anim.dqh.tvw.firebase.event.FirebaseAnalyticsLogEvent;
import anim.dqh.tvw.ga.GaUtils;
import anim.dqh.tvw.login.WakaLoginImp;
import anim.dqh.tvw.model.BookChapter;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.BoughtItem;
import anim.dqh.tvw.model.Category;
import anim.dqh.tvw.model.DonateLeafPackage;
import anim.dqh.tvw.model.GroupTranslateObject;
import anim.dqh.tvw.model.LoadingLoadMore;
import anim.dqh.tvw.model.PackageLeaf;
import anim.dqh.tvw.object.NotifyEvent;
import anim.dqh.tvw.reader.ReaderSetting;
import anim.dqh.tvw.reader.bookOak.BookOakReaderActivity;
import anim.dqh.tvw.registerVipScreen.rechargeOak.RechargeActivity;
import anim.dqh.tvw.service.PlayerService;
import anim.dqh.tvw.service.PlayerUtil;
import anim.dqh.tvw.task.TaskAction;
import anim.dqh.tvw.utils.AccountUtil;
import anim.dqh.tvw.utils.CollapseExpandAnim;
import anim.dqh.tvw.utils.StringUtil;

import butterknife.BindView;

import com.fa.loader.widget.FAImageView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.vn.fa.base.adapter.FaAdapter;
import com.vn.fa.base.holder.OnItemClickListener;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.util.NetworkUtil;

import io.realm.Realm;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.drakeet.support.toast.ToastCompat;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements BookOakDetailLoadview so the presenter can push results back, and PermissionCallBack
 * so a chapter tap held back by the permission request can continue in onAccepted.
 */
public class BookOakDetailFragment extends BaseFragment implements BookOakDetailLoadview, BaseActivity.PermissionCallBack {

    @BindView(R.id.card_image)
    CardView cardImage;
    @BindView(R.id.background_book)
    FAImageView backgroundBook;
    @BindView(R.id.blurr_view)
    RealtimeBlurView blurrView;
    @BindView(R.id.list_content)
    RecyclerView listContent;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.layout_wave)
    LinearLayout layoutWave;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.coordinator_layout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.tv_title_book)
    TextView tvTitleBook;
    @BindView(R.id.tv_author)
    TextView tvAuthor;
    @BindView(R.id.tv_type_book)
    TextView tvTypeBook;
    @BindView(R.id.tv_number_chapter)
    TextView tvNumberChapter;
    @BindView(R.id.tv_description_book)
    AutoResizeJustifyTextView tvDescription;
    @BindView(R.id.iv_show_full)
    ImageView ivShowFull;
    @BindView(R.id.tv_status_book)
    TextView tvStatusBook;
    @BindView(R.id.tv_number_length)
    TextView tvNumberLength;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.iv_thumb_book)
    FAImageView ivThumbBook;
    @BindView(R.id.layout_header)
    CollapsingToolbarLayout layoutHeader;
    @BindView(R.id.layout_collap)
    LinearLayout layoutCollap;
    @BindView(R.id.tool_bar_author)
    Toolbar toolBarAuthor;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.layout_info_book)
    LinearLayout layoutInfoBook;
    @BindView(R.id.tv_name_group)
    TextView tvNameGroup;
    @BindView(R.id.layout_group_view)
    LinearLayout layoutGroupView;
    @BindView(R.id.layout_book_oad_detail)
    FrameLayout layoutBookOakDetail;
    @BindView(R.id.tv_renew_status)
    TextView tvRenewStatus;
    @BindView(R.id.tv_appoint)
    TextView tvAppoint;
    @BindView(R.id.tv_follow_book)
    TextView tvFollowBook;
    @BindView(R.id.scroll_layout)
    NestedScrollView scrollLayout;
    @BindView(R.id.layout_filter_chapter)
    LinearLayout layoutFilterChap;
    @BindView(R.id.tv_filter_name)
    TextView tvFilterName;
    @BindView(R.id.layout_chapter)
    ConstraintLayout layoutChapterNew;
    @BindView(R.id.tv_chapter_name)
    TextView tvNameChapter;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_number_text)
    TextView tvNumberText;
    @BindView(R.id.tv_time_update)
    TextView tvTimeUpdate;
    @BindView(R.id.tv_comment_book)
    TextView tvCommentBook;
    @BindView(R.id.layout_category)
    LinearLayout layoutCategory;
    @BindView(R.id.tv_label_book)
    TextView tvLabelBook;
    @BindView(R.id.tv_read_now)
    TextView tvReadBookNow;

    /**
     * Created and attached in initView. Every network action in the listeners goes through it, so
     * none of them work before initView has run.
     */
    private BookOakDetailPresenter basePresenter;
    /**
     * Starts as the book passed in the arguments, if any, and is replaced by the server copy in
     * each loadDetailBook call. Most listeners read it without a null check, so they rely on one
     * of these two having happened.
     */
    private BookObj bookObj;
    /**
     * Newest chapter of the current book. It feeds the header row built by initChapterNew and is
     * also updated after a successful purchase.
     */
    private BookChapter chapterNew;
    private GroupTranslateObject groupTranslate;
    /**
     * Read-now request that waits for the next loadDetailBook. It is set from the arguments, or
     * when a login started by the read-now button succeeds.
     */
    private boolean isClickReadNow;
    /**
     * Used only when no serialized book came in the arguments; in that case it is the id sent to
     * the first detail request.
     */
    private int bookId;
    /**
     * Full measured height of the description. It stays 0 until the first global layout pass after
     * initDescription records it.
     */
    private int expandWebHeight = 0;
    /**
     * Height the collapsed description may take. It starts at 250 and is recomputed from line
     * count and line height 200 ms after initDescription.
     */
    private int collapseWebHeight = 250;
    /**
     * Whether the description is currently expanded; onCollapseListener toggles it.
     */
    private boolean isShowFull;
    /**
     * Follow request started while logged out; loadDetailBook finishes it after login.
     */
    private boolean isClickSubcribe;
    /**
     * Auto-renew request started while logged out; loadDetailBook finishes it after login.
     */
    private boolean isClickRenew;
    /**
     * Set once the user taps the vote button. It breaks the alternating icon animation loop in
     * setFlickLeaf.
     */
    private boolean isShowFlick;
    /**
     * Vote request started while logged out; loadDetailBook finishes it after login.
     */
    private boolean isClickDonate;
    /**
     * Guards against opening the vote popup twice. It is set when the popup opens and cleared by
     * hideDonateLead.
     */
    private boolean isShowDonateLeaf;
    /**
     * Next chapter page to request. It starts at 1, returns to 1 when the filter changes, and
     * grows by one on every loadListChapter result.
     */
    private int pageNo = 1;
    private FaAdapter adapterChapter = new FaAdapter();
    /**
     * Set once a page returns fewer than 20 chapters or the list request fails. After that the
     * scroll listener requests no more pages.
     */
    private boolean isEndData;
    /**
     * True while a page request is pending, which blocks scroll-triggered loads. It starts true,
     * so nothing loads on scroll until the first page has arrived.
     */
    private boolean loadingM = true;
    /**
     * Last scroll offset of the NestedScrollView. loadListChapter scrolls back to it after new
     * rows are added.
     */
    private int mScrollY;
    /**
     * True only while a loading footer row sits at the end of the adapter, so the list callbacks
     * know to remove it.
     */
    private boolean isLoading;
    /**
     * One-element list holding the loading footer. initView fills it once, and loadMoreBook
     * appends it to the adapter for each page.
     */
    private List<LoadingLoadMore> list = new ArrayList<>();
    /**
     * Ordering sent with each chapter-list request. "1" is the starting value and "0" the other
     * one; the filter button toggles between them.
     */
    private String filterId = "1";
    /**
     * Tracks which of the two orderings is active, so the filter button knows which way to switch.
     */
    private boolean isFilterNew = false;
    /**
     * While true, the scroll listener does not record offsets. This keeps the list reset caused by
     * a filter change from overwriting mScrollY.
     */
    private boolean isClickFilter;
    /**
     * elapsedRealtime of the last accepted share tap, used to drop repeated taps.
     */
    private long mLastClickShare = 0;
    /**
     * Set by the login event. It makes the next loadDetailBook skip requesting another chapter
     * page.
     */
    private boolean isReloadBook;
    /**
     * Chapter tapped while the storage permission was missing. onAccepted opens it once permission
     * is granted.
     */
    private BookChapter mChapterClick;
    /**
     * Taken from the arguments and passed on to the reader in several of the read paths.
     */
    private boolean isShowNotifyComment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The arguments are read before super.onCreate, so bookObj and the flags are already set
        // when the base class goes on to initView.
        Bundle bundle = getArguments();
        if (bundle != null) {
            bookObj = (BookObj) bundle.getSerializable("bundle book intent");
            bookId = bundle.getInt("bundle book id");
            isClickReadNow = bundle.getBoolean("bundle book read now", false);
            isShowNotifyComment = bundle.getBoolean("bundle show notify comment", false);
        } else {
            // With no arguments there is no book to show, so the host activity is asked to go
            // back.
            getActivity().onBackPressed();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        basePresenter = new BookOakDetailPresenter();
        basePresenter.attachView(this);
        // A serialized book lets the header fill at once while the full detail loads. With only an
        // id, the header waits until loadDetailBook runs initHeader.
        if (bookObj != null) {
            basePresenter.loadDetailBook(getActivity(), bookObj.getId());
            initHeader();
        } else {
            basePresenter.loadDetailBook(getActivity(), bookId);
        }
        // The footer is built once here; loadMoreBook appends this same object to the adapter for
        // each page.
        list.add(new LoadingLoadMore(true));
    }

    /**
     * Called from initView with the argument book and again from every loadDetailBook with server
     * data. Each call sets the texts and images again and replaces all click listeners.
     */
    private void initHeader() {

        // The cover is loaded only when a thumb URL exists. Otherwise the view keeps whatever the
        // layout shows.
        if (StringUtil.isEmpty(bookObj.getThumb()) == false) {
            ivThumbBook.placeholder(R.drawable.ic_waka_book_default)
                    .error(R.drawable.ic_waka_book_default)
                    .loadImage(bookObj.getThumb());
        }

        //neu la ban android 5.0 tro len thi moi su dung blur
        if (Build.VERSION.SDK_INT > 19) {
            blurrView.setVisibility(View.VISIBLE);
        } else {
            blurrView.setVisibility(View.GONE);
            // Without the blur overlay, the background cover is stretched to fill its view
            // instead.
            backgroundBook.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        // Nested scrolling is turned off on the chapter list so the outer NestedScrollView does
        // the scrolling. The bottom-of-content check in its scroll listener depends on that.
        ViewCompat.setNestedScrollingEnabled(listContent, false);

        if (StringUtil.isEmpty(bookObj.getThumb()) == false) {
            backgroundBook.placeholder(R.drawable.ic_waka_book_default)
                    .error(R.drawable.ic_waka_book_default)
                    .loadImage(bookObj.getThumb());
        }

        if (StringUtil.isEmpty(bookObj.getAuthor()) == false) {
            tvAuthor.setText(bookObj.getAuthor());
        }
        if (StringUtil.isEmpty(bookObj.getTitle()) == false) {
            tvTitle.setText(bookObj.getTitle());
            tvTitleBook.setText(bookObj.getTitle());
        }

        // The chapter list shows one chapter per row, vertically.
        listContent.setLayoutManager(new LinearLayoutManager(getActivity()));
        viewLine.setVisibility(View.GONE);

        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mis-clicking prevention, using threshold of 3000 ms
                if (SystemClock.elapsedRealtime() - mLastClickShare < 3000L) {
                    return;
                }
                mLastClickShare = SystemClock.elapsedRealtime();

                if (getActivity() == null) {
                    return;
                }

                // Without a share link the tap does nothing. Without a connection it shows the
                // no-internet bar instead of sharing.
                if (bookObj != null && StringUtil.isEmpty(bookObj.getShare_link()) == false) {
                    if (NetworkUtil.isConnected(getActivity())) {
                        //send event ga
                        GaUtils.getInstant(getActivity()).sendEvent("Chi tiết sách", "Click button", "Chia sẻ");
                        FirebaseDeepLink.shareLink(getActivity(), bookObj.getShare_link());
                    } else {
                        showMessageBar(getResources().getString(R.string.label_not_internet));
                    }
                }

            }
        });

        layoutCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the category list only when the book has a parent category. The category
                // name is passed for both of the Category name arguments.
                if (bookObj.getCategory_parent() != null) {
                    Category category = new Category(bookObj.getCategory_id(), bookObj.getCategory_name(), bookObj.getCategory_name());
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(Const.BUNDLE_CATEGORY_INTENT, category);
                    bundle.putSerializable("bundle group type", bookObj.getCategory_parent());
                    Intent intent = new Intent(getActivity(), TypeBookDetailActivity.class);
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                    ((BaseActivity) getActivity()).overridePendingTransition(R.anim.enter_from_right, R.anim.alway_stand);
                }

            }
        });

        tvFollowBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logged in with a connection: when not following, it sends follow action 1
                // directly; otherwise the presenter asks for confirmation before unfollowing. The
                // result comes back in actionSubscribe.
                if (NetworkUtil.isConnected(getActivity())) {
                    if (AccountUtil.getInstance().isLogin()) {
                        if (bookObj.getIs_follow() == 0)
                            basePresenter.subscribeBook(getActivity(), bookObj.getId(), 1);
                        else
                            basePresenter.showPopupUnFollow(getActivity(), bookObj);
                    } else {
                        // When logged out, the flag lets the loadDetailBook triggered by a
                        // successful login send the follow automatically.
                        isClickSubcribe = true;
                        WakaLoginImp.showLoginWelcome(getActivity(), getResources().getString(R.string.label_follow), null);
                    }
                } else {
                    showMessageBar(getResources().getString(R.string.label_not_internet));
                }
            }
        });

        layoutGroupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), GroupTranslateDetailActivity.class);
                Bundle bundle = new Bundle();
                // Only the first group in the book's group list is shown and opened.
                bundle.putSerializable("bundle group translate", (Serializable) bookObj.getGroup_translate().get(0));
                intent.putExtras(bundle);
                getActivity().startActivity(intent);
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        scrollLayout.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Offsets are recorded only outside a filter reset, so the position restored after
                // a page load is the user's own.
                if (isClickFilter == false)
                    mScrollY = scrollY;
                if (loadingM == false && isEndData == false) {
                    // reached the bottom of the scroll content
                    if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                        // Both flags are set before the request. loadingM stops repeated triggers
                        // while the view stays at the bottom, and isLoading tells loadListChapter
                        // to drop the footer.
                        loadingM = true;
                        isLoading = true;
                        loadMoreBook();
                    }
                }
            }
        });

        adapterChapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(View view, int pos) {
                // Every tap on a list row is logged to analytics before any check runs.
                GaUtils.getInstant(getActivity()).sendEvent("Truyện chi tiết", "Click Chương", "Danh sách chương");

                // Storage permission comes first, then login, then playing audio, and only then
                // the online or offline read path.
                if (((BaseActivity) getActivity()).checkWriteExternalPermission()) {
                    if (AccountUtil.getInstance().isLogin()) {
                        if (PlayerUtil.isPlaying()) {
                            // If audio is playing, the user must stop it first. The chapter goes
                            // to the dialog so it can run the purchase check afterwards.
                            showDialogStopAudio(false, (BookChapter) adapterChapter.getItemData(pos));
                        } else {
                            BookChapter bookChapter = (BookChapter) adapterChapter.getItemData(pos);
                            if (NetworkUtil.isConnected(getActivity())) {
                                // Online, the presenter checks whether the user may read this
                                // chapter; the answer arrives in checkBoughtItem.
                                basePresenter.checkBoughtItem(getActivity(), bookChapter, bookObj.getId(), bookChapter.getId());
                            } else {
                                // Offline, Realm is searched for this chapter id under the current
                                // account id. The reader opens only when that record has a
                                // non-empty book_path.
                                Realm realm = Realm.getDefaultInstance();
                                BookChapterRealm bookChapterRealm = realm.where(BookChapterRealm.class).equalTo("id", bookChapter.getId()).equalTo("userId", AccountUtil.getInstance().getAccountId()).findFirst();
                                if (bookChapterRealm != null && StringUtil.isEmpty(bookChapterRealm.realmGet$book_path()) == false) {
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("bundle book intent", bookChapter);
                                    Intent intent = new Intent(getActivity(), BookOakReaderActivity.class);
                                    intent.putExtras(bundle);
                                    getActivity().startActivity(intent);
                                    getActivity().overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                                } else {
                                    showMessageBar(getResources().getString(R.string.label_not_internet));
                                }
                            }
                        }
                    } else {
                        // When logged out, the login screen opens, and after a successful login
                        // the same online or offline path runs for the tapped position.
                        WakaLoginImp.showLoginWelcome(getActivity(), getResources().getString(R.string.action_read_book), new WakaLoginImp.LoginListen() {
                            @Override
                            public void onLoginFinish(boolean isLogin, int code) {
                                if (isLogin) {
                                    BookChapter bookChapter = (BookChapter) adapterChapter.getItemData(pos);
                                    if (NetworkUtil.isConnected(getActivity())) {
                                        basePresenter.checkBoughtItem(getActivity(), bookChapter, bookObj.getId(), bookChapter.getId());
                                    } else {
                                        Realm realm = Realm.getDefaultInstance();
                                        BookChapterRealm bookChapterRealm = realm.where(BookChapterRealm.class).equalTo("id", bookChapter.getId()).equalTo("userId", AccountUtil.getInstance().getAccountId()).findFirst();
                                        if (bookChapterRealm != null && StringUtil.isEmpty(bookChapterRealm.realmGet$book_path()) == false) {
                                            Bundle bundle = new Bundle();
                                            bundle.putSerializable("bundle book intent", bookChapter);
                                            Intent intent = new Intent(getActivity(), BookOakReaderActivity.class);
                                            intent.putExtras(bundle);
                                            getActivity().startActivity(intent);
                                            getActivity().overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                                        } else {
                                            showMessageBar(getResources().getString(R.string.label_not_internet));
                                        }
                                    }

                                }
                            }
                        });
                    }
                } else {
                    // Without permission, the chapter is kept in mChapterClick and the fragment is
                    // registered as the permission callback, so onAccepted can continue the tap.
                    mChapterClick = (BookChapter) adapterChapter.getItemData(pos);
                    ((BaseActivity) getActivity()).setCallBackPermission(BookOakDetailFragment.this);
                    ((BaseActivity) getActivity()).checkRequestPermission();
                }
            }
        });

        // Same flow as a list-row tap, but for the newest chapter from bookObj. That chapter gets
        // the book as parent and its thumb before it reaches the reader or the purchase check.
        layoutChapterNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GaUtils.getInstant(getActivity()).sendEvent("Truyện chi tiết", "Click Chương", "Chương mới nhất");
                if (((BaseActivity) getActivity()).checkWriteExternalPermission()) {
                    if (AccountUtil.getInstance().isLogin()) {
                        if (PlayerUtil.isPlaying()) {
                            // This path passes the newest chapter to the stop-audio dialog before
                            // its parent and thumb are set here.
                            showDialogStopAudio(false, bookObj.getChapter_new());
                        } else {
                            BookChapter bookChapter = bookObj.getChapter_new();
                            bookChapter.setParent(bookObj);
                            bookChapter.setThumb(bookObj.getThumb());
                            if (NetworkUtil.isConnected(getActivity())) {
                                basePresenter.checkBoughtItem(getActivity(), bookChapter, bookObj.getId(), bookChapter.getId());
                            } else {
                                Realm realm = Realm.getDefaultInstance();
                                BookChapterRealm bookChapterRealm = realm.where(BookChapterRealm.class).equalTo("id", bookChapter.getId()).equalTo("userId", AccountUtil.getInstance().getAccountId()).findFirst();
                                if (bookChapterRealm != null && StringUtil.isEmpty(bookChapterRealm.realmGet$book_path()) == false) {
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("bundle book intent", bookChapter);
                                    Intent intent = new Intent(getActivity(), BookOakReaderActivity.class);
                                    intent.putExtras(bundle);
                                    getActivity().startActivity(intent);
                                    getActivity().overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                                } else {
                                    showMessageBar(getResources().getString(R.string.label_not_internet));
                                }
                            }
                        }
                    } else {
                        WakaLoginImp.showLoginWelcome(getActivity(), getResources().getString(R.string.action_read_book), new WakaLoginImp.LoginListen() {
                            @Override
                            public void onLoginFinish(boolean isLogin, int code) {
                                if (isLogin) {
                                    BookChapter bookChapter = bookObj.getChapter_new();
                                    bookChapter.setParent(bookObj);
                                    bookChapter.setThumb(bookObj.getThumb());
                                    if (NetworkUtil.isConnected(getActivity())) {
                                        basePresenter.checkBoughtItem(getActivity(), bookChapter, bookObj.getId(), bookChapter.getId());
                                    } else {
                                        Realm realm = Realm.getDefaultInstance();
                                        BookChapterRealm bookChapterRealm = realm.where(BookChapterRealm.class).equalTo("id", bookChapter.getId()).equalTo("userId", AccountUtil.getInstance().getAccountId()).findFirst();
                                        if (bookChapterRealm != null && StringUtil.isEmpty(bookChapterRealm.realmGet$book_path()) == false) {
                                            Bundle bundle = new Bundle();
                                            bundle.putSerializable("bundle book intent", bookChapter);
                                            Intent intent = new Intent(getActivity(), BookOakReaderActivity.class);
                                            intent.putExtras(bundle);
                                            getActivity().startActivity(intent);
                                            getActivity().overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                                        } else {
                                            showMessageBar(getResources().getString(R.string.label_not_internet));
                                        }
                                    }
                                }
                            }
                        });
                    }
                } else {
                    // The newest chapter is prepared and kept for onAccepted, just like a list-row
                    // tap waiting on the permission request.
                    mChapterClick = bookObj.getChapter_new();
                    mChapterClick.setParent(bookObj);
                    mChapterClick.setThumb(bookObj.getThumb());
                    ((BaseActivity) getActivity()).setCallBackPermission(BookOakDetailFragment.this);
                    ((BaseActivity) getActivity()).checkRequestPermission();
                }

            }
        });

        tvReadBookNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //send event ga
                GaUtils.getInstant(getActivity()).sendEvent("Truyện chi tiết", "Click button", "Đọc sách");

                // Read now also needs storage permission. Without it, a one-off callback replaces
                // the fragment as the permission listener and repeats this flow once permission is
                // granted.
                if (((BaseActivity) getActivity()).checkWriteExternalPermission()) {
                    if (AccountUtil.getInstance().isLogin()) {
                        if (PlayerUtil.isPlaying()) {
                            // Passing true makes the stop-audio dialog replay this button by
                            // performClick instead of opening a given chapter.
                            showDialogStopAudio(true, null);
                        } else {
                            try {
                                if (NetworkUtil.isConnected(getActivity())) {
                                    // Online, RealmUtil looks up a locally stored chapter for this
                                    // book. If one is found it opens directly; if not, the first
                                    // chapter goes through the presenter's purchase check.
                                    BookChapter bookChapter = RealmUtil.newInstance().getBookChapterNew(bookObj);
                                    if (bookChapter != null) {
                                        bookChapter.parent = bookObj;
                                        bookChapter.thumb = bookObj.getThumb();
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("bundle book intent", bookChapter);
                                        Intent intent = new Intent(getActivity(), BookOakReaderActivity.class);
                                        intent.putExtras(bundle);
                                        getActivity().startActivity(intent);
                                        ((BaseActivity) getActivity()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                                    } else {
                                        BookChapter chapterFirst = bookObj.getChapter_first();
                                        chapterFirst.parent = bookObj;
                                        chapterFirst.thumb = bookObj.getThumb();
                                        basePresenter.checkBoughtItem(getActivity(), chapterFirst, bookObj.getId(), chapterFirst.getId());
                                    }
                                } else {
                                    // Offline, only a chapter that RealmUtil can match to a stored
                                    // file can open. Otherwise a no-internet toast is shown.
                                    BookChapter bookChapter = RealmUtil.newInstance().getBookChapterPathNew(bookObj);
                                    if (bookChapter != null) {
                                        bookChapter.parent = bookObj;
                                        bookChapter.thumb = bookObj.getThumb();
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("bundle book intent", bookChapter);
                                        Intent intent = new Intent(getActivity(), BookOakReaderActivity.class);
                                        intent.putExtras(bundle);
                                        getActivity().startActivity(intent);
                                        ((BaseActivity) getActivity()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                                    } else {
                                        ToastCompat.makeText(getActivity(), getResources().getString(R.string.label_not_internet), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } catch (Exception e) {
                                // Any exception on this path, such as a book without a first
                                // chapter, is printed, and nothing else happens.
                                e.printStackTrace();
                            }
                        }
                    } else {
                        WakaLoginImp.showLoginWelcome(getActivity(), getResources().getString(R.string.action_read_book), new WakaLoginImp.LoginListen() {
                            @Override
                            public void onLoginFinish(boolean isLogin, int code) {
                                if (isLogin) {
                                    // Logging in only sets the flag. The read itself happens in
                                    // loadDetailBook after the login event has reloaded the book,
                                    // and there it prefers chapter_last_read.
                                    isClickReadNow = true;
                                }
                            }
                        });
                    }
                } else {
                    ((BaseActivity) getActivity()).setCallBackPermission(new BaseActivity.PermissionCallBack() {
                        @Override
                        public void onAccepted() {
                            // Runs after permission is granted and repeats the logged-in read-now
                            // flow. On this path, an offline miss shows the not-downloaded message
                            // instead of no-internet.
                            if (AccountUtil.getInstance().isLogin()) {
                                if (PlayerUtil.isPlaying()) {
                                    showDialogStopAudio(true, null);
                                } else {
                                    if (NetworkUtil.isConnected(getActivity())) {
                                        BookChapter bookChapter = RealmUtil.newInstance().getBookChapterNew(bookObj);
                                        if (bookChapter != null) {
                                            bookChapter.parent = bookObj;
                                            bookChapter.thumb = bookObj.getThumb();
                                            Bundle bundle = new Bundle();
                                            bundle.putSerializable("bundle book intent", bookChapter);
                                            Intent intent = new Intent(getActivity(), BookOakReaderActivity.class);
                                            intent.putExtras(bundle);
                                            getActivity().startActivity(intent);
                                            ((BaseActivity) getActivity()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                                        } else {
                                            BookChapter chapterFirst = bookObj.getChapter_first();
                                            chapterFirst.parent = bookObj;
                                            chapterFirst.thumb = bookObj.getThumb();
                                            basePresenter.checkBoughtItem(getActivity(), chapterFirst, bookObj.getId(), chapterFirst.getId());
                                        }
                                    } else {
                                        BookChapter bookChapter = RealmUtil.newInstance().getBookChapterPathNew(bookObj);
                                        if (bookChapter != null) {
                                            bookChapter.parent = bookObj;
                                            bookChapter.thumb = bookObj.getThumb();
                                            Bundle bundle = new Bundle();
                                            bundle.putSerializable("bundle book intent", bookChapter);
                                            Intent intent = new Intent(getActivity(), BookOakReaderActivity.class);
                                            intent.putExtras(bundle);
                                            getActivity().startActivity(intent);
                                            ((BaseActivity) getActivity()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                                        } else {
                                            ToastCompat.makeText(getActivity(), getResources().getString(R.string.label_comic_not_download), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }
                            } else {
                                WakaLoginImp.showLoginWelcome(getActivity(), getResources().getString(R.string.action_read_book), new WakaLoginImp.LoginListen() {
                                    @Override
                                    public void onLoginFinish(boolean isLogin, int code) {
                                        if (isLogin) {
                                            isClickReadNow = true;
                                        }
                                    }
                                });
                            }
                        }

                        // A denied permission leaves the read-now request dropped.
                        @Override
                        public void onDenied() {

                        }
                    });
                    ((BaseActivity) getActivity()).checkRequestPermission();
                }

            }
        });

        tvRenewStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //send event ga
                GaUtils.getInstant(getActivity()).sendEvent("Truyện chi tiết", "Click button", "Gia hạn");

                // Connectivity is checked before login, so an offline user is never asked to log
                // in for this button.
                if (NetworkUtil.isConnected(getActivity()) == false) {
                    showMessageBar(getResources().getString(R.string.label_not_internet));
                    return;
                }

                if (AccountUtil.getInstance().isLogin()) {
                    // is_renew 0 offers to turn automatic buying on; any other value offers to
                    // turn it off. The result arrives in renewBook.
                    if (bookObj.getIs_renew() == 0)
                        basePresenter.showPopupRenew(getActivity(), bookObj);
                    else
                        basePresenter.showPopupUnRenew(getActivity(), bookObj);
                } else {
                    // When logged out, the flag lets loadDetailBook open the renew popup after
                    // login, but only if renew is still off.
                    isClickRenew = true;
                    WakaLoginImp.showLoginWelcome(getActivity(), getResources().getString(R.string.label_auto_renew), null);
                }
            }
        });

        tvAppoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before anything else, so the icon animation loop in setFlickLeaf
                // stops on its next cycle even when the tap goes no further.
                isShowFlick = true;
                //send event ga
                GaUtils.getInstant(getActivity()).sendEvent("Truyện chi tiết", "Click button", "Đề cử");

                if (getActivity() == null)
                    return;

                if (AccountUtil.getInstance().isLogin()) {
                    // The presenter fetches the vote packages, and loadListLeaf opens the popup
                    // once they arrive.
                    basePresenter.loadListLeaf(getActivity());
                } else {
                    isClickDonate = true;
                    WakaLoginImp.showLoginWelcome(getActivity(), getResources().getString(R.string.label_vote_book), null);
                }

            }
        });

        layoutFilterChap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Changing the ordering clears the list. Blocking offset recording keeps that
                // clear from changing mScrollY, and loadListChapter clears the flag once a
                // non-empty page arrives.
                isClickFilter = true;
                // Switching back to ordering "1" resets paging to page 1. loadingM is set so
                // scroll loads wait for the new page, and isLoading is cleared because no footer
                // is added.
                if (isFilterNew) {
                    filterId = "1";
                    isFilterNew = false;
                    isLoading = false;
                    loadingM = true;
                    isEndData = false;
                    pageNo = 1;
                    tvFilterName.setText(getResources().getString(R.string.label_oldest));
                    tvFilterName.setCompoundDrawablePadding(getResources().getInteger(R.integer.dimen_height_space));
                    tvFilterName.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_filter_newest_chap), null);

                    // The adapter is emptied before the request, so the first page of the new
                    // ordering starts a fresh list.
                    adapterChapter.clear();
                    basePresenter.loadListChapter(getActivity(), bookObj.getId(), filterId, pageNo);
                } else {
                    // Switching to ordering "0" resets the same paging state as the other branch,
                    // with the other label and icon.
                    filterId = "0";
                    pageNo = 1;
                    isFilterNew = true;
                    isLoading = false;
                    loadingM = true;
                    isEndData = false;
                    tvFilterName.setCompoundDrawablePadding(getResources().getInteger(R.integer.dimen_height_space));
                    tvFilterName.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_filter_oldest_chapter), null);
                    tvFilterName.setText(getResources().getString(R.string.label_hot));

                    adapterChapter.clear();
                    basePresenter.loadListChapter(getActivity(), bookObj.getId(), filterId, pageNo);
                }
            }
        });

        tvCommentBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() == null)
                    return;

                // The host is expected to be BookOakDetailActivity, which shows the comment view
                // for this book.
                if (AccountUtil.getInstance().isLogin()) {
                    ((BookOakDetailActivity) getActivity()).showComment(bookObj);
                } else {
                    // After a successful login started here, the comment view opens without
                    // another tap.
                    WakaLoginImp.showLoginWelcome(getActivity(), "Bình luận sách", new WakaLoginImp.LoginListen() {
                        @Override
                        public void onLoginFinish(boolean isLogin, int code) {
                            if (isLogin) {
                                ((BookOakDetailActivity) getActivity()).showComment(bookObj);
                            }
                        }
                    });
                }

            }
        });
    }

    /**
     * Asks to stop playing audio before a chapter opens. On agreement it logs the play position,
     * stops the player, and after 500 ms replays the original action. Read-now presses the button
     * again; a chapter tap runs the purchase check for that chapter.
     */
    private void showDialogStopAudio(boolean isReadNow, BookChapter chapterBook) {
        // A finishing activity cannot show a dialog, so the prompt is skipped and the read request
        // is dropped.
        if (getActivity().isFinishing() == false) {
            final Dialog dialogConfirm = new Dialog(getActivity());
            dialogConfirm.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogConfirm.setContentView(R.layout.popup_stop_audio);
            dialogConfirm.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialogConfirm.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The dialog cannot be cancelled with back or an outside touch; only its two buttons
            // close it.
            dialogConfirm.setCancelable(false);

            TextView tvCancel = dialogConfirm.findViewById(R.id.tv_cancel);
            TextView tvArgree = dialogConfirm.findViewById(R.id.tv_argree);

            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogConfirm.dismiss();
                }
            });

            tvArgree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Logging the play position may throw. The try block makes sure the player
                        // is still stopped when it does.
                        WakaAplication.get().logTimePlayer(PlayerUtil.getCurrentChapterAudioPlay(), PlayerUtil.getCurrentTime());
                    } catch (Exception error) {
                        error.printStackTrace();
                    }
                    // The exit broadcast, unbinding all players and clearing the current play are
                    // all done before the delayed retry checks PlayerUtil.isPlaying again.
                    getContext().sendBroadcast(new Intent(PlayerService.EXIT_ACTION));
                    PlayerUtil.unbindAll();
                    WakaAplication.currentPlay = null;
                    dialogConfirm.dismiss();
                    // A replayed read-now tap checks PlayerUtil.isPlaying again, so if audio is
                    // still reported as playing after 500 ms the dialog appears once more.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isReadNow)
                                tvReadBookNow.performClick();
                            else {
                                if (chapterBook != null) {
                                    basePresenter.checkBoughtItem(getActivity(), chapterBook, bookObj.getId(), chapterBook.getId());
                                }
                            }
                        }
                    }, 500);
                }
            });

            dialogConfirm.show();
        }
    }

    /**
     * Short message bar anchored to the root frame, with centered text and the screen's own
     * background and text color.
     */
    private void showMessageBar(String mess) {
        Snackbar snackbar = Snackbar.make(layoutBookOakDetail, mess, Snackbar.LENGTH_SHORT);
        View sbView = snackbar.getView();
        TextView textView = sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(getResources().getColor(R.color.book_detail_label_color));
        sbView.setBackgroundResource(R.drawable.background_snackbar_message);
        textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        snackbar.show();
    }

    /**
     * Appends the loading footer, then requests page pageNo with the current ordering.
     * loadListChapter or loadError takes the footer off again because isLoading is set.
     */
    private void loadMoreBook() {
        try {
            List<LoadingLoadMore> list = this.list;
            // The raw cast lets the footer objects share the adapter with BookChapter rows.
            adapterChapter.addAllDataObject((List) list);
            basePresenter.loadListChapter(getActivity(), bookObj.getId(), filterId, pageNo);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Wraps the unescaped description in a justified HTML body with a dark font and renders it
     * with Html.fromHtml. It then measures the full height and schedules the collapse setup.
     */
    private void initDescription() {
        String htmlText = StringUtil.unescapeHtml3(StringUtil.getStringValue(bookObj.getDescription()));
        String webFontString = "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\"/></head><body bgcolor=\"#FFFFFF\"><div style=\"text-align:justify\">" + "<font color='#333333'>";
        String webText = webFontString + htmlText;
        webText = webText + "</font>";
        String suffixText = "</div></body></html>";
        webText = webText + suffixText;
        tvDescription.setText(Html.fromHtml(webText));
        // The listener records the description's height after the next layout pass into
        // expandWebHeight, then removes itself so later layouts do not overwrite it.
        tvDescription.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvDescription.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //sau khi lay xong phai bo listener tranh bi goi dk
                try {
                    // The API 15 and older branch uses the older spelling of the remove method;
                    // both remove the same listener.
                    if (Build.VERSION.SDK_INT > 15)
                        tvDescription.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    else
                        tvDescription.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                    expandWebHeight = tvDescription.getMeasuredHeight();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        // The 200 ms delay gives the layout listener time to store expandWebHeight first. If it
        // has not, expandWebHeight is still 0 and setupWebContent hides the show-more icon.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // Collapsed height is line count times line height plus 5 px. For example, 4
                    // lines at 40 px give 165 px, so any description measured taller than 165 px
                    // gets the show-more icon.
                    collapseWebHeight = getResources().getInteger(R.integer.size_line_book) * tvDescription.getLineHeight() + 5;
                    tvDescription.setMaxLines(getResources().getInteger(R.integer.size_line_book));

                    setupWebContent();
                    String heightLog = "collapseWebHeight:" + collapseWebHeight + "," + "expandWebHeight:" + expandWebHeight;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }, 200);

        // The app bar listener is added right away; it does not wait for the delayed description
        // setup.
        initCollap();
    }

    /**
     * Links the header's look to the app bar state: collapsed shows the title bar, expanded shows
     * the book info block, and anything in between fades by the offset.
     */
    private void initCollap() {
        appBarLayout.addOnOffsetChangedListener(new AppBarOnScrollListerner() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state, int delta) {
                try {
                    // delta 0 means no offset, so everything is shown fully and the info block is
                    // forced opaque.
                    if (delta != 0) {
                        if (state == State.COLLAPSED) {
                            tvTitle.setVisibility(View.VISIBLE);
                            setActionbarAlpha(0.0f, true);
                        } else if (state == State.EXPANDED) {
                            tvTitle.setVisibility(View.GONE);
                            setActionbarAlpha(1.0f, false);
                        } else {
                            tvTitle.setVisibility(View.VISIBLE);
                            // The fade value is 200 divided by the offset's size. For example,
                            // delta -400 gives 0.5, delta -150 gives 1.33, which setActionbarAlpha
                            // caps at 1, and delta -2500 gives 0.08, which it drops to 0.
                            setActionbarAlpha(200.0f / -delta, false);
                        }
                    } else {
                        setActionbarAlpha(1.0f, false);
                        ViewCompat.setAlpha(layoutInfoBook, 1.0f);
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * hardSet shows the title fully and hides the collapsing block. Otherwise the value is clamped
     * to 0..1, with anything under 0.1 becoming 0, and drives scale and alpha together.
     */
    private void setActionbarAlpha(float alpha, boolean hardSet) {
        if (hardSet) {
            ViewCompat.setAlpha(tvTitle, 1f);
            ViewCompat.setAlpha(layoutCollap, 0f);
        } else {
            // Clamping to 0..255 and then capping at 1 leaves an effective range of 0..1, so
            // negative values become 0 and large ratios become 1.
            alpha = Math.max(Math.min(alpha, 255f), 0f);
            if (alpha > 1f) {
                alpha = 1f;
            }
            if (alpha < 0.1) {
                alpha = 0f;
            }

            layoutCollap.setScaleX(alpha);
            layoutCollap.setScaleY(alpha);
            // The title fades opposite to the block. For example, at 0.5 the title alpha is 0.3,
            // the block is 0.5 and scaled to half size, and the wave and info layouts get 0.25.
            ViewCompat.setAlpha(tvTitle, (float) (0.8 - alpha));
            ViewCompat.setAlpha(layoutCollap, alpha);

            // Only full visibility makes the wave and info layouts opaque. Every partial value
            // shows them at half the block's alpha.
            if (alpha == 1f) {
                ViewCompat.setAlpha(layoutWave, 1f);
                ViewCompat.setAlpha(layoutInfoBook, 1f);
            } else {
                ViewCompat.setAlpha(layoutWave, alpha / 2);
                ViewCompat.setAlpha(layoutInfoBook, alpha / 2);
            }
        }
    }

    /**
     * Decides whether the description needs a show-more control by comparing the stored full
     * height with the collapsed height.
     */
    private void setupWebContent() {
        if (expandWebHeight > collapseWebHeight) {
            tvDescription.setMaxLines(5);
            ivShowFull.setImageResource(R.drawable.ic_showmore_book_oak);
            ivShowFull.setVisibility(View.VISIBLE);
            // The icon and the description text share one toggle listener, so tapping either
            // expands or collapses.
            ivShowFull.setOnClickListener(onCollapseListener);
            tvDescription.setOnClickListener(onCollapseListener);
        } else {
            ivShowFull.setVisibility(View.GONE);
            // A short description is animated open to its measured height. Because the argument
            // equals expandWebHeight, reloadHeightWeb always takes its expand branch here.
            if (expandWebHeight > 0)
                reloadHeightWeb(expandWebHeight);
        }
    }

    /**
     * Toggles between unlimited lines and the size_line_book line count, switching the icon to
     * match.
     */
    private View.OnClickListener onCollapseListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (isShowFull == false) {
                isShowFull = true;
                tvDescription.setMaxLines(Integer.MAX_VALUE);
                ivShowFull.setImageResource(R.drawable.ic_collapse_bookoak_detail);
            } else {
                isShowFull = false;
                ivShowFull.setImageResource(R.drawable.ic_showmore_book_oak);
                tvDescription.setMaxLines(getResources().getInteger(R.integer.size_line_book));
            }
        }
    };

    /**
     * Picks the animation by comparing the requested height with the two stored heights. Any other
     * value does nothing, and when both stored heights are equal, expand wins.
     */
    private void reloadHeightWeb(int newHeight) {
        if (newHeight == expandWebHeight) {
            CollapseExpandAnim.expand(tvDescription);
        } else if (newHeight == collapseWebHeight) {
            CollapseExpandAnim.collapse(tvDescription, newHeight);
        }
    }

    /**
     * Presenter callback with the full book. It runs on the first load, after each follow change,
     * and after a login event. It refreshes every header field and finishes any action flagged
     * while logged out.
     */
    @Override
    public void loadDetailBook(BookObj book) {
        bookObj = book;
        chapterNew = book.getChapter_new();
        // The category name is saved as the last visited category for use elsewhere.
        if (!StringUtil.isEmpty(bookObj.getCategory_name()))
            ReaderSetting.saveCategoryLastVisit(bookObj.getCategory_name());

        // The label badge is shown only for a non-empty label. type_label values 0 to 4 pick a
        // specific background, and any other value uses the plain text background.
        if (!StringUtil.isEmpty(book.getLabel())) {
            tvLabelBook.setVisibility(View.VISIBLE);
            tvLabelBook.setText(book.getLabel());
            if (book.getType_label() == 0)
                tvLabelBook.setBackgroundResource(R.drawable.ic_label_18_oak);
            else if (book.getType_label() == 1)
                tvLabelBook.setBackgroundResource(R.drawable.ic_label_hot_oak);
            else if (book.getType_label() == 2)
                tvLabelBook.setBackgroundResource(R.drawable.ic_label_sale_oak);
            else if (book.getType_label() == 3)
                tvLabelBook.setBackgroundResource(R.drawable.ic_label_trend_oak);
            else if (book.getType_label() == 4)
                tvLabelBook.setBackgroundResource(R.drawable.ic_label_new_oak);
            else
                tvLabelBook.setBackgroundResource(R.drawable.ic_label_text_oak);
        }

        String status_book = "";
        // Status 0, 1 and 2 each have their own text, and every other value maps to the fourth
        // text.
        if (bookObj.getStatus() == 0)
            status_book = "Đã hoàn thành";
        else if (bookObj.getStatus() == 1)
            status_book = "Đang ra";
        else if (bookObj.getStatus() == 2)
            status_book = "Bị hoãn";
        else
            status_book = "Chờ duyệt bản quyền";
        tvCommentBook.setText(StringUtil.doubleToStringNoDecimal(bookObj.getTotal_comment()));

        tvFollowBook.setText(StringUtil.doubleToStringNoDecimal(bookObj.getTotal_wishlist()));

        // The header is filled again with server data, which also replaces every click listener
        // with ones that use the new bookObj.
        initHeader();
        initDescription();

        // The newest chapter gets the book as parent and its thumb before its row is drawn or
        // opened.
        if (chapterNew != null) {
            chapterNew.setParent(bookObj);
            chapterNew.setThumb(bookObj.getThumb());
            initChapterNew();
        }

        // After a login event, the chapter list already on screen is kept and no further page is
        // requested.
        if (isReloadBook == false)
            basePresenter.loadListChapter(getActivity(), bookObj.getId(), filterId, pageNo);

        tvAppoint.setText("" + StringUtil.doubleToStringNoDecimal(bookObj.getTotal_leaf()));
        // is_donate 0 shows the vote icon; any other value shows the leaf icon.
        if (bookObj.getIs_donate() == 0)
            tvAppoint.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_appoint, 0, 0, 0);
        else
            tvAppoint.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_donate_leaf, 0, 0, 0);

        tvStatusBook.setText(Html.fromHtml("Tình trạng: " + status_book));
        tvNumberChapter.setText(StringUtil.doubleToStringNoDecimal(bookObj.getChapter_number()) + " chương");
        tvNumberLength.setText(StringUtil.doubleToStringNoDecimal(bookObj.getTotal_text()) + " chữ");
        if (bookObj.getIs_renew() == 0)
            tvRenewStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_un_renew, 0, 0, 0);
        else
            tvRenewStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_renew, 0, 0, 0);

        // The first group of the book is shown by name, with a placeholder when the name is empty.
        groupTranslate = bookObj.getGroup_translate().get(0);
        if (groupTranslate != null) {
            tvNameGroup.setText(StringUtil.isEmpty(groupTranslate.getName()) == false ? groupTranslate.getName() : "Đang cập nhật");
        }

        tvTypeBook.setText(StringUtil.isEmpty(bookObj.getCategory_name()) == false ? bookObj.getCategory_name() : "Đang cập nhật");

        if (bookObj.getIs_follow() == 0)
            tvFollowBook.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_non_favorite, 0, 0, 0);
        else
            tvFollowBook.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_favorite_book, 0, 0, 0);


        // A follow started while logged out is sent now, but only when the user is still logged in
        // and not already following.
        if (isClickSubcribe) {
            isClickSubcribe = false;
            if (AccountUtil.getInstance().isLogin()) {
                if (bookObj.getIs_follow() == 0)
                    basePresenter.subscribeBook(getActivity(), bookObj.getId(), 1);
            }
        }

        // A renew started while logged out opens its popup now, but only when renew is still off.
        if (isClickRenew) {
            isClickRenew = false;
            if (AccountUtil.getInstance().isLogin()) {
                if (bookObj.getIs_renew() == 0)
                    basePresenter.showPopupRenew(getActivity(), bookObj);
            }
        }

        // A vote started while logged out loads the packages now. loadListLeaf opens the popup
        // once they arrive.
        if (isClickDonate) {
            isClickDonate = false;
            if (AccountUtil.getInstance().isLogin()) {
                basePresenter.loadListLeaf(getActivity());
            }
        }

        // Read-now after login or from the arguments: online, it opens chapter_last_read, or the
        // first chapter through the purchase check if there is none; offline, it opens a
        // downloaded chapter if one exists.
        if (isClickReadNow) {
            isClickReadNow = false;
            if (AccountUtil.getInstance().isLogin()) {
                if (NetworkUtil.isConnected(getActivity())) {
                    BookChapter bookChapter = bookObj.getChapter_last_read();
                    if (bookChapter != null) {
                        bookChapter.parent = bookObj;
                        bookChapter.thumb = bookObj.getThumb();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("bundle book intent", bookChapter);
                        bundle.putBoolean("bundle show notify comment", isShowNotifyComment);
                        Intent intent = new Intent(getActivity(), BookOakReaderActivity.class);
                        intent.putExtras(bundle);
                        getActivity().startActivity(intent);
                        ((BaseActivity) getActivity()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                    } else {
                        BookChapter chapterFirst = bookObj.getChapter_first();
                        chapterFirst.parent = bookObj;
                        chapterFirst.thumb = bookObj.getThumb();
                        basePresenter.checkBoughtItem(getActivity(), chapterFirst, bookObj.getId(), chapterFirst.getId());
                    }
                } else {
                    BookChapter bookChapter = RealmUtil.newInstance().getBookChapterPathNew(bookObj);
                    if (bookChapter != null) {
                        bookChapter.parent = bookObj;
                        bookChapter.thumb = bookObj.getThumb();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("bundle book intent", bookChapter);
                        bundle.putBoolean("bundle show notify comment", isShowNotifyComment);
                        Intent intent = new Intent(getActivity(), BookOakReaderActivity.class);
                        intent.putExtras(bundle);
                        getActivity().startActivity(intent);
                        ((BaseActivity) getActivity()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                    } else {
                        ToastCompat.makeText(getActivity(), getResources().getString(R.string.label_comic_not_download), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }

        // Runs on every detail load, but setFlickLeaf returns at once after the first time.
        setFlickLeaf();

    }

    /**
     * Plays the vote icon animation only once ever, because saveViewDonate stores that it was
     * seen. Two flick animations alternate the icon between vote and leaf until the user taps the
     * vote button.
     */
    public void setFlickLeaf() {
        if(ReaderSetting.getViewDonate())
            return;

        ReaderSetting.saveViewDonate();

        Animation animDonate = AnimationUtils.loadAnimation(getActivity(), R.anim.flick_image);
        // Two separate Animation objects are used so each end listener belongs to one step. The
        // first ends by starting the second, and the second starts the first again.
        Animation animNotDonate = AnimationUtils.loadAnimation(getActivity(), R.anim.flick_image);
        animDonate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                tvAppoint.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_appoint, 0, 0, 0);
                // The inner listener is set again on every cycle. This is harmless, because it
                // replaces the previous one rather than adding to it.
                animNotDonate.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The loop runs until isShowFlick is set. After that the icon stays at the
                        // vote image left by the last step.
                        if(isShowFlick == false) {
                            tvAppoint.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_donate_leaf, 0, 0, 0);
                            tvAppoint.startAnimation(animDonate);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                tvAppoint.startAnimation(animNotDonate);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        tvAppoint.startAnimation(animDonate);
    }

    /**
     * Updates the stored count. Zero shows empty text, while loadDetailBook shows a formatted
     * number even when it is zero.
     */
    public void setTotalComment(int totalComment) {
        bookObj.setTotal_comment(totalComment);
        tvCommentBook.setText(totalComment > 0 ? "" + totalComment : "");
    }

    /**
     * Fills the newest-chapter row from chapterNew. A price above 0 that is not yet bought shows
     * the price with the acorn icon; a bought chapter shows the bought label; a free chapter shows
     * the read label.
     */
    private void initChapterNew() {
        tvNameChapter.setText(chapterNew.getName());
        tvNumberText.setText(StringUtil.doubleToStringNoDecimal(chapterNew.getTotal_text()) + " chữ");
        tvTimeUpdate.setText(getResources().getString(R.string.label_update) + " " + chapterNew.getUpdated_time());

        if (chapterNew.getOur_price() > 0) {
            if (chapterNew.getIs_buy() == 0) {
                tvPrice.setText(StringUtil.doubleToStringNoDecimal(chapterNew.getOur_price()));
                tvPrice.setTextColor(getResources().getColor(R.color.color_money_level_selected));
                tvPrice.setCompoundDrawablePadding(getResources().getInteger(R.integer.dimen_height_title));
                tvPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_acorns), null);
            } else {
                tvPrice.setText("Đã mua");
                tvPrice.setCompoundDrawablePadding(getResources().getInteger(R.integer.dimen_height_title));
                tvPrice.setTextColor(getResources().getColor(R.color.color_text_close_sharequote));
                tvPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_next), null);
            }
        } else {
            tvPrice.setText("Đọc");
            tvPrice.setCompoundDrawablePadding(getResources().getInteger(R.integer.dimen_height_title));
            tvPrice.setTextColor(getResources().getColor(R.color.color_text_close_sharequote));
            tvPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_next), null);
        }
    }

    /**
     * Presenter answer to a purchase check. A readable chapter opens at once. Otherwise the
     * account's total_nut is compared with the price: enough opens a buy confirmation, too little
     * opens a recharge prompt.
     */
    @Override
    public void checkBoughtItem(BoughtItem item, BookChapter chapterBook) {
        if (item.isRead()) {
            //dang co quen doc chuyen doc luon
            //send event ga
            GaUtils.getInstant(getActivity()).sendEvent("Truyện chi tiết", "Click Chương", "Có quyền đọc");

            Bundle bundle = new Bundle();
            bundle.putSerializable("bundle book intent", chapterBook);
            bundle.putBoolean("bundle show notify comment", isShowNotifyComment);
            Intent intent = new Intent(getActivity(), BookOakReaderActivity.class);
            intent.putExtras(bundle);
            getActivity().startActivity(intent);
            getActivity().overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
        } else {
            //send event ga
            GaUtils.getInstant(getActivity()).sendEvent("Truyện chi tiết", "Click Chương", "Không có quyền đọc");

            // The comparison allows an equal balance. For example, 50 against a price of 50 gives
            // the buy dialog, while 30 against 50 gives the recharge dialog.
            if (AccountUtil.getInstance().getAccount().getTotal_nut() >= chapterBook.getOur_price()) {
                //send event ga
                GaUtils.getInstant(getActivity()).sendEvent("Truyện chi tiết", "Click Chương", "Thanh toán đủ hạt sồi");

                // Each branch logs the chapter, category and price to analytics with its own
                // marker, so sufficient and insufficient balances can be told apart.
                FirebaseAnalyticsLogEvent.newInstance(getActivity()).sendByContent(chapterBook.getId(), chapterBook.getTitle(), bookObj.getCategory_name(), chapterBook.getOur_price(), "đủ");
                final Dialog dialogConfirm = new Dialog(getActivity());
                dialogConfirm.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogConfirm.setContentView(R.layout.popup_request_buy_chapter);
                dialogConfirm.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                dialogConfirm.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                TextView tvChapTitle = dialogConfirm.findViewById(R.id.tv_chapter_title);
                TextView tvPrice = dialogConfirm.findViewById(R.id.tv_price_chap);
                TextView tvMyAcorns = dialogConfirm.findViewById(R.id.tv_my_acorn);
                TextView tvArgree = dialogConfirm.findViewById(R.id.tv_argree);
                // These locals come from the dialog layout and hide the fragment's bound views of
                // the same names within this block.
                TextView tvTitle = dialogConfirm.findViewById(R.id.tv_header);

                tvTitle.setText(bookObj.getTitle());
                tvChapTitle.setText(chapterBook.getName());
                tvPrice.setText(Html.fromHtml("Giá: <font color='#ff9934'>" + StringUtil.doubleToStringNoDecimal(chapterBook.getOur_price()) + " Hạt sồi</font>"));
                tvMyAcorns.setText(Html.fromHtml("Bạn hiện có: <font color='#ff9934'>" + StringUtil.doubleToStringNoDecimal(AccountUtil.getInstance().getAccount().getTotal_nut()) + " Hạt sồi</font>"));

                tvArgree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The purchase itself happens in the presenter, and its result arrives in
                        // buyChapterBook.
                        basePresenter.buyChapterBook(getActivity(), chapterBook, bookObj.getId(), chapterBook.getId());
                        dialogConfirm.dismiss();
                    }
                });

                dialogConfirm.show();

            } else {
                //send event ga
                GaUtils.getInstant(getActivity()).sendEvent("Truyện chi tiết", "Click Chương", "Thanh toán không đủ hạt sồi");

                FirebaseAnalyticsLogEvent.newInstance(getActivity()).sendByContent(chapterBook.getId(), chapterBook.getTitle(), bookObj.getCategory_name(), chapterBook.getOur_price(), "thiếu");
                final Dialog dialogConfirm = new Dialog(getActivity());
                dialogConfirm.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogConfirm.setContentView(R.layout.popup_request_recharge_oak);
                dialogConfirm.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                dialogConfirm.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                TextView tvChapTitle = dialogConfirm.findViewById(R.id.tv_chapter_title);
                TextView tvPrice = dialogConfirm.findViewById(R.id.tv_number_oak_to_buy);
                TextView tvMyAcorns = dialogConfirm.findViewById(R.id.tv_my_acorn);
                TextView tvArgree = dialogConfirm.findViewById(R.id.tv_argree);

                tvChapTitle.setText(chapterBook.getName());
                tvPrice.setText(Html.fromHtml("Để đọc chương này bạn cần trả: <font color='#ff9934'>" + StringUtil.doubleToStringNoDecimal(chapterBook.getOur_price()) + " Hạt sồi</font>"));
                tvMyAcorns.setText(Html.fromHtml("Bạn hiện có: <font color='#ff9934'>" + StringUtil.doubleToStringNoDecimal(AccountUtil.getInstance().getAccount().getTotal_nut()) + " Hạt sồi</font>"));

                tvArgree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //send event ga
                        GaUtils.getInstant(getActivity()).sendEvent("Truyện chi tiết", "Click Chương", "Nạp hạt sồi");

                        // The recharge screen opens from the fragment. The dialog closes right
                        // after, and the purchase is not retried.
                        Intent intent = new Intent(getActivity(), RechargeActivity.class);
                        startActivity(intent);
                        dialogConfirm.dismiss();
                    }
                });

                dialogConfirm.show();
            }
        }

    }

    /**
     * Presenter answer to a purchase. Code 0 refreshes the account, marks every loaded row with
     * this chapter id as bought, and then opens the reader. Any other code shows the server
     * message when there is one.
     */
    @Override
    public void buyChapterBook(VegaObject result, BookChapter chapterBook) {
        try {
            if (result.getCode() == 0) {
                TaskAction.loadInfoAccount(getActivity());

                //send event ga
                GaUtils.getInstant(getActivity()).sendEvent("Truyện chi tiết", "Click Đọc sách", "Mua thành công");

                // All rows are scanned, so a chapter listed twice is marked bought in each place.
                for (int i = 0; i < adapterChapter.size(); i++) {
                    if (chapterBook.getId() == ((BookChapter) adapterChapter.getItemData(i)).getId()) {
                        ((BookChapter) adapterChapter.getItemData(i)).setIs_buy(1);
                        adapterChapter.notifyItemChanged(i);

                        // The newest-chapter row is refreshed only when the bought chapter also
                        // appears in the loaded list, because this check sits inside the loop's
                        // match.
                        if (chapterNew != null && chapterBook.getId() == chapterNew.getId()) {
                            chapterNew.setIs_buy(1);
                            initChapterNew();
                        }
                    }
                }

                Bundle bundle = new Bundle();
                bundle.putSerializable("bundle book intent", chapterBook);
                Intent intent = new Intent(getActivity(), BookOakReaderActivity.class);
                intent.putExtras(bundle);
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);

            } else {
                if (result.getMessage() != null)
                    Toast.makeText(getActivity(), result.getMessage(), Toast.LENGTH_LONG).show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Presenter answer to follow or unfollow. Action 1 marks the book followed; any other action
     * marks it unfollowed. Afterwards it shows a message and reloads the detail to refresh the
     * counts.
     */
    @Override
    public void actionSubscribe(VegaObject result, int action) {
        String mess = "";
        if (action == 1) {
            bookObj.setIs_follow(1);

            //send event ga
            GaUtils.getInstant(getActivity()).sendEvent("Truyện chi tiết", "Click button", "Theo dõi");

            mess = "Bạn đã theo dõi sách " + bookObj.getTitle() + " thành công. Chúng tôi sẽ thông báo khi có chương mới nhất";

            tvFollowBook.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_favorite_book, 0, 0, 0);
        } else {

            //send event ga
            GaUtils.getInstant(getActivity()).sendEvent("Truyện chi tiết", "Click button", "Bỏ theo dõi");

            bookObj.setIs_follow(0);
            mess = "Bạn đã bỏ dõi sách " + bookObj.getTitle() + " thành công";

            tvFollowBook.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_non_favorite, 0, 0, 0);
        }
        Snackbar snackbar = Snackbar.make(layoutBookOakDetail, mess, Snackbar.LENGTH_SHORT);
        View sbView = snackbar.getView();
        TextView textView = sbView.findViewById(R.id.snackbar_text);
        // Up to four lines are allowed because the follow message includes the book title.
        textView.setMaxLines(4);
        textView.setTextColor(getResources().getColor(R.color.book_detail_label_color));
        sbView.setBackgroundResource(R.drawable.background_snackbar_message);
        textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        snackbar.show();

        // The reload goes back through loadDetailBook, which redraws the header and finishes any
        // pending flags.
        basePresenter.loadDetailBook(getActivity(), bookObj.getId());
    }

    /**
     * Stores the action value directly as the new renew state. 1 shows the renew icon and message,
     * and any other value shows the cancelled state.
     */
    @Override
    public void renewBook(VegaObject result, int action) {
        bookObj.setIs_renew(action);
        String mess = "";
        if (action == 1) {
            tvRenewStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_renew, 0, 0, 0);
            mess = "Bạn đã đăng ký chức năng Mua tự động thành công cho truyện " + bookObj.getTitle();
        } else {
            tvRenewStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_un_renew, 0, 0, 0);
            mess = "Hủy mua tự động thành công";
        }
        Snackbar snackbar = Snackbar.make(layoutBookOakDetail, mess, Snackbar.LENGTH_SHORT);
        View sbView = snackbar.getView();
        TextView textView = sbView.findViewById(R.id.snackbar_text);
        textView.setMaxLines(4);
        textView.setTextColor(getResources().getColor(R.color.book_detail_label_color));
        sbView.setBackgroundResource(R.drawable.background_snackbar_message);
        textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        snackbar.show();
    }

    /**
     * Presenter answer to a chapter page. It removes the loading footer, tags each chapter with
     * the book and thumb, appends the page, marks the end on a short page, and restores the scroll
     * offset.
     */
    @Override
    public void loadListChapter(List<BookChapter> listChapter) {
        // The page number advances even for an empty result, so the next request always asks for
        // the following page.
        pageNo++;

        if (isLoading) {
            isLoading = false;
            // The footer is always the last item, because loadMoreBook appends it just before each
            // request.
            adapterChapter.remove(adapterChapter.size() - 1);
            adapterChapter.notifyItemChanged(adapterChapter.size());
        }

        //luc nay moi set du lieu vao view
        if (listChapter != null && listChapter.size() > 0) {

            for (int i = 0; i < listChapter.size(); i++) {
                listChapter.get(i).setParent(bookObj);
                listChapter.get(i).setThumb(bookObj.getThumb());
            }
            adapterChapter.addAllDataObject((List) listChapter, true);

            // The adapter is attached only while the list holds at most 20 rows, which is after
            // the first page. For example, a first page of 20 gives 20 rows and attaches it, while
            // a second page brings 40 rows to an already attached adapter.
            if (adapterChapter.size() < 21) {
                listContent.setAdapter(adapterChapter);
            }

            // A page with fewer than 20 chapters is the last. For example, 12 rows end the paging,
            // and the final row hides its divider line.
            if (listChapter.size() < 20){
                isEndData = true;

                ((BookChapter) adapterChapter.getItemData(adapterChapter.size() - 1)).setHideViewLine(true);
                adapterChapter.notifyItemChanged(adapterChapter.size() - 1);
            }
            isClickFilter = false;
            // Appending rows can move the scroll view, so after 100 ms it returns to the recorded
            // offset. The null check covers views that may already be unbound.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(scrollLayout != null)
                        scrollLayout.scrollTo(0, mScrollY);
                }
            }, 100);
        }

        // Cleared on every result, including an empty one, so the scroll listener may trigger the
        // next page unless isEndData stops it.
        loadingM = false;
    }

    /**
     * Presenter answer with the vote packages. The popup opens only when none is already showing.
     */
    @Override
    public void loadListLeaf(DonateLeafPackage donateLeafPackage) {
        if (isShowDonateLeaf == false) {
            isShowDonateLeaf = true;
            basePresenter.showDonateLeaf(getActivity(), bookObj, donateLeafPackage);
        }
    }

    /**
     * Presenter answer to a vote. It updates the book's leaf totals and the user's own leaf total,
     * then posts UPDATE_ACCOUNT so other event subscribers can refresh.
     */
    @Override
    public void donateLeaf(PackageLeaf result) {
        bookObj.setIs_donate(1);
        bookObj.setTotal_leaf(result.getTotal_leaf_book());
        bookObj.setTotal_leaf_vote(result.getTotal_vote());
        tvAppoint.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_donate_leaf, 0, 0, 0);
        tvAppoint.setText("" + result.getTotal_leaf_book());

        AccountUtil.getInstance().getAccount().setTotal_leaf(result.getTotal_leaf_user());
        EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.UPDATE_ACCOUNT));
    }

    /**
     * Called when the vote popup closes, so the next vote tap can open it again.
     */
    @Override
    public void hideDonateLead() {
        isShowDonateLeaf = false;
    }

    /**
     * Only chapter-list failures are handled here. The footer is removed if shown, and paging is
     * marked as ended, so scrolling stops requesting pages.
     */
    @Override
    public void loadError(WakaRequestFactory.DemoRequestType arg) {
        if (arg == WakaRequestFactory.DemoRequestType.GET_LOADLISTCHAPBOOKOAK) {
            if (isLoading) {
                isLoading = false;
                adapterChapter.remove(adapterChapter.size() - 1);
                adapterChapter.notifyItemChanged(adapterChapter.size());
            }
            isEndData = true;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_book_oak_detail;
    }

    /**
     * Continues the chapter tap saved in mChapterClick after storage permission is granted, using
     * the same audio, online and offline logic as a direct tap.
     */
    @Override
    public void onAccepted() {
        if (AccountUtil.getInstance().isLogin()) {
            if (PlayerUtil.isPlaying()) {
                showDialogStopAudio(false, mChapterClick);
            } else {
                if (NetworkUtil.isConnected(getActivity())) {
                    // Online, the presenter's purchase check decides whether the saved chapter
                    // opens or a buy or recharge dialog appears.
                    basePresenter.checkBoughtItem(getActivity(), mChapterClick, bookObj.getId(), mChapterClick.getId());
                } else {
                    Realm realm = Realm.getDefaultInstance();
                    BookChapterRealm bookChapterRealm = realm.where(BookChapterRealm.class).equalTo("id", mChapterClick.getId()).equalTo("userId", AccountUtil.getInstance().getAccountId()).findFirst();
                    if (bookChapterRealm != null && StringUtil.isEmpty(bookChapterRealm.realmGet$book_path()) == false) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("bundle book intent", mChapterClick);
                        Intent intent = new Intent(getActivity(), BookOakReaderActivity.class);
                        intent.putExtras(bundle);
                        getActivity().startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                    } else {
                        showMessageBar(getResources().getString(R.string.label_not_internet));
                    }
                }
            }
        } else {
            // When logged out, the same path runs only after a successful login.
            WakaLoginImp.showLoginWelcome(getActivity(), getResources().getString(R.string.action_read_book), new WakaLoginImp.LoginListen() {
                @Override
                public void onLoginFinish(boolean isLogin, int code) {
                    if (isLogin) {
                        if (NetworkUtil.isConnected(getActivity())) {
                            basePresenter.checkBoughtItem(getActivity(), mChapterClick, bookObj.getId(), mChapterClick.getId());
                        } else {
                            Realm realm = Realm.getDefaultInstance();
                            BookChapterRealm bookChapterRealm = realm.where(BookChapterRealm.class).equalTo("id", mChapterClick.getId()).equalTo("userId", AccountUtil.getInstance().getAccountId()).findFirst();
                            if (bookChapterRealm != null && StringUtil.isEmpty(bookChapterRealm.realmGet$book_path()) == false) {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("bundle book intent", mChapterClick);
                                Intent intent = new Intent(getActivity(), BookOakReaderActivity.class);
                                intent.putExtras(bundle);
                                getActivity().startActivity(intent);
                                getActivity().overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                            } else {
                                showMessageBar(getResources().getString(R.string.label_not_internet));
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * A denied permission does nothing; mChapterClick keeps the chapter until the next tap
     * replaces it.
     */
    @Override
    public void onDenied() {

    }

    /**
     * On LOGIN_SUCCESS the book is reloaded with isReloadBook set. The following loadDetailBook
     * then finishes any flagged action without requesting another chapter page.
     */
    @Override
    public void handleEvent(Object object) {
        if (object instanceof NotifyEvent) {
            NotifyEvent event = (NotifyEvent) object;
            if (event.getTypeEvent() == NotifyEvent.TypeEvent.LOGIN_SUCCESS) {
                isReloadBook = true;
                basePresenter.loadDetailBook(getActivity(), bookObj.getId());
            }
        }
    }
}
