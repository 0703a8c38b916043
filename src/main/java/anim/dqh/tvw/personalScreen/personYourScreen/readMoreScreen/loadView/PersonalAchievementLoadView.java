/*
 * Callbacks a personal achievement screen implements to receive the summary list, the best result,
 * the gift list or a typed request error from its presenter.
 */
package anim.dqh.tvw.personalScreen.personYourScreen.readMoreScreen.loadView;

import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.model.AchievementObject;
import anim.dqh.tvw.model.ReadBookMaxObject;

import com.vn.fa.base.mvp.MvpView;

import java.util.List;

/**
 * Personal Achievement.
 */

public interface PersonalAchievementLoadView extends MvpView {

    /**
     * The argument names which request failed, or the session-timeout type.
     */
    void loadError(WakaRequestFactory.DemoRequestType requestType);

    void loadAchievementsSummary(List<AchievementObject> list);

    void loadBestAchievement(ReadBookMaxObject object);

    void loadUserGifts(List<AchievementObject> list);
}
