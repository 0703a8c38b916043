package anim.dqh.tvw.rankingScreen;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import anim.dqh.tvw.model.TabRanking;
import anim.dqh.tvw.rankingScreen.tabRankingSreen.RankingTabFragment;

import java.util.List;

/**
 * One RankingTabFragment page per ranking tab, titled with the tab's name; the tab goes to the
 * page under "bundle tab ranking".
 */
public class RankingAdapter extends FragmentStatePagerAdapter {
    private final List<TabRanking> listTab;

    public RankingAdapter(FragmentManager fm, List<TabRanking> listTab) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.listTab = listTab;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle tab ranking", listTab.get(position));
        RankingTabFragment fragment = new RankingTabFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return listTab == null ? 0 : listTab.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return listTab.get(position).getName();
    }
}
