/*
 * Runs a ranking screen with a horizontal tab strip (a RecyclerView) above a ViewPager whose pages
 * come from the same four FilterTypeAcorn entries in listTab. Both widgets share listTab and its
 * selected flags. Tapping an unselected tab only moves the pager. Each page change then moves the
 * single selected flag and, after a short delay, refreshes the old and new tab rows. Soon after
 * setup, the fragment arguments pick the starting tab and a detail index that is broadcast over
 * EventBus. The options menu adds a search action that logs an analytics event and opens
 * SearchActivity.
 */
package anim.dqh.tvw.homeScreen.ranking;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import anim.dqh.tvw.BaseFragment;
import anim.dqh.tvw.MainActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.ga.GaUtils;
import anim.dqh.tvw.model.FilterTypeAcorn;
import anim.dqh.tvw.object.NotifyEvent;
import anim.dqh.tvw.search.SearchActivity;

import butterknife.BindView;

import com.vn.fa.base.adapter.FaAdapter;
import com.vn.fa.base.holder.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RankingHomeFragment extends BaseFragment {
    @BindView(R.id.rv_list_tab)
    RecyclerView rvListTab;
    @BindView(R.id.pager_ranking)
    ViewPager pagerRanking;
    private RankingHomeAdapter adapterRanking;
    private FaAdapter adapterFilter;
    private List<FilterTypeAcorn> listTab = new ArrayList<>();
    /**
     * Starting tab index read from the arguments; it indexes listTab, so it must lie in 0..3.
     */
    private int tabRanking;
    private int tabRankingDetail;
    /**
     * Index of the tab that was selected before the latest page change, kept so the delayed
     * refresh can redraw that row too.
     */
    private int postionFilterType;

    @Override
    public void updateTitle() {
        nameFragment = getResources().getString(R.string.label_ranking_acorn);
        super.updateTitle();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ranking_home;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Without this call the fragment's onCreateOptionsMenu is not invoked, so the search
        // action would not appear.
        setHasOptionsMenu(true);
        super.initView(savedInstanceState);
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).showViewLineToolbar(false);
        }
        // The order of these four adds fixes the index of each tab, page and the "bundle tab
        // ranking" argument: 0 day, 1 week, 2 month, 3 total.
        FilterTypeAcorn tabDay = new FilterTypeAcorn("day", "Ngày", FilterTypeAcorn.TypeFilter.FILET_TAB_RANKING_HOME);
        listTab.add(tabDay);
        FilterTypeAcorn tabWeek = new FilterTypeAcorn("week", "Tuần", FilterTypeAcorn.TypeFilter.FILET_TAB_RANKING_HOME);
        listTab.add(tabWeek);
        FilterTypeAcorn tabMonth = new FilterTypeAcorn("month", "Tháng", FilterTypeAcorn.TypeFilter.FILET_TAB_RANKING_HOME);
        listTab.add(tabMonth);
        FilterTypeAcorn tabTotal = new FilterTypeAcorn("total", "Tổng", FilterTypeAcorn.TypeFilter.FILET_TAB_RANKING_HOME);
        listTab.add(tabTotal);
        adapterRanking = new RankingHomeAdapter(getChildFragmentManager(), listTab);
        pagerRanking.setAdapter(adapterRanking);
        pagerRanking.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {
                FilterTypeAcorn filterTypeAcorn = listTab.get(position);
                // An entry that is already selected means the flags were set elsewhere (the
                // startup runnable), so nothing moves.
                if (!filterTypeAcorn.isSelected()) {
                    // Clears every selected entry and records its index. Example: tab 0 is
                    // selected and the user swipes to 2, so postionFilterType becomes 0, entry 0
                    // is cleared and entry 2 is set. If no entry was selected, the field keeps its
                    // previous value, which starts at 0.
                    for (int i = 0; i < listTab.size(); i++) {
                        FilterTypeAcorn filter = listTab.get(i);
                        if (filter.isSelected()) {
                            postionFilterType = i;
                            listTab.get(i).setSelected(false);
                        }
                    }
                    filterTypeAcorn.setSelected(true);
                    final Handler handler = new Handler();
                    // The no-argument Handler is tied to the thread running this callback, so both
                    // rows are redrawn on that thread 200 ms later.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            adapterFilter.notifyItemChanged(position);
                            adapterFilter.notifyItemChanged(postionFilterType);
                        }
                    }, 200);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        rvListTab.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        adapterFilter = new FaAdapter();
        adapterFilter.addAllDataObject(listTab, true);
        rvListTab.setAdapter(adapterFilter);
        adapterFilter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(View view, int pos) {
                FilterTypeAcorn filterTypeAcorn = listTab.get(pos);
                // Tapping the selected tab does nothing. Otherwise only the pager moves, and
                // onPageSelected updates the selected flags and redraws the rows.
                if (!filterTypeAcorn.isSelected()) {
                    pagerRanking.setCurrentItem(pos);
                }
            }
        });
        Handler handler = new Handler();
        // After 100 ms the tab strip adapter already holds listTab. Only then is the initial
        // selection applied.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Bundle bundle = getArguments();
                if (bundle != null) {
                    // getInt returns 0 for a missing key, so a bundle without these keys starts on
                    // the first tab with detail index 0.
                    tabRanking = bundle.getInt("bundle tab ranking");
                    tabRankingDetail = bundle.getInt("bundle tab ranking child");
                    // The flag is set before setCurrentItem. When the pager then fires
                    // onPageSelected, the listener finds the entry selected and skips. Example:
                    // tabRanking 2 marks entry 2, shows page 2, and entry 0 stays unselected.
                    listTab.get(tabRanking).setSelected(true);
                    adapterFilter.notifyItemChanged(tabRanking);
                    pagerRanking.setCurrentItem(tabRanking);
                    // Passes the child detail index to subscribers, such as the ranking pages,
                    // which choose their inner tab from it.
                    EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.TAB_DETAIL_RANKING, tabRankingDetail));
                } else {
                    // With no arguments the pager stays on page 0, so only that entry is marked.
                    listTab.get(0).setSelected(true);
                    adapterFilter.notifyItemChanged(0);
                }
            }
        }, 100);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_search, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_search:
                showSearch();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void showSearch() {
        // nameFragment is set in updateTitle; an empty string is used as the event category while
        // it is still null.
        GaUtils.getInstant(getActivity()).sendEvent(nameFragment == null ? "" : nameFragment, "Click button", "Search");
        startActivity(new Intent(getActivity(), SearchActivity.class),
                ActivityOptions.makeCustomAnimation(getActivity(), R.anim.enter_from_right, R.anim.alway_stand).toBundle());
    }

}
