/*
 * Supplies a ViewPager with one page per combo. Each page is a new ComboBookListDetailFragment
 * that gets its ComboBook through the arguments bundle. Each tab title is that combo's price
 * formatted by StringUtil.coolFormat. The page count follows the list's size, so the list must
 * stay unchanged while the pager uses it.
 */
package anim.dqh.tvw.comboBook;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import anim.dqh.tvw.model.ComboBook;
import anim.dqh.tvw.utils.StringUtil;

import java.util.List;

public class ComboBookAdapter extends FragmentStatePagerAdapter {

    private List<ComboBook> listCombo;


    public ComboBookAdapter(FragmentManager fm, List<ComboBook> listCombo) {
        super(fm);
        this.listCombo = listCombo;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = new ComboBookListDetailFragment();
        Bundle args = new Bundle();

        // This key must match the one ComboBookListDetailFragment reads back in initView.
        args.putSerializable("bundle tab data", listCombo.get(position));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return listCombo.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return StringUtil.coolFormat(listCombo.get(position).getPrice(), 0);
    }
}
