/*
 * Shows one paged list of wallet history entries for a single tab. The tab index and leaf flag
 * from the arguments choose both the layout and the kind of request, and page 1 is requested from
 * HistoryPaymentPresenter. The presenter answers through loadHistoryRecharge,
 * loadHistoryBuyContent or loadError. Each successful answer advances pageNo, and onMoreAsked
 * fetches the following page when the list scrolls to its end, until a page shorter than twenty
 * rows marks the end of the data.
 */
package anim.dqh.tvw.registerVipScreen.rechargeOak.historyPayment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import anim.dqh.tvw.BaseFragment;
import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.model.HistoryWalletOak;

import butterknife.BindView;

import com.malinskiy.superrecyclerview.OnMoreListener;
import com.vn.fa.base.adapter.FaAdapter;
import com.vn.fa.base.widget.FARecyclerview;
import com.vn.fa.widget.RecyclerViewWrapper;

import java.util.List;

public class HistoryPaymentDetailFragment extends BaseFragment implements HistoryPaymentLoadView, OnMoreListener {
    @BindView(R.id.rv_listPayment)
    FARecyclerview rvListPayment;

    private int typeHistory;
    private FaAdapter adapter = new FaAdapter();
    private HistoryPaymentPresenter basePresenter;
    private boolean isLeaf;
    private String typeLeaf;
    /**
     * Next page to request, counted from 1; after page 1 arrives it is 2, so the next onMoreAsked
     * asks for page 2.
     */
    private int pageNo = 1;

    @Override
    protected int getLayoutId() {
        if (isLeaf) {
            return R.layout.fragment_detail_leaf_payment;
        } else {
            return R.layout.fragment_detail_history_payment_oak;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Without arguments the fragment backs out of the screen, and typeHistory and isLeaf keep
        // 0 and false.
        Bundle getData = getArguments();
        if (getData != null) {
            typeHistory = getData.getInt("bundle tab data", 0);
            isLeaf = getData.getBoolean("bundle is leaf", false);
        } else {
            getActivity().onBackPressed();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        rvListPayment.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvListPayment.setVerticalScrollBarEnabled(false);
        basePresenter = new HistoryPaymentPresenter();
        basePresenter.attachView(this);
        rvListPayment.setOnMoreListener(this);
        if (isLeaf) {
            // Tab 0 maps to "bonus" and any other tab maps to "vote"; the presenter sends "bonus"
            // rows to loadHistoryRecharge and all other rows to loadHistoryBuyContent.
            if (typeHistory == 0) {
                typeLeaf = "bonus";
            } else {
                typeLeaf = "vote";
            }
            basePresenter.loadHistoryLeaf(getActivity(), typeLeaf, pageNo);
        } else {
            // For payment history the tab index itself is the type, so tab 0 sends "0" and its
            // rows reach loadHistoryRecharge, while tab 1 sends "1" and its rows reach
            // loadHistoryBuyContent.
            basePresenter.loadHistoryPayment(getActivity(), String.valueOf(typeHistory), pageNo);
        }
    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        // More rows are requested only once the list already holds some, using the pageNo left by
        // the last successful load.
        if (overallItemsCount > 0) {
            if (isLeaf) {
                basePresenter.loadHistoryLeaf(getActivity(), typeLeaf, pageNo);
            } else {
                basePresenter.loadHistoryPayment(getActivity(), String.valueOf(typeHistory), pageNo);
            }
        }
    }

    @Override
    public void loadHistoryRecharge(List<HistoryWalletOak> result) {
        // pageNo advances before the checks, so the next request asks for the following page.
        pageNo++;
        if (result != null && result.size() > 0) {
            adapter.addAllDataObject(result, true);
            // The adapter is attached only while it holds at most 20 items, that is, after the
            // first page; a second page of 20 brings it to 40, and the adapter already attached is
            // kept.
            if (adapter.size() < 21) {
                rvListPayment.setAdapter(adapter);
            }
            // A page shorter than the page size means there is no more data
            if (result.size() < 20) {
                rvListPayment.endData();
            }
        }
    }

    @Override
    public void loadHistoryBuyContent(List<HistoryWalletOak> result) {
        pageNo++;
        if (result != null && result.size() > 0) {
            for (int i = 0; i < result.size(); i++) {
                // Each row is flagged as a purchase before it is added to the shared adapter.
                result.get(i).setBuyContent(true);
            }
            adapter.addAllDataObject(result, true);
            if (adapter.size() < 21) {
                rvListPayment.setAdapter(adapter);
            }
            if (result.size() < 20) {
                rvListPayment.endData();
            }
        }
    }

    @Override
    public void loadError(WakaRequestFactory.DemoRequestType demoRequestType) {
        // Only the two history request kinds are handled; any other kind, such as
        // SESSSION_TIME_OUT, leaves the list unchanged.
        if (demoRequestType == WakaRequestFactory.DemoRequestType.GET_HISTORYPAYMENTOAK || demoRequestType == WakaRequestFactory.DemoRequestType.GET_HISTORYDONATELEAF) {
            RecyclerViewWrapper rvListPayment = this.rvListPayment;
            // The null check covers an error arriving after the view binding has been cleared.
            if (rvListPayment != null) {
                rvListPayment.showLoading(false);
                this.rvListPayment.showLoadMore(false);
                // The empty view is hidden only when earlier pages already show rows.
                if (adapter.size() > 0) {
                    this.rvListPayment.showEmptyView(false);
                }
            }
        }
    }
}
