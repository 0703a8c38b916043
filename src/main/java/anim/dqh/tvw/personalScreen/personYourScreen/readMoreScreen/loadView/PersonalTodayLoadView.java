/*
 * Callbacks a today screen implements to receive recommended books or a typed request error from
 * its presenter.
 */
package anim.dqh.tvw.personalScreen.personYourScreen.readMoreScreen.loadView;

import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.model.BookObj;

import com.vn.fa.base.mvp.MvpView;

import java.util.List;

/**
 * Personal Today.
 */

public interface PersonalTodayLoadView extends MvpView {

    void loadError(WakaRequestFactory.DemoRequestType requestType);

    void loadListRecomend(List<BookObj> list);

    void loadListLibrary();

}
