/*
 * Contract through which the book store list presenter hands a loaded page of stores, or the type
 * of a failed request, to its screen.
 */
package anim.dqh.tvw.bookStoreScreen.listScreen;

import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.model.BookStore;

import com.vn.fa.base.mvp.MvpView;

import java.util.List;

public interface BookStoreListLoadView extends MvpView {
    void loadListBookStore(List<BookStore> books);

    void loadError(WakaRequestFactory.DemoRequestType typeRequestError);
}
