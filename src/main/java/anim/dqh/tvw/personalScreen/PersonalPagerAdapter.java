/*
 * Supplies the personal pager's pages: listTabs sets the page count and the titles, and getItem
 * builds a fresh fragment for each position.
 */
package anim.dqh.tvw.personalScreen;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import anim.dqh.tvw.personalScreen.personYourScreen.PersonalYourFragment;

public class PersonalPagerAdapter extends FragmentPagerAdapter {
    public static int INDEX;

    public PersonalPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Order must match the getItem cases: index 0 is PersonalYourFragment and index 1 is
     * ReadingChallengeBook.
     */
    private String[] listTabs = {"Bạn", "Thử thách đọc sách"};

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new PersonalYourFragment();
            case 1:
                return new ReadingChallengeBook();
            // Positions outside 0 and 1 fall back to the first tab's fragment, whereas
            // getPageTitle indexes listTabs directly and throws for them.
            default:
                return new PersonalYourFragment();
        }
    }
    @Override
    public int getCount() {
        return listTabs.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return listTabs[position];
    }
}
