/*
 * Builds the home screen as the view half of a presenter pair. initView creates a HomePresenter,
 * attaches this fragment to it, wires the refresh, scroll and ranking-tab listeners, and calls
 * loadData, which fires one request per section. The presenter answers through the overridden
 * HomeLoadView callbacks, and each callback fills one section. Many callbacks first wait a fixed
 * delay through Handler.postDelayed, so sections appear in a staggered order. The callbacks share
 * numberSuccess and numberFail, which checkFinish reads to either reveal the ranking banner or
 * switch to the offline state. The list fields cache the last results so that
 * onConfigurationChanged can rebuild the grids for the new configuration.
 */
package anim.dqh.tvw.homeScreen;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import anim.dqh.tvw.BaseActivity;
import anim.dqh.tvw.BaseFragment;
import anim.dqh.tvw.MainActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaAplication;
import anim.dqh.tvw.adapter.SlideShowAdapter;
import anim.dqh.tvw.audioScreen.listScreen.CategoryAudioFragment;
import anim.dqh.tvw.bookAllScreen.BookAllFragment;
import anim.dqh.tvw.bookAllScreen.BookWeeklyFragment;
import anim.dqh.tvw.bookRecommendScreen.BookRecommendFragment;
import anim.dqh.tvw.bookStoreScreen.listScreen.BookStoreListFragment;
import anim.dqh.tvw.collectionSreen.listCollection.CollectionListFragment;
import anim.dqh.tvw.comboBook.ComboBookListFragment;
import anim.dqh.tvw.customview.AutoScrollViewPager;
import anim.dqh.tvw.customview.CenterSmoothScroller;
import anim.dqh.tvw.customview.HomeCategoryItem;
import anim.dqh.tvw.customview.HomeCategoryItemAudio;
import anim.dqh.tvw.customview.HomeCategoryItemWeekly;
import anim.dqh.tvw.customview.HomeCategoryNotRefresh;
import anim.dqh.tvw.customview.HomeCategoryScheduleItem;
import anim.dqh.tvw.customview.HomeCategoryWithRefresh;
import anim.dqh.tvw.database.query.RealmUtils;
import anim.dqh.tvw.ga.GaUtils;
import anim.dqh.tvw.homeScreen.adapterComic.ComicHomeAdapter;
import anim.dqh.tvw.homeScreen.ranking.RankingHomeFragment;
import anim.dqh.tvw.login.WakaLoginImp;
import anim.dqh.tvw.model.AudioBookObj;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.BookStore;
import anim.dqh.tvw.model.Collection;
import anim.dqh.tvw.model.ComboBook;
import anim.dqh.tvw.model.FreeHotObj;
import anim.dqh.tvw.model.QuoteRandom;
import anim.dqh.tvw.model.ScheduleObj;
import anim.dqh.tvw.model.SlideShow;
import anim.dqh.tvw.object.NotifyEvent;
import anim.dqh.tvw.rankingScreen.RankingActivity;
import anim.dqh.tvw.service.PlayerUtil;
import anim.dqh.tvw.task.TaskAction;
import anim.dqh.tvw.utils.AccountUtil;
import anim.dqh.tvw.utils.Converter;
import anim.dqh.tvw.utils.NavUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.gigamole.infinitecycleviewpager.HorizontalInfiniteCycleViewPager;
import com.viewpagerindicator.CirclePageIndicator;
import com.vn.fa.adapter.multipleviewtype.IViewBinder;
import com.vn.fa.base.adapter.FaAdapter;
import com.vn.fa.base.holder.OnItemClickListener;
import com.vn.fa.base.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Implements HomeLoadView so that HomePresenter can hand each loaded section back through the
 * overridden load methods. Every callback touches bound views, so callbacks must arrive on a
 * thread whose views this fragment may change, and only after initView has run. Several callbacks
 * also create a Handler with no explicit Looper, which needs the calling thread to have one.
 */
public class HomeFragment extends BaseFragment implements HomeLoadView {
    /**
     * Created in initView and cast to HomePresenter at every call site, so it must stay a
     * HomePresenter. A ClassCastException would follow if any other BasePresenter were stored
     * here.
     */
    private BasePresenter basePresenter;
    @BindView(R.id.home_feature_layout)
    AutoScrollViewPager homeFeatureLayout;
    @BindView(R.id.home_indicator)
    CirclePageIndicator homeIndicator;
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout swipeContainer;
    @BindView(R.id.hlv_bookstore)
    HomeCategoryItem hlvBookStore;
    @BindView(R.id.hlv_book_advice)
    HomeCategoryNotRefresh hlv_book_advice;
    @BindView(R.id.hlv_book_top)
    HomeCategoryNotRefresh hlv_book_top;
    @BindView(R.id.hlv_collection)
    HomeCategoryNotRefresh hlv_collection;
    @BindView(R.id.hlv_book_weekly_update)
    HomeCategoryItemWeekly hlvBookWeeklyUpdate;
    @BindView(R.id.pagerComic)
    HorizontalInfiniteCycleViewPager pagerComic;
    @BindView(R.id.hlv_audio_book)
    HomeCategoryItemAudio hlvAudioBook;
    @BindView(R.id.hlv_schedule)
    HomeCategoryScheduleItem hlvSchedule;
    @BindView(R.id.nested_scroll_view)
    NestedScrollView nestedScrollView;
    @BindView(R.id.hlv_book_newest)
    HomeCategoryItem hlvBookNewest;
    @BindView(R.id.rlSlideShow)
    RelativeLayout rlSlideShow;
    @BindView(R.id.layout_ranking)
    LinearLayout layoutRanking;
    @BindView(R.id.rv_list_combo)
    RecyclerView rvListCombo;
    @BindView(R.id.tv_ranking_book)
    TextView tvRankingBook;
    @BindView(R.id.tv_ranking_story)
    TextView tvRankingStory;
    @BindView(R.id.tv_ranking_audio)
    TextView tvRankingAudio;
    @BindView(R.id.tv_ranking_month)
    TextView tvRankingMonth;
    @BindView(R.id.hlv_book_free)
    HomeCategoryWithRefresh hlvFreeHot;
    @BindView(R.id.view_all_ranking)
    TextView viewAllRanking;
    @BindView(R.id.tv_quote)
    TextView tvQuote;
    @BindView(R.id.tv_title_topic)
    TextView tvDescriptionComic;
    @BindView(R.id.tv_author_quote)
    TextView tvAuthorQuote;
    private SlideShowAdapter slideAdapter;
    @BindView(R.id.layout_comic)
    LinearLayout layoutComic;
    @BindView(R.id.rv_list_book_ranking)
    RecyclerView rvListBookRanking;
    @BindView(R.id.layout_ranking_book)
    LinearLayout layoutRankingBook;
    @BindView(R.id.layout_ranking_story)
    LinearLayout layoutRankingStory;
    @BindView(R.id.layout_ranking_audio)
    LinearLayout layoutRankingAudio;
    @BindView(R.id.layout_ranking_home)
    LinearLayout layoutRankingHome;
    @BindView(R.id.recyle_recommend)
    HomeCategoryNotRefresh recyleRecommend;
    /**
     * Created once in initView and reused for every recommendation load. loadListRecommed clears
     * and refills it instead of building a new adapter.
     */
    private FaAdapter adapterRecommend;
    /**
     * Counts sections that arrived with usable data. It is incremented by the slide show, quote,
     * newest, free, schedule, weekly-update, audio, combo-detail, comic, top, collection and
     * advice callbacks. checkFinish reveals the ranking banner once it reaches 6.
     */
    private int numberSuccess;
    /**
     * Counts presenter errors reported through loadError. When it passes 9 while fewer than 6
     * sections have succeeded, checkFinish switches to the offline state and resets it to 0.
     */
    private int numberFail;
    /**
     * Index of the combo that was selected before the latest tap. The delayed runnable in
     * loadListCombo reads it to redraw that row.
     */
    private int positionOldSelected;
    /**
     * Active ranking tab: 0 is book, 1 is story and 2 is audio. Each tab handler compares against
     * it, so tapping the tab that is already active does not reload the ranking.
     */
    private int indexRankingTab;
    /**
     * These result caches start empty so that onConfigurationChanged can build adapters even
     * before any section has loaded. Each loader replaces its own cache with the list it received.
     */
    private List<FreeHotObj> listBookFree = new ArrayList<>();
    private List<BookObj> listBookTop = new ArrayList<>();
    private List<Collection> listCollectionHome = new ArrayList<>();
    private List<BookObj> listBookAdvice = new ArrayList<>();
    private List<BookObj> listBookRecommend = new ArrayList<>();
    private List<ComboBook> listComboBook = new ArrayList<>();
    private List<BookObj> listHomeComic = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        basePresenter = new HomePresenter();
        basePresenter.attachView(this);

        swipeContainer.setEnabled(true);
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is hidden straight away, so the refresh gesture never waits for the
                // section loads it triggers.
                swipeContainer.setRefreshing(false);
                loadData();
                // The counter is cleared after loadData has issued its requests. Callbacks that
                // arrive after this point count toward the next checkFinish threshold.
                numberSuccess = 0;
                GaUtils.getInstant(getActivity()).sendEvent("Home", "Click Action", "Vuốt xuống");
                // A refresh puts the tab highlight back on the book tab. No ranking request is
                // made here because loadData already requests the weekly book ranking with tab
                // argument "0".
                if (indexRankingTab != 0) {
                    indexRankingTab = 0;
                    tvRankingBook.setTextColor(getResources().getColor(R.color.color_tab_combo));
                    tvRankingBook.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
                            getResources().getDrawable(R.drawable.background_selected_tab_ranking_home));

                    tvRankingStory.setTextColor(getResources().getColor(R.color.color_choise_background));
                    tvRankingStory.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

                    tvRankingAudio.setTextColor(getResources().getColor(R.color.color_choise_background));
                    tvRankingAudio.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
            }
        });
        loadData();
        Calendar calendar = Calendar.getInstance();
        int curYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so March gives 2 and the added 1 shows 3. The label
        // becomes the upper-cased month string, a space, then month/year.
        int month = calendar.get(Calendar.MONTH) + 1;
        tvRankingMonth.setText(getResources().getString(R.string.label_month).toUpperCase() + " " + month + "/" + curYear);

        recyleRecommend.setLabel(getResources().getString(R.string.label_book_for_you));
        // The column count comes from the size_item_grid integer resource, so the value can differ
        // between resource qualifiers such as tablet or orientation.
        recyleRecommend.setLayoutManage(new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.size_item_grid)));
        adapterRecommend = new FaAdapter();

        rvListBookRanking.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Scrolling down hides the bottom bar unless PlayerUtil reports audio playing. Scrolling
        // up or reaching scrollY 0 shows it again. The casts require the hosting activity to be a
        // MainActivity.
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX,
                                       int oldScrollY) {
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

                View view = v.getChildAt(0);

                int diff = (view.getMeasuredHeight() - (v.getMeasuredHeight()
                        + scrollY));
            }
        });
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((BaseActivity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        float width = displayMetrics.widthPixels;
        // Keep the comic pager at a 300:140 aspect ratio
        int height = (int) (width * 140.0f / 300.0f);
        // On a 1080-pixel-wide display the height is 1080 × 140 / 300 = 504 pixels. The existing
        // params object is changed in place, with no setLayoutParams call.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) pagerComic.getLayoutParams();
        params.height = height;

        // Each tab handler follows the same pattern. It colours its own label, adds the
        // selected-tab drawable under it, and clears colour and drawable from the other two. It
        // then requests the weekly ranking: kind "book" with "0" for this tab, "book" with "1" for
        // story, and "audio" with an empty string for audio. Results come back through
        // loadBookRanking.
        layoutRankingBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (indexRankingTab != 0) {
                    indexRankingTab = 0;
                    tvRankingBook.setTextColor(getResources().getColor(R.color.color_tab_combo));
                    tvRankingBook.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
                            getResources().getDrawable(R.drawable.background_selected_tab_ranking_home));

                    tvRankingStory.setTextColor(getResources().getColor(R.color.color_choise_background));
                    tvRankingStory.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

                    tvRankingAudio.setTextColor(getResources().getColor(R.color.color_choise_background));
                    tvRankingAudio.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    ((HomePresenter) basePresenter).loadRankingHome(getActivity(), "book", "week", "0");
                }
            }
        });

        layoutRankingStory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (indexRankingTab != 1) {
                    indexRankingTab = 1;
                    tvRankingStory.setTextColor(getResources().getColor(R.color.color_tab_combo));
                    tvRankingStory.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
                            getResources().getDrawable(R.drawable.background_selected_tab_ranking_home));

                    tvRankingBook.setTextColor(getResources().getColor(R.color.color_choise_background));
                    tvRankingBook.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

                    tvRankingAudio.setTextColor(getResources().getColor(R.color.color_choise_background));
                    tvRankingAudio.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    ((HomePresenter) basePresenter).loadRankingHome(getActivity(), "book", "week", "1");
                }
            }
        });

        layoutRankingAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (indexRankingTab != 2) {
                    indexRankingTab = 2;
                    tvRankingBook.setTextColor(getResources().getColor(R.color.color_choise_background));
                    tvRankingBook.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

                    tvRankingStory.setTextColor(getResources().getColor(R.color.color_choise_background));
                    tvRankingStory.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

                    tvRankingAudio.setTextColor(getResources().getColor(R.color.color_tab_combo));
                    tvRankingAudio.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
                            getResources().getDrawable(R.drawable.background_selected_tab_ranking_home));
                    ((HomePresenter) basePresenter).loadRankingHome(getActivity(), "audio", "week", "");
                }
            }
        });

    }

    @OnClick(R.id.view_all_ranking)
    public void viewAllRanking() {
        NavUtils.showDetailFragment(getActivity(), new RankingHomeFragment(), null);
    }

    @OnClick(R.id.tv_see_full)
    public void onShowFull() {
        NavUtils.showDetailFragment(getActivity(), new ComboBookListFragment(), null);
    }

    /**
     * Public entry point for the recommendation list. The presenter answers through
     * loadListRecommed, which swaps the free-hot section out for the recommendation grid.
     */
    public void loadBookRecommend() {
        ((HomePresenter) basePresenter).loadListRecommed(getActivity());
    }

    public void loadSchedule() {
        ((HomePresenter) basePresenter).loadSchedule(getActivity());
    }

    /**
     * Reverses the swap made by loadListRecommed by showing the free-hot section again and
     * removing the recommendation grid from layout.
     */
    public void hideBookRecommend() {
        hlvFreeHot.setVisibility(View.VISIBLE);
        recyleRecommend.setVisibility(View.GONE);
    }

    /**
     * Issues every home section request in this order. The callbacks may arrive in any order, and
     * several then wait different delays before drawing, so on-screen order depends on both. The
     * ranking request uses the book tab so it matches indexRankingTab 0.
     */
    private void loadData() {
        ((HomePresenter) basePresenter).loadSlideShow(getActivity());
        ((HomePresenter) basePresenter).loadRandomQuote(getActivity());
        ((HomePresenter) basePresenter).loadRankingHome(getActivity(), "book", "week", "0");
        ((HomePresenter) basePresenter).loadBookNew(getActivity());
        ((HomePresenter) basePresenter).loadFreeHot(getActivity());
        ((HomePresenter) basePresenter).loadSchedule(getActivity());
        ((HomePresenter) basePresenter).loadBookUpdate(getActivity());
        ((HomePresenter) basePresenter).loadBookStore(getActivity());
        ((HomePresenter) basePresenter).loadListAudioBook(getActivity());
        ((HomePresenter) basePresenter).loadBestAudio(getActivity(), "audio", "day");
        ((HomePresenter) basePresenter).loadListCombo(getActivity());
        ((HomePresenter) basePresenter).loadBookTop(getActivity());
        ((HomePresenter) basePresenter).loadCollection(getActivity());
        ((HomePresenter) basePresenter).loadBookAdvice(getActivity());
    }

    @Override
    public void loadSlideView(final List<SlideShow> result) {
        if (!WakaAplication.get().isEnableFlagVip()) {
            if (result != null && result.size() > 0) {
                rlSlideShow.setVisibility(View.VISIBLE);
                numberSuccess++;
                slideAdapter = new SlideShowAdapter(getActivity(), result);
                // A gap of 10 pixels is set between neighbouring slides.
                int pageMargin = 10;
                homeFeatureLayout.setPageMargin(pageMargin);
                // Runs before the new adapter is attached below, so its setCurrentItem call acts
                // on the pager's state before setAdapter.
                setupSlideHome();

                if (homeFeatureLayout != null) {
                    homeFeatureLayout.setAdapter(slideAdapter);
                    // Slides advance every 4000 ms, and auto-scroll stops while the user touches
                    // the pager. onResume restarts it.
                    homeFeatureLayout.setInterval(4000);
                    homeFeatureLayout.setSlideBorderMode(1);
                    homeFeatureLayout.setStopScrollWhenTouch(true);
                    homeIndicator.setViewPager(homeFeatureLayout);
                    // Gives the indicator the number of real slides, which can differ from the
                    // pager's own page count.
                    homeIndicator.setRealPages(result.size());

                }
                // The indicator is shown only on phones with more than one slide. Tablets hide it.
                // With a single slide its visibility is left as it was.
                if (result.size() > 1) {
                    if (WakaAplication.isTablet) {
                        if (homeIndicator != null) {
                            homeIndicator.setVisibility(View.GONE);
                        }
                    } else {
                        if (homeIndicator != null) {
                            homeIndicator.setVisibility(View.VISIBLE);
                        }

                    }
                }
            }
        } else {
            rlSlideShow.setVisibility(View.GONE);
        }
    }


    @Override
    public void loadQuoteRandom(QuoteRandom result) {
        // Counts a success even when result is null, so an empty quote still moves the ranking
        // threshold.
        numberSuccess++;
        if (result != null) {
            // The catch covers a null author or content. A null author throws before either text
            // is set. A null content leaves the new author beside the previous quote.
            try {
                String author = result.getAuthor().toUpperCase();
                tvAuthorQuote.setText(author);
                tvQuote.setText(result.getContent().trim());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void loadBookRanking(List<BookObj> result) {

        if (result != null && result.size() > 0) {
            if (layoutRankingHome != null) {
                layoutRankingHome.setVisibility(View.VISIBLE);
                // Each BookObj in the received list is marked BOOK_RANKING in place before it goes
                // to the adapter.
                for (BookObj book : result) {
                    book.setTypeBook(BookObj.TypeBook.BOOK_RANKING);
                }
                FaAdapter adapterBook = new FaAdapter();
                adapterBook.addAllDataObject((List) result, true);
                rvListBookRanking.setAdapter(adapterBook);
                ViewCompat.setNestedScrollingEnabled(layoutRankingHome, false);
            }
        } else {
            if (layoutRankingHome != null) {
                layoutRankingHome.setVisibility(View.GONE);
            }
        }
    }

    private void setupSlideHome() {
        // getResources() would throw while the fragment is detached, so this returns early
        // instead.
        if (!isAdded()) return;
        // The padding_margin_slide dimension is passed through Converter.dpFromPx and truncated to
        // int before being used as left and right padding.
        float padding = Converter.dpFromPx(getActivity(), getResources().getDimension(R.dimen.padding_margin_slide));
        homeFeatureLayout.setPadding((int) padding, 0, (int) padding, 0);
        int position = homeFeatureLayout.getCurrentItem();
        // Moves the pager one item forward from where it stands, for example from item 0 to item
        // 1.
        homeFeatureLayout.setCurrentItem(position + 1);
    }

    @Override
    public void loadBookNew(List<BookObj> result) {
        if (result != null && result.size() > 0) {
            if (hlvBookNewest != null) {
                numberSuccess++;
                FaAdapter adapterNews = new FaAdapter();
                ViewCompat.setNestedScrollingEnabled(hlvBookNewest, false);
                adapterNews.addAllDataObject((List) result, true);
                hlvBookNewest.setAdapter(adapterNews);
                hlvBookNewest.setLabel(getResources().getString(R.string.label_book_new));
                hlvBookNewest.setOnClickCategoryListener(new HomeCategoryItem.onClickCategoryListener() {
                    @Override
                    public void onClickCategory(View view) {
                        GaUtils.getInstant(getActivity()).sendEvent("Home", "Click Xem tất cả",
                                "Sách mới nhất");
                        Bundle bundle = new Bundle();
                        bundle.putString("bundle string key", "newest");
                        NavUtils.showCategoryAll(getActivity(), new BookAllFragment(), bundle, false);
                    }
                });
                hlvBookNewest.setVisibility(View.VISIBLE);
                checkFinish();
            }
        } else {
            hlvBookNewest.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadBookFree(List<FreeHotObj> result) {
        // At least three items are needed. With 0, 1 or 2 items the section is hidden and nothing
        // is counted. listBookFree is replaced before the view check so onConfigurationChanged
        // sees the new data.
        if (result != null && result.size() > 2) {
            listBookFree = result;
            numberSuccess++;
            if (hlvFreeHot != null) {
                FaAdapter adapterFree = new FaAdapter();
                ViewCompat.setNestedScrollingEnabled(hlvFreeHot, false);
                // On a tablet when TaskAction reports orientation 1, the last
                // number_remove_book_horizontal items are dropped. For example, 10 items with the
                // resource at 2 show the first 8. If the list is not longer than that resource
                // value, the adapter stays empty.
                if (WakaAplication.isTablet) {
                    if (TaskAction.getScreenOrientation(getContext()) == 1) {
                        List<IViewBinder> list = new ArrayList<>();
                        if (listBookFree.size() > getResources().getInteger(R.integer.number_remove_book_horizontal)) {
                            for (int i = 0; i < listBookFree.size() - getResources().getInteger(R.integer.number_remove_book_horizontal); i++) {
                                list.add(listBookFree.get(i));
                            }
                            adapterFree.addAllDataObject(list, true);
                        }
                    } else {
                        adapterFree.addAllDataObject((List) listBookFree, true);
                    }
                } else {
                    adapterFree.addAllDataObject((List) listBookFree, true);
                }
                hlvFreeHot.setLabel(getResources().getString(R.string.label_book_free));
                hlvFreeHot.setNumberItem(getContext().getResources().getInteger(R.integer.size_item_grid));
                hlvFreeHot.setAdapter(adapterFree);
                hlvFreeHot.setOnClickCategoryListener(new HomeCategoryWithRefresh.onClickCategoryListener() {
                    @Override
                    public void onClickCategory(View view) {
                        GaUtils.getInstant(getActivity()).sendEvent("Home", "Click Xem tất cả", "Miễn phí hot");
                        Bundle bundle = new Bundle();
                        bundle.putString("bundle string key", "freeHot");
                        NavUtils.showCategoryAll(getActivity(), new BookAllFragment(), bundle, false);
                    }
                });
                // Signed-in VIP accounts never see this section, even after a successful load, but
                // the load still counts toward numberSuccess.
                int visible = View.VISIBLE;
                if (AccountUtil.getInstance().isVip()) {
                    visible = View.GONE;
                }
                hlvFreeHot.setVisibility(visible);
                checkFinish();
            }
        } else {
            hlvFreeHot.setVisibility(View.GONE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        FaAdapter adapter = new FaAdapter();
        FaAdapter adapterBookTop = new FaAdapter();
        FaAdapter adapterCollection = new FaAdapter();
        FaAdapter adapterBookAdvice = new FaAdapter();
        if (TaskAction.getScreenOrientation(getActivity()) == 1) {
            // Example for orientation 1: 8 free books, with number_remove_book_horizontal at 2 and
            // size_item_grid at 4, trim to 6, and since 6 > 4 those 6 are shown. With 5 books, the
            // trimmed list of 3 is not above 4, so all 5 are shown.
            List<IViewBinder> list = new ArrayList<>();
            if (listBookFree.size() > getResources().getInteger(R.integer.number_remove_book_horizontal)) {
                for (int i = 0; i < listBookFree.size() - getResources().getInteger(R.integer.number_remove_book_horizontal); i++) {
                    list.add(listBookFree.get(i));
                }
                if (list.size() > getResources().getInteger(R.integer.size_item_grid)) {
                    adapter.addAllDataObject(list, true);
                } else {
                    adapter.addAllDataObject((List) listBookFree, true);
                }
            } else {
                adapter.addAllDataObject((List) listBookFree, true);
            }

            List<IViewBinder> trimmedBookTop = new ArrayList<>();
            if (listBookTop.size() > getResources().getInteger(R.integer.number_remove_book_horizontal)) {
                for (int i = 0; i < listBookTop.size() - getResources().getInteger(R.integer.number_remove_book_horizontal); i++) {
                    trimmedBookTop.add(listBookTop.get(i));
                }
                if (trimmedBookTop.size() > getResources().getInteger(R.integer.size_item_grid)) {
                    adapterBookTop.addAllDataObject(trimmedBookTop, true);
                } else {
                    adapterBookTop.addAllDataObject((List) listBookTop, true);
                }
            } else {
                adapterBookTop.addAllDataObject((List) listBookTop, true);
            }

            // Collections use their own resources, number_remove_collection_horizontal for the
            // trim and size_item_collection for the row width, but follow the same fallback rule.
            List<IViewBinder> trimmedCollection = new ArrayList<>();
            if (listCollectionHome.size() > getResources().getInteger(R.integer.number_remove_collection_horizontal)) {
                for (int i = 0; i < listCollectionHome.size() - getResources().getInteger(R.integer.number_remove_collection_horizontal); i++) {
                    trimmedCollection.add(listCollectionHome.get(i));
                }
                if (trimmedCollection.size() > getResources().getInteger(R.integer.size_item_collection)) {
                    adapterCollection.addAllDataObject(trimmedCollection, true);
                } else {
                    adapterCollection.addAllDataObject((List) listCollectionHome, true);
                }
            } else {
                adapterCollection.addAllDataObject((List) listCollectionHome, true);
            }

            // Advice books trim by number_remove_book_advice and compare against size_item_grid.
            List<IViewBinder> trimmedBookAdvice = new ArrayList<>();
            if (listBookAdvice.size() > getResources().getInteger(R.integer.number_remove_book_advice)) {
                for (int i = 0; i < listBookAdvice.size() - getResources().getInteger(R.integer.number_remove_book_advice); i++) {
                    trimmedBookAdvice.add(listBookAdvice.get(i));
                }
                if (trimmedBookAdvice.size() > getResources().getInteger(R.integer.size_item_grid)) {
                    adapterBookAdvice.addAllDataObject(trimmedBookAdvice, true);
                } else {
                    adapterBookAdvice.addAllDataObject((List) listBookAdvice, true);
                }
            } else {
                adapterBookAdvice.addAllDataObject((List) listBookAdvice, true);
            }
        } else {
            adapter.addAllDataObject((List) listBookFree, true);
            adapterBookTop.addAllDataObject((List) listBookTop, true);
            adapterCollection.addAllDataObject((List) listCollectionHome, true);
            adapterBookAdvice.addAllDataObject((List) listBookAdvice, true);
        }
        hlvFreeHot.setNumberItem(getContext().getResources().getInteger(R.integer.size_item_grid));
        hlvFreeHot.setAdapter(adapter);

        hlv_book_top.setNumberItem(getContext().getResources().getInteger(R.integer.size_item_grid));
        hlv_book_top.setAdapter(adapterBookTop);

        hlv_collection.setNumberItem(getContext().getResources().getInteger(R.integer.size_item_collection));
        hlv_collection.setAdapter(adapterCollection);

        hlv_book_advice.setNumberItem(getContext().getResources().getInteger(R.integer.size_item_grid));
        hlv_book_advice.setAdapter(adapterBookAdvice);

        // The real item is read before the adapter is replaced, so the same combo stays in view
        // afterwards.
        final int postion = pagerComic.getRealItem();
        // After 50 ms the comic pager gets a fresh ComboBookHomeAdapter over listComboBook and
        // returns to the saved item. The runnable exits if the fragment has lost its activity by
        // then. The cast needs listComboBook to be an ArrayList.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) return;
                pagerComic.setAdapter(new ComboBookHomeAdapter(getActivity(), (ArrayList<ComboBook>) listComboBook));
                pagerComic.setCurrentItem(postion);
            }
        }, 50);
        // Same scale rule as the comic loaders: 0.7 when TaskAction reports orientation 1 and 0.8
        // otherwise, applied to the comic pager's smaller pages.
        if (TaskAction.getScreenOrientation(getActivity()) == 1) {
            pagerComic.setMinPageScale(0.7f);
        } else {
            pagerComic.setMinPageScale(0.8f);
        }
        // The slide padding is re-applied because padding_margin_slide is read again from the
        // resources of the new configuration.
        float padding = Converter.dpFromPx(getActivity(), getResources().getDimension(R.dimen.padding_margin_slide));
        homeFeatureLayout.setPadding((int) padding, 0, (int) padding, 0);
    }

    @Override
    public void loadSchedule(final List<ScheduleObj> result) {
        if (result != null && result.size() > 0) {
            numberSuccess++;
            if (hlvSchedule != null) {
                FaAdapter adapterSchedule = new FaAdapter();
                ViewCompat.setNestedScrollingEnabled(hlvSchedule, false);
                adapterSchedule.addAllDataObject((List) result, true);
                hlvSchedule.setAdapter(adapterSchedule);
                hlvSchedule.setVisibility(View.VISIBLE);
                checkFinish();
                // Runs 500 ms after the adapter is set. It scrolls to the first schedule item
                // whose isToday() is true and stops at that match. If no item is today, no scroll
                // happens.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < result.size(); i++) {
                            if (result.get(i).isToday()) {
                                if (hlvSchedule != null) {
                                    hlvSchedule.scrollToPosition(i);
                                }
                                break;
                            }
                        }
                    }
                }, 500);
            }

        }
    }

    @Override
    public void loadBookStore(final List<BookStore> result) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                FaAdapter adpterBookStore = new FaAdapter();
                if (hlvBookStore != null) {
                    ViewCompat.setNestedScrollingEnabled(hlvBookStore, false);
                    adpterBookStore.addAllDataObject(result, true);
                    hlvBookStore.setAdapter(adpterBookStore);
                    hlvBookStore.setLabel(getResources().getString(R.string.label_book_list_store));
                    hlvBookStore.setVisibility(View.GONE);
                    hlvBookStore.setOnClickCategoryListener(new HomeCategoryItem.onClickCategoryListener() {
                        @Override
                        public void onClickCategory(View view) {
                            GaUtils.getInstant(getActivity()).
                                    sendEvent("Home", "Click Xem tất cả", getResources().getString(R.string.label_book_list_store));
                            NavUtils.showCategoryAll(getActivity(), new BookStoreListFragment(), null, false);
                        }
                    });
                }
            }
        }, 300);

    }

    @Override
    public void loadBookUpdate(final List<BookObj> result) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (hlvBookWeeklyUpdate != null) {
                    if (result != null && result.size() > 0) {
                        numberSuccess++;
                        FaAdapter adapterUpdate = new FaAdapter();
                        ViewCompat.setNestedScrollingEnabled(hlvBookWeeklyUpdate, false);
                        adapterUpdate.addAllDataObject(result, true);
                        hlvBookWeeklyUpdate.setAdapter(adapterUpdate);
                        hlvBookWeeklyUpdate.setLabel(getResources().getString(R.string.label_book_new_week));
                        hlvBookWeeklyUpdate.setOnClickCategoryListener(new HomeCategoryItemWeekly.onClickCategoryListener() {
                            @Override
                            public void onClickCategory(View view) {
                                GaUtils.getInstant(getActivity()).sendEvent("Home", "Click Xem tất cả", "Mới trong tuần");
                                NavUtils.showCategoryAll(getActivity(), new BookWeeklyFragment(), null, false);
                            }
                        });
                        hlvBookWeeklyUpdate.setVisibility(View.VISIBLE);
                        checkFinish();
                    } else {
                        hlvBookWeeklyUpdate.setVisibility(View.GONE);
                    }
                }

            }
        }, 400);
    }

    @Override
    public void loadAudioBook(final List<AudioBookObj> result) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (result != null && result.size() > 0) {
                    numberSuccess++;
                    if (hlvAudioBook != null) {
                        hlvAudioBook.setVisibility(View.VISIBLE);

                        FaAdapter adapter = new FaAdapter();
                        ViewCompat.setNestedScrollingEnabled(hlvAudioBook, false);
                        adapter.addAllDataObject(result, true);
                        hlvAudioBook.setAdapter(adapter);
                        hlvAudioBook.setLabel(getResources().getString(R.string.label_audio_book));
                        hlvAudioBook.setOnClickCategoryListener(new HomeCategoryItemAudio.onClickCategoryListener() {
                            @Override
                            public void onClickCategory(View view) {
                                GaUtils.getInstant(getActivity()).sendEvent("Home", "Click Xem tất cả", "Sách nói");
                                NavUtils.showCategoryAll(getActivity(), new CategoryAudioFragment(), null, false);
                            }
                        });
                        checkFinish();
                    }
                }


            }
        }, 300);

    }

    @Override
    public void getBestAudio(AudioBookObj bestAudio) {
        if (hlvAudioBook != null && bestAudio != null) {
            hlvAudioBook.setVisibility(View.VISIBLE);
            hlvAudioBook.initBestAudio(bestAudio);
        }
    }

    @Override
    public void loadListCombo(final List<ComboBook> result) {
        if (result == null || result.size() < 2) return;
        final FaAdapter adapter = new FaAdapter();
        result.get(1).setSelected(true);
        for (ComboBook combo : result) {
            combo.setTypeCombo(ComboBook.TypeCombo.TYPE_PRICE);
        }
        ViewCompat.setNestedScrollingEnabled(rvListCombo, false);
        adapter.addAllDataObject((List) result, true);
        final RecyclerView.LayoutManager lm = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        final RecyclerView.SmoothScroller smoothScroller = new CenterSmoothScroller(getContext());
        rvListCombo.setLayoutManager(lm);
        rvListCombo.setAdapter(adapter);
        // When an unselected combo is tapped, the old selection is cleared and recorded, the
        // tapped one is selected, and the list jumps to it. 500 ms later both rows are redrawn and
        // a smooth scroll targets the tapped row. Its details are requested by price at once. For
        // example, tapping index 3 while 1 is selected sets positionOldSelected to 1 and redraws
        // rows 3 and 1.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(View view, int pos) {
                final ComboBook combo = result.get(pos);
                // Tapping the combo that is already selected does nothing, so its details are not
                // requested again.
                if (!combo.isSelected()) {
                    for (int i = 0; i < result.size(); i++) {
                        if (result.get(i).isSelected()) {
                            positionOldSelected = i;
                            result.get(i).setSelected(false);
                        }
                    }
                    combo.setSelected(true);
                    lm.scrollToPosition(pos);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            adapter.notifyItemChanged(pos);
                            adapter.notifyItemChanged(positionOldSelected);
                            final int position = pos;
                            smoothScroller.setTargetPosition(position);
                            lm.startSmoothScroll(smoothScroller);
                        }
                    }, 500);
                    ((HomePresenter) basePresenter).loadListDetailCombo(getActivity(), combo.getPrice());
                }
            }
        });
        // Two seconds after the list appears, details for the preselected second combo are
        // requested by its price, and they fill the comic pager through loadListDetailCombo.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ((HomePresenter) basePresenter).loadListDetailCombo(getActivity(), result.get(1).getPrice());
            }
        }, 2000);

    }

    @Override
    public void loadListDetailCombo(final List<ComboBook> result) {
        if (result != null && result.size() > 0) {
            listComboBook = result;
            if (TaskAction.getScreenOrientation(getActivity()) == 1) {
                if (pagerComic != null) {
                    pagerComic.setMinPageScale(0.7f);
                }
            } else {
                if (pagerComic != null) {
                    pagerComic.setMinPageScale(0.8f);
                }
            }
            // After 200 ms the comic block is shown with a ComboBookHomeAdapter and the caption is
            // set to the first combo's name. numberSuccess is incremented even if layoutComic is
            // null, but checkFinish is not called.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    numberSuccess++;
                    if (layoutComic != null) {
                        layoutComic.setVisibility(View.VISIBLE);
                        if (getActivity() == null) return;

                        pagerComic.setAdapter(new ComboBookHomeAdapter(getActivity(), (ArrayList<ComboBook>) listComboBook));
                        ViewCompat.setNestedScrollingEnabled(layoutComic, false);
                        // The pager cycles endlessly, so the position passed here is not a list
                        // index. getRealItem maps it back before listComboBook is indexed for the
                        // caption.
                        pagerComic.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                            }

                            @Override
                            public void onPageSelected(int position) {
                                if (pagerComic != null) {
                                    position = pagerComic.getRealItem();
                                    tvDescriptionComic.setText(listComboBook.get(position).getName());
                                }
                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {

                            }
                        });

                        tvDescriptionComic.setText(listComboBook.get(0).getName());
                    }

                }
            }, 200);
        }
    }

    @Override
    public void loadComicNew(final List<BookObj> result) {
        if (result != null && result.size() > 0) {
            listHomeComic = result;
            if (TaskAction.getScreenOrientation(getActivity()) == 1) {
                if (pagerComic != null) {
                    pagerComic.setMinPageScale(0.7f);
                }
            } else {
                if (pagerComic != null) {
                    pagerComic.setMinPageScale(0.8f);
                }
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    numberSuccess++;
                    if (layoutComic != null) {
                        layoutComic.setVisibility(View.VISIBLE);
                        if (getActivity() == null) return;

                        pagerComic.setAdapter(new ComicHomeAdapter(getActivity(), (ArrayList<BookObj>) result));
                        ViewCompat.setNestedScrollingEnabled(layoutComic, false);
                        pagerComic.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                            }

                            @Override
                            public void onPageSelected(int position) {
                                // getRealItem turns the endless pager position into an index into
                                // result, which is the list this listener was created with.
                                if (pagerComic != null) {
                                    position = pagerComic.getRealItem();
                                    tvDescriptionComic.setText(result.get(position).getTitle());
                                }
                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {

                            }
                        });

                        tvDescriptionComic.setText(result.get(0).getTitle());
                    }

                }
            }, 2000);
        }
    }

    @Override
    public void loadBookTop(final List<BookObj> result) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (result != null && result.size() > 0) {
                    numberSuccess++;
                    listBookTop = result;
                    if (hlv_book_top != null) {
                        hlv_book_top.setVisibility(View.VISIBLE);

                        FaAdapter adapter = new FaAdapter();
                        ViewCompat.setNestedScrollingEnabled(hlv_book_top, false);
                        if (WakaAplication.isTablet) {
                            if (TaskAction.getScreenOrientation(getContext()) == 1) {
                                List<IViewBinder> list = new ArrayList<>();
                                // If the list is not longer than number_remove_book_horizontal,
                                // nothing is added and the section is shown with an empty adapter.
                                if (listBookTop.size() > getResources().getInteger(R.integer.number_remove_book_horizontal)) {
                                    for (int i = 0; i < listBookTop.size() - getResources().getInteger(R.integer.number_remove_book_horizontal); i++) {
                                        list.add(listBookTop.get(i));
                                    }
                                    adapter.addAllDataObject(list, true);
                                }
                            } else {
                                adapter.addAllDataObject(listBookTop, true);
                            }
                        } else {
                            adapter.addAllDataObject(listBookTop, true);
                        }
                        hlv_book_top.setNumberItem(getContext().getResources().getInteger(R.integer.size_item_grid));
                        hlv_book_top.setAdapter(adapter);
                        hlv_book_top.setLabel(getResources().getString(R.string.label_book_top));
                        hlv_book_top.setOnClickCategoryListener(new HomeCategoryNotRefresh.onClickCategoryListener() {
                            @Override
                            public void onClickCategory(View view) {
                                GaUtils.getInstant(getActivity()).sendEvent("Home", "Click Xem tất cả", "Đọc nhiều nhất");
                                Bundle bundle = new Bundle();
                                bundle.putString("bundle string key", "readcount");
                                NavUtils.showCategoryAll(getActivity(), new BookAllFragment(), bundle, false);
                            }
                        });
                        checkFinish();
                    }
                }

            }
        }, 100);

    }

    @Override
    public void loadCollection(final List<Collection> result) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (result != null && result.size() > 0) {
                    numberSuccess++;
                    listCollectionHome = result;
                    if (hlv_collection != null) {
                        hlv_collection.setVisibility(View.VISIBLE);
                        FaAdapter adapter = new FaAdapter();
                        ViewCompat.setNestedScrollingEnabled(hlv_collection, false);
                        if (WakaAplication.isTablet) {
                            if (TaskAction.getScreenOrientation(getContext()) == 1) {
                                List<IViewBinder> list = new ArrayList<>();
                                if (listCollectionHome.size() > getResources().getInteger(R.integer.number_remove_collection_horizontal)) {
                                    for (int i = 0; i < listCollectionHome.size() - getResources().getInteger(R.integer.number_remove_collection_horizontal); i++) {
                                        list.add(listCollectionHome.get(i));
                                    }
                                    adapter.addAllDataObject(list, true);
                                }
                            } else {
                                adapter.addAllDataObject(listCollectionHome, true);
                            }
                        } else {
                            adapter.addAllDataObject(listCollectionHome, true);
                        }
                        hlv_collection.setNumberItem(getResources().getInteger(R.integer.size_item_collection));
                        hlv_collection.setAdapter(adapter);
                        hlv_collection.setLabel(getResources().getString(R.string.label_fragment_collection));
                        hlv_collection.setOnClickCategoryListener(new HomeCategoryNotRefresh.onClickCategoryListener() {
                            @Override
                            public void onClickCategory(View view) {
                                GaUtils.getInstant(getActivity()).sendEvent("Home", "Click Xem tất cả", "Tuyển tập");
                                NavUtils.showCategoryAll(getActivity(), new CollectionListFragment(), null, false);
                            }
                        });

                        checkFinish();
                    }
                }
            }
        }, 700);

    }

    @Override
    public void loadBookAdvice(final List<BookObj> result) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (result != null && result.size() > 0) {
                    numberSuccess++;
                    listBookAdvice = result;
                    if (hlv_book_advice != null) {
                        hlv_book_advice.setVisibility(View.VISIBLE);
                        FaAdapter adapter = new FaAdapter();
                        ViewCompat.setNestedScrollingEnabled(hlv_book_advice, false);
                        if (WakaAplication.isTablet) {
                            if (TaskAction.getScreenOrientation(getContext()) == 1) {
                                List<IViewBinder> list = new ArrayList<>();
                                if (listBookAdvice.size() > getResources().getInteger(R.integer.number_remove_book_advice)) {
                                    for (int i = 0; i < listBookAdvice.size() - getResources().getInteger(R.integer.number_remove_book_advice); i++) {
                                        list.add(listBookAdvice.get(i));
                                    }
                                    adapter.addAllDataObject(list, true);
                                }
                            } else {
                                adapter.addAllDataObject(listBookAdvice, true);
                            }
                        } else {
                            adapter.addAllDataObject(listBookAdvice, true);
                        }
                        hlv_book_advice.setNumberItem(getContext().getResources().getInteger(R.integer.size_item_grid));
                        hlv_book_advice.setAdapter(adapter);
                        hlv_book_advice.setLabel(getResources().getString(R.string.label_book_advice));
                        hlv_book_advice.setOnClickCategoryListener(new HomeCategoryNotRefresh.onClickCategoryListener() {
                            @Override
                            public void onClickCategory(View view) {
                                GaUtils.getInstant(getActivity()).sendEvent("Home", "Click Xem tất cả", "Waka khuyên đọc");
                                Bundle bundle = new Bundle();
                                bundle.putString("bundle string key", "feature");
                                NavUtils.showCategoryAll(getActivity(), new BookAllFragment(), bundle, false);
                            }
                        });

                        checkFinish();
                    }
                }
            }
        }, 1000);

    }

    @Override
    public void loadListRecommed(List<BookObj> listRecommend) {
        if (recyleRecommend != null) {
            if (listRecommend.size() > 0) {
                // The shared adapter is emptied first so a repeated load replaces the items
                // instead of appending to them.
                adapterRecommend.clear();
                if (hlvFreeHot != null) {
                    recyleRecommend.setVisibility(View.VISIBLE);
                    hlvFreeHot.setVisibility(View.GONE);
                    listBookRecommend = listRecommend;
                    // On a tablet in orientation 1 the trim by number_remove_book_horizontal is
                    // kept only if more than size_item_grid items remain. Otherwise the full list
                    // is shown, the same rule onConfigurationChanged uses.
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
                    recyleRecommend.setOnClickCategoryListener(new HomeCategoryNotRefresh.onClickCategoryListener() {
                        @Override
                        public void onClickCategory(View view) {
                            NavUtils.showCategoryAll(getActivity(), new BookRecommendFragment(), null, false);
                        }
                    });
                }
            } else {
                recyleRecommend.setVisibility(View.GONE);
            }

        }
    }

    @Override
    protected boolean isShowNoNetWork() {
        return true;
    }

    @Override
    protected boolean showBottomBar() {
        return true;
    }

    /**
     * Called after each counted section and after each error. The try/catch keeps an exception
     * thrown here, such as one from a missing activity, from reaching the caller; it is only
     * printed.
     */
    private void checkFinish() {
        try {
            // Six or more successful sections reveal the ranking banner and set the swipe
            // container's background. Each later call re-applies the same setup. Once this branch
            // is taken, failures no longer lead to the offline state.
            if (numberSuccess >= 6) {
                if (layoutRanking != null) {
                    layoutRanking.setVisibility(View.VISIBLE);
                    ViewCompat.setNestedScrollingEnabled(layoutRanking, false);
                    layoutRanking.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Signed-in users open RankingActivity directly, sliding it in from
                            // the bottom. Others first see the login prompt, and the activity
                            // opens only if login succeeds.
                            if (AccountUtil.getInstance().isLogin()) {
                                Intent intent = new Intent(getActivity(), RankingActivity.class);
                                getActivity().startActivity(intent);
                                getActivity().overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                                GaUtils.getInstant(getActivity()).sendEvent("Home", "Click Action", "Xem BXH");
                            } else {
                                WakaLoginImp.showLoginWelcome(getActivity(), getResources().getString(R.string.action_show_ranking), new WakaLoginImp.LoginListen() {
                                    @Override
                                    public void onLoginFinish(boolean isSuccess, int code) {
                                        if (isSuccess) {
                                            Intent intent = new Intent(getActivity(), RankingActivity.class);
                                            getActivity().startActivity(intent);
                                            getActivity().overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                                            GaUtils.getInstant(getActivity()).sendEvent("Home", "Click Action", "Xem BXH");
                                        }
                                    }
                                });
                            }

                        }
                    });
                }
                if (swipeContainer != null) {
                    swipeContainer.setBackgroundColor(getResources().getColor(R.color.color_view_space));
                }

            } else {
                // Reached only while fewer than 6 sections have succeeded. The tenth failure
                // (numberFail 10) resets the counter and shows the no-network view.
                if (numberFail > 9) {
                    numberFail = 0;
                    showNoNetWork(true);
                    // If an account is stored in Realm, it is restored into AccountUtil,
                    // MainActivity is flagged as offline, and an event asks for the offline
                    // bookshelf. The progress indicator is hidden either way, which needs the host
                    // to be a MainActivity.
                    if (RealmUtils.getAccountDb() != null) {
                        AccountUtil.getInstance().setAccount(RealmUtils.getAccountDb());
                        MainActivity.isNetworkError = true;
                        sendEvent(new NotifyEvent(NotifyEvent.TypeEvent.SHOW_BOOKSHELF_OFFLINE));
                    }
                    ((MainActivity) getActivity()).hideProgress();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (homeFeatureLayout != null) {
            homeFeatureLayout.startAutoScroll();
        }
    }

    @Override
    public void handleEvent(Object event) {
        if (event instanceof NotifyEvent) {
            NotifyEvent notifyEvent = (NotifyEvent) event;
            if (notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.REFRESH_FRAGMENT && MainActivity.currentPos > 0) {
                showNoNetWork(false);
                initView(null);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void loadError(String msg) {
        numberFail++;
        checkFinish();

    }
}
