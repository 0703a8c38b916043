package anim.dqh.tvw.personalScreen.personYourScreen.mapScreen;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import anim.dqh.tvw.personalScreen.personYourScreen.mapScreen.fragment.PersonalEventGiftFragment;
import anim.dqh.tvw.personalScreen.personYourScreen.mapScreen.fragment.PersonalMapDetailFragment;

/**
 * The two tabs of the reading map screen: the map (given the screen's arguments, which hold the
 * map data) and the event gifts.
 */
public class PersonalMapAdapter extends FragmentPagerAdapter {
    private final String[] listTabs = {"Bản đồ", "Sự kiện"};
    private final Bundle bundle;

    public PersonalMapAdapter(FragmentManager fm, Bundle bundle) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.bundle = bundle;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            PersonalMapDetailFragment fragment = new PersonalMapDetailFragment();
            fragment.setArguments(bundle);
            return fragment;
        }
        return new PersonalEventGiftFragment();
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
