/*
 * Profile screen on the shared personal layout. initView fills the pager with a PersonalMapAdapter
 * subclass whose two tabs are the about-you page and the challenge page, then links the tab strip
 * to that pager.
 */
package anim.dqh.tvw.personalScreen.personYourScreen.profileScreen;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import anim.dqh.tvw.BaseFragment;
import anim.dqh.tvw.MainActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.personalScreen.personYourScreen.mapScreen.PersonalMapAdapter;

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
        // Reuses the map adapter with its own titles and pages. The fragment's arguments reach
        // only the first tab, because getItem sets them on position 0 alone.
        pager.setAdapter(new PersonalMapAdapter(getChildFragmentManager(), getArguments(), new String[]{"Về bạn", "Thử thách"}) {
            @Override
            protected Fragment firstPage() {
                return new PersonalAboutYouFragment();
            }

            @Override
            protected Fragment secondPage() {
                return new PersonalChallengeFragment();
            }
        });
        // The tab labels come from the adapter's getPageTitle, here "Về bạn" and "Thử thách".
        tabs.setupWithViewPager(pager);
        // The toolbar line is hidden only when the host is MainActivity. Other hosts are left
        // unchanged.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).showViewLineToolbar(false);
        }
    }
}
