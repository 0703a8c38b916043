/*
 * Shows the list of ways to earn points, filled by the gift/point presenter. initView creates the
 * presenter, attaches this fragment as its view and asks for mark introductions. The presenter
 * answers through loadMarkIntroduction or one of the loadError callbacks, which fill or reveal the
 * shared faAdapter. The other view callbacks do nothing here, since this screen requests only
 * introductions.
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

import com.vn.fa.base.adapter.FaAdapter;
import com.vn.fa.base.model.VegaObject;

import java.util.List;

public class FragmentEarnPoint extends BaseFragment implements GiftChangePointLoadView{
    @BindView(R.id.rv_point_method)
    WakaRecyclerView recyclerView;
    @BindView(R.id.tv_empty_title)
    TextView tv_empty_title;
    FaAdapter faAdapter;
    GiftChangePointPresenter presenter;
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        presenter = new GiftChangePointPresenter();
        presenter.attachView(this);
        // The adapter is created before the request at the next line, so any callback that comes
        // back finds a non-null faAdapter.
        faAdapter = new FaAdapter();
        presenter.getMarkIntroduction(getContext());
        // The empty title stays hidden until an error arrives while the list holds nothing.
        tv_empty_title.setVisibility(View.GONE);
        recyclerView.setVerticalScrollBarEnabled(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_point_method;
    }

    @Override
    public void loadError(String message) {
        // Callbacks can arrive after the views were unbound and set to null, so they are skipped
        // then.
        if (recyclerView == null) return;
        recyclerView.showLoading(false);
        recyclerView.showLoadMore(false);
        // The adapter is set even on failure, so the list shows whatever was already loaded or
        // else its empty view.
        recyclerView.setAdapter(faAdapter);
        // A size of zero means no introductions were ever added, so the empty-state text is shown
        // and written into the title inside the recycler's empty view.
        if (faAdapter.size()<=0) {
            tv_empty_title.setVisibility(View.VISIBLE);
            ((TextView) recyclerView.getEmptyView().findViewById(R.id.tv_empty_title)).setText(getResources().getString(R.string.text_data_emty));
        }

    }

    @Override
    public void loadError(WakaRequestFactory.DemoRequestType type) {
        // Unlike the message variant, this one only stops the loading indicators and shows no
        // empty-state text.
        if (recyclerView == null) return;
        recyclerView.showLoading(false);
        recyclerView.showLoadMore(false);
        recyclerView.setAdapter(faAdapter);
    }

    @Override
    public void loadMarkIntroduction(List<MarkIntroduction> listMarkIntroduction) {
        // A null or empty list is ignored, which keeps earlier rows and leaves the empty title
        // hidden.
        if (recyclerView != null && listMarkIntroduction != null && listMarkIntroduction.size() > 0){
            faAdapter.addAllDataObject(listMarkIntroduction);
            recyclerView.setAdapter(faAdapter);
        }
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
}
