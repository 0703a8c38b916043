/*
 * Lists the callbacks through which loaded data reaches the personal screen's view: a profile, two
 * book lists, map and trend data, today's reading statistics, a NewNumber, and an error tagged
 * with its request type.
 */
package anim.dqh.tvw.personalScreen.personYourScreen;

import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.MapWakaObj;
import anim.dqh.tvw.model.Profile;
import anim.dqh.tvw.model.StatisticsReadToday;
import anim.dqh.tvw.model.TrendObj;
import anim.dqh.tvw.object.NewNumber;

import com.vn.fa.base.mvp.MvpView;

import java.util.List;

public interface PersonalYourLoadView extends MvpView {

    void loadUserProfile(Profile p);

    void loadListRecommed(List<BookObj> l);

    void loadListLibrary(List<BookObj> l);

    void loadEventChart(MapWakaObj m);

    void loadEventTrend(List<TrendObj> listTrend);

    void loadTodayRead(StatisticsReadToday s);

    void loadError(WakaRequestFactory.DemoRequestType requestType);

    void loadNumberNoti(NewNumber s);

}
