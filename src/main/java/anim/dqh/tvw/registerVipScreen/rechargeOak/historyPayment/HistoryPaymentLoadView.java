/*
 * Callbacks that HistoryPaymentPresenter uses to pass a fetched page of wallet history, or the
 * kind of a failed request, back to the screen.
 */
package anim.dqh.tvw.registerVipScreen.rechargeOak.historyPayment;

import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.model.HistoryWalletOak;

import com.vn.fa.base.mvp.MvpView;

import java.util.List;

public interface HistoryPaymentLoadView extends MvpView {
    void loadHistoryRecharge(List<HistoryWalletOak> result);

    void loadHistoryBuyContent(List<HistoryWalletOak> result);

    void loadError(WakaRequestFactory.DemoRequestType demoRequestType);
}
