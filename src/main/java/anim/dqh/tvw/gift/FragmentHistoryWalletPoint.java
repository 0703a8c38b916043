/*
 * Pages through the wallet point history and loads more rows as the list scrolls. pageNo starts at
 * 1 and is sent as a string to presenter.getWalletHistory. Each loadgetWalletHistory callback
 * advances it, and onMoreAsked requests the page it then names. A null, empty or short page calls
 * endData. Only a message error with nothing loaded reveals the empty title.
 */
package anim.dqh.tvw.gift;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import anim.dqh.tvw.BaseFragment;
import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.customview.WakaRecyclerView;
import anim.dqh.tvw.gift.giftChangePoint.GiftChangePointLoadView;
import anim.dqh.tvw.gift.giftChangePoint.GiftChangePointPresenter;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.BoughtItem;
import anim.dqh.tvw.model.Gift;
import anim.dqh.tvw.model.GiftPoint;
import anim.dqh.tvw.model.HistoryWalletPoint;
import anim.dqh.tvw.model.MarkIntroduction;

import butterknife.BindView;

import com.malinskiy.superrecyclerview.OnMoreListener;
import com.vn.fa.base.adapter.FaAdapter;
import com.vn.fa.base.model.VegaObject;

import java.util.List;

public class FragmentHistoryWalletPoint extends BaseFragment implements GiftChangePointLoadView, OnMoreListener {
    @BindView(R.id.rv_history_wallet_point)
    WakaRecyclerView recyclerView;
    @BindView(R.id.tv_empty_title)
    TextView tv_empty_title;
    FaAdapter faAdapter;
    /**
     * The 1-based number of the next page to request.
     */
    private int pageNo = 1;
    GiftChangePointPresenter presenter;
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        presenter = new GiftChangePointPresenter();
        presenter.attachView(this);
        faAdapter = new FaAdapter();
        tv_empty_title.setVisibility(View.GONE);
        // The first page is requested here; load-more then asks for later pages through
        // onMoreAsked.
        presenter.getWalletHistory(getContext(), pageNo+"");
        recyclerView.supportLoadMore(true);
        recyclerView.setOnMoreListener(this);
        recyclerView.setVerticalScrollBarEnabled(false);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_history_wallet_point;
    }

    @Override
    public void loadError(String message) {
        // The views may already be unbound when the presenter answers.
        if(null != recyclerView){
            recyclerView.showLoading(false);
            recyclerView.showLoadMore(false);
            recyclerView.setAdapter(faAdapter);
            if (faAdapter.size()<=0) {
                tv_empty_title.setVisibility(View.VISIBLE);
                ((TextView) recyclerView.getEmptyView().findViewById(R.id.tv_empty_title)).setText(getResources().getString(R.string.text_data_emty));
            }
        }
    }

    @Override
    public void loadError(WakaRequestFactory.DemoRequestType type) {

    }

    @Override
    public void loadMarkIntroduction(List<MarkIntroduction> listMarkIntroduction) {

    }

    @Override
    public void loadGiftChangePoint(List<GiftPoint> listGiftpoint) {

    }

    @Override
    public void loadGiftDetail(GiftPoint listGiftpoint) {

    }

    @Override
    public void changeGift(VegaObject<Gift> obj) {

    }

    @Override
    public void loadgetWalletHistory(List<HistoryWalletPoint> listHistoryWalletPoint) {
        // The counter moves on for every delivered page, before the view check, so it advances
        // even when the views are gone.
        pageNo++;
        if (null == recyclerView) {
            return;
        }
        if (listHistoryWalletPoint != null && listHistoryWalletPoint.size() > 0){
            faAdapter.addAllDataObject(listHistoryWalletPoint);
            recyclerView.setAdapter(faAdapter);
            // Example: page 1 brings 10 rows and more may be asked for; page 2 brings 4, and since
            // 4 < 9, endData is called.
            if (listHistoryWalletPoint.size() < 9){
                recyclerView.endData();
            }
        } else {
            // A null or empty page also ends the data without touching the adapter.
            recyclerView.endData();
        }
    }

    @Override
    public void sessionTimeOut(String message) {

    }

    @Override
    public void checkBoughtItem(BoughtItem boughtItem, BookObj bookObj) {

    }

    @Override
    public void updateVerifyAccount(VegaObject vegaObject) {

    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        // With no rows yet, no further page is asked for; the request from initView covers the
        // first page.
        if(overallItemsCount > 0 ){
            presenter.getWalletHistory(getContext(), pageNo+"");
        }

    }
}
