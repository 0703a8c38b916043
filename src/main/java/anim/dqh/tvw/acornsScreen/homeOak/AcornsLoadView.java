/*
 * Declares the callbacks through which results for the acorns home screen are handed to its view
 * in an MVP setup. Each method delivers the data for one section, mostly as a list of model
 * objects, while the banner and the quote come as single objects.
 */
package anim.dqh.tvw.acornsScreen.homeOak;

import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.FilterTypeAcorn;
import anim.dqh.tvw.model.FriendAccount;
import anim.dqh.tvw.model.GroupListType;
import anim.dqh.tvw.model.GroupTranslateObject;
import anim.dqh.tvw.model.QuoteRandom;
import anim.dqh.tvw.model.SlideShow;
import anim.dqh.tvw.model.UserAcorns;

import com.vn.fa.base.mvp.MvpView;

import java.util.List;

public interface AcornsLoadView extends MvpView {
    void loadSlideView(List<SlideShow> objList);

    void loadBookFilter(List<BookObj> objs);

    void loadBookAcornNew(List<BookObj> objs);

    void loadPersonTop(List<UserAcorns> objs);

    void loadGroupTop(List<GroupTranslateObject> objs);

    void loadBookFree(List<BookObj> objs);

    void loadFilterRecruit(List<FilterTypeAcorn> objs);

    void loadFilterRankingOak(List<FilterTypeAcorn> objs);

    void loadBookTop(List<BookObj> objs);

    /**
     * Receives the request type that failed rather than an exception, so the view can tell which
     * section's load went wrong.
     */
    void loadError(WakaRequestFactory.DemoRequestType e);

    void loadFilterType(List<GroupListType> objs);

    void loadGroupHighlight(List<GroupTranslateObject> objs);

    void loadFilterFriendBook(List<FriendAccount> objs);

    void loadBannerOak(SlideShow obj);

    void loadQuoteOak(QuoteRandom quote);
}
