/*
 * Callbacks RankingTabPresenter makes on its view: a page of users, the user's own entry, or a
 * failure tagged with a request type.
 */
package anim.dqh.tvw.rankingScreen.tabRankingSreen;

import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.model.TopUsers;

import com.vn.fa.base.mvp.MvpView;

import java.util.List;

public interface RankingTabLoadView extends MvpView {
    void loadLeaderboard(List<TopUsers> listTop);

    void loadLeaderPosition(TopUsers topUsers);

    void loadError(WakaRequestFactory.DemoRequestType demoRequestType);
}
