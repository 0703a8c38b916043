/*
 * Callbacks a presenter uses to hand ranking results to its view: the filter tab list, a page of
 * top books, people or groups, or the request type that failed.
 */
package anim.dqh.tvw.acornsScreen.ranking;

import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.FilterTypeAcorn;
import anim.dqh.tvw.model.GroupTranslateObject;
import anim.dqh.tvw.model.UserAcorns;

import com.vn.fa.base.mvp.MvpView;

import java.util.List;

public interface RankingAcornLoadView extends MvpView {

    void loadFilterRanking(List<FilterTypeAcorn> result);
    void loadBookTop(List<BookObj> result);
    void loadPersonTop(List<UserAcorns> result);
    void loadGroupTop(List<GroupTranslateObject> result);
    void loadError(WakaRequestFactory.DemoRequestType errorType);
}
