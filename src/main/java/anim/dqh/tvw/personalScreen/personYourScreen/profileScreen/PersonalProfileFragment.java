package anim.dqh.tvw.personalScreen.personYourScreen.profileScreen;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import anim.dqh.tvw.BaseFragment;
import anim.dqh.tvw.MainActivity;
import anim.dqh.tvw.R;

import com.google.android.material.tabs.TabLayout;

/**
 * The user's profile: two tabs, "about you" (the profile passed under "bundle profile object")
 * and the reading challenge.
 */
public class PersonalProfileFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal;
    }

    @Override
    public void updateTitle() {
        nameFragment = "Hồ sơ";
        super.updateTitle();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        ViewPager pager = root.findViewById(R.id.pager_persional);
        TabLayout tabs = root.findViewById(R.id.tab_persional);
        pager.setAdapter(new ProfilePagerAdapter(getChildFragmentManager(), getArguments()));
        tabs.setupWithViewPager(pager);
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).showViewLineToolbar(false);
        }
    }

    private static class ProfilePagerAdapter extends FragmentPagerAdapter {
        private final String[] listTabs = {"Về bạn", "Thử thách"};
        private final Bundle arguments;

        ProfilePagerAdapter(FragmentManager fm, Bundle arguments) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.arguments = arguments;
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                PersonalAboutYouFragment fragment = new PersonalAboutYouFragment();
                fragment.setArguments(arguments);
                return fragment;
            }
            return new PersonalChallengeFragment();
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
}
