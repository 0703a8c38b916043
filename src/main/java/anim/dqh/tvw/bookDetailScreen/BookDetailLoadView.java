/*
 * Declares the MvpView callbacks through which book-detail results reach the screen: loaded data,
 * purchase and subscription outcomes, errors and session expiry.
 */
package anim.dqh.tvw.bookDetailScreen;

import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.BoughtItem;
import anim.dqh.tvw.model.Collection;
import anim.dqh.tvw.model.NewObject;
import anim.dqh.tvw.model.PackageContent;
import anim.dqh.tvw.model.RateObj;

import com.vn.fa.base.mvp.MvpView;

import java.util.List;

public interface BookDetailLoadView extends MvpView {
    /**
     * Receives the request type that failed, so one handler can tell apart errors from different
     * loads.
     */
    void loadError(WakaRequestFactory.DemoRequestType demoRequestType);

    void loadDetailBook(BookObj list);

    void actionSubscribe(boolean isSucces);

    void loadWakaNew(List<NewObject> list);

    void loadBestVote(List<RateObj> listObj);

    void loadXbol(List<Collection> collections);

    void sessionTimeOut(String cause);

    void checkBoughtItem(BoughtItem boughtItem);

    void loadGroupPackage(PackageContent packageContent);

    void buyBookSuccess();

    void loadBookRecommend(List<BookObj> book);

    void loadDetailChapterNewest(BookObj response);

    /**
     * Takes the book together with the purchase result, so the implementer gets both in one call.
     */
    void checkBoughtNewest(BoughtItem boughtItem, BookObj selectedBook);
}
