/*
 * Callbacks through which the gift presenter reports back to the view it is attached to, as an
 * MvpView. They cover list loads, an exchange result, gift detail, the bought-item check, errors
 * and session timeout. FragmentGiftChangePoint implements all of them, leaving several with empty
 * bodies.
 */
package anim.dqh.tvw.gift.giftChangePoint;

import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.BoughtItem;
import anim.dqh.tvw.model.Gift;
import anim.dqh.tvw.model.GiftPoint;
import anim.dqh.tvw.model.HistoryWalletPoint;
import anim.dqh.tvw.model.MarkIntroduction;

import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.mvp.MvpView;

import java.util.List;

public interface GiftChangePointLoadView extends MvpView {
    void updateVerifyAccount(VegaObject vegaObject);
    void changeGift(VegaObject<Gift> result);
    void loadGiftDetail(GiftPoint giftPoint);
    void loadError(WakaRequestFactory.DemoRequestType errorType);
    void loadError(String message);
    void sessionTimeOut(String message);
    void loadgetWalletHistory(List<HistoryWalletPoint> listHistoryWalletPoint);
    void loadGiftChangePoint(List<GiftPoint> listGiftpoint);
    void checkBoughtItem(BoughtItem boughtItem, BookObj bookObj);
    void loadMarkIntroduction(List<MarkIntroduction> listMarkIntroduction);
}
