/*
 * Supplies the ranking ViewPager with one RankingTabAcornFragment per FilterTypeAcorn tab and
 * passes each fragment its tab through the argument bundle. The page count follows the list given
 * at construction.
 */
package anim.dqh.tvw.acornsScreen.ranking;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import anim.dqh.tvw.model.FilterTypeAcorn;

import java.util.List;

public class RankingAcornAdapter extends FragmentPagerAdapter {
    private List<FilterTypeAcorn> listTabs;

    public RankingAcornAdapter(FragmentManager fm,  List<FilterTypeAcorn> listTabs) {
        super(fm);
        this.listTabs=listTabs;
    }


    @Override
    public Fragment getItem(int position) {
        Fragment cardItemFragment = new RankingTabAcornFragment();
        Bundle bundle = new Bundle();
        // The key must match the one RankingTabAcornFragment reads in initView.
        bundle.putSerializable("bundle tab ranking", listTabs.get(position));
        cardItemFragment.setArguments(bundle);
        return cardItemFragment;
    }

    @Override
    public int getCount() {
        return listTabs.size();
    }
}
