/*
 * Callback contract through which a presenter delivers book-reader results to its view: purchase
 * state, related or detailed books, read time, comment and notification data, a download link,
 * gifts, and error signals. As an MvpView, it is implemented by the view side of a presenter
 * pairing.
 */
package anim.dqh.tvw.reader.book;

import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.BoughtItem;
import anim.dqh.tvw.model.ComicChapter;
import anim.dqh.tvw.model.CommentLevelOne;
import anim.dqh.tvw.model.GiftReceive;
import anim.dqh.tvw.model.NotifyComment;

import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.mvp.MvpView;

import java.util.List;

public interface BookReaderLoadView extends MvpView {
    /**
     * The two overloads differ only in whether the highest owned chapter comes with the purchase
     * result.
     */
    void checkBoughtItem(BoughtItem boughtItem, ComicChapter maxOwned);

    void checkBoughtItem(BoughtItem boughtItem);

    void getBookRelated(List<BookObj> book);

    void getBookRelatedForXbol(List<BookObj> book);

    void getDetailBookOther(BookObj bookObj);

    void updateReadTime();

    void getTotalNumber(int comment);

    void getLinkDownLoad(String link);

    void readNotify(CommentLevelOne comment);

    void getListNotifi(List<NotifyComment> book);

    void showGift(GiftReceive owned);
    void appReloadCrash();
    /**
     * The failed request type is passed so the view can tell which call went wrong.
     */
    void loadError(WakaRequestFactory.DemoRequestType requestType);

    void setStatusReceiveNotify(VegaObject vegaObject, int action, int notifyId);
}
