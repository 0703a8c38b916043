/*
 * Callback contract a bookshelf presenter uses to hand results to its view: wishlists, a
 * bought-item check, paged content, deleted content, and error or empty signals tagged with the
 * request type.
 */
package anim.dqh.tvw.bookShelfScreen;

import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.model.AudioBookObj;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.BoughtItem;
import anim.dqh.tvw.model.Collection;

import com.vn.fa.base.mvp.MvpView;

import java.util.List;

public interface BookShelfLoadView extends MvpView {
    void loadWishlistBook(List<BookObj> bookObjs);

    void loadWishlistAudio(List<AudioBookObj> audioBookObjs);

    void loadWishlistCollection(List<Collection> collections);

    void checkBoughtItem(BoughtItem boughtItem);

    /**
     * The page argument tells the view which page of results the list belongs to.
     */
    void loadContentOak(List<BookObj> datas, int page);

    void loadContentUser(List<BookObj> datas, int page);

    void loadContentDeleted(List<BookObj> datas);

    void loadError(WakaRequestFactory.DemoRequestType requestType);

    void loadEmptyData(WakaRequestFactory.DemoRequestType requestType);

    void deleteListBook();

    void loadEmptyUpdate();

}
