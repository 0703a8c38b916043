/*
 * Callbacks through which ComboBookListPresent delivers combo lists, detail pages, single combos
 * and request failures to a screen.
 */
package anim.dqh.tvw.comboBook;

import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.model.ComboBook;

import com.vn.fa.base.mvp.MvpView;

import java.util.List;

public interface ComboBookLoadView extends MvpView {

    void loadListCombo(List<ComboBook> listCombo);

    void loadListDetailCombo(List<ComboBook> listCombo);

    void loadDetailComboBook(ComboBook result);

    void loadError(WakaRequestFactory.DemoRequestType errorType);

}
