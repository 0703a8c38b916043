/*
 * Supplies the four fixed main tabs to a pager, creating a new fragment for each requested index,
 * with page titles in the same order. Indices outside 0 to 3 fall back to the home fragment and
 * its title. restoreState catches an IllegalStateException from the base class and only logs it,
 * so a failed state restore does not crash the pager.
 */
package anim.dqh.tvw.adapter;

import android.content.res.Resources;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import anim.dqh.tvw.acornsScreen.homeOak.AcornsFragment;
import anim.dqh.tvw.bookShelfScreen.BookShelfNewFragment;
import anim.dqh.tvw.homeScreen.HomeFragment;
import anim.dqh.tvw.personalScreen.personYourScreen.PersonalYourFragment;

import timber.log.Timber;

public class ViewPagerAdapterMain extends FragmentStatePagerAdapter {
    /**
     * These indices match the getItem cases: 0 is home, 2 is the bookshelf and 3 is the personal
     * page.
     */
    public static int TAB_STORE_INDEX = 0;
    public static int TAB_USER_INDEX = 3;
    public static int TAB_LIBRARY_INDEX = 2;
    private static final String TAG = "ViewPagerAdapterMain";
    private final Resources resources;

    public ViewPagerAdapterMain(final Resources resources,
                                FragmentManager fm) {
        super(fm);
        this.resources = resources;
    }

    @Override
    public Fragment getItem(int position) {

        switch (position) {
            case 0:
                return new HomeFragment();
            case 1:
                return new AcornsFragment();
            case 2:
                return new BookShelfNewFragment();
            case 3:
                return new PersonalYourFragment();
        }

        return new HomeFragment();
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        try {
            super.restoreState(state, loader);
        } catch (IllegalStateException ex) {
            Timber.e(ex, "FragmentStatePagerAdapter");
        }
    }

    @Override
    public int getCount() {
        return 4;
    }

    @Override
    public CharSequence getPageTitle(final int position) {
        switch (position) {

            case 0:
                return "Kho Sách";
            case 1:
                return "Hiệu Sồi";
            case 2:
                return "Tủ Sách";
            case 3:
                return "Cá Nhân";
        }
        return "Kho Sách";
    }
}
