/*
 * Callbacks the favorite-books presenter uses to hand its screen a fetched page of books or an
 * error type.
 */
package anim.dqh.tvw.personalScreen.personYourScreen.personalfavorete;

import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.model.BookObj;

import com.vn.fa.base.mvp.MvpView;

import java.util.List;

public interface PersonalFavoriteLoadView extends MvpView {
    void loadError(WakaRequestFactory.DemoRequestType errorType);

    void loadListLibrary(List<BookObj> arrBook);
}
