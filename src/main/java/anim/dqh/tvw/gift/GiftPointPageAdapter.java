/*
 * Supplies the two gift tabs for FragmentMyPoint. The tab count and titles come from listTabs, so
 * listTabs and the cases in getItem must stay in step.
 */
package anim.dqh.tvw.gift;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import anim.dqh.tvw.gift.giftChangePoint.FragmentGiftChangePoint;
import anim.dqh.tvw.gift.giftChanged.FragmentGiftChanged;

public class GiftPointPageAdapter extends FragmentPagerAdapter {

    private String[] listTabs = {"Quà đã đổi", "Quà đổi điểm"};

    public GiftPointPageAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new FragmentGiftChanged();
            case 1:
                return new FragmentGiftChangePoint();
            default:
                return new FragmentGiftChanged();
        }
    }

    @Override
    public int getCount() {
        return listTabs.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Only positions below getCount are valid; anything else runs past listTabs and throws.
        return listTabs[position];
    }
}
