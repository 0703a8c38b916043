/*
 * Supplies the pages and titles of the bookshelf tab pager: eleven tabs, each with a label from
 * tabLabel and a fragment created in getItem. Each created fragment is also stored by position in
 * registeredFragments, so getRegisteredFragment can hand it back to callers that need to reach a
 * tab directly.
 */
package anim.dqh.tvw.bookShelfScreen;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import anim.dqh.tvw.BaseFragment;

public class BookShelfTabAdapter extends FragmentStatePagerAdapter {

    /**
     * The array length sets the tab count, and its order must match the position cases in getItem,
     * or titles will sit over the wrong pages.
     */
    private String[] tabLabel = {"SÁCH VIP",
            "SÁCH HIỆU SỒI",
            "SÁCH MUA LẺ",
            "SÁCH NÓI",
            "TRUYỆN TRANH",
            "SÁCH MIỄN PHÍ",
            "SÁCH YÊU THÍCH",
            "SÁCH NÓI YÊU THÍCH",
            "TUYỂN TẬP ĐANG QUAN TÂM",
            "SÁCH ĐƯỢC TẶNG",
            "TẠP CHÍ & CHUYÊN ĐỀ"};
    private String mKeyWord;
    /**
     * Filled only by getItem, so getRegisteredFragment returns null for a position whose fragment
     * has not been created yet.
     */
    SparseArray<Fragment> registeredFragments = new SparseArray<Fragment>();

    public BookShelfTabAdapter(@NonNull FragmentManager fm, String mKeyWord) {
        super(fm);
        this.mKeyWord = mKeyWord;
    }

    @Override
    public Fragment getItem(int i) {
        BaseFragment fragment;
        // A position maps to one tab fragment, for example 2 gives the retail tab; any position
        // outside 0 to 10 falls back to the VIP tab, as 0 does.
        switch (i) {
            case 10:
                fragment = new BookShelfMagazineTabFragment();
                break;
            case 9:
                fragment = new BookShelfReceiveTabFragment();
                break;
            case 8:
                fragment = new BookShelftWishlistCollectionFragment();
                break;
            case 7:
                fragment = new BookShelfWishlistAudioFragment();
                break;
            case 6:
                fragment = new BookShelftWishlistBookFragment();
                break;
            case 5:
                fragment = new BookShelftFreeTabFragment();
                break;
            case 4:
                fragment = new BookShelfComicTabFragment();
                break;
            case 3:
                fragment = new BookShelfAudioTabFragment();
                break;
            case 2:
                fragment = new BookShelfRetailTabFragment();
                break;
            case 1:
                fragment = new BookShelfOakTabFragment();
                break;
            case 0:
                fragment = new BookShelftVipTabFragment();
                break;
            default:
                fragment = new BookShelftVipTabFragment();
                break;
        }
        registeredFragments.put(i, fragment);
        return fragment;
    }

    public Fragment getRegisteredFragment(int i) {
        return registeredFragments.get(i);
    }

    @Override
    public int getCount() {
        return tabLabel.length;
    }

    /**
     * Defers to the PagerAdapter default, which reports every page as unchanged, so
     * notifyDataSetChanged keeps existing pages instead of recreating them.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return super.getItemPosition(object);
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return tabLabel[position];
    }
}
