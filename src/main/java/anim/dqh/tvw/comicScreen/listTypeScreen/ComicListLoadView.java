/*
 * Callbacks that ComicListPresenter uses to deliver to a screen a page of comics, the category
 * list, a request error or a session timeout.
 */
package anim.dqh.tvw.comicScreen.listTypeScreen;

import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.Category;

import com.vn.fa.base.mvp.MvpView;

import java.util.List;

public interface ComicListLoadView extends MvpView {
    void loadListComic(List<BookObj> listCategory);

    void loadFilter(List<Category> categories);

    void loadError(String errorMessage);

    void sessionTimeOut(String errorTimeOut);
}
