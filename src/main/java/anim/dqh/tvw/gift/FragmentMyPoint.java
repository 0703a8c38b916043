/*
 * Main points screen. It shows the account's point total and a crown for its level, plus a two-tab
 * gift pager that opens on its second tab and a button that opens FragmentHistoryPoint. The
 * account is read from AccountUtil when the views are set up and again on UPDATE_ACCOUNT events,
 * which refresh only the point text. The host toolbar is shown on setup and resume, undoing
 * FragmentHistoryPoint's hiding it.
 */
package anim.dqh.tvw.gift;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import anim.dqh.tvw.BaseFragment;
import anim.dqh.tvw.R;
import anim.dqh.tvw.customview.PagerSlidingTabStrip;
import anim.dqh.tvw.model.Account;
import anim.dqh.tvw.object.NotifyEvent;
import anim.dqh.tvw.utils.AccountUtil;
import anim.dqh.tvw.utils.StringUtil;

import butterknife.BindView;

public class FragmentMyPoint extends BaseFragment {
    private static final String TAG = "FragmentMyPoint";
    /**
     * The last account read from AccountUtil; it stays null when AccountUtil returned none.
     */
    private Account account;

    @BindView(R.id.read_more_book_tabs)
    PagerSlidingTabStrip mTabs;
    @BindView(R.id.read_more_book_viewpager)
    ViewPager mViewPager;
    @BindView(R.id.layout_content)
    LinearLayout layout_content;
    @BindView(R.id.layout_acc_point)
    RelativeLayout btnPoint;
    @BindView(R.id.iv_chart)
    ImageView ivChart;
    @BindView(R.id.tv_point)
    TextView tv_point;
    @BindView(R.id.tv_chart)
    TextView tvChart;
    /**
     * Taken from the "POINT" argument; it stays 0 with no arguments or when reading fails.
     */
    private int point;
    public static final String FILE_NAME = "waka_share_persion_chart";

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        if (getArguments() != null) {
            // Any exception while reading the argument is swallowed, and point keeps its previous
            // value.
            try {
                point = getArguments().getInt("POINT");
            } catch (Exception e) {
            }
        }
        setContentView();
        MyPointActivity myPointActivity = (MyPointActivity)getActivity();
        myPointActivity.isShowToolbar(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_point;
    }

    private void setContentView() {

        GiftPointPageAdapter adapter = new GiftPointPageAdapter(getChildFragmentManager());
        mViewPager.setAdapter(adapter);
        mTabs.setViewPager(mViewPager);
        // The tab switch is posted so it runs after the pager has taken the adapter. Index 1 is
        // FragmentGiftChangePoint, and the null check covers a runnable that runs after unbind.
        mViewPager.post(new Runnable() {
            @Override
            public void run() {
                if (mViewPager != null) {
                    mViewPager.setCurrentItem(1);
                }

            }
        });
        // The text is the formatted point count, a space and the point label.
        if (AccountUtil.getInstance().getAccount() != null) {
            account = AccountUtil.getInstance().getAccount();
            int accPoint = account.getPoint();
            tv_point.setText(StringUtil.doubleToStringNoDecimal(accPoint) + " " + getString(R.string.label_point));
        }
        btnPoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is sent before the history fragment is shown.
                sendEvent(new NotifyEvent(NotifyEvent.TypeEvent.TEST_BROADCAST));
                MyPointActivity myPointActivity = (MyPointActivity)getActivity();
                myPointActivity.showFragmentMyPoint(null, new FragmentHistoryPoint());
            }
        });
        // With no account, the crown views keep whatever visibility the layout gives them.
        if (account != null) {
            updatePoint(account.getPoint(), account.getLevel());
        }
    }

    /**
     * Level 0 and any value outside 1 to 3 hide the crown and its label, while 1, 2 and 3 show
     * each a different crown. For example, level 2 shows ic_crown_bac.
     */
    private void updatePoint(int point, int level) {
        tv_point.setText(StringUtil.doubleToStringNoDecimal(point) + " " + getString(R.string.label_point));
        if (level == 0) {
            ivChart.setVisibility(View.GONE);
            tvChart.setVisibility(View.GONE);
        } else if (level == 1) {
            ivChart.setVisibility(View.VISIBLE);
            tvChart.setVisibility(View.VISIBLE);
            ivChart.setImageResource(R.drawable.ic_crown_vang);
        } else if (level == 2) {
            ivChart.setVisibility(View.VISIBLE);
            tvChart.setVisibility(View.VISIBLE);
            ivChart.setImageResource(R.drawable.ic_crown_bac);
        } else if (level == 3) {
            ivChart.setVisibility(View.VISIBLE);
            tvChart.setVisibility(View.VISIBLE);
            ivChart.setImageResource(R.drawable.ic_crown_dong);
        } else {
            ivChart.setVisibility(View.GONE);
            tvChart.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        // Shows the toolbar whenever this fragment resumes, for example after the history screen
        // that hides it.
        super.onResume();
        MyPointActivity myPointActivity = (MyPointActivity)getActivity();
        myPointActivity.isShowToolbar(true);
    }

    @Override
    public void handleEvent(Object object) {
        // Every event is cast to NotifyEvent, so any other event object throws ClassCastException.
        // Only UPDATE_ACCOUNT is handled, and it refreshes the point text but not the crown level.
        super.handleEvent(object);
        NotifyEvent notifyEvent = (NotifyEvent)object;
        if (notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.UPDATE_ACCOUNT){
            if (AccountUtil.getInstance().getAccount() != null) {
                account = AccountUtil.getInstance().getAccount();
                int accPoint = account.getPoint();
                tv_point.setText(StringUtil.doubleToStringNoDecimal(accPoint) + " " + getString(R.string.label_point));
            }
        }
    }

}
