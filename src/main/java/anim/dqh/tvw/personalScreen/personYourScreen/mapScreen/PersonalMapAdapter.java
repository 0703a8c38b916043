package anim.dqh.tvw.personalScreen.personYourScreen.mapScreen;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import anim.dqh.tvw.personalScreen.personYourScreen.mapScreen.fragment.PersonalEventGiftFragment;
import anim.dqh.tvw.personalScreen.personYourScreen.mapScreen.fragment.PersonalMapDetailFragment;

/**
 * The two tabs of the reading map screen: the map (given the screen's arguments, which hold the
 * map data) and the event gifts. A subclass pages two other tabs through firstPage and
 * secondPage.
 */
public class PersonalMapAdapter extends FragmentPagerAdapter {
    private final String[] listTabs;
    private final Bundle bundle;

    public PersonalMapAdapter(FragmentManager fm, Bundle bundle) {
        this(fm, bundle, new String[]{"Bản đồ", "Sự kiện"});
    }

    protected PersonalMapAdapter(FragmentManager fm, Bundle bundle, String[] listTabs) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.bundle = bundle;
        this.listTabs = listTabs;
    }

    /** The first tab's page; it gets the screen's arguments. */
    protected Fragment firstPage() {
        return new PersonalMapDetailFragment();
    }

    protected Fragment secondPage() {
        return new PersonalEventGiftFragment();
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            Fragment fragment = firstPage();
            fragment.setArguments(bundle);
            return fragment;
        }
        return secondPage();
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
