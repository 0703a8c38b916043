/*
 * Hosts the acorn ranking screen: a horizontal list of filter tabs above a ViewPager whose pages
 * show each tab's ranking. initView attaches the presenter and asks it for the filter list.
 * loadFilterRanking then builds both the pager adapter and the filter adapter over that same list,
 * so a tab's selected flag drives how its filter row looks. Tapping a filter row moves the pager,
 * and the page-change listener moves the selected flag to the new page's tab and redraws the
 * changed rows. The search menu item opens SearchActivity.
 */
package anim.dqh.tvw.acornsScreen.ranking;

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
import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.ga.GaUtils;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.FilterTypeAcorn;
import anim.dqh.tvw.model.GroupTranslateObject;
import anim.dqh.tvw.model.UserAcorns;
import anim.dqh.tvw.search.SearchActivity;

import butterknife.BindView;

import com.vn.fa.base.adapter.FaAdapter;
import com.vn.fa.base.holder.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class RankingAcornFragment extends BaseFragment implements RankingAcornLoadView {
    @BindView(R.id.list_filter_type)
    RecyclerView listFilterType;
    @BindView(R.id.pager_ranking)
    ViewPager pagerRanking;
    private FaAdapter adapterFilter;
    private RankingAcornAdapter adapter;
    /**
     * Replaced by the list passed to loadFilterRanking; the pager adapter, the filter adapter and
     * the page listener all read that same list object.
     */
    private List<FilterTypeAcorn> listTab = new ArrayList<>();
    private RankingAcornPresenter basePresenter;
    /**
     * Index of the tab that was marked before the latest page change; the delayed refresh reads it
     * so the old row redraws as unselected.
     */
    private int postionFilterType;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ranking_acorn;
    }

    @Override
    protected boolean showBottomBar() {
        return false;
    }

    @Override
    protected boolean isShowNoNetWork() {
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setHasOptionsMenu(true);
        basePresenter = new RankingAcornPresenter();
        basePresenter.attachView(this);
        // The filter list arrives later through loadFilterRanking; the listener below is
        // registered now, before the pager has an adapter.
        basePresenter.loadRankingFilter(getActivity());
            pagerRanking.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(final int pos) {
                    FilterTypeAcorn tab = listTab.get(pos);
                    // Runs only when the new page's tab is not marked yet. Any marked tab is
                    // cleared and its index is kept in postionFilterType.
                    if (!tab.isSelected()) {
                        for (int i = 0; i < listTab.size(); i++) {
                            if (listTab.get(i).isSelected()) {
                                postionFilterType = i;
                                listTab.get(i).setSelected(false);
                            }
                        }
                        tab.setSelected(true);
                        // Rows redraw 200 ms later. For example, going from page 0 to page 2
                        // clears tab 0, marks tab 2, then notifies rows 2 and 0.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                adapterFilter.notifyItemChanged(pos);
                                adapterFilter.notifyItemChanged(postionFilterType);
                            }
                        },200);

                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });


    }

    @Override
    public void updateTitle() {
        // nameFragment is also the analytics category sent by showSearch.
        nameFragment = "Bảng xếp hạng";
        super.updateTitle();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_search, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the search item is handled here; other items go to the base class.
        switch (item.getItemId()) {
            case R.id.action_search:
                showSearch();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showSearch() {
        // Falls back to an empty category when no title has been set.
        GaUtils.getInstant(getActivity()).sendEvent(nameFragment == null ? "" : nameFragment, "Click button", "Search");
        Intent intent = new Intent(getActivity(), SearchActivity.class);
        startActivity(intent, ActivityOptions.makeCustomAnimation(getActivity(), R.anim.enter_from_right, R.anim.alway_stand)
                .toBundle());
    }

    @Override
    public void loadBookTop(List<BookObj> result) {

    }

    @Override
    public void loadPersonTop(List<UserAcorns> result) {

    }

    @Override
    public void loadGroupTop(List<GroupTranslateObject> result) {

    }


    @Override
    public void loadError(WakaRequestFactory.DemoRequestType errorType) {

    }

    @Override
    public void loadFilterRanking(final List<FilterTypeAcorn> result) {
        // The pager adapter and the filter adapter share this list, so selection flags set on it
        // show in the filter row.
        listTab = result;
        adapter = new RankingAcornAdapter(getChildFragmentManager(), listTab);
        pagerRanking.setAdapter(adapter);
        listFilterType.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        adapterFilter = new FaAdapter();

        adapterFilter.addAllDataObject(listTab,true);
        listFilterType.setAdapter(adapterFilter);
        // After 100 ms the first tab is marked and row 0 is redrawn, matching page 0, which the
        // pager shows first; an empty list is left as is.
        new Handler().postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        // an empty filter list has no first tab to select
                        if (listTab.isEmpty()) {
                            return;
                        }
                        listTab.get(0).setSelected(true);
                        adapterFilter.notifyItemChanged(0);
                    }
                }, 100);
        adapterFilter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(View v, int pos) {
                // A tap only moves the pager, and the page listener then updates the flags.
                // Tapping the tab that is already selected does nothing.
                if (!result.get(pos).isSelected()) {
                    pagerRanking.setCurrentItem(pos);
                }
            }
        });
    }
}
