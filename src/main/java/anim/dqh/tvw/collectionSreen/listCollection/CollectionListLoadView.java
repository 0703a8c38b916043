/*
 * Callbacks the collection list presenter uses to hand the fragment filter categories, a page of
 * collections, a random quote, a failed request's type, or a session timeout message.
 */
package anim.dqh.tvw.collectionSreen.listCollection;

import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.model.Collection;
import anim.dqh.tvw.model.FilterObject;
import anim.dqh.tvw.model.QuoteRandom;

import com.vn.fa.base.mvp.MvpView;

import java.util.List;

public interface CollectionListLoadView extends MvpView {

    void loadFilter(List<FilterObject> result);

    void loadListCollection(List<Collection> result);

    void loadRandomQuote(QuoteRandom result);

    void loadError(WakaRequestFactory.DemoRequestType errorType);

    void sessionTimeOut(String message);
}
