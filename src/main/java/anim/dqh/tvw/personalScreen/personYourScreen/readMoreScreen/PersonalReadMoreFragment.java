/*
 * Reading-statistics screen. initView gives the shared personal layout a three-tab pager whose
 * pages all receive the fragment's arguments. It then links the tab strip and moves to the tab
 * named in those arguments.
 */
package anim.dqh.tvw.personalScreen.personYourScreen.readMoreScreen;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import anim.dqh.tvw.BaseFragment;
import anim.dqh.tvw.MainActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.personalScreen.personYourScreen.readMoreScreen.fragment.PersonalAchievementFragment;
import anim.dqh.tvw.personalScreen.personYourScreen.readMoreScreen.fragment.PersonalPropensityFragment;
import anim.dqh.tvw.personalScreen.personYourScreen.readMoreScreen.fragment.PersonalTodayFragment;

import com.google.android.material.tabs.TabLayout;

/**
 * The reading statistics: tabs for today (from the reading map passed under "bundle map waka"),
 * trends ("bundle list trend") and achievements; "bundle position readmore" picks the tab shown
 * first (0 today's ring, 1 trend).
 */
public class PersonalReadMoreFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal;
    }

    @Override
    public void updateTitle() {
        nameFragment = "Đọc nhiều hơn";
        super.updateTitle();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        ViewPager pager = root.findViewById(R.id.pager_persional);
        TabLayout tabs = root.findViewById(R.id.tab_persional);
        Bundle bundle = getArguments();
        ReadMorePagerAdapter adapter = new ReadMorePagerAdapter(getChildFragmentManager(), bundle);
        pager.setAdapter(adapter);
        // A limit equal to the page count (3) keeps all three pages alive once created, so
        // switching tabs does not rebuild them.
        pager.setOffscreenPageLimit(adapter.getCount());
        tabs.setupWithViewPager(pager);
        if (bundle != null) {
            // A missing key gives 0, the today tab, and 1 opens trends. Values outside 0 to 2,
            // such as 3 or -1, fail the check below and leave the first tab showing.
            int position = bundle.getInt("bundle position readmore", 0);
            if (position >= 0 && position < adapter.getCount()) {
                // Runs after setupWithViewPager, so the tab strip follows the selected page.
                pager.setCurrentItem(position);
            }
        }
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).showViewLineToolbar(false);
        }
    }

    /**
     * Static, so it holds no reference to the fragment, only to the Bundle it was given.
     */
    private static class ReadMorePagerAdapter extends FragmentPagerAdapter {
        private final String[] listTabs = {"Hôm nay", "Xu hướng", "Thành tích"};
        private final Bundle arguments;

        ReadMorePagerAdapter(FragmentManager fm, Bundle arguments) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.arguments = arguments;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            // Position 0 is today and 1 is trend. Any other position, in practice 2, gets
            // achievements.
            if (position == 0) {
                fragment = new PersonalTodayFragment();
            } else if (position == 1) {
                fragment = new PersonalPropensityFragment();
            } else {
                fragment = new PersonalAchievementFragment();
            }
            // All three pages get this one Bundle. A null Bundle leaves every page without
            // arguments.
            fragment.setArguments(arguments);
            return fragment;
        }

        @Override
        public int getCount() {
            // This count also sets the offscreen limit and the range check in initView.
            return listTabs.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return listTabs[position];
        }
    }
}
