/*
 * Callback contract a presenter uses to push results to the book detail screen. It covers chapter
 * lists, leaf donation packages, book details and bought-item checks, plus the outcomes of buying
 * a chapter, subscribing and renewing a book. Request failures arrive keyed by request type.
 */
package anim.dqh.tvw.acornsScreen.bookOakScreen;

import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.model.BookChapter;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.BoughtItem;
import anim.dqh.tvw.model.DonateLeafPackage;
import anim.dqh.tvw.model.PackageLeaf;

import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.mvp.MvpView;

import java.util.List;

public interface BookOakDetailLoadview extends MvpView {
    void loadListChapter(List<BookChapter> listChapter);

    void loadListLeaf(DonateLeafPackage donateLeafPackage);

    void loadDetailBook(BookObj bookObj);

    void checkBoughtItem(BoughtItem item, BookChapter bookChapter);

    void donateLeaf(PackageLeaf packageLeaf);

    void hideDonateLead();

    void loadError(WakaRequestFactory.DemoRequestType type);

    void buyChapterBook(VegaObject peekSuccess, BookChapter chapterBuy);

    void actionSubscribe(VegaObject peekSuccess, int actionSubScrible);

    void renewBook(VegaObject peekSuccess, int book_id_renew);
}
