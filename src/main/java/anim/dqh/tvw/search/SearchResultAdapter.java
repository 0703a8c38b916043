/*
 * Supplies the nine tabs of the search results pager. Each position maps to a fixed result
 * fragment, and every fragment receives the same keyword under "bundle search key". Tab titles
 * come from SearchResultFragment's label arrays, with a longer set chosen on tablets.
 */
package anim.dqh.tvw.search;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import anim.dqh.tvw.WakaAplication;
import anim.dqh.tvw.search.fragment.SearchAllFragment;
import anim.dqh.tvw.search.fragment.SearchResultAudioBookFragment;
import anim.dqh.tvw.search.fragment.SearchResultAuthorFragment;
import anim.dqh.tvw.search.fragment.SearchResultBookFragment;
import anim.dqh.tvw.search.fragment.SearchResultCollectionFragment;
import anim.dqh.tvw.search.fragment.SearchResultComboFragment;
import anim.dqh.tvw.search.fragment.SearchResultComicFragment;
import anim.dqh.tvw.search.fragment.SearchResultMagazineFragment;
import anim.dqh.tvw.search.fragment.SearchResultOakBookFragment;
import anim.dqh.tvw.search.fragment.SearchResultReviewFragment;

public class SearchResultAdapter extends FragmentStatePagerAdapter {
    /**
     * Keyword handed to every page this adapter creates.
     */
    String mKeyWord;
    public SearchResultAdapter(FragmentManager fm, String keyWord) {
        super(fm);
        mKeyWord = keyWord;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        // Position order must match the label arrays' order: 0 pairs with the first label, 1 with
        // the second, and so on up to 8; getCount() keeps positions within 0 to 8.
        switch (position) {
            case 0:
                fragment = new SearchAllFragment();
            break;
            case 1:
                fragment = new SearchResultOakBookFragment();
                break;
            case 2:
                fragment = new SearchResultBookFragment();
                break;
            case 3:
                fragment = new SearchResultComboFragment();
                break;
            case 4:
                fragment = new SearchResultAudioBookFragment();
                break;
            case 5:
                fragment = new SearchResultComicFragment();
                break;
            case 6:
                fragment = new SearchResultCollectionFragment();
                break;
            case 7:
                fragment = new SearchResultAuthorFragment();
                break;
            case 8:
                fragment = new SearchResultReviewFragment();
                break;
            default:
                fragment = new SearchResultMagazineFragment();

        }
        // Every page gets a fresh bundle holding the same keyword, the key the result fragments
        // read their query from.
        Bundle bundle = new Bundle();
        bundle.putString("bundle search key", mKeyWord);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public int getCount() {
        return 9;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (WakaAplication.isTablet) {
            return SearchResultFragment.seachLabelTablet[position];
        }
            return SearchResultFragment.seachLabel[position];


    }

}
