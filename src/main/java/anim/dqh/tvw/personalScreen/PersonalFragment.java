/*
 * Sets up a two-tab personal screen: a pager filled by PersonalPagerAdapter, a tab strip tied to
 * that pager, and an analytics event sent on each page change. The layout choice and the
 * bottom-bar and no-network flags are handed to BaseFragment through its override hooks.
 */
package anim.dqh.tvw.personalScreen;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import anim.dqh.tvw.BaseFragment;
import anim.dqh.tvw.R;
import anim.dqh.tvw.ga.GaUtils;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;

public class PersonalFragment extends BaseFragment {

    @BindView(R.id.tab_persional)
    TabLayout tabPersional;
    @BindView(R.id.pager_persional)
    ViewPager pagerPersional;
    private PersonalPagerAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Uses the child fragment manager, so the page fragments belong to this fragment rather
        // than to the activity.
        adapter = new PersonalPagerAdapter(getChildFragmentManager());
        pagerPersional.setAdapter(adapter);
        // Called after setAdapter so that the tabs are built from the adapter's page titles.
        tabPersional.setupWithViewPager(pagerPersional);

        pagerPersional.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every position other than 0 is logged as the second tab, and both labels repeat
                // the adapter's tab titles.
                if (position == 0) {
                    GaUtils.getInstant(getActivity()).sendEvent("Canhan", "Change tab", "Bạn");
                } else {
                    GaUtils.getInstant(getActivity()).sendEvent("Canhan", "Change tab", "Thử thách đọc sách");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected boolean showBottomBar() {
        return true;
    }

    @Override
    protected boolean isShowNoNetWork() {
        return false;
    }

}
