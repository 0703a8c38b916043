package anim.dqh.tvw.homeScreen.ranking;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import anim.dqh.tvw.model.FilterTypeAcorn;

import java.io.Serializable;
import java.util.List;

/**
 * One RankingHomeDetailFragment page per period tab (day, week, month, total); the tab goes to
 * the page under "bundle tab ranking". A subclass pages other tabs through newPage and
 * getPageTitle.
 */
public class RankingHomeAdapter extends FragmentStatePagerAdapter {
    protected final List<? extends Serializable> listTab;

    public RankingHomeAdapter(FragmentManager fm, List<? extends Serializable> listTab) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.listTab = listTab;
    }

    protected Fragment newPage() {
        return new RankingHomeDetailFragment();
    }

    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle tab ranking", listTab.get(position));
        Fragment fragment = newPage();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return listTab == null ? 0 : listTab.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return ((FilterTypeAcorn) listTab.get(position)).getFilter_name();
    }
}
