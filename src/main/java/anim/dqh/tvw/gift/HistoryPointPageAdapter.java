/*
 * Supplies the two point-history tabs for FragmentHistoryPoint: wallet history at 0 and earning
 * methods at 1. The tab count and titles come from listTabs, which must match the cases in
 * getItem.
 */
package anim.dqh.tvw.gift;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class HistoryPointPageAdapter extends FragmentPagerAdapter {

    private String[] listTabs = {"Lịch sử ví điểm", "Cách kiếm điểm"};

    public HistoryPointPageAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new FragmentHistoryWalletPoint();
            case 1:
                return new FragmentEarnPoint();
            default:
                return new FragmentHistoryWalletPoint();
        }
    }

    @Override
    public int getCount() {
        return listTabs.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position at or above listTabs.length throws, so only indexes below getCount may be
        // asked for.
        return listTabs[position];
    }
}
