/*
 * Hosts the wallet history screen: a close button, a horizontal two-item filter strip, and a
 * ViewPager whose pages come from HistoryPaymentAdapter. The strip and the pager are kept in step
 * in both directions. Tapping an unselected filter moves the pager, and each page change moves the
 * selected flag in the filter list, then redraws the two affected items after a short delay and
 * scrolls the strip. The leaf flag from the arguments changes the header text and is passed on to
 * every page.
 */
package anim.dqh.tvw.registerVipScreen.rechargeOak.historyPayment;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import anim.dqh.tvw.BaseFragment;
import anim.dqh.tvw.R;
import anim.dqh.tvw.customview.CenterLayoutManager;
import anim.dqh.tvw.model.FilterTypeAcorn;

import butterknife.BindView;

import com.vn.fa.base.adapter.FaAdapter;
import com.vn.fa.base.holder.OnItemClickListener;
import com.vn.fa.base.widget.FARecyclerview;

import java.util.ArrayList;
import java.util.List;

public class HistoryPaymentOakFragment extends BaseFragment {
    @BindView(R.id.iv_close_fragment)
    ImageView ivCloseFragment;
    @BindView(R.id.rv_filter_tab)
    FARecyclerview rvFilterTab;
    @BindView(R.id.pager_history_payment)
    ViewPager pagerHistoryPayment;
    @BindView(R.id.tv_name_header)
    TextView tvNameHeader;

    private HistoryPaymentAdapter adapter;
    private FaAdapter adapterFilter;
    private boolean isLeaf;
    /**
     * Index of the filter that was selected before the latest page change, kept so its item can be
     * redrawn as unselected.
     */
    private int postionFilterType;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        ivCloseFragment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        Bundle bd = getArguments();
        if (bd != null) {
            // Without arguments isLeaf stays false, so the default header and payment history are
            // shown.
            isLeaf = bd.getBoolean("bundle is leaf", false);
        }
        if (isLeaf) {
            tvNameHeader.setText("Chi tiết Ví Lá Xanh");
        }
        List<FilterTypeAcorn> listTab = new ArrayList<>();
        listTab.add(new FilterTypeAcorn("1", "LỊCH SỬ CỘNG", FilterTypeAcorn.TypeFilter.FILTER_HISTORY));
        listTab.add(new FilterTypeAcorn("2", "LỊCH SỬ TRỪ", FilterTypeAcorn.TypeFilter.FILTER_HISTORY));
        adapterFilter = new FaAdapter();
        adapterFilter.addAllDataObject(listTab, true);
        RecyclerView.LayoutManager lm = new CenterLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rvFilterTab.setLayoutManager(lm);
        rvFilterTab.setAdapter(adapterFilter);
        adapterFilter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(View v, int pos) {
                // Tapping the filter that is already selected does nothing; otherwise the pager
                // change fires onPageSelected below, which updates the selection flags.
                if (!listTab.get(pos).isSelected()) {
                    pagerHistoryPayment.setCurrentItem(pos);
                    lm.scrollToPosition(pos);
                }
            }
        });
        // The child fragment manager is used because the pages are fragments nested inside this
        // one.
        adapter = new HistoryPaymentAdapter(getChildFragmentManager(), isLeaf);
        pagerHistoryPayment.setAdapter(adapter);
        pagerHistoryPayment.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int pos) {
                FilterTypeAcorn type = listTab.get(pos);
                if (!type.isSelected()) {
                    // Clears every selected flag and records the last index cleared; for example,
                    // moving from page 0 to page 1 records 0, so items 1 and 0 are both redrawn.
                    for (int i = 0; i < listTab.size(); i++) {
                        if (listTab.get(i).isSelected()) {
                            postionFilterType = i;
                            listTab.get(i).setSelected(false);
                        }
                    }
                    type.setSelected(true);
                    // The redraw and scroll run 100 ms later through a Handler on the current
                    // thread's looper.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            adapterFilter.notifyItemChanged(pos);
                            adapterFilter.notifyItemChanged(postionFilterType);
                            lm.scrollToPosition(pos);
                        }
                    }, 100);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The pager starts on page 0, so 200 ms after setup the first filter is marked selected
        // and its item is redrawn.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                listTab.get(0).setSelected(true);
                adapterFilter.notifyItemChanged(0);
            }
        }, 200);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_history_payment_oak;
    }
}
