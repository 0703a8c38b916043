package anim.dqh.tvw.homeScreen.ranking;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import anim.dqh.tvw.model.FilterTypeAcorn;

import java.util.List;

/**
 * One RankingHomeDetailFragment page per period tab (day, week, month, total); the tab goes to
 * the page under "bundle tab ranking".
 */
public class RankingHomeAdapter extends FragmentStatePagerAdapter {
    private final List<FilterTypeAcorn> listTab;

    public RankingHomeAdapter(FragmentManager fm, List<FilterTypeAcorn> listTab) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.listTab = listTab;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle tab ranking", listTab.get(position));
        RankingHomeDetailFragment fragment = new RankingHomeDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return listTab == null ? 0 : listTab.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return listTab.get(position).getFilter_name();
    }
}
