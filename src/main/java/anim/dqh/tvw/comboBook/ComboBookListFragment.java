/*
 * Shows combos as a horizontal row of price tabs above a ViewPager of per-price book lists, with a
 * search action in the menu. initView attaches a presenter and requests the combo list.
 * loadListCombo then builds both adapters over the same list and starts on its middle item. The
 * ComboBook selected flags in that shared list are the single record of which tab is current. A
 * tab click moves the pager, and the pager's page listener moves the flag, refreshes the two
 * affected tab rows and scrolls the tab row to the new tab.
 */
package anim.dqh.tvw.comboBook;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import anim.dqh.tvw.BaseFragment;
import anim.dqh.tvw.MainActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.customview.CenterSmoothScroller;
import anim.dqh.tvw.ga.GaUtils;
import anim.dqh.tvw.model.ComboBook;
import anim.dqh.tvw.search.SearchActivity;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.vn.fa.base.adapter.FaAdapter;
import com.vn.fa.base.holder.OnItemClickListener;

import java.util.List;

public class ComboBookListFragment extends BaseFragment implements ComboBookLoadView {

    @BindView(R.id.viewpager_combo)
    ViewPager viewpagerCombo;

    @BindView(R.id.list_tab)
    RecyclerView rvListTab;

    private ComboBookListPresent basePresenter;

    private ComboBookAdapter mPagerAdapter;

    /**
     * Index of the tab that was selected before the latest page change, kept so its row can be
     * refreshed after the flag moves.
     */
    private int positionOldSelected;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_combo_list;
    }

    @Override
    public void updateTitle() {
        // Sets nameFragment ahead of the base call. showSearch also uses it as the analytics event
        // category.
        nameFragment = getResources().getString(R.string.title_fragment_combo);
        super.updateTitle();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registers for the options menu so onCreateOptionsMenu adds the search action.
        setHasOptionsMenu(true);
        super.initView(savedInstanceState);
        // Skips loading when the fragment has no host activity. The host is cast to MainActivity,
        // so it must be one.
        if (getActivity() != null) {
            ((MainActivity) getActivity()).showViewLineToolbar(false);
            basePresenter = new ComboBookListPresent();
            basePresenter.attachView(this);
            basePresenter.loadListCombo(getActivity());
        }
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
        }
        // Any item other than search goes to the default handling.
        return super.onOptionsItemSelected(item);
    }

    private void showSearch() {
        // Falls back to an empty category when nameFragment has not been set.
        GaUtils.getInstant(getActivity()).sendEvent(nameFragment == null ? "": nameFragment, "Click button", "Search");
        Intent intent = new Intent(getActivity(), SearchActivity.class);
        // Slides the search screen in from the right while the current screen keeps its place.
        ActivityOptions options = ActivityOptions.makeCustomAnimation(getActivity(), R.anim.enter_from_right, R.anim.alway_stand);
        startActivity(intent, options.toBundle());
    }

    @Override
    public void loadListDetailCombo(List<ComboBook> listCombo) {

    }

    @Override
    public void loadListCombo(final List<ComboBook> listCombo) {
        // An empty list leaves both the tab row and the pager without adapters.
        if (listCombo.size() > 0) {
            mPagerAdapter = new ComboBookAdapter(getChildFragmentManager(), listCombo);
            final FaAdapter adapterTab = new FaAdapter();
            // Starts on the middle combo. Five items give index 2, and four items also give index
            // 2.
            final int i = listCombo.size() / 2;
            // Marks the starting tab before the tab adapter receives the list, so it is drawn
            // selected from the first bind.
            listCombo.get(i).setSelected(true);
            for (ComboBook c : listCombo) {
                // Every item is switched to the tab type because the tab row shows the same
                // objects that the pager pages through.
                c.setTypeCombo(ComboBook.TypeCombo.TYPE_TAB);
            }
            adapterTab.addAllDataObject(listCombo, true);
            rvListTab.setAdapter(adapterTab);
            final RecyclerView.LayoutManager lm = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
            final RecyclerView.SmoothScroller smoothScroller = new CenterSmoothScroller(getContext());

            rvListTab.setLayoutManager(lm);
            viewpagerCombo.setAdapter(mPagerAdapter);
            // Keeps up to five pages on each side of the current one alive, so their loaded lists
            // survive swiping.
            viewpagerCombo.setOffscreenPageLimit(5);
            viewpagerCombo.setCurrentItem(i);

            adapterTab.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onClick(View v, int i) {
                    // Clicking the current tab does nothing; any other tab moves the pager, and
                    // onPageSelected then updates the tab state.
                    if (!listCombo.get(i).isSelected()) {
                        viewpagerCombo.setCurrentItem(i);
                    }
                }
            });


            viewpagerCombo.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(final int i) {
                    // The pager index matches the tab index because both adapters share listCombo.
                    ComboBook cb = listCombo.get(i);
                    if (!cb.isSelected()) {
                        for (int j = 0; j < listCombo.size(); j++) {
                            if (listCombo.get(j).isSelected()) {
                                // Scans the whole list so that every stale flag is cleared; the
                                // last cleared index is the one refreshed below.
                                positionOldSelected = j;
                                listCombo.get(j).setSelected(false);
                            }
                        }
                        cb.setSelected(true);
                        // The row refresh and centring scroll run 100 ms later, posted to the
                        // handler of the thread that created it.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                adapterTab.notifyItemChanged(i);
                                adapterTab.notifyItemChanged(positionOldSelected);
                                smoothScroller.setTargetPosition(i);
                                lm.startSmoothScroll(smoothScroller);
                            }
                        }, 100);

                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }
    }

    /**
     * Makes each TabLayout tab only as wide as its title and sets the gaps between tabs. The first
     * tab gets the external margin at its start and the internal margin at its end. The last tab
     * gets them the other way round, and middle tabs get the internal margin on both sides. For
     * example, with three tabs, external 16 and internal 8, the margins are (16,8), (8,8) and
     * (8,16). A single tab takes the first-tab branch.
     */
    public void wrapTabIndicatorToTitle(TabLayout tabLayout, int externalMargin, int internalMargin) {
        // The first child of the TabLayout is treated as the strip that holds the tab views.
        View tabStrip = tabLayout.getChildAt(0);
        if (tabStrip instanceof ViewGroup) {
            ViewGroup tabStripGroup = (ViewGroup) tabStrip;
            int childCount = ((ViewGroup) tabStrip).getChildCount();
            for (int i = 0; i < childCount; i++) {
                View tabView = tabStripGroup.getChildAt(i);
                //set minimum width to 0 for instead for small texts, indicator is not wrapped as expected
                tabView.setMinimumWidth(0);
                // set padding to 0 for wrapping indicator as title
                tabView.setPadding(0, tabView.getPaddingTop(), 0, tabView.getPaddingBottom());
                // setting custom margin between tabs
                if (tabView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tabView.getLayoutParams();
                    if (i == 0) {
                        // left
                        settingMargin(layoutParams, externalMargin, internalMargin);
                    } else if (i == childCount - 1) {
                        // right
                        settingMargin(layoutParams, internalMargin, externalMargin);
                    } else {
                        // internal
                        settingMargin(layoutParams, internalMargin, internalMargin);
                    }
                }
            }

            // Margin changes take effect only after a new layout pass.
            tabLayout.requestLayout();
        }
    }

    private void settingMargin(ViewGroup.MarginLayoutParams layoutParams, int start, int end) {
        // The start and end margins exist from API 17 onward, so only left and right are set below
        // that level. From API 17 onward both pairs are set so they agree.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            layoutParams.setMarginStart(start);
            layoutParams.setMarginEnd(end);
            layoutParams.leftMargin = start;
            layoutParams.rightMargin = end;
        } else {
            layoutParams.leftMargin = start;
            layoutParams.rightMargin = end;
        }
    }

    @Override
    public void loadDetailComboBook(ComboBook result) {

    }

    @Override
    public void loadError(WakaRequestFactory.DemoRequestType errorType) {

    }
}
