/*
 * Hosts a two-tab pager for point history and earning methods inside MyPointActivity, with a close
 * button that goes back. It hides the activity toolbar on setup, and FragmentMyPoint shows the
 * toolbar again in its initView and onResume.
 */
package anim.dqh.tvw.gift;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import anim.dqh.tvw.BaseFragment;
import anim.dqh.tvw.R;
import anim.dqh.tvw.customview.PagerSlidingTabStrip;

import butterknife.BindView;

public class FragmentHistoryPoint extends BaseFragment{
    private static final String TAG = "FragmentHistoryPoint";
    @BindView(R.id.read_more_book_tabs)
    PagerSlidingTabStrip mTabs;
    @BindView(R.id.read_more_book_viewpager)
    ViewPager mViewPager;
    @BindView(R.id.iv_close)
    ImageView ivClose;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView();
        // The cast requires MyPointActivity as host; any other activity throws ClassCastException
        // here.
        MyPointActivity myPointActivity = (MyPointActivity)getActivity();
        myPointActivity.isShowToolbar(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_history_point;
    }
    private void setContentView() {

        // The child fragment manager keeps the tab pages nested in this fragment's lifecycle.
        HistoryPointPageAdapter adapter = new HistoryPointPageAdapter(getChildFragmentManager());
        mViewPager.setAdapter(adapter);
        // The tab strip is attached after the adapter is set, so it can read the page titles from
        // it.
        mTabs.setViewPager(mViewPager);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pops the activity's top back-stack entry and returns to the screen that opened
                // this fragment.
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
    }
}
