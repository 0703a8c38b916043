/*
 * Builds a scrolling home screen of book sections: a quote, a banner, a slide show, new books, a
 * ranking with filter chips, a genre filter with its books, two friends' shelves, recruit chips,
 * highlighted groups and free books. initView creates an AcornPresenter and attaches this fragment
 * as its view. loadInitData wires the click handlers and calls loadData, which fires eight
 * presenter requests after 500 ms. The presenter answers through the AcornsLoadView callbacks,
 * each of which builds a new FaAdapter for its section. Most callbacks bump the shared
 * numberLoadSucces counter and call checkFinishLoading, which hides the loading layout once more
 * than two have arrived. The ranking and genre callbacks keep one selected chip through isSelected
 * flags and start follow-up loads when that chip changes.
 */
package anim.dqh.tvw.acornsScreen.homeOak;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import anim.dqh.tvw.BaseActivity;
import anim.dqh.tvw.BaseFragment;
import anim.dqh.tvw.MainActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaAplication;
import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.acornsScreen.bookOakScreen.BookOakDetailActivity;
import anim.dqh.tvw.acornsScreen.groupScreen.GroupTranslateListFragment;
import anim.dqh.tvw.acornsScreen.ranking.RankingAcornFragment;
import anim.dqh.tvw.acornsScreen.typeScreen.TypeBookListFragment;
import anim.dqh.tvw.adapter.SlideShowAdapter;
import anim.dqh.tvw.bookAllScreen.BookAllFragment;
import anim.dqh.tvw.bookDetailScreen.BookDetailActivity;
import anim.dqh.tvw.customview.AutoScrollViewPager;
import anim.dqh.tvw.customview.HomeCategoryNotRefresh;
import anim.dqh.tvw.ga.GaUtils;
import anim.dqh.tvw.login.WakaLoginImp;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.FilterTypeAcorn;
import anim.dqh.tvw.model.FriendAccount;
import anim.dqh.tvw.model.GroupListType;
import anim.dqh.tvw.model.GroupTranslateObject;
import anim.dqh.tvw.model.QuoteRandom;
import anim.dqh.tvw.model.SlideShow;
import anim.dqh.tvw.model.UserAcorns;
import anim.dqh.tvw.object.NotifyEvent;
import anim.dqh.tvw.registerVipScreen.rechargeOak.RechargeActivity;
import anim.dqh.tvw.service.PlayerUtil;
import anim.dqh.tvw.task.TaskAction;
import anim.dqh.tvw.utils.AccountUtil;
import anim.dqh.tvw.utils.Converter;
import anim.dqh.tvw.utils.NavUtils;
import anim.dqh.tvw.utils.StringUtil;

import butterknife.BindView;

import com.fa.loader.widget.FAImageView;
import com.gigamole.infinitecycleviewpager.HorizontalInfiniteCycleViewPager;
import com.viewpagerindicator.CirclePageIndicator;
import com.vn.fa.adapter.multipleviewtype.VegaBindAdapter;
import com.vn.fa.base.adapter.FaAdapter;
import com.vn.fa.base.holder.OnItemClickListener;
import com.vn.fa.base.util.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AcornsFragment extends BaseFragment implements AcornsLoadView {
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout swipeContainer;
    @BindView(R.id.acorns_feature_layout)
    AutoScrollViewPager acornsFeatureLayout;
    @BindView(R.id.iv_banner_oak)
    FAImageView ivBannerOak;
    @BindView(R.id.rv_list_new_book)
    HomeCategoryNotRefresh rvListNewBook;
    @BindView(R.id.list_filter_ranking)
    RecyclerView rvFilterRanking;
    @BindView(R.id.rv_list_book_ranking)
    RecyclerView rvListItemRanking;
    @BindView(R.id.list_filter_type)
    RecyclerView listFilterType;
    @BindView(R.id.layout_view_all_ranking)
    LinearLayout layoutViewAllRanking;
    @BindView(R.id.layout_view_all_type)
    LinearLayout layoutViewAllType;
    @BindView(R.id.layout_ranking_view)
    LinearLayout layoutRankingView;
    @BindView(R.id.layout_book_type_view)
    LinearLayout layoutBookTypeView;
    @BindView(R.id.rv_list_book_type)
    RecyclerView rvListBookType;
    @BindView(R.id.arcorn_indicator)
    CirclePageIndicator arcornIndicator;
    @BindView(R.id.iv_thumb_friend_first)
    FAImageView ivThumbFriendFirst;
    @BindView(R.id.tv_name_friend_first)
    TextView tvNameFriendFirst;
    @BindView(R.id.tv_name_book_friend_first)
    TextView tvNameBookFriendFirst;
    @BindView(R.id.tv_number_book_friend_first)
    TextView tvNumberBookFriendFirst;
    @BindView(R.id.tv_name_book_friend_two)
    TextView tvNameBookFriendTwo;
    @BindView(R.id.tv_number_book_friend_two)
    TextView tvNumberBookFriendTwo;
    @BindView(R.id.tv_name_friend_two)
    TextView tvNameFriendTwo;
    @BindView(R.id.iv_thumb_friend_two)
    FAImageView ivThumbFriendTwo;
    @BindView(R.id.pager_book_friend_first)
    HorizontalInfiniteCycleViewPager pagerBookFriendFirst;
    @BindView(R.id.pager_book_friend_two)
    HorizontalInfiniteCycleViewPager pagerBookFriendTwo;
    @BindView(R.id.layout_friend_first)
    LinearLayout layoutFriendFirst;
    @BindView(R.id.layout_friend_two)
    LinearLayout layoutFriendTwo;
    @BindView(R.id.iv_refresh_list_friend)
    ImageView ivRefreshListFriend;
    @BindView(R.id.layout_gift_oak)
    LinearLayout layoutGiftOak;
    @BindView(R.id.tv_recruit_group)
    TextView tvRecruitGroup;
    @BindView(R.id.rv_recruit_group)
    RecyclerView rvRecruitGroup;
    @BindView(R.id.tab_ranking)
    LinearLayout tabRanking;
    @BindView(R.id.tab_view_type)
    LinearLayout tabViewType;
    @BindView(R.id.tab_recharge)
    LinearLayout tabRecharge;
    @BindView(R.id.rlSlideShow)
    RelativeLayout rlSlideShow;
    @BindView(R.id.tv_view_all)
    TextView tvViewAll;
    @BindView(R.id.layoutViewAllGroupHighlight)
    LinearLayout layoutViewAllGroup;
    @BindView(R.id.tv_viewall_group)
    TextView tvViewAllGroup;
    @BindView(R.id.tv_quote_oak)
    TextView tvQuoteOak;
    @BindView(R.id.tv_begin_group)
    TextView tvBeginGroup;
    @BindView(R.id.layout_group_view)
    LinearLayout layoutGroupView;
    @BindView(R.id.view_space_banner)
    View viewSpaceBanner;
    @BindView(R.id.tv_group_highlight)
    TextView tvGroupHighlight;
    @BindView(R.id.rv_list_group_highlight)
    RecyclerView rvListGroupHighlight;
    @BindView(R.id.rv_list_book_free)
    HomeCategoryNotRefresh rvListBookFree;
    @BindView(R.id.layout_loading)
    LinearLayout layoutLoading;
    @BindView(R.id.contener)
    LinearLayout contener;
    @BindView(R.id.nested_scroll_view)
    NestedScrollView nestedScrollView;
    @BindView(R.id.iv_header_list_not_refresh)
    ImageView ivHeaderListNotRefresh;


    private List<UserAcorns> listUser = new ArrayList<>();
    private SlideShowAdapter slideAcornAdapter;
    /**
     * Created fresh on every initView call. Every network load goes through it, and its results
     * come back through this fragment's AcornsLoadView methods.
     */
    private AcornPresenter basePresenter;
    /**
     * Set to the first and second entries of the friend list in loadFilterFriendBook. The pager
     * listeners read them later to map the current page to a book title.
     */
    private FriendAccount friendOne, friendTwo;
    /**
     * postionRankingType and postionFilterType hold the index of the chip that was selected before
     * a tap. The click loops record it so the delayed refresh can redraw both the old and the new
     * chip.
     */
    private int postionRankingType, postionFilterType, positionTabRanking;
    private FaAdapter adapterRanking;
    private List<GroupTranslateObject> listGroup = new ArrayList<>();
    /**
     * listBookFree is kept so onConfigurationChanged can rebuild the free-book grid without a new
     * request. listBookTop is replaced by each loadBookTop result.
     */
    private List<BookObj> listBookTop = new ArrayList<>(), listBookFree = new ArrayList<>();
    /**
     * isFirstLoadBookTop and isFirstLoadType start true, so only the first ranking result and the
     * first genre result are applied after a delay (400 ms and 500 ms). Each later result is
     * applied at once.
     */
    private boolean isFirstLoadTab, isFirstLoadBookTop = true, isFirstLoadType = true;
    /**
     * Counts section callbacks: new books, ranking filter, top books, genre filter, genre books,
     * highlighted groups and free books. checkFinishLoading hides the loading layout once the
     * count exceeds 2. Nothing here resets it, so after the third callback every later check hides
     * the layout.
     */
    private int numberLoadSucces;

    /**
     * These three boolean hooks all return true for this screen. What each one switches on is
     * decided in BaseFragment.
     */
    @Override
    protected boolean showBottomBar() {
        return true;
    }

    @Override
    protected boolean isListenOnSleep() {
        return true;
    }

    @Override
    protected boolean isShowNoNetWork() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_acorns;
    }

    /**
     * Runs on first creation and again from handleEvent with a null bundle. Each run builds and
     * attaches a new presenter and installs the refresh and scroll listeners. It starts loading
     * only when MainActivity's isFirstLoadTabOak flag is set. Otherwise loading waits for an
     * outside call to the public loadInitData.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The presenter must exist and be attached before loadData's delayed runnable or the
        // friend-refresh click uses basePresenter. Both of those dereference it.
        basePresenter = new AcornPresenter();
        basePresenter.attachView(this);
        String paddingBottom = Converter.dpiToPx(getActivity(), 100.0) + "";

        swipeContainer.setEnabled(true);
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Stops the spinner as soon as the user lets go, rather than when the data
                // returns. Each section then updates as its own callback arrives.
                swipeContainer.setRefreshing(false);
                loadData();
                GaUtils.getInstant(getActivity()).sendEvent("Home", "Click Action", "Vuốt xuống");
            }
        });
        // The cast requires the host activity to be MainActivity. Any other host throws
        // ClassCastException here.
        if (((MainActivity) getActivity()).isFirstLoadTabOak) {
            loadInitData();
        }

        adapterRanking = new FaAdapter();
        rvListItemRanking.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Toggles MainActivity's bottom bar by scroll direction. Scrolling down (for example,
        // oldScrollY 200 to scrollY 300) hides it, but only while PlayerUtil reports nothing
        // playing. Scrolling up, or reaching scrollY 0, always shows it again.
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The player check keeps the bottom bar visible while audio plays, however far the
                // user scrolls down.
                if (scrollY > oldScrollY && !PlayerUtil.isPlaying()) {
                    ((MainActivity) getActivity()).setShowBottomBar(false);
                }
                if (scrollY < oldScrollY) {
                    ((MainActivity) getActivity()).setShowBottomBar(true);
                }
                if (scrollY == 0) {
                    ((MainActivity) getActivity()).setShowBottomBar(true);
                }
                int height = v.getChildAt(0).getMeasuredHeight();
                int heightScrollView = v.getMeasuredHeight();
            }
        });
    }

    /**
     * Public entry point, so the host can start loading when this tab is shown. The getActivity
     * check skips all work while the fragment is detached.
     */
    public void loadInitData() {
        if (getActivity() != null) {
            // Click handlers are installed only on the connected path. When offline, the loading
            // layout is hidden, the no-network view is shown and the tabs stay inert until a later
            // load.
            if (NetworkUtil.isConnected(getActivity())) {
                initListener();
                loadData();
            } else {
                layoutLoading.setVisibility(View.GONE);
                showNoNetWork(true);
            }
        }
    }

    /**
     * Wires every static click target. Each handler logs a GaUtils event and then either pushes a
     * full-screen fragment through NavUtils.showCategoryAll or opens a web page. The ranking tab
     * and its view-all link lead to the same RankingAcornFragment. The genre tab and its view-all
     * link lead to the same TypeBookListFragment.
     */
    private void initListener() {
        tabRanking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GaUtils.getInstant(getActivity()).sendEvent("Hiệu Sồi", "Click icon", "Bảng xếp hạng");
                NavUtils.showCategoryAll(getActivity(), new RankingAcornFragment(), null, false);
            }
        });
        layoutViewAllRanking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GaUtils.getInstant(getActivity()).sendEvent("Hiệu Sồi", "Click Xem tất cả", "Bảng xếp hạng");
                NavUtils.showCategoryAll(getActivity(), new RankingAcornFragment(), null, false);
            }
        });
        layoutViewAllType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GaUtils.getInstant(getActivity()).sendEvent("Hiệu Sồi", "Click Xem tất cả", "Thể loại truyện");
                NavUtils.showCategoryAll(getActivity(), new TypeBookListFragment(), null, false);
            }
        });
        layoutViewAllGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GaUtils.getInstant(getActivity()).sendEvent("Hiệu Sồi", "Click Xem tất cả", "Nhóm dịch nổi bật");
                NavUtils.showCategoryAll(getActivity(), new GroupTranslateListFragment(), null, false);
            }
        });
        tabViewType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GaUtils.getInstant(getActivity()).sendEvent("Hiệu Sồi", "Click icon", "Thể loại");
                NavUtils.showCategoryAll(getActivity(), new TypeBookListFragment(), null, false);
            }
        });

        // Opening the recharge screen needs a signed-in account.
        tabRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When signed in, RechargeActivity opens directly with the "open from home" flag
                // set. It slides up from the bottom, which needs the host cast to BaseActivity.
                if (AccountUtil.getInstance().isLogin()) {
                    GaUtils.getInstant(getActivity()).sendEvent("Hiệu Sồi", "Click icon", "Nạp hạt sồi");
                    Bundle mBundle = new Bundle();
                    mBundle.putBoolean("open from home", true);
                    Intent intent = new Intent(getActivity(), RechargeActivity.class);
                    intent.putExtras(mBundle);
                    startActivity(intent);
                    ((BaseActivity) getActivity()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                } else {
                    // When signed out, the login welcome is shown first. The analytics event and
                    // the launch happen only after a successful login, so a cancelled login logs
                    // nothing and opens nothing.
                    WakaLoginImp.showLoginWelcome(getActivity(), getResources().getString(R.string.action_recharge_oak), new WakaLoginImp.LoginListen() {
                        @Override
                        public void onLoginFinish(boolean isSuccess, int code) {
                            if (isSuccess) {
                                GaUtils.getInstant(getActivity()).sendEvent("Hiệu Sồi", "Click icon", "Nạp hạt sồi");
                                Bundle mBundle = new Bundle();
                                mBundle.putBoolean("open from home", true);
                                Intent intent = new Intent(getActivity(), RechargeActivity.class);
                                intent.putExtras(mBundle);
                                startActivity(intent);
                                ((BaseActivity) getActivity()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                            }
                        }
                    });

                }
            }
        });
        // Asks the presenter for a fresh friend list. No other section is reloaded.
        ivRefreshListFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                basePresenter.loadListFriendBook(getActivity());
            }
        });
        // Only logs the event and shows a short toast from label_funtion_dev. No screen is opened.
        layoutGiftOak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GaUtils.getInstant(getActivity()).sendEvent("Hiệu Sồi", "Click icon", "Quà tặng");
                Toast.makeText(getActivity(), getResources().getString(R.string.label_funtion_dev), Toast.LENGTH_SHORT).show();
            }
        });
        // Both the page URL and its title come from string resources, so changing the target needs
        // no code change.
        tvBeginGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GaUtils.getInstant(getActivity()).sendEvent("Hiệu Sồi", "Click icon", "Trở thành nhóm dịch");
                NavUtils.showWebFragment(getActivity(), getResources().getString(R.string.url_tuyen_dung),
                        getResources().getString(R.string.label_new_recruiment));
            }
        });
    }

    /**
     * Restarts the slide pager's auto-scroll each time the fragment resumes. The null check covers
     * a resume before the views are bound.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (acornsFeatureLayout != null) {
            acornsFeatureLayout.startAutoScroll();
        }

    }

    /**
     * Posts all eight section requests together after 500 ms on a Handler tied to the calling
     * thread's looper. Their callbacks can arrive in any order. The ranking and genre book lists
     * are not requested here; loadFilterRankingOak and loadFilterType request them once their
     * chips arrive. The slide, friend and recruit callbacks are not triggered from this method.
     */
    private void loadData() {
        final Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                basePresenter.loadQuote(getActivity());
                basePresenter.loadBookAcornNew(getActivity());
                basePresenter.loadRankingFilter(getActivity());
                basePresenter.loadBannerOak(getActivity());
                basePresenter.loadFilterType(getActivity());
                basePresenter.loadBenefitGroup(getActivity());
                basePresenter.loadGroupHighlight(getActivity());
                basePresenter.loadBookFree(getActivity());
            }
        }, 500);

    }

    /**
     * Shows the slide show only while the application's VIP flag is off and at least one slide
     * exists. A VIP-flagged app hides the whole block. An empty or null list with the flag off
     * leaves the block's visibility unchanged.
     */
    @Override
    public void loadSlideView(List<SlideShow> slideShows) {
        if (!WakaAplication.get().isEnableFlagVip()) {
            if (slideShows != null && slideShows.size() > 0) {
                rlSlideShow.setVisibility(View.VISIBLE);
                slideAcornAdapter = new SlideShowAdapter(getActivity(), slideShows);
                // The pager is configured with a 10-pixel page margin, a 4000 ms auto-scroll
                // interval and stop-on-touch. The indicator's real page count is set to the slide
                // count so a cycling pager does not show extra dots.
                acornsFeatureLayout.setPageMargin(10);
                setupSlideHome();
                if (acornsFeatureLayout != null) {
                    acornsFeatureLayout.setAdapter(slideAcornAdapter);
                    acornsFeatureLayout.setInterval(4000);
                    acornsFeatureLayout.setSlideBorderMode(1);
                    acornsFeatureLayout.setStopScrollWhenTouch(true);
                    arcornIndicator.setViewPager(acornsFeatureLayout);
                    arcornIndicator.setRealPages(slideShows.size());
                }
                // The indicator is shown for more than one slide on phones and hidden on tablets.
                // With exactly one slide neither branch runs, so the indicator keeps its current
                // visibility.
                if (slideShows.size() > 1) {
                    if (WakaAplication.isTablet) {
                        if (arcornIndicator != null) {
                            arcornIndicator.setVisibility(View.GONE);
                        }

                    } else {
                        if (arcornIndicator != null) {
                            arcornIndicator.setVisibility(View.VISIBLE);
                        }

                    }
                }
            }
        } else {
            // Hidden outright when the VIP flag is on, whatever slides arrived.
            rlSlideShow.setVisibility(View.GONE);
        }

    }

    /**
     * Rebuilds the free-book grid from the cached listBookFree on rotation or another
     * configuration change. The column count is read again from R.integer.size_item_grid, which
     * can resolve to a different value under the new configuration. If no free books have loaded
     * yet, the grid gets an empty adapter.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        final FaAdapter adapter = new FaAdapter();
        adapter.addAllDataObject(listBookFree, true);
        rvListBookFree.setNumberItem(getContext().getResources().getInteger(R.integer.size_item_grid));
        rvListBookFree.setAdapter(adapter);
    }

    /**
     * The quote text is rendered as HTML. A tap opens the quote's link in a web fragment titled
     * with the quote's name. A null quote or empty content leaves the previous text and listener
     * in place.
     */
    @Override
    public void loadQuoteOak(final QuoteRandom quoteRandom) {
        if (quoteRandom != null && !StringUtil.isEmpty(quoteRandom.getContent())) {
            tvQuoteOak.setText(Html.fromHtml(quoteRandom.getContent()));
            tvQuoteOak.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NavUtils.showWebFragment(getActivity(), quoteRandom.getLink(), quoteRandom.getName());
                }
            });
        }
    }

    /**
     * Drives the banner and the spacer that stands in for it. A non-empty image URL hides the
     * spacer and loads the image with a default-slide placeholder and error image. It then shows
     * the banner 2000 ms later. An empty URL hides the banner and shows the spacer. A null slide
     * only shows the spacer. Any exception is printed and swallowed.
     */
    @Override
    public void loadBannerOak(final SlideShow slideShow) {
        try {
            if (slideShow != null) {
                if (!StringUtil.isEmpty(slideShow.getImage_url())) {
                    viewSpaceBanner.setVisibility(View.GONE);
                    ivBannerOak.placeholder(R.drawable.ic_default_slide).error(R.drawable.ic_default_slide)
                            .loadImage(slideShow.getImage_url());
                    ivBannerOak.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Routing depends on the banner's type, compared case-insensitively.
                            // For example, "Link" and "LINK" both take the web branch. An empty
                            // type, or a value other than link, book_retail or book, makes the tap
                            // do nothing.
                            if (!StringUtil.isEmpty(slideShow.getType())) {
                                if (slideShow.getType().equalsIgnoreCase("link")) {
                                    // When the title is null, the web page falls back to a fixed
                                    // caption.
                                    NavUtils.showWebFragment(getActivity(), slideShow.getTarget_url(), slideShow.getTitle() == null ? "Truyện dịch Example" : slideShow.getTitle());
                                } else if (slideShow.getType().equalsIgnoreCase("book_retail")) {
                                    if (getActivity() != null) {
                                        Bundle bundle = new Bundle();
                                        // The book_retail and book branches pass the banner's id
                                        // and type under the same two extra keys. They differ only
                                        // in the target activity: BookOakDetailActivity for
                                        // book_retail, BookDetailActivity for book.
                                        bundle.putSerializable("bundle book id", slideShow.getId());
                                        bundle.putSerializable("bundle book type", slideShow.getType());
                                        Intent i = new Intent(getActivity(), BookOakDetailActivity.class);
                                        i.putExtras(bundle);
                                        getActivity().startActivity(i);
                                        ((BaseActivity) getActivity()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                                    }
                                } else if (slideShow.getType().equalsIgnoreCase("book")) {
                                    if (getActivity() != null) {
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("bundle book id", slideShow.getId());
                                        bundle.putSerializable("bundle book type", slideShow.getType());
                                        Intent i = new Intent(getActivity(), BookDetailActivity.class);
                                        i.putExtras(bundle);
                                        getActivity().startActivity(i);
                                        getActivity().overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                                    }

                                }
                            }

                        }
                    });
                    // The banner becomes visible 2 s after loading starts. The null check covers
                    // views that were unbound during that wait.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (ivBannerOak != null) {
                                ivBannerOak.setVisibility(View.VISIBLE);
                            }
                        }
                    }, 2000);

                } else {
                    // With no image URL, the spacer takes the banner's place in the layout.
                    ivBannerOak.setVisibility(View.GONE);
                    viewSpaceBanner.setVisibility(View.VISIBLE);
                }
            } else {
                viewSpaceBanner.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Pads the slide pager on both sides using the padding_margin_slide dimension converted
     * through Converter.dpFromPx. It then advances the current item by one. loadSlideView calls it
     * before setting the new adapter.
     */
    private void setupSlideHome() {
        try {
            // getResources needs the fragment to be attached, so a detached fragment skips the
            // setup entirely.
            if (isAdded()) {
                acornsFeatureLayout.setPadding((int) Converter.dpFromPx(getActivity(), getResources().getDimension(R.dimen.padding_margin_slide)), 0,
                        (int) Converter.dpFromPx(getActivity(), getResources().getDimension(R.dimen.padding_margin_slide)), 0);
                final int currentPosition = acornsFeatureLayout.getCurrentItem();
                acornsFeatureLayout.setCurrentItem(currentPosition + 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * A non-empty list fills the "new books" block 100 ms later. The block gets a vertical list, a
     * label, the acorn accent colour and a view-all handler. A null or empty list hides the block
     * and adds nothing to the load counter.
     */
    @Override
    public void loadBookAcornNew(final List<BookObj> listBook) {
        try {
            if (listBook != null && listBook.size() > 0) {
                Handler mHandler = new Handler();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The counter is bumped before the null check on rvListNewBook. A result
                        // that arrives after the views are unbound still counts, but skips
                        // checkFinishLoading.
                        numberLoadSucces++;
                        final FaAdapter adapterHomeGrid = new FaAdapter();
                        adapterHomeGrid.addAllDataObject(listBook, true);
                        if (rvListNewBook != null) {
                            ViewCompat.setNestedScrollingEnabled(rvListNewBook, false);
                            rvListNewBook.setLayoutManage(new LinearLayoutManager(getActivity()));
                            rvListNewBook.setAdapter(adapterHomeGrid);
                            rvListNewBook.setLabel(getResources().getString(R.string.label_book_acorn_new));
                            rvListNewBook.setColorViewAll(getResources().getColor(R.color.color_base_acorns));
                            rvListNewBook.setOnClickCategoryListener(new HomeCategoryNotRefresh.onClickCategoryListener() {
                                @Override
                                public void onClickCategory(View v) {
                                    GaUtils.getInstant(getActivity()).sendEvent("Hiệu Sồi", "Click Xem tất cả", "Truyện mới nhất");
                                    Bundle mBundle = new Bundle();
                                    // The "newOak" key tells BookAllFragment which list to show.
                                    // The free-book block passes "freeOak" the same way.
                                    mBundle.putString("bundle string key", "newOak");
                                    NavUtils.showCategoryAll(getActivity(), new BookAllFragment(), mBundle, false);
                                }
                            });

                            rvListNewBook.setVisibility(View.VISIBLE);
                            checkFinishLoading();
                        }
                    }
                }, 100);

            } else {
                rvListNewBook.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Shows or hides the shared loading layout from the number of section callbacks so far. For
     * example, after one or two callbacks (counter 1 or 2) the layout is shown; on the third
     * (counter 3) it is hidden.
     */
    private void checkFinishLoading() {
        try {
            if (numberLoadSucces > 2) {
                layoutLoading.setVisibility(View.GONE);
            } else {
                layoutLoading.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds the horizontal ranking chips. The first chip's type picks the first list to load: 0
     * loads books, 1 loads people, any other value loads groups. Each chip's filter_id is sent as
     * a string. A null list throws at size() and lands in the catch, leaving the section
     * untouched. An empty list does nothing.
     */
    @Override
    public void loadFilterRankingOak(final List<FilterTypeAcorn> result) {
        try {
            if (result.size() > 0) {
                numberLoadSucces++;
                rvFilterRanking.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                final FaAdapter adapter = new FaAdapter();
                adapter.addAllDataObject(result, true);
                rvFilterRanking.setAdapter(adapter);
                // The first list is requested before the first chip is marked selected. Its result
                // can arrive before the chip highlight is redrawn.
                if (result.get(0).getType() == 0) { // top bằng sách
                    basePresenter.loadBookTop(getActivity(), String.valueOf(result.get(0).getFilter_id()));
                } else if (result.get(0).getType() == 1) { // top tặng sồi
                    basePresenter.loadPersonTop(getActivity(), String.valueOf(result.get(0).getFilter_id()));
                } else {
                    basePresenter.loadGroupTop(getActivity(), String.valueOf(result.get(0).getFilter_id()));
                }

                // Marks chip 0 selected 100 ms later, then redraws only that item.
                Handler mHandler = new Handler();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        result.get(0).setSelected(true);
                        adapter.notifyItemChanged(0);
                    }
                }, 100);
                // Turns off nested scrolling on the ranking list so it scrolls with the outer
                // NestedScrollView and does not capture the gesture.
                ViewCompat.setNestedScrollingEnabled(rvListItemRanking, false);
                adapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onClick(View v, final int pos) {
                        final FilterTypeAcorn type = result.get(pos);
                        // Tapping the chip that is already selected does nothing, so the same list
                        // is never requested twice in a row.
                        if (!type.isSelected()) {
                            if (type.getType() == 0) { // top bằng sách
                                basePresenter.loadBookTop(getActivity(), String.valueOf(type.getFilter_id()));
                            } else if (type.getType() == 1) { // top tặng sồi
                                basePresenter.loadPersonTop(getActivity(), String.valueOf(type.getFilter_id()));
                            } else {
                                basePresenter.loadGroupTop(getActivity(), String.valueOf(type.getFilter_id()));
                            }
                            // Clears every selected flag and records the index of the last one
                            // cleared. For example, with chips [A selected, B, C], tapping C (pos
                            // 2) clears A, sets postionRankingType to 0 and selects C. After 200
                            // ms, items 2 and 0 are redrawn.
                            for (int i = 0; i < result.size(); i++) {
                                if (result.get(i).isSelected()) {
                                    postionRankingType = i;
                                    result.get(i).setSelected(false);
                                }
                            }
                            type.setSelected(true);
                            // The chip redraw is delayed 200 ms. Because postionRankingType is
                            // read inside the runnable, two quick taps both redraw using the most
                            // recent previous index.
                            Handler mHandler = new Handler();
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    adapter.notifyItemChanged(pos);
                                    adapter.notifyItemChanged(postionRankingType);
                                }
                            }, 200);
                        }
                    }
                });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Receives top books for the selected ranking chip and logs a GaUtils event on every delivery.
     * It swaps in a new adapter rather than updating the old one. Each delivery also bumps the
     * load counter, including deliveries caused by chip taps.
     */
    @Override
    public void loadBookTop(final List<BookObj> listBook) {
        try {
            GaUtils.getInstant(getActivity()).sendEvent("Hiệu Sồi", "Click icon", "BXH Truyện");
            // Only the first delivery is delayed, by 400 ms. The flag flips before posting, so a
            // second result that arrives during the wait is applied at once and can be overwritten
            // when the delayed one lands.
            if (isFirstLoadBookTop) {
                isFirstLoadBookTop = false;
                Handler mHandler = new Handler();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (layoutRankingView != null && rvListItemRanking != null) {
                            numberLoadSucces++;
                            layoutRankingView.setVisibility(View.VISIBLE);
                            listBookTop = listBook;
                            VegaBindAdapter adapterItemRanking = new FaAdapter();
                            adapterItemRanking.addAllDataObject(listBook, true);
                            rvListItemRanking.setAdapter(adapterItemRanking);
                            checkFinishLoading();
                        }

                    }
                }, 400);
            } else {
                // Later deliveries follow the same steps as the delayed path, with no wait.
                if (layoutRankingView != null && rvListItemRanking != null) {
                    numberLoadSucces++;
                    layoutRankingView.setVisibility(View.VISIBLE);
                    listBookTop = listBook;
                    VegaBindAdapter adapterItemRanking = new FaAdapter();
                    adapterItemRanking.addAllDataObject(listBook, true);
                    rvListItemRanking.setAdapter(adapterItemRanking);
                    checkFinishLoading();
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * The parameter shadows the listUser field, so the field is not updated here. Person rankings
     * replace the ranking adapter without touching the load counter or calling checkFinishLoading.
     */
    @Override
    public void loadPersonTop(List<UserAcorns> listUser) {
        try {
            GaUtils.getInstant(getActivity()).sendEvent("Hiệu Sồi", "Click icon", "BXH Người đọc");
            layoutRankingView.setVisibility(View.VISIBLE);
            VegaBindAdapter adapterItemRanking = new FaAdapter();
            adapterItemRanking.addAllDataObject(listUser, true);
            rvListItemRanking.setAdapter(adapterItemRanking);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Group rankings replace the ranking adapter the same way, without touching the load counter
     * or calling checkFinishLoading. The parameter shadows the listGroup field.
     */
    @Override
    public void loadGroupTop(List<GroupTranslateObject> listGroup) {
        try {
            GaUtils.getInstant(getActivity()).sendEvent("Hiệu Sồi", "Click icon", "BXH Nhóm dịch");
            layoutRankingView.setVisibility(View.VISIBLE);
            VegaBindAdapter adapterItemRanking = new FaAdapter();
            adapterItemRanking.addAllDataObject(listGroup, true);
            rvListItemRanking.setAdapter(adapterItemRanking);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Builds the horizontal genre chips and immediately requests books for the first chip's type.
     * That result arrives through loadBookFilter. Taps then switch the selected chip with the same
     * clear-and-redraw pattern as the ranking chips.
     */
    @Override
    public void loadFilterType(final List<GroupListType> result) {
        try {
            // The counter is bumped before any validation. A null or empty list counts, then
            // throws at result.get(0) on the loadBookFilter call. That lands in the catch and
            // skips checkFinishLoading.
            numberLoadSucces++;
            listFilterType.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            final FaAdapter adapter = new FaAdapter();
            adapter.addAllDataObject(result, true);
            listFilterType.setAdapter(adapter);
            // The delayed runnable guards against null and empty lists on its own. It selects chip
            // 0 and logs its name 100 ms later.
            Handler mHandler = new Handler();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (result == null || result.isEmpty()) {
                        return;
                    }
                    GaUtils.getInstant(getActivity()).sendEvent("Hiệu Sồi", "Click icon", result.get(0).getName());
                    result.get(0).setSelected(true);
                    adapter.notifyItemChanged(0);
                }
            }, 100);
            basePresenter.loadBookFilter(getActivity(), result.get(0).getType());
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onClick(View v, final int pos) {
                    // An already-selected chip is ignored. For any other chip, its type is sent to
                    // loadBookFilter before the selection flags change.
                    final GroupListType type = result.get(pos);
                    if (!type.isSelected()) {
                        GaUtils.getInstant(getActivity()).sendEvent("Hiệu Sồi", "Click icon", type.getName());
                        basePresenter.loadBookFilter(getActivity(), type.getType());
                        // Keeps exactly one chip selected. The last previously selected index is
                        // stored in postionFilterType so the 200 ms delayed redraw can refresh
                        // both the old and the new chip.
                        for (int i = 0; i < result.size(); i++) {
                            if (result.get(i).isSelected()) {
                                postionFilterType = i;
                                result.get(i).setSelected(false);
                            }
                        }
                        type.setSelected(true);
                        Handler mHandler = new Handler();
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                adapter.notifyItemChanged(pos);
                                adapter.notifyItemChanged(postionFilterType);
                            }
                        }, 200);
                    }
                }
            });
            checkFinishLoading();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Fills the genre book list with a fresh vertical adapter and nested scrolling turned off.
     * Only the first delivery waits 500 ms. Each delivery bumps the counter before the view null
     * check, so a result that arrives after unbinding still counts.
     */
    @Override
    public void loadBookFilter(final List<BookObj> listBook) {
        try {
            // The flag flips before the delayed post, so a chip tap during that 500 ms is applied
            // first and then overwritten by the delayed initial result.
            if (isFirstLoadType) {
                isFirstLoadType = false;
                Handler mHandler = new Handler();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        numberLoadSucces++;
                        if (rvListBookType != null && layoutBookTypeView != null) {
                            layoutBookTypeView.setVisibility(View.VISIBLE);
                            final FaAdapter adapter = new FaAdapter();
                            ViewCompat.setNestedScrollingEnabled(rvListBookType, false);
                            rvListBookType.setLayoutManager(new LinearLayoutManager(getActivity()));
                            adapter.addAllDataObject(listBook, true);
                            rvListBookType.setAdapter(adapter);
                            checkFinishLoading();
                        }
                    }
                }, 500);
            } else {
                // Later deliveries, from chip taps, run the same steps with no delay.
                numberLoadSucces++;
                if (rvListBookType != null && layoutBookTypeView != null) {
                    layoutBookTypeView.setVisibility(View.VISIBLE);
                    final FaAdapter adapter = new FaAdapter();
                    ViewCompat.setNestedScrollingEnabled(rvListBookType, false);
                    rvListBookType.setLayoutManager(new LinearLayoutManager(getActivity()));
                    adapter.addAllDataObject(listBook, true);
                    rvListBookType.setAdapter(adapter);
                    checkFinishLoading();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Fills the two friend cards from the first two entries. Entries beyond the second are
     * ignored. A null or empty list changes nothing. A friend with an empty book list throws when
     * its first title is read, which is caught after the earlier card fields are already set.
     */
    @Override
    public void loadFilterFriendBook(List<FriendAccount> listFriend) {
        try {
            if (listFriend != null && listFriend.size() > 0) {
                // Both cards are populated only when two or more friends arrive.
                if (listFriend.size() > 1) {
                    friendOne = listFriend.get(0);
                    friendTwo = listFriend.get(1);
                    ivThumbFriendFirst.circle(true);
                    ivThumbFriendFirst.placeholder(R.drawable.ic_avatar_default).error(R.drawable.ic_avatar_default).loadImage(friendOne.getThumb());
                    tvNameFriendFirst.setText(friendOne.getFullname());
                    tvNumberBookFriendFirst.setText(friendOne.getTotal_book() + " sách");
                    pagerBookFriendFirst.isCustomWidthScaleItem(true);
                    // Each card's cycling pager uses BookHomeOakAdapter over that friend's books,
                    // with the custom item width scale set to 3.
                    pagerBookFriendFirst.setWidthScaleItem(3);
                    pagerBookFriendFirst.setAdapter(new BookHomeOakAdapter(getActivity(), friendOne.getData()));
                    ViewCompat.setNestedScrollingEnabled(layoutFriendFirst, false);
                    pagerBookFriendFirst.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            if (pagerBookFriendFirst != null) {
                                // getRealItem maps the cycling pager's position back to an index
                                // into the friend's book list. Indexing the list with the raw
                                // position could fall outside it.
                                int realItem = pagerBookFriendFirst.getRealItem();
                                tvNameBookFriendFirst.setText(friendOne.getData().get(realItem).getTitle());
                            }

                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });
                    // Sets the title for the first book up front, because onPageSelected fires
                    // only after the user changes page.
                    tvNameBookFriendFirst.setText(friendOne.getData().get(0).getTitle());
                    tvNameFriendTwo.setText(friendTwo.getFullname());
                    tvNumberBookFriendTwo.setText(friendTwo.getTotal_book() + " sách");
                    ivThumbFriendTwo.circle(true);
                    ivThumbFriendTwo.placeholder(R.drawable.ic_avatar_default).error(R.drawable.ic_avatar_default).loadImage(friendTwo.getThumb());
                    pagerBookFriendTwo.isCustomWidthScaleItem(true);
                    pagerBookFriendTwo.setWidthScaleItem(3);
                    pagerBookFriendTwo.setAdapter(new BookHomeOakAdapter(getActivity(), friendTwo.getData()));
                    if (layoutFriendTwo != null) {
                        ViewCompat.setNestedScrollingEnabled(layoutFriendTwo, false);
                    }
                    pagerBookFriendTwo.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            if (pagerBookFriendTwo != null) {
                                int realItem = pagerBookFriendTwo.getRealItem();
                                tvNameBookFriendTwo.setText(friendTwo.getData().get(realItem).getTitle());
                            }

                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });
                    tvNameBookFriendTwo.setText(friendTwo.getData().get(0).getTitle());

                } else {
                    // With exactly one friend, only friendOne is stored and the second card is
                    // hidden. The first card's views are not filled on this path.
                    friendOne = listFriend.get(0);
                    layoutFriendTwo.setVisibility(View.GONE);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Shows the recruit filters as a horizontal list. No selection state or click handling is set
     * up here.
     */
    @Override
    public void loadFilterRecruit(List<FilterTypeAcorn> filterTypeAcorns) {
        try {
            rvRecruitGroup.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            VegaBindAdapter adapter = new FaAdapter();
            adapter.addAllDataObject(filterTypeAcorns, true);
            rvRecruitGroup.setAdapter(adapter);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Handles the highlighted groups 700 ms after delivery. It always counts toward loading and
     * always shows the group block, even when the list is null or empty. The list itself is filled
     * only when there are groups.
     */
    @Override
    public void loadGroupHighlight(final List<GroupTranslateObject> result) {
        try {
            Handler mHandler = new Handler();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The counter and checkFinishLoading run whatever the list holds, so an empty
                    // result still advances the loading state.
                    numberLoadSucces++;
                    if (layoutGroupView != null) {
                        layoutGroupView.setVisibility(View.VISIBLE);
                    }

                    // A null or empty list leaves the group view visible with whatever adapter it
                    // already had.
                    if (result != null && result.size() > 0) {
                        VegaBindAdapter adapter = new FaAdapter();
                        adapter.addAllDataObject(result, true);
                        if (rvListGroupHighlight != null) {
                            ViewCompat.setNestedScrollingEnabled(rvListGroupHighlight, false);
                            rvListGroupHighlight.setLayoutManager(new LinearLayoutManager(getActivity()));
                            rvListGroupHighlight.setAdapter(adapter);
                        }
                    }
                    checkFinishLoading();

                }
            }, 700);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Fills the free-book grid. The counter is bumped before any check, so null and empty results
     * count toward loading too, but only a non-empty list reaches checkFinishLoading.
     */
    @Override
    public void loadBookFree(List<BookObj> listBook) {
        try {
            numberLoadSucces++;
            if (listBook != null && listBook.size() > 0) {
                // Cached so onConfigurationChanged can rebuild the grid later.
                listBookFree = listBook;
                if (rvListBookFree != null) {
                    rvListBookFree.setVisibility(View.VISIBLE);
                    final FaAdapter adapter = new FaAdapter();
                    ViewCompat.setNestedScrollingEnabled(rvListBookFree, false);
                    // Every branch of the tablet and orientation check adds the same full list, so
                    // the shown items do not depend on device or orientation.
                    if (WakaAplication.isTablet) {
                        if (TaskAction.getScreenOrientation(getContext()) == Configuration.ORIENTATION_PORTRAIT) {
                            adapter.addAllDataObject(listBookFree, true);
                        } else {
                            adapter.addAllDataObject(listBookFree, true);
                        }
                    } else {
                        adapter.addAllDataObject(listBookFree, true);
                    }
                    // The grid's column count comes from the size_item_grid integer resource.
                    rvListBookFree.setNumberItem(getContext().getResources().getInteger(R.integer.size_item_grid));
                    rvListBookFree.setAdapter(adapter);
                    rvListBookFree.setColorViewAll(getResources().getColor(R.color.color_base_acorns));
                    rvListBookFree.setLabel(getResources().getString(R.string.label_free_now));
                    rvListBookFree.setOnClickCategoryListener(new HomeCategoryNotRefresh.onClickCategoryListener() {
                        @Override
                        public void onClickCategory(View v) {
                            GaUtils.getInstant(getActivity()).sendEvent("Hiệu Sồi", "Click Xem tất cả", "Đang miễn phí");
                            Bundle mBundle = new Bundle();
                            mBundle.putString("bundle string key", "freeOak");
                            NavUtils.showCategoryAll(getActivity(), new BookAllFragment(), mBundle, false);
                        }
                    });
                    checkFinishLoading();
                }

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Only a session timeout is handled. It posts a SESSIONTIMEOUT NotifyEvent on the default
     * EventBus for another listener to act on. Every other error type is ignored.
     */
    @Override
    public void loadError(WakaRequestFactory.DemoRequestType errorType) {
        // Enum identity comparison is enough here because each error type is a single constant.
        if (errorType == WakaRequestFactory.DemoRequestType.SESSSION_TIME_OUT) {
            EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SESSIONTIMEOUT));
        }
    }

    /**
     * Reacts only to a REFRESH_FRAGMENT NotifyEvent. Every other object is ignored.
     */
    @Override
    public void handleEvent(Object object) {
        if (object instanceof NotifyEvent && ((NotifyEvent) object).getTypeEvent() == NotifyEvent.TypeEvent.REFRESH_FRAGMENT) {
            // Only when MainActivity.currentPos is not 1, it hides the no-network view and reruns
            // initView with a null bundle. That replaces the presenter and the listeners, and it
            // reloads only if isFirstLoadTabOak is set.
            if (MainActivity.currentPos != 1) {
                showNoNetWork(false);
                initView(null);
            }
        }
    }
}
