/*
 * Callbacks that BookRatePresenter uses to deliver rating pages, a saved rating, request failures
 * and popup dismissal to its view.
 */
package anim.dqh.tvw.bookDetailScreen.rateBook;

import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.model.RateObj;

import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.mvp.MvpView;

import java.util.List;

public interface BookRateLoadView extends MvpView {

	void loadListRate(List<RateObj> examples);

	void rateBook(RateObj rateObj);

	void loadError(WakaRequestFactory.DemoRequestType type, VegaObject vegaObject);

	void popupDismiss();
}
