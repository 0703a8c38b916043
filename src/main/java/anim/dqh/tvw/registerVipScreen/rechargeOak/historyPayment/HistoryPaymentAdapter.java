/*
 * Supplies the history pager with one HistoryPaymentDetailFragment per tab. There are two tabs
 * because the count is the length of the two-entry title array, and each page gets its tab index
 * and the leaf flag through its arguments.
 */
package anim.dqh.tvw.registerVipScreen.rechargeOak.historyPayment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class HistoryPaymentAdapter extends FragmentPagerAdapter {
    private String[] listTabs = {"Lịch sử nạp", "Lịch sử mua"};
    private boolean isLeaf;

    public HistoryPaymentAdapter(FragmentManager fm, boolean isLeaf) {
        super(fm);
        this.isLeaf = isLeaf;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fm = new HistoryPaymentDetailFragment();
        Bundle bd = new Bundle();
        // These keys must match the ones HistoryPaymentDetailFragment reads in onCreate, or the
        // page falls back to tab 0 and non-leaf.
        bd.putInt("bundle tab data", position);
        bd.putBoolean("bundle is leaf", isLeaf);
        fm.setArguments(bd);
        return fm;
    }

    @Override
    public int getCount() {
        return listTabs.length;
    }
}
