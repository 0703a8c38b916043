/*
 * Callbacks through which the tarot detail presenter hands request results, session expiry and
 * gift redemption outcomes back to the screen.
 */
package anim.dqh.tvw.tarot.view;

import anim.dqh.tvw.model.DetailTarotObject;
import anim.dqh.tvw.model.Gift;

import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.mvp.MvpView;

public interface DetailTarotLoadView extends MvpView {
    void loadDetailTarot(DetailTarotObject tarotObject);

    void sessionTimeOut(String message);

    void changeGift(VegaObject<Gift> object);

    void handleMapResult();

    void changeGiftFail();

    void showNotiFailed(String message);
}
