/*
 * View callbacks for the personal map screens. Both fragments implement all three, each filling
 * one list callback and leaving the other two empty.
 */
package anim.dqh.tvw.personalScreen.personYourScreen.mapScreen.loadView;

import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.model.EventGift;
import anim.dqh.tvw.model.TopChart;

import com.vn.fa.base.mvp.MvpView;

import java.util.List;

public interface PersonalMapLoadView extends MvpView {
    void loadError(WakaRequestFactory.DemoRequestType reqType);
    void loadListEvent(List<EventGift> listChart);
    void loadListReward(List<TopChart> listChart);

}
