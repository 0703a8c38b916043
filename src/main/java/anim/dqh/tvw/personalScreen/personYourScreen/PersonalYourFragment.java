/*
 * Builds the signed-in user's personal dashboard: an account header with balances and points, a
 * reading-time progress ring, a four-tier achievement map, a daily reading-trend bar chart with a
 * date row, and two book grids (recommendations and wishlist). initView creates the presenter and
 * wires the lists, pull-to-refresh and scroll handling. loadData, which only acts when a user is
 * logged in, fires several presenter requests at once; each result arrives through one
 * PersonalYourLoadView callback that fills its own section, in whatever order the responses come
 * back. Static mapWakaObj, todayReadStatistics and listLevel carry data between callbacks and are
 * visible outside this instance. EventBus events reach handleEvent to refresh balances and the
 * badge, hide content on logout, or set isRefreshFragment, which onResume turns into a delayed
 * reload.
 */
package anim.dqh.tvw.personalScreen.personYourScreen;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import anim.dqh.tvw.BaseActivity;
import anim.dqh.tvw.BaseFragment;
import anim.dqh.tvw.MainActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaAplication;
import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.acornsScreen.HistoryLeafActivity;
import anim.dqh.tvw.customview.HomeCategoryNotRefresh;
import anim.dqh.tvw.customview.MapWakaView;
import anim.dqh.tvw.customview.RealtimeBlurView;
import anim.dqh.tvw.customview.WakaCircleProgressCustom;
import anim.dqh.tvw.ga.GaUtils;
import anim.dqh.tvw.gift.MyPointActivity;
import anim.dqh.tvw.model.Account;
import anim.dqh.tvw.model.Achievement;
import anim.dqh.tvw.model.AchievementSub;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.MapWakaObj;
import anim.dqh.tvw.model.MemberObj;
import anim.dqh.tvw.model.Profile;
import anim.dqh.tvw.model.StatisticsReadToday;
import anim.dqh.tvw.model.TrendObj;
import anim.dqh.tvw.object.NewNumber;
import anim.dqh.tvw.object.NotifyEvent;
import anim.dqh.tvw.personalScreen.personYourScreen.infoAccountScreen.PersonalInfoFragment;
import anim.dqh.tvw.personalScreen.personYourScreen.mapScreen.PersonalMapFragment;
import anim.dqh.tvw.personalScreen.personYourScreen.notificationScreen.PersonalNotificationFragment;
import anim.dqh.tvw.personalScreen.personYourScreen.personalfavorete.PersonalFavoriteFragment;
import anim.dqh.tvw.personalScreen.personYourScreen.profileScreen.PersonalProfileFragment;
import anim.dqh.tvw.personalScreen.personYourScreen.readMoreScreen.PersonalReadMoreFragment;
import anim.dqh.tvw.popup.PopupEnterGiftCode;
import anim.dqh.tvw.popup.PopupEnterVipCode;
import anim.dqh.tvw.rankingScreen.RankingActivity;
import anim.dqh.tvw.registerVipScreen.rechargeOak.RechargeActivity;
import anim.dqh.tvw.service.PlayerUtil;
import anim.dqh.tvw.task.TaskAction;
import anim.dqh.tvw.utils.AccountUtil;
import anim.dqh.tvw.utils.MetricUtil;
import anim.dqh.tvw.utils.NavUtils;
import anim.dqh.tvw.utils.StringUtil;

import butterknife.BindView;

import com.fa.loader.widget.FAImageView;
import com.vn.fa.adapter.multipleviewtype.IViewBinder;
import com.vn.fa.base.adapter.FaAdapter;
import com.vn.fa.base.holder.OnItemClickListener;
import com.vn.fa.base.mvp.BasePresenter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import vn.com.mimenix.clipvn.home.SDKHelper;

public class PersonalYourFragment extends BaseFragment implements PersonalYourLoadView {
    @BindView(R.id.layout_info_account)
    CardView layoutInfoAccount;
    @BindView(R.id.layout_number_oak)
    LinearLayout layoutNumberOak;
    @BindView(R.id.layout_number_leaf)
    LinearLayout layoutNumberLeaf;
    @BindView(R.id.layout_trend)
    LinearLayout layoutTrend;
    @BindView(R.id.btn_view_more)
    Button btnViewMore;
    @BindView(R.id.map_waka)
    MapWakaView mapWaka;
    @BindView(R.id.circleReadBook)
    WakaCircleProgressCustom circleReadBook;
    @BindView(R.id.tv_number_oak)
    TextView tvNumberOak;
    @BindView(R.id.tv_number_leaf)
    TextView tvNumberLeaf;
    @BindView(R.id.card_view_ranking)
    CardView cardViewRanking;
    @BindView(R.id.tv_number_notifi)
    TextView tvNumberNotifi;
    @BindView(R.id.layout_notifi)
    CardView layoutNotifi;
    @BindView(R.id.tv_view_notifi)
    TextView tvViewNotifi;
    /**
     * A new adapter is built on every loadEventTrend call, so this always refers to the latest
     * trend list.
     */
    private FaAdapter adapterTrend;
    /**
     * Declared with the base type but always created as PersonalYourPresenter, which is why
     * loadData casts it before each request.
     */
    private BasePresenter basePresenter;
    /**
     * Latest chart payload, shared by every instance. It is null until loadEventChart runs, and
     * the click handlers and changePercent read it later.
     */
    public static MapWakaObj mapWakaObj;
    /**
     * Set by loadTodayRead. When it is non-null, setUpReadMoreBook takes the ring's maximum from
     * it instead of computing one from the member metric.
     */
    public static StatisticsReadToday todayReadStatistics;
    /**
     * Last trend list received, handed to PersonalReadMoreFragment by the trend click handlers.
     */
    private List<TrendObj> trendObjList;
    /**
     * Stays null until loadUserProfile receives a non-empty profile; the profile click handlers
     * pass whatever it holds at click time.
     */
    private Profile mProfile;
    @BindView(R.id.profile_layout)
    FrameLayout profileLayout;
    @BindView(R.id.tv_user_description)
    TextView tvUserDescription;
    @BindView(R.id.tv_view_ranking)
    TextView tvViewRanking;
    @BindView(R.id.tv_view_info)
    TextView tvViewInfo;
    @BindView(R.id.tv_ranking_month)
    TextView tvRankingMonth;
    @BindView(R.id.iv_chart)
    ImageView ivChart;
    @BindView(R.id.tv_chart)
    TextView tvChart;
    @BindView(R.id.tv_point)
    TextView tvPoint;
    /**
     * Snapshot of AccountUtil's account, refreshed by initContentView and by UPDATE_ACCOUNT
     * events. While it is null, the point screens are opened without a POINT extra.
     */
    private Account account;
    @BindView(R.id.layout_vip_point)
    LinearLayout layoutVipPoint;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.blurr_view_header)
    RealtimeBlurView blurrViewHeader;
    @BindView(R.id.iv_background_account_header)
    FAImageView ivBackgroundAccountHeader;
    @BindView(R.id.iv_thumb_account_header)
    ImageView ivThumbAccountHeader;
    @BindView(R.id.tv_name_account_header)
    TextView tvNameAccountHeader;
    @BindView(R.id.iv_shadow_header)
    ImageView ivShadowHeader;
    @BindView(R.id.layout_account_header)
    LinearLayout layoutAccountHeader;
    @BindView(R.id.tv_point_account_header)
    TextView tvPointAccountHeader;
    @BindView(R.id.iv_thumb_account)
    ImageView ivThumbAccount;
    @BindView(R.id.nested_scroll_user)
    NestedScrollView nestedScrollUser;
    @BindView(R.id.iv_detail)
    ImageView ivDetail;
    @BindView(R.id.tv_view_code)
    TextView tvViewCode;
    @BindView(R.id.recycle_trend)
    RecyclerView recycleTrend;
    @BindView(R.id.recyle_recommend)
    HomeCategoryNotRefresh recyleRecommend;
    @BindView(R.id.recyle_care)
    HomeCategoryNotRefresh recyleCare;
    /**
     * Created once in initView and cleared before each refill. adapterLibrary backs the wishlist
     * grid (recyleCare) and adapterRecommend backs the recommendation grid.
     */
    private FaAdapter adapterLibrary, adapterRecommend;
    /**
     * Set when RELOAD_PERSONAL_TIME arrives while the fragment is not resumed; onResume reloads
     * and clears it.
     */
    private boolean isRefreshFragment;
    @BindView(R.id.layout_gift_code)
    CardView layoutGiftCode;
    @BindView(R.id.tv_gift_code)
    TextView tvGiftCode;
    @BindView(R.id.layout_date_chart)
    LinearLayout layoutDateChart;
    @BindView(R.id.layout_enter_code)
    CardView layoutEnterCode;
    @BindView(R.id.iv_gift)
    FAImageView ivGift;
    /**
     * Sub-levels of every achievement, flattened in order. processMapWakaObj only fills it while
     * it is empty and nothing in this class clears it, so the first chart payload decides its
     * contents.
     */
    public static List<AchievementSub> listLevel = new ArrayList<>();
    @BindView(R.id.layout_acc_point)
    RelativeLayout btnPoint;
    /**
     * Measured width of the date row and one day's share of it. The layout listener in
     * initDateTrend sets both; they stay 0 until that listener has run.
     */
    private float itemWidth;
    private float viewWidth;
    /**
     * Full lists kept so onConfigurationChanged can rebuild the grids with the trimming that
     * matches the new orientation.
     */
    private List<BookObj> listBookRecommend = new ArrayList<>();
    private List<BookObj> listBookCare = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_your;
    }

    @Override
    protected void initView(Bundle savedInstance) {
        super.initView(savedInstance);
        // The presenter delivers its results to this fragment through the PersonalYourLoadView
        // methods, so it must be attached before loadData issues any request.
        basePresenter = new PersonalYourPresenter();
        basePresenter.attachView(this);
        // Nested scrolling is off so the horizontal trend list does not take vertical scroll
        // events from the enclosing NestedScrollView.
        recycleTrend.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        recycleTrend.setLayoutManager(linearLayoutManager);
        recyleRecommend.setLabel(getResources().getString(R.string.label_book_for_you));
        // The column count is a resource, so it can differ per configuration;
        // onConfigurationChanged reads it again when the configuration changes.
        recyleRecommend.setLayoutManage(new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.size_item_grid)));
        // Only the wishlist grid keeps its view-all action, which opens PersonalFavoriteFragment.
        recyleRecommend.setHideViewAll();
        recyleCare.setLabel(getResources().getString(R.string.label_book_care));
        recyleCare.setLayoutManage(new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.size_item_grid)));
        adapterLibrary = new FaAdapter();
        adapterRecommend = new FaAdapter();
        refreshLayout.setEnabled(true);
        recyleCare.setOnClickCategoryListener(new HomeCategoryNotRefresh.onClickCategoryListener() {
            @Override
            public void onClickCategory(View view) {
                NavUtils.showCategoryAll(getActivity(), new PersonalFavoriteFragment(), null, false);
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is dismissed at once rather than after the responses; each callback
                // then redraws its own section when its result arrives.
                refreshLayout.setRefreshing(false);
                loadData();
                initContentView();
            }
        });
        // Scrolling down hides MainActivity's bottom bar unless PlayerUtil reports playback, and
        // scrolling up or reaching the top shows it again. The casts assume the host is
        // MainActivity.
        nestedScrollUser.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY > oldScrollY) {
                    if (!PlayerUtil.isPlaying()) {
                        ((MainActivity) getActivity()).setShowBottomBar(false);
                    }
                }
                if (scrollY < oldScrollY) {
                    ((MainActivity) getActivity()).setShowBottomBar(true);
                }
                if (scrollY == 0) {
                    ((MainActivity) getActivity()).setShowBottomBar(true);
                }
                int sizeContent = v.getChildAt(0).getMeasuredHeight();
                int sizeView = v.getMeasuredHeight();
            }
        });
        // account is only set in initContentView or by an UPDATE_ACCOUNT event, so the first
        // initView skips this; a later call, such as the one made for REFRESH_FRAGMENT, shows the
        // cached point and crown level.
        if (account != null) {
            updatePoint(account.getPoint(), account.getLevel());
        }
        // When the gift-code flag is 1, the gift-code card takes the place of the account-info
        // card; any other value shows the info card instead.
        if (MainActivity.isEnableGiftCode == 1) {
            layoutInfoAccount.setVisibility(View.GONE);
            layoutGiftCode.setVisibility(View.VISIBLE);
        } else {
            layoutInfoAccount.setVisibility(View.VISIBLE);
            layoutGiftCode.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing when nobody is logged in. The requests run independently, so loadEventChart may
     * run before loadTodayRead, in which case the ring falls back to MetricUtil for its maximum.
     */
    public void loadData() {
        if (AccountUtil.getInstance().isLogin()) {
            if (refreshLayout != null) {
                refreshLayout.setVisibility(View.VISIBLE);
            }
            TaskAction.getUserMark(getActivity());
            ((PersonalYourPresenter) basePresenter).loadTodayRead(getActivity());
            ((PersonalYourPresenter) basePresenter).loadEventChart(getActivity());
            ((PersonalYourPresenter) basePresenter).loadEventReadStatis(getActivity());
            ((PersonalYourPresenter) basePresenter).loadUserProfile(getActivity());
            ((PersonalYourPresenter) basePresenter).loadNotifyCount(getActivity());
            ((PersonalYourPresenter) basePresenter).loadListRecommed(getActivity());
            ((PersonalYourPresenter) basePresenter).loadListLibrary(getActivity(), "wishlist", "all", 1);
            // Header texts and click handlers are set right away from the locally stored account,
            // without waiting for any request.
            initContentView();
        }
    }

    /**
     * Stores the payload in the shared static before the helpers run, because changePercent reads
     * the static rather than a parameter. A null payload leaves setUpMapWaka returning early, and
     * setUpReadMoreBook's data step fails inside its own try.
     */
    @Override
    public void loadEventChart(MapWakaObj mapWakaObj) {
        this.mapWakaObj = mapWakaObj;
        // Flattening happens only once, so repeated reloads do not append the same levels again.
        if (listLevel.size() == 0) {
            processMapWakaObj(mapWakaObj);
        }
        setUpReadMoreBook(mapWakaObj);
        setUpMapWaka(mapWakaObj);
    }

    /**
     * Both grids get fresh adapters so the column count and the trimmed lists match the new
     * configuration. Any exception, for example getContext() returning null while the fragment is
     * detached, leaves the old adapters in place.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            FaAdapter adapterRecommendLand = new FaAdapter();
            FaAdapter adapterCareLand = new FaAdapter();
            // Orientation code 1 trims a few books from the end; every other code shows the full
            // lists.
            if (TaskAction.getScreenOrientation(getActivity()) == 1) {
                List<IViewBinder> listRecomended = new ArrayList<>();
                // Trim rule, e.g. with number_remove_book_horizontal 2, size_item_grid 4 and 10
                // books: the first 8 are kept, and since 8 > 4 the trimmed list is shown. With 5
                // books, 3 remain, which is not more than 4, so all 5 are shown.
                if (listBookRecommend.size() > getResources().getInteger(R.integer.number_remove_book_horizontal)) {
                    for (int i = 0; i < listBookRecommend.size() - getResources().getInteger(R.integer.number_remove_book_horizontal); i++) {
                        listRecomended.add(listBookRecommend.get(i));
                    }
                    if (listRecomended.size() > getResources().getInteger(R.integer.size_item_grid)) {
                        adapterRecommendLand.addAllDataObject(listRecomended, true);
                    } else {
                        adapterRecommendLand.addAllDataObject((List) listBookRecommend, true);
                    }
                } else {
                    adapterRecommendLand.addAllDataObject((List) listBookRecommend, true);
                }
                // Same trim rule for the wishlist books.
                List<IViewBinder> listCared = new ArrayList<>();
                if (listBookCare.size() > getResources().getInteger(R.integer.number_remove_book_horizontal)) {
                    for (int i = 0; i < listBookCare.size() - getResources().getInteger(R.integer.number_remove_book_horizontal); i++) {
                        listCared.add(listBookCare.get(i));
                    }
                    if (listCared.size() > getResources().getInteger(R.integer.size_item_grid)) {
                        adapterCareLand.addAllDataObject(listCared, true);
                    } else {
                        adapterCareLand.addAllDataObject((List) listBookCare, true);
                    }
                } else {
                    adapterCareLand.addAllDataObject((List) listBookCare, true);
                }
            } else {
                adapterRecommendLand.addAllDataObject((List) listBookRecommend, true);
                adapterCareLand.addAllDataObject((List) listBookCare, true);
            }
            // The column count is read from resources again so it reflects the configuration that
            // has just taken effect.
            recyleRecommend.setNumberItem(getContext().getResources().getInteger(R.integer.size_item_grid));
            recyleRecommend.setAdapter(adapterRecommendLand);
            recyleCare.setNumberItem(getContext().getResources().getInteger(R.integer.size_item_grid));
            recyleCare.setAdapter(adapterCareLand);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only stores the statistics; they are used the next time setUpReadMoreBook runs.
     */
    @Override
    public void loadTodayRead(StatisticsReadToday statisticsReadToday) {
        this.todayReadStatistics = statisticsReadToday;
    }

    /**
     * Scales each day's bar against the item that StringUtil.getMax returns, builds a new adapter
     * and then lays out the date labels. A null list throws inside the try, and the chart keeps
     * its previous state.
     */
    @Override
    public void loadEventTrend(List<TrendObj> listTrend) {
        try {
            this.trendObjList = listTrend;
            TrendObj trendObj = StringUtil.getMax(listTrend);
            for (TrendObj item : listTrend) {
                // maxTop is the minute value of the top item; it comes out the same for every item
                // and stays 0 when that item or its values are missing.
                int maxTop = 0;
                if (trendObj != null && trendObj.values != null) {
                    maxTop = trendObj.values.getMinute();
                }
                // Every bar gets the same scale of 100, so progress values are percentages of the
                // bar's full height.
                int percent = 100;

                item.setMaxProcess(percent);
                // Bars are scaled to at most 80% of the highest day
                if (item.values != null && trendObj != null && trendObj.values != null && maxTop != 0) {
                    // e.g. maxTop 50: 25 minutes gives 25*80/50 = 40, the top day gives 80, and 7
                    // minutes gives 560/50 = 11 after integer truncation. A zero maxTop takes the
                    // else branch, which avoids dividing by zero.
                    item.setProcess(item.values.getMinute() * 80 / maxTop);
                } else {
                    item.setProcess(0);
                }
            }

            adapterTrend = new FaAdapter();
            adapterTrend.addAllDataObject((List) listTrend, true);
            recycleTrend.setAdapter(adapterTrend);
            // The date row is built from the same list, so labels line up one-to-one with the
            // bars.
            initDateTrend(listTrend);
            adapterTrend.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onClick(View view, int pos) {
                    // Item clicks are ignored until both the chart payload and the trend list
                    // exist. Otherwise they open the read-more screen on position 1.
                    if (mapWakaObj == null || trendObjList == null) {

                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("bundle map waka", mapWakaObj);
                        bundle.putSerializable("bundle list trend", (Serializable) trendObjList);
                        bundle.putInt("bundle position readmore", 1);
                        GaUtils.getInstant(getActivity()).sendEvent("Canhan", "Click button", "Hôm nay");
                        NavUtils.showCategoryAll(getActivity(), new PersonalReadMoreFragment(), bundle, false);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null or empty profile only hides the profile area. Otherwise the profile is kept for the
     * click handlers and its idiom text is prepared.
     */
    @Override
    public void loadUserProfile(Profile profile) {
        try {
            if (profile == null || profile.isNull()) {
                profileLayout.setVisibility(View.GONE);
            } else {
                mProfile = profile;
                profileLayout.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(profile.getIdiom())) {
                    // The "@username" placeholder is replaced with the display name, e.g. "Hi
                    // @username" becomes "Hi " followed by that name.
                    tvUserDescription.setText(profile.getIdiom().replace("@username", AccountUtil.getInstance().getAccountDisplay()));
                } else {
                    // With no idiom, the centered no_data string is shown instead.
                    tvUserDescription.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                    tvUserDescription.setText(getString(R.string.no_data));
                }
                profileLayout.setVisibility(View.GONE);
                if (profile.getTotal_reading_time() == 0) {
                    profileLayout.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the unread count badge, capped as text at "99+", e.g. 150 shows "99+" and 5 shows "5".
     * A null argument throws inside the try and leaves the badge unchanged.
     */
    @Override
    public void loadNumberNoti(NewNumber newNumber) {
        try {
            if (newNumber.getTotal() > 0) {
                tvNumberNotifi.setVisibility(View.VISIBLE);
                if (newNumber.getTotal() > 99) {
                    tvNumberNotifi.setText("99+");
                } else {
                    tvNumberNotifi.setText("" + newNumber.getTotal());
                }
                // The count is stored globally and READ_NOTIFICATION is posted so other
                // subscribers, this fragment's handleEvent included, refresh their badges. A total
                // of zero or less only hides this badge and leaves the global count unchanged.
                WakaAplication.numberNotifi = newNumber.getTotal();
                EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.READ_NOTIFICATION));
            } else {
                tvNumberNotifi.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty list hides the grid; a null list throws inside the try and leaves it as it was. The
     * full list is kept for onConfigurationChanged. Tablets in orientation code 1 apply the same
     * trim rule, and everything else shows all books.
     */
    @Override
    public void loadListRecommed(List<BookObj> listRecommend) {
        try {
            if (recyleRecommend != null) {
                if (listRecommend.size() > 0) {
                    // Clearing first keeps a reload from appending the same books a second time.
                    adapterRecommend.clear();
                    recyleRecommend.setVisibility(View.VISIBLE);
                    listBookRecommend = listRecommend;
                    if (WakaAplication.isTablet) {
                        if (TaskAction.getScreenOrientation(getContext()) == 1) {
                            List<IViewBinder> list = new ArrayList<>();
                            if (listBookRecommend.size() > getResources().getInteger(R.integer.number_remove_book_horizontal)) {
                                for (int i = 0; i < listBookRecommend.size() - getResources().getInteger(R.integer.number_remove_book_horizontal); i++) {
                                    list.add(listBookRecommend.get(i));
                                }
                                if (list.size() > getResources().getInteger(R.integer.size_item_grid)) {
                                    adapterRecommend.addAllDataObject(list, true);
                                } else {
                                    adapterRecommend.addAllDataObject((List) listBookRecommend, true);
                                }
                            } else {
                                adapterRecommend.addAllDataObject((List) listBookRecommend, true);
                            }
                        } else {
                            adapterRecommend.addAllDataObject((List) listBookRecommend, true);
                        }
                    } else {
                        adapterRecommend.addAllDataObject((List) listRecommend, true);
                    }
                    recyleRecommend.setAdapter(adapterRecommend);
                } else {
                    recyleRecommend.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as loadListRecommed for the wishlist, except a null list is treated like an empty
     * one and hides the grid.
     */
    @Override
    public void loadListLibrary(List<BookObj> listLibrary) {
        try {
            if (recyleCare != null) {
                if (listLibrary != null && listLibrary.size() > 0) {
                    recyleCare.setVisibility(View.VISIBLE);
                    adapterLibrary.clear();
                    listBookCare = listLibrary;
                    if (WakaAplication.isTablet) {
                        if (TaskAction.getScreenOrientation(getContext()) == 1) {
                            List<IViewBinder> listCare = new ArrayList<>();
                            if (listBookCare.size() > getResources().getInteger(R.integer.number_remove_book_horizontal)) {
                                for (int i = 0; i < listBookCare.size() - getResources().getInteger(R.integer.number_remove_book_horizontal); i++) {
                                    listCare.add(listBookCare.get(i));
                                }
                                if (listCare.size() > getResources().getInteger(R.integer.size_item_grid)) {
                                    adapterLibrary.addAllDataObject(listCare, true);
                                } else {
                                    adapterLibrary.addAllDataObject((List) listBookCare, true);
                                }
                            } else {
                                adapterLibrary.addAllDataObject((List) listBookCare, true);
                            }
                        } else {
                            adapterLibrary.addAllDataObject((List) listBookCare, true);
                        }
                    } else {
                        adapterLibrary.addAllDataObject((List) listLibrary, true);
                    }
                    recyleCare.setAdapter(adapterLibrary);
                } else {
                    recyleCare.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected boolean isListenOnSleep() {
        return true;
    }

    @Override
    protected boolean showBottomBar() {
        return true;
    }

    /**
     * Fills the account header and attaches every click handler, but only while logged in. The
     * point label and btnPoint's handler are set either way. Calling it again replaces the
     * listeners rather than stacking them.
     */
    private void initContentView() {
        try {
            if (AccountUtil.getInstance().isLogin()) {
                if (ivThumbAccount != null) {
                    SDKHelper.setupAvatar(getActivity(), AccountUtil.getInstance().getAccount().getThumb(), AccountUtil.getInstance().getAccountDisplay(), ivThumbAccount);
                }
                if (blurrViewHeader != null && ivShadowHeader != null && ivBackgroundAccountHeader != null) {
                    // Above API 19 the live blur view is shown. Older versions hide it and use the
                    // shadow image over a background stretched with FIT_XY.
                    if (Build.VERSION.SDK_INT > 19) {
                        blurrViewHeader.setVisibility(View.VISIBLE);
                    } else {
                        blurrViewHeader.setVisibility(View.GONE);
                        ivShadowHeader.setVisibility(View.VISIBLE);
                        ivBackgroundAccountHeader.setScaleType(ImageView.ScaleType.FIT_XY);
                    }
                }
                if (AccountUtil.getInstance().isLogin()) {
                    ivBackgroundAccountHeader.setVisibility(View.VISIBLE);
                    // An account with a non-empty package list is shown as VIP: the name gets a
                    // colored "(VIP)" suffix, rendered through Html.fromHtml.
                    if (AccountUtil.getInstance().getAccount().getPackageName() != null && AccountUtil.getInstance().getAccount().getPackageName().size() > 0) {
                        tvNameAccountHeader.setText(Html.fromHtml(AccountUtil.getInstance().getAccountDisplay() + " (<font color='#f2b131'>VIP</font>)"));
                    } else {
                        tvNameAccountHeader.setText(AccountUtil.getInstance().getAccountDisplay());
                    }
                    // Balances are formatted without decimals and followed by their unit labels.
                    tvNumberOak.setText(StringUtil.doubleToStringNoDecimal(AccountUtil.getInstance().getAccount().getTotal_nut()) + " " + getResources().getString(R.string.label_oak_nut));
                    tvNumberLeaf.setText(StringUtil.doubleToStringNoDecimal(AccountUtil.getInstance().getAccount().getTotal_leaf()) + " " + getResources().getString(R.string.leaf_green));
                    tvPointAccountHeader.setText(StringUtil.doubleToStringNoDecimal(AccountUtil.getInstance().getAccount().getPoint()) + " " + getResources().getString(R.string.label_point));
                    ivShadowHeader.setVisibility(View.VISIBLE);
                    SDKHelper.setupAvatar(getActivity(), AccountUtil.getInstance().getAccount().getThumb(), AccountUtil.getInstance().getAccountDisplay(), ivThumbAccountHeader);
                    ivBackgroundAccountHeader.loadImage(AccountUtil.getInstance().getAccount().getThumb());
                }
                // Opens PersonalInfoFragment with "bundle position" set to 3.
                layoutAccountHeader.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GaUtils.getInstant(getActivity()).sendEvent("Canhan", "Click button", "Tài khoản");
                        Bundle bundle = new Bundle();
                        bundle.putInt("bundle position", 3);
                        NavUtils.showCategoryAll(getActivity(), new PersonalInfoFragment(), bundle, false);
                    }
                });
                // Opens recharging with a slide-up transition; the cast assumes the host extends
                // BaseActivity.
                layoutNumberOak.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), RechargeActivity.class);
                        startActivity(intent);
                        ((BaseActivity) getActivity()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                    }
                });
                // Opens the history screen with "bundle is leaf" set to true.
                layoutNumberLeaf.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("bundle is leaf", true);
                        Intent intent = new Intent(getActivity(), HistoryLeafActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        ((BaseActivity) getActivity()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                    }
                });

                // POINT comes from the cached account at click time and is left out when that
                // account is null.
                layoutVipPoint.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), MyPointActivity.class);
                        Bundle bundle = new Bundle();
                        if (account != null) {
                            bundle.putInt("POINT", account.getPoint());
                        }
                        intent.putExtras(bundle);
                        getActivity().startActivity(intent);
                    }
                });

                // Opens the read-more screen on position 1, passing the current chart and trend
                // values without checking them first.
                layoutTrend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        GaUtils.getInstant(getActivity()).sendEvent("Canhan", "Click button", "Xu hướng");
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("bundle map waka", mapWakaObj);
                        bundle.putSerializable("bundle list trend", (Serializable) trendObjList);
                        bundle.putInt("bundle position readmore", 1);
                        NavUtils.showCategoryAll(getActivity(), new PersonalReadMoreFragment(), bundle, false);

                    }
                });
                // The ranking month text and the ranking card share one listener object.
                tvRankingMonth.setOnClickListener(viewRankingMonthListener);
                cardViewRanking.setOnClickListener(viewRankingMonthListener);
                tvViewRanking.setOnClickListener(viewRankingMonthListener);
                // This second assignment replaces the shared listener on tvViewRanking; the inline
                // one performs the same event and navigation.
                tvViewRanking.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        GaUtils.getInstant(getActivity()).sendEvent("Canhan", "Click button", "BXH");
                        Intent intent = new Intent(getActivity(), RankingActivity.class);
                        getActivity().startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                    }
                });
                // Opens the full map screen with the current chart payload.
                mapWaka.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        GaUtils.getInstant(getActivity()).sendEvent("Canhan", "Click button", "Bản đồ");
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("bundle map waka", mapWakaObj);
                        NavUtils.showCategoryAll(getActivity(), new PersonalMapFragment(), bundle, false);
                    }
                });
                // The view-more button, the profile area and the info card all open
                // PersonalProfileFragment with mProfile, which may still be null.
                btnViewMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("bundle profile object", mProfile);
                        NavUtils.showCategoryAll(getActivity(), new PersonalProfileFragment(), bundle, false);
                    }
                });
                profileLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        GaUtils.getInstant(getActivity()).sendEvent("Canhan", "Click button", "Hồ sơ");
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("bundle profile object", mProfile);
                        NavUtils.showCategoryAll(getActivity(), new PersonalProfileFragment(), bundle, false);
                    }
                });

                layoutInfoAccount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        GaUtils.getInstant(getActivity()).sendEvent("Canhan", "Click button", "Hồ sơ");
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("bundle profile object", mProfile);
                        NavUtils.showCategoryAll(getActivity(), new PersonalProfileFragment(), bundle, false);
                    }
                });
                // The VIP code dialog is only shown while the activity is not finishing; the cast
                // assumes the host is MainActivity.
                layoutEnterCode.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        GaUtils.getInstant(getActivity()).sendEvent("Canhan", "Click button", "Nhập VIP");
                        if (getActivity().isFinishing() == false) {
                            ((MainActivity) getActivity()).showDialog(new PopupEnterVipCode());
                        }
                    }
                });
                layoutNotifi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        GaUtils.getInstant(getActivity()).sendEvent("Canhan", "Click button", "Thông báo");
                        NavUtils.showCategoryAll(getActivity(), new PersonalNotificationFragment(), null, false);
                    }
                });
                // Same guard as the VIP dialog, showing the gift-code popup instead.
                layoutGiftCode.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        GaUtils.getInstant(getActivity()).sendEvent("Canhan", "Click button", "Nhập Giftcode");
                        if (getActivity().isFinishing() == false) {
                            ((MainActivity) getActivity()).showDialog(new PopupEnterGiftCode());
                        }
                    }
                });
            }
            // Runs whether or not anyone is logged in, refreshing the cached account and the point
            // label whenever AccountUtil has an account.
            if (AccountUtil.getInstance().getAccount() != null) {
                account = AccountUtil.getInstance().getAccount();
                int point = account.getPoint();
                tvPoint.setText(StringUtil.doubleToStringNoDecimal(point) + " " + getString(R.string.label_point));

            }
            // Behaves like layoutVipPoint's handler: opens MyPointActivity with the point from the
            // cached account, if any.
            btnPoint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), MyPointActivity.class);
                    Bundle bundle = new Bundle();
                    if (account != null) {
                        bundle.putInt("POINT", account.getPoint());
                    }
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                }
            });
        } catch (Exception e) {
            // An exception part-way, e.g. a null account while logged in, skips every later step,
            // so handlers after the failing line are not attached.
            e.printStackTrace();
        }
    }

    /**
     * Builds one TextView per day in the date row and labels only some of them, in three timed
     * stages: a layout listener measures the row, a 500 ms task adds and labels the views, and a
     * 700 ms task hides neighbours so wide labels fit. Labels get width 0 if measurement has not
     * happened before the 500 ms task runs.
     */
    private void initDateTrend(final List<TrendObj> listTrend) {
        try {
            // root is the fragment's inflated view, held by the base class.
            final ViewGroup layoutDate = (ViewGroup) root.findViewById(R.id.layout_date_chart);
            ViewTreeObserver vto = layoutDate.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removing the listener first makes the measurement run only once per call.
                    layoutDate.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    viewWidth = layoutDate.getWidth();
                    // Float division, e.g. a 600 px row with 30 days gives 20 px per day. An empty
                    // list yields infinity instead of an exception, and the later loops then add
                    // nothing.
                    itemWidth = viewWidth / listTrend.size();
                }
            });

            // The delay gives the layout listener time to measure. The null check skips the work
            // if the fragment has been detached in the meantime.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null) {

                    } else {
                        for (int i = 0; i < listTrend.size(); i++) {
                            TextView textView = new TextView(getActivity());
                            // Each day starts as one blank share of the row.
                            textView.setLayoutParams(new LinearLayout.LayoutParams((int) itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
                            layoutDate.addView(textView);
                            textView.setTextSize(12);
                            // SPECIAL days show their 1-based number at double width, centered;
                            // e.g. index 7 shows "8".
                            if (listTrend.get(i).getTrendType() == TrendObj.TrendType.SPECIAL) {
                                textView.setText((i + 1) + "");
                                textView.setLayoutParams(new LinearLayout.LayoutParams((int) itemWidth * 2, ViewGroup.LayoutParams.WRAP_CONTENT));
                                textView.setGravity(Gravity.CENTER);
                            }
                            // A TODAY day at one of the listed indices gets the fixed label at
                            // four shares and smaller text; at week-start indices 0, 7, 14, 21 and
                            // 28 it shows its number at double width. Every TODAY day gets the
                            // title color.
                            if (listTrend.get(i).getTrendType() == TrendObj.TrendType.TODAY) {
                                if (i == 3 || i == 4 || i == 10 || i == 11 || i == 17 || i == 18 || i == 24 || i == 25) {
                                    textView.setLayoutParams(new LinearLayout.LayoutParams((int) itemWidth * 4, ViewGroup.LayoutParams.WRAP_CONTENT));
                                    textView.setGravity(Gravity.CENTER);
                                    textView.setText("Hôm nay");
                                    textView.setTextSize(10);
                                }
                                if (i == 0 || i == 7 || i == 14 || i == 21 || i == 28) {
                                    textView.setText((i + 1) + "");
                                    textView.setLayoutParams(new LinearLayout.LayoutParams((int) itemWidth * 2, ViewGroup.LayoutParams.WRAP_CONTENT));
                                    textView.setGravity(Gravity.CENTER);
                                }
                                textView.setTextColor(getResources().getColor(R.color.color_title_book));
                            }
                        }
                    }
                }
            }, 500);

            // Runs after the labels exist. Children 1, 8, 15 and 22 follow the indices that can
            // hold a double-width number, so hiding them gives that extra share back to the row.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        layoutDate.getChildAt(1).setVisibility(View.GONE);
                        layoutDate.getChildAt(8).setVisibility(View.GONE);
                        layoutDate.getChildAt(15).setVisibility(View.GONE);
                        layoutDate.getChildAt(22).setVisibility(View.GONE);
                        // Child 29 is only touched for lists longer than 28 days.
                        if (listTrend.size() > 28) {
                            layoutDate.getChildAt(29).setVisibility(View.GONE);
                        }
                        for (int i = 0; i < listTrend.size(); i++) {
                            if (listTrend.get(i).getTrendType() == TrendObj.TrendType.TODAY) {
                                // A four-share TODAY label needs its neighbours' space, e.g. at
                                // index 3 children 2, 4 and 5 are hidden. Each index has its own
                                // fixed set of children to hide.
                                if (i == 3) {
                                    layoutDate.getChildAt(2).setVisibility(View.GONE);
                                    layoutDate.getChildAt(4).setVisibility(View.GONE);
                                    layoutDate.getChildAt(5).setVisibility(View.GONE);
                                } else if (i == 4) {
                                    layoutDate.getChildAt(3).setVisibility(View.GONE);
                                    layoutDate.getChildAt(5).setVisibility(View.GONE);
                                    layoutDate.getChildAt(6).setVisibility(View.GONE);
                                } else if (i == 10) {
                                    layoutDate.getChildAt(9).setVisibility(View.GONE);
                                    layoutDate.getChildAt(11).setVisibility(View.GONE);
                                    layoutDate.getChildAt(12).setVisibility(View.GONE);
                                } else if (i == 11) {
                                    layoutDate.getChildAt(9).setVisibility(View.GONE);
                                    layoutDate.getChildAt(12).setVisibility(View.GONE);
                                    layoutDate.getChildAt(13).setVisibility(View.GONE);
                                } else if (i == 17) {
                                    layoutDate.getChildAt(16).setVisibility(View.GONE);
                                    layoutDate.getChildAt(18).setVisibility(View.GONE);
                                    layoutDate.getChildAt(19).setVisibility(View.GONE);
                                    layoutDate.getChildAt(20).setVisibility(View.GONE);
                                } else if (i == 18) {
                                    layoutDate.getChildAt(17).setVisibility(View.GONE);
                                    layoutDate.getChildAt(19).setVisibility(View.GONE);
                                    layoutDate.getChildAt(20).setVisibility(View.GONE);
                                } else if (i == 24) {
                                    layoutDate.getChildAt(23).setVisibility(View.GONE);
                                    layoutDate.getChildAt(25).setVisibility(View.GONE);
                                    layoutDate.getChildAt(26).setVisibility(View.GONE);
                                } else if (i == 25) {
                                    layoutDate.getChildAt(24).setVisibility(View.GONE);
                                    layoutDate.getChildAt(26).setVisibility(View.GONE);
                                    layoutDate.getChildAt(27).setVisibility(View.GONE);
                                }
                            }
                        }
                    } catch (Exception e) {
                        // getChildAt returns null for a missing index, so the resulting exception
                        // lands here and stops the remaining hides.
                        e.printStackTrace();
                    }

                }
            }, 700);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Attaches the ring's click handler, then sets the ring from the member metric: reading times
     * against the next achievement target, e.g. 120 of 300. A missing member or metric leaves the
     * ring untouched, and a null payload throws inside the try after the listener is already set.
     */
    private void setUpReadMoreBook(final MapWakaObj mapWakaObj) {
        circleReadBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is ignored only when both values are null; otherwise it opens the
                // read-more screen on position 0.
                if (mapWakaObj == null && trendObjList == null) {

                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bundle map waka", mapWakaObj);
                    bundle.putSerializable("bundle list trend", (Serializable) trendObjList);
                    bundle.putInt("bundle position readmore", 0);
                    NavUtils.showCategoryAll(getActivity(), new PersonalReadMoreFragment(), bundle, false);
                }
            }
        });
        try {
            int reading_value = 0;
            int total_timer = 0;

            int next_achievement = 0;
            MemberObj memberObj = mapWakaObj.getMember();
            if (memberObj != null) {
                if (memberObj.getMetric() != null) {
                    total_timer = memberObj.getMetric().getListening_times();
                    reading_value = memberObj.getMetric().getReading_times();

                    // The max comes from the today statistics when loadTodayRead has already
                    // delivered them, and from MetricUtil otherwise.
                    if (todayReadStatistics != null) {
                        next_achievement = todayReadStatistics.getNext_achievement().getMetric_val();
                    } else {
                        next_achievement = MetricUtil.getNextMetric(memberObj);
                    }
                    circleReadBook.getProgressBar().setMaxValue(next_achievement);

                    circleReadBook.setTimeRead("" + reading_value);
                    circleReadBook.setTimeListen("" + total_timer);
                    circleReadBook.setProgressBarValue(reading_value);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects at least four achievements, with index 3 shown as top 1 down to index 0 as top 4. A
     * shorter list throws inside the try after a partial fill.
     */
    private void setUpMapWaka(MapWakaObj mapWakaObj) {
        if (mapWakaObj == null) {
            return;
        }
        List<Achievement> list = mapWakaObj.getAchievement();
        try {
            // Must run first, because it writes the percent values that the lines below read.
            changePercent(list);
            mapWaka.getTvPercentTop1().setText(list.get(3).getPercent() + "%");
            mapWaka.getTvPercentTop2().setText(list.get(2).getPercent() + "%");
            mapWaka.getTvPercentTop3().setText(list.get(1).getPercent() + "%");
            mapWaka.getTvPercentTop4().setText(list.get(0).getPercent() + "%");
            mapWaka.getTvTop1().setText(list.get(3).getAchievement_name());
            mapWaka.getTvTop2().setText(list.get(2).getAchievement_name());
            mapWaka.getTvTop3().setText(list.get(1).getAchievement_name());
            mapWaka.getTvTop4().setText(list.get(0).getAchievement_name());
            mapWaka.setYouAreHere(mapWakaObj.getMember().getCurrent_col());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared by the ranking month text and the ranking card; opens RankingActivity with the
     * slide-up transition.
     */
    private View.OnClickListener viewRankingMonthListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            GaUtils.getInstant(getActivity()).sendEvent("Canhan", "Click button", "BXH");
            Intent intent = new Intent(getActivity(), RankingActivity.class);
            getActivity().startActivity(intent);
            getActivity().overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
        }
    };

    /**
     * Turns tier member counts into whole percentages that sum to 100. The three top tiers are
     * rounded and the lowest tier gets the remainder. A tier that rounds to 0 has its members
     * folded into the next tier. The total is read from the static mapWakaObj, so loadEventChart
     * must assign it first.
     */
    private void changePercent(List<Achievement> list) {
        try {
            float total = mapWakaObj.getTotal_member();
            float top1 = list.get(3).getTotal_member();
            float top2 = list.get(2).getTotal_member();
            float top3 = list.get(1).getTotal_member();

            // e.g. total 1000 with counts 4, 30 and 200: tmp1 rounds 0.4 to 0, so top2 becomes 34
            // and tmp2 is 3. tmp3 is 20 and tmp4 is 100 - 0 - 3 - 20 = 77.
            int tmp1 = Math.round((top1 / total) * 100);
            if (tmp1 == 0) {
                top2 = top1 + top2;
            }
            int tmp2 = Math.round((top2 / total) * 100);

            // If tier 2 also rounds to 0, every count folded so far moves into tier 3.
            if (tmp2 == 0) {
                if (tmp1 == 0) {
                    top3 = top1 + top2 + top3;
                } else {
                    top3 = top2 + top3;
                }
            }
            int tmp3 = Math.round((top3 / total) * 100);
            int tmp4 = 100 - tmp1 - tmp2 - tmp3;
            // Results are written back in reverse order, matching how setUpMapWaka reads them.
            list.get(0).setPercent(tmp4);
            list.get(1).setPercent(tmp3);
            list.get(2).setPercent(tmp2);
            list.get(3).setPercent(tmp1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Flattens every achievement's sub-levels into listLevel. The first sub of each achievement is
     * flagged and linked to its parent, e.g. achievements with 3 and 2 subs give 5 entries, and
     * the 1st and 4th are flagged.
     */
    private void processMapWakaObj(MapWakaObj mapWakaObj) {
        if (mapWakaObj == null) {
            return;
        }
        List<Achievement> achievementList = mapWakaObj.getAchievement();
        for (Achievement achievement : achievementList) {
            // The counter resets per achievement, so each achievement has exactly one first sub
            // when it has any subs.
            int i = 0;
            for (AchievementSub sub : achievement.getSub()) {
                if (i == 0) {
                    sub.setFirst(true);
                    sub.setAchievement(achievement);
                }
                listLevel.add(sub);
                i++;
            }
        }
    }

    /**
     * Each event type is tested independently; only NotifyEvent instances are handled, and other
     * event objects are ignored.
     */
    @Override
    public void handleEvent(Object eventType) {
        if (eventType instanceof NotifyEvent) {
            NotifyEvent notifyEvent = (NotifyEvent) eventType;
            if (notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.LOGIN_SUCCESS) {
                // A fresh login starts the page at the top.
                nestedScrollUser.scrollTo(0, 0);
            }
            // Refreshes the point and both balances from AccountUtil; the header's point text is
            // left as it was.
            if (notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.UPDATE_ACCOUNT) {
                if (AccountUtil.getInstance().getAccount() != null) {
                    account = AccountUtil.getInstance().getAccount();
                    int point = account.getPoint();
                    tvPoint.setText(StringUtil.doubleToStringNoDecimal(point) + " " + getString(R.string.label_point));
                    tvNumberOak.setText(StringUtil.doubleToStringNoDecimal(AccountUtil.getInstance().getAccount().getTotal_nut()) + " " + getResources().getString(R.string.label_oak_nut));
                    tvNumberLeaf.setText(StringUtil.doubleToStringNoDecimal(AccountUtil.getInstance().getAccount().getTotal_leaf()) + " " + getResources().getString(R.string.leaf_green));
                }
            }
            // Applies the same "99+" cap to the global count and hides the badge at zero or below.
            if (notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.READ_NOTIFICATION) {
                if (WakaAplication.numberNotifi > 99) {
                    tvNumberNotifi.setText("99+");
                } else {
                    tvNumberNotifi.setText("" + WakaAplication.numberNotifi);
                }
                if (WakaAplication.numberNotifi <= 0) {
                    tvNumberNotifi.setVisibility(View.GONE);
                } else {
                    tvNumberNotifi.setVisibility(View.VISIBLE);
                }
            }
            // Reloads now if the fragment is visible; otherwise the flag lets onResume reload
            // later.
            if (notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.RELOAD_PERSONAL_TIME) {
                if (isResumed()) {
                    loadData();
                } else {
                    isRefreshFragment = true;
                }
            }
            if (notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.SCROLL_TO_TOP) {
                nestedScrollUser.scrollTo(0, 0);
            }
            // Runs initView again only when MainActivity.currentPos is below 3. That creates a new
            // presenter and new adapters and reattaches the refresh and scroll listeners.
            if (notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.REFRESH_FRAGMENT) {
                if (MainActivity.currentPos < 3) {
                    initView(null);
                    showNoNetWork(false);
                }
            }
            // After logout the whole content area is hidden; loadData shows it again on the next
            // logged-in load.
            if (notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.LOGOUT) {
                if (refreshLayout != null) {
                    refreshLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * A reload deferred by RELOAD_PERSONAL_TIME runs 2000 ms after resuming, and the flag is
     * cleared so it happens only once.
     */
    @Override
    public void onResume() {
        super.onResume();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isRefreshFragment) {
                    loadData();
                    isRefreshFragment = false;
                }
            }
        }, 2000);
    }

    /**
     * A session timeout goes to the base class handler. A failed recommendation or library request
     * hides its grid, and other request types are ignored.
     */
    @Override
    public void loadError(WakaRequestFactory.DemoRequestType requestType) {
        if (requestType == WakaRequestFactory.DemoRequestType.SESSSION_TIME_OUT) {
            sendEventTimeOut();
        } else if (requestType == WakaRequestFactory.DemoRequestType.GET_RECOMMENDCONTEMT) {
            if (recyleRecommend != null) {
                recyleRecommend.setVisibility(View.GONE);
            }

        } else if (requestType == WakaRequestFactory.DemoRequestType.GET_LISTLIBRARY) {
            if (recyleCare != null) {
                recyleCare.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Levels 1, 2 and 3 show the crown with its own drawable along with the chart text; level 0
     * and any other value hide both views.
     */
    private void updatePoint(int accountPoint, int level) {
        tvPoint.setText(StringUtil.doubleToStringNoDecimal(accountPoint) + " " + getString(R.string.label_point));
        if (level == 0) {
            ivChart.setVisibility(View.GONE);
            tvChart.setVisibility(View.GONE);
        } else if (level == 1) {//vang
            ivChart.setVisibility(View.VISIBLE);
            tvChart.setVisibility(View.VISIBLE);
            ivChart.setImageResource(R.drawable.ic_crown_vang);
        } else if (level == 2) {//bac
            ivChart.setVisibility(View.VISIBLE);
            tvChart.setVisibility(View.VISIBLE);
            ivChart.setImageResource(R.drawable.ic_crown_bac);
        } else if (level == 3) {//dong
            ivChart.setVisibility(View.VISIBLE);
            tvChart.setVisibility(View.VISIBLE);
            ivChart.setImageResource(R.drawable.ic_crown_dong);
        } else {
            ivChart.setVisibility(View.GONE);
            tvChart.setVisibility(View.GONE);
        }
    }
}
