package anim.dqh.tvw.rankingScreen;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import anim.dqh.tvw.homeScreen.ranking.RankingHomeAdapter;
import anim.dqh.tvw.model.TabRanking;
import anim.dqh.tvw.rankingScreen.tabRankingSreen.RankingTabFragment;

import java.util.List;

/**
 * One RankingTabFragment page per ranking tab, titled with the tab's name; the tab goes to the
 * page under "bundle tab ranking" as in the store's ranking pager.
 */
public class RankingAdapter extends RankingHomeAdapter {

    public RankingAdapter(FragmentManager fm, List<TabRanking> listTab) {
        super(fm, listTab);
    }

    @Override
    protected Fragment newPage() {
        return new RankingTabFragment();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return ((TabRanking) listTab.get(position)).getName();
    }
}
