/*
 * Shows a group's detail screen: a header with thumbnail, name, word count and a collapsible HTML
 * description, then a paged list of the group's books. initView reads the group from the fragment
 * arguments and wires the listeners. After a 100 ms delay it sizes the description and asks
 * GroupTranslatePresenter for the first page, and the presenter answers through loadListBook or
 * loadError. Further pages are requested when the NestedScrollView reaches its bottom, gated by
 * the loadingM, isLoading and isEndData flags that the scroll listener and the callbacks share.
 * Each book's description is laid out off-screen to record its heights before the batch reaches
 * the adapter.
 */
package anim.dqh.tvw.acornsScreen.groupScreen.detail;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.acornsScreen.groupScreen.GroupTranslateLoadView;
import anim.dqh.tvw.acornsScreen.groupScreen.GroupTranslatePresenter;
import anim.dqh.tvw.customview.AppBarOnScrollListerner;
import anim.dqh.tvw.customview.AutoResizeJustifyTextView;
import anim.dqh.tvw.customview.RealtimeBlurView;
import anim.dqh.tvw.firebase.deeplink.FirebaseDeepLink;
import anim.dqh.tvw.ga.GaUtils;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.FilterTypeAcorn;
import anim.dqh.tvw.model.GroupTranslateObject;
import anim.dqh.tvw.model.LoadingLoadMore;
import anim.dqh.tvw.utils.CollapseExpandAnim;
import anim.dqh.tvw.utils.Converter;
import anim.dqh.tvw.utils.StringUtil;

import butterknife.BindView;

import com.fa.loader.widget.FAImageView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.vn.fa.base.adapter.FaAdapter;

import java.util.ArrayList;
import java.util.List;

public class GroupTranslateDetailFragment extends BaseFragment implements GroupTranslateLoadView, OnMoreListener {
    @BindView(R.id.list_content)
    RecyclerView listContent;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.layout_collap)
    LinearLayout layoutCollap;
    @BindView(R.id.layout_wave)
    LinearLayout layoutWave;
    @BindView(R.id.card_image)
    CardView cardImage;
    @BindView(R.id.iv_show_full)
    ImageView ivShowFull;
    @BindView(R.id.tv_description_group)
    AutoResizeJustifyTextView tvDescription;
    @BindView(R.id.scroll_layout)
    NestedScrollView scrollLayout;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.layout_header)
    CollapsingToolbarLayout layoutHeader;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_author)
    TextView tvNumberBook;
    @BindView(R.id.iv_thumb_book)
    FAImageView ivThumbBook;
    @BindView(R.id.tv_title_book)
    TextView tvTitleBook;
    @BindView(R.id.layout_info_book)
    LinearLayout layoutInfoBook;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.layout_loading)
    LinearLayout layoutLoading;
    @BindView(R.id.tool_bar_author)
    Toolbar toolBarAuthor;
    @BindView(R.id.iv_label_book)
    ImageView ivLabelBook;
    @BindView(R.id.background_book)
    FAImageView backgroundBook;
    @BindView(R.id.coordinator_layout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.blurr_view)
    RealtimeBlurView blurrView;
    private GroupTranslatePresenter basePresenter;
    private FaAdapter adapterBook;
    private GroupTranslateObject groupObject;
    private boolean isShowFull;
    /**
     * Elapsed-realtime stamp of the last accepted share click; clicks within 3 seconds of it are
     * ignored.
     */
    private long mLastClickShare = 0;
    /**
     * Next page to request, starting at 1; only a successful loadListBook advances it, so a failed
     * load retries the same page.
     */
    private int pageNo = 1;
    /**
     * Full measured height of the description, set by the global layout listener; while it is
     * still 0, setupWebContent takes the short-text branch.
     */
    private int expandWebHeight = 0;
    /**
     * The 250 default is replaced by three line heights plus 5 px in the delayed runnable.
     */
    private int collapseWebHeight = 250;
    private int visibleThreshold = 5;
    private int lastVisibleItem, totalItemCount;
    /**
     * loadingM starts true so the scroll listener cannot page before the first page arrives;
     * isLoading marks that the loading footer was appended and must be removed; isEndData stops
     * paging after a short page.
     */
    private boolean loadingM = true, isEndData, isLoading;
    /**
     * Holds the single LoadingLoadMore footer entry that loadMoreBook appends to the adapter on
     * each load-more.
     */
    private List<LoadingLoadMore> list = new ArrayList<>();
    /**
     * Temporary off-screen TextViews used to measure book descriptions, removed in the delayed
     * runnable of loadListBook.
     */
    private List<TextView> listTextDescription = new ArrayList<>();
    private int widthLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fragment leaves through the activity's back press.
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The key must match the one used when the fragment's arguments are built.
            groupObject = (GroupTranslateObject) bundle.getSerializable("bundle group translate");
        } else {
            getActivity().onBackPressed();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_group_translate_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        ((BaseActivity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        widthLayout = displayMetrics.widthPixels;

        basePresenter = new GroupTranslatePresenter();
        // Attaching the view routes the presenter's results to loadListBook, loadError and the
        // other GroupTranslateLoadView callbacks here.
        basePresenter.attachView(this);
        // The adapter is not set on the list yet; loadListBook attaches it once the first batch is
        // added.
        adapterBook = new FaAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        listContent.setLayoutManager(linearLayoutManager);
        scrollLayout.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Bottom is detected when scrollY equals child height minus viewport height, e.g.
                // content 3000 px in an 1800 px viewport fires only at scrollY 1200. Setting
                // loadingM first keeps repeated scroll events at the bottom from sending duplicate
                // requests.
                if (!isEndData && !loadingM
                        && scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                    // End has been reached
                    loadingM = true;
                    isLoading = true;
                    loadMoreBook();
                }
            }
        });
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Debounce: with a click accepted at 10000 ms, a click at 12500 ms is dropped and
                // does not move the stamp, so 13000 ms is accepted.
                if (SystemClock.elapsedRealtime() - mLastClickShare < 3000L) {
                    return;
                }
                mLastClickShare = SystemClock.elapsedRealtime();
                // Sharing and its analytics event happen only when the group carries a non-empty
                // share link.
                if (getActivity() != null && groupObject != null && !StringUtil.isEmpty(groupObject.getShare_link())) {
                    GaUtils.getInstant(getActivity()).sendEvent("Chi ti\u1ebft s\u00e1ch", "Click button", "Chia s\u1ebb");
                    FirebaseDeepLink.shareLink(getActivity(), groupObject.getShare_link());
                }
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GaUtils.getInstant(getActivity()).sendEvent("Chi ti\u1ebft s\u00e1ch", "Click button", "Close");
                getActivity().onBackPressed();
            }
        });
        ivThumbBook.circle(true);
        ivThumbBook.placeholder(R.drawable.ic_waka_book_default).error(R.drawable.ic_waka_book_default).loadImage(groupObject.getThumb());
        backgroundBook.placeholder(R.drawable.ic_waka_book_default).error(R.drawable.ic_waka_book_default).loadImage(groupObject.getThumb());
        tvTitle.setText(groupObject.getName());
        tvTitleBook.setText(groupObject.getName());
        // Label, total word count formatted without decimals, then a second label, joined by
        // spaces.
        tvNumberBook.setText(getResources().getString(R.string.label_translated_book) + " " + StringUtil.doubleToStringNoDecimal(groupObject.getTotal_word()) + " " + getResources().getString(R.string.label_text));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // With nested scrolling off, the list scrolls as part of the outer NestedScrollView,
            // whose scroll position drives paging.
            listContent.setNestedScrollingEnabled(false);
        }
        if (!StringUtil.isEmpty(groupObject.getDescription())) {
            // The description is rendered from HTML and trailing whitespace is trimmed so the
            // measured height has no blank tail.
            CharSequence description = StringUtil.trimTrailingWhitespace(Html.fromHtml(groupObject.getDescription()));
            tvDescription.setText(description);
        } else {
            // An empty description is hidden, but the measuring steps below still run.
            tvDescription.setVisibility(View.GONE);
        }
        tvDescription.measure(-1, -2);
        ViewTreeObserver vto = tvDescription.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        // The listener removes itself so the full height is captured once, on the
                        // first layout pass.
                        tvDescription.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        tvDescription.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                    expandWebHeight = tvDescription.getMeasuredHeight();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        // The 100 ms delay lets the layout listener set expandWebHeight before setupWebContent
        // compares heights; the first page request also waits for it, and an exception here skips
        // that request.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // For example, a 40 px line height gives a collapsed height of 125 px.
                    collapseWebHeight = 3 * tvDescription.getLineHeight() + 5;
                    setupWebContent();
                    basePresenter.loadListBook(getActivity(), groupObject.getId(), pageNo);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }, 100);
        // Added once; the same single-entry list is appended again on every load-more.
        list.add(new LoadingLoadMore(true));
        initCollap();
    }

    /**
     * Appends the loading footer, then requests page pageNo; loadListBook or loadError removes
     * that last item when isLoading is set.
     */
    private void loadMoreBook() {
        adapterBook.addAllDataObject((List) list);
        basePresenter.loadListBook(getActivity(), groupObject.getId(), pageNo);
    }

    private void setupWebContent() {
        // Only text taller than the collapsed height gets a fixed height, a line limit and the
        // toggle; both the arrow and the text itself toggle it.
        if (expandWebHeight > collapseWebHeight) {
            tvDescription.getLayoutParams().height = collapseWebHeight;
            tvDescription.setMaxLines(getResources().getInteger(R.integer.size_line_book));
            ivShowFull.setImageResource(R.drawable.ic_show_full);
            ivShowFull.setVisibility(View.VISIBLE);
            ivShowFull.setOnClickListener(onCollapseListener);
            tvDescription.setOnClickListener(onCollapseListener);
        } else {
            ivShowFull.setVisibility(View.GONE);
            // Short text gets no toggle, just bottom padding of dimen_height_title converted from
            // dp to pixels.
            tvDescription.setPadding(0, 0, 0, Converter.dpiToPx(getActivity(), getResources().getInteger(R.integer.dimen_height_title)));
        }
    }

    /**
     * Toggles isShowFull; expanding lifts the line limit before animating so the full text can lay
     * out, and collapsing restores the limit and the collapsed height.
     */
    private View.OnClickListener onCollapseListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!isShowFull) {
                isShowFull = true;
                tvDescription.setMaxLines(Integer.MAX_VALUE);
                ivShowFull.setImageResource(R.drawable.ic_collap_description);
                reloadHeightWeb(expandWebHeight);
            } else {
                isShowFull = false;
                ivShowFull.setImageResource(R.drawable.ic_show_full);
                tvDescription.setMaxLines(getResources().getInteger(R.integer.size_line_book));
                reloadHeightWeb(collapseWebHeight);
            }
        }
    };

    /**
     * The animation is chosen by matching the stored heights; a value equal to neither does
     * nothing, and if both are equal, expand wins.
     */
    private void reloadHeightWeb(int newHeight) {
        if (newHeight == expandWebHeight) {
            CollapseExpandAnim.expand(tvDescription);
        } else if (newHeight == collapseWebHeight) {
            CollapseExpandAnim.collapse(tvDescription, newHeight);
        }
    }

    /**
     * Requests the current page whenever the adapter has items, without adding the footer or
     * setting the loading flags.
     */
    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        if (overallItemsCount > 0) {
            basePresenter.loadListBook(getActivity(), groupObject.getId(), pageNo);
        }
    }

    private void initCollap() {
        // init actionbar
        appBarLayout.addOnOffsetChangedListener(new AppBarOnScrollListerner() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state, int dy) {
                try {
                    // dy of 0 means the bar is at full expansion, so header and info are shown
                    // fully opaque.
                    if (dy != 0) {
                        if (state == AppBarOnScrollListerner.State.COLLAPSED) {
                            tvTitle.setVisibility(View.VISIBLE);
                            setActionbarAlpha(0, true);
                        } else if (state == AppBarOnScrollListerner.State.EXPANDED) {
                            tvTitle.setVisibility(View.GONE);
                            setActionbarAlpha(1f, false);
                        } else {
                            tvTitle.setVisibility(View.VISIBLE);
                            // The alpha falls as the bar collapses: dy -400 gives 200/400 = 0.5,
                            // and dy -150 gives 1.33, clamped to 1 in setActionbarAlpha, so fading
                            // starts past 200 px of offset.
                            setActionbarAlpha((float) (200) / (float) -dy, false);
                        }
                    } else {
                        setActionbarAlpha(1f, false);
                        ViewCompat.setAlpha(layoutInfoBook, 1f);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    private void setActionbarAlpha(float input, boolean isCollap) {
        // Collapsed: the small title is opaque and the header block is fully transparent.
        if (isCollap) {
            ViewCompat.setAlpha(tvTitle, 1f);
            ViewCompat.setAlpha(layoutCollap, 0f);
        } else {
            // Net range is [0, 1], with values under 0.1 snapped to 0; e.g. 0.5 scales the header
            // to half, sets title alpha 0.3 and wave and info alpha 0.25.
            float alpha = Math.max(Math.min(input, 255), 0);
            alpha = alpha > 1 ? 1 : alpha;
            alpha = alpha < 0.1 ? 0 : alpha;
            layoutCollap.setScaleX(alpha);
            layoutCollap.setScaleY(alpha);
            // The title fades in as the header fades out, reaching 0.8 when alpha is 0.
            ViewCompat.setAlpha(tvTitle, (float) (0.8 - alpha));
            ViewCompat.setAlpha(layoutCollap, alpha);
            if (alpha == 1) {
                ViewCompat.setAlpha(layoutWave, 1f);
                ViewCompat.setAlpha(layoutInfoBook, 1f);
            } else {
                ViewCompat.setAlpha(layoutWave, alpha / (float) 2);
                ViewCompat.setAlpha(layoutInfoBook, alpha / (float) 2);
            }

        }
    }

    @Override
    public void loadError(WakaRequestFactory.DemoRequestType request) {
        // Only failures of the book-list request are handled here.
        if (request == WakaRequestFactory.DemoRequestType.GET_BOOKINGROUP) {
            if (layoutLoading != null) {
                layoutLoading.setVisibility(View.GONE);
            }
            // If a load-more was pending, the footer (last item) is dropped and loadingM is
            // cleared, so the next bottom scroll retries the same page.
            if (isLoading && adapterBook != null) {
                isLoading = false;
                adapterBook.remove(adapterBook.size() - 1);
                adapterBook.notifyItemChanged(adapterBook.size());
                loadingM = false;
            }
        }
    }

    /**
     * Group-list results are not used by this screen.
     */
    @Override
    public void loadListGroup(List<GroupTranslateObject> list) {

    }

    /**
     * Filter results are not used by this screen.
     */
    @Override
    public void loadFilter(List<FilterTypeAcorn> listFil) {

    }

    @Override
    public void loadListBook(final List<BookObj> listBook) {
        try {
            // The page counter advances on every response, even an empty one.
            pageNo++;
            // The loading footer is removed before new books are appended so it stays at the end
            // of the list.
            if (isLoading) {
                isLoading = false;
                adapterBook.remove(adapterBook.size() - 1);
                adapterBook.notifyItemChanged(adapterBook.size());
            }
            // Measuring width is the screen width less dimen_height_title dp on each side.
            int dimenSpace = Converter.dpiToPx(getContext(), getContext().getResources().getInteger(R.integer.dimen_height_title) );
            float width = widthLayout - dimenSpace * 2;
            for (final BookObj bookObj : listBook) {
                final TextView tvDepcription = new TextView(getActivity());
                // Each description is laid out in a TextView of that width so its line height,
                // full height and line count can be read.
                tvDepcription.setLayoutParams(new ConstraintLayout.LayoutParams((int) width, ConstraintLayout.LayoutParams.WRAP_CONTENT));
                tvDepcription.setText(StringUtil.trimTrailingWhitespace(Html.fromHtml(bookObj.getDescription())));
                coordinatorLayout.addView(tvDepcription);
                listTextDescription.add(tvDepcription);
                ViewTreeObserver vto = tvDepcription.getViewTreeObserver();
                vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        try {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                tvDepcription.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            } else {
                                tvDepcription.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            }
                            // Stores per book the three-line height (e.g. 40 px lines give 120),
                            // the full height and the line count.
                            bookObj.setCollapseWebHeight(3 * tvDepcription.getLineHeight());
                            bookObj.setExpandWebHeight(tvDepcription.getMeasuredHeight());
                            bookObj.setLineCount(tvDepcription.getLineCount());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    }
                });
                // INVISIBLE, unlike GONE, still takes part in layout, so the view is measured
                // without showing.
                tvDepcription.setVisibility(View.INVISIBLE);
            }
            // The 500 ms delay gives the measuring views time to lay out; they are then removed
            // and the books are added.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < listTextDescription.size(); i++) {
                        if(coordinatorLayout!= null) {
                            coordinatorLayout.removeView(listTextDescription.get(i));
                        }
                    }
                    listTextDescription.clear();
                    if (listBook != null && listBook.size() > 0) {
                        final List<BookObj> newBooks = listBook;
                        adapterBook.addAllDataObject((List) newBooks);
                        // The adapter is attached only while it holds at most 20 items, i.e. with
                        // the first page; later pages are appended to the already-attached
                        // adapter, e.g. 20 then 40 items.
                        if (adapterBook.size() < 21) {
                            if(listContent!= null) {
                                listContent.setAdapter(adapterBook);
                            }
                        }
                        // A page shorter than 20 ends paging; an empty page leaves isEndData
                        // unchanged.
                        if (listBook.size() < 20) {
                            isEndData = true;
                        }
                    }
                    if (layoutLoading != null && layoutLoading.getVisibility() == View.VISIBLE) {
                        layoutLoading.setVisibility(View.GONE);
                    }
                }
            }, 500);
            // Cleared right away rather than after the 500 ms append, which re-enables the
            // bottom-of-scroll trigger.
            loadingM = false;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
