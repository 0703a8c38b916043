/*
 * Declares the callbacks a presenter uses to hand collection detail results to the screen: the
 * collection itself, its books and content, a linked book, related collections and series, request
 * errors, session expiry with a message, and whether a subscribe action succeeded.
 */
package anim.dqh.tvw.collectionSreen.detailCollection;

import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.model.BookLinked;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.Collection;
import anim.dqh.tvw.model.CollectionSeri;

import com.vn.fa.base.mvp.MvpView;

import java.util.List;

public interface CollectionDetailLoadView extends MvpView {

    void loadDetailCollection(CollectionSeri collectionSeri);

    void loadListContent(List<BookObj> books);

    void loadListBook(List<BookObj> books);

    void loadBookLinkedDetail(BookLinked bookLinked);

    void loadListRelated(List<Collection> collections);

    void loadCollectionRelated(List<CollectionSeri> collections);

    void loadError(WakaRequestFactory.DemoRequestType error);

    void sessionTimeOut(String message);

    void actionSubscribe(boolean isSuccess);
}
