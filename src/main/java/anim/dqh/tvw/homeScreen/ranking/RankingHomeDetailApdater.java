package anim.dqh.tvw.homeScreen.ranking;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import anim.dqh.tvw.model.FilterTypeAcorn;

/**
 * The three ranking lists of one period: books (0), stories (1) and audio books (2). Each page is
 * a RankingBookDetailFragment given the period under "bundle extra data" and its index under
 * "bundle position".
 */
public class RankingHomeDetailApdater extends FragmentStatePagerAdapter {
    private static final int PAGE_COUNT = 3;
    private final FilterTypeAcorn typeRanking;

    public RankingHomeDetailApdater(FragmentManager fm, FilterTypeAcorn typeRanking) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.typeRanking = typeRanking;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle extra data", typeRanking);
        bundle.putInt("bundle position", position);
        RankingBookDetailFragment fragment = new RankingBookDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }
}
