package anim.dqh.tvw.comicScreen.categoryScreen;

import anim.dqh.tvw.model.BookObj;

import com.vn.fa.base.mvp.MvpView;

import java.util.List;

/**
 * MVP view that displays comic lists loaded by {@link CategoryComicPresenter}.
 */
public interface CategoryComicLoadView extends MvpView {
    /**
     * display newly updated comic list
     */
    void loadComicNew(List<BookObj> categoryList);

    /**
     * Delivers one page of a category's comics.
     */
    void loadListComic(List<BookObj> categoryList);

    /**
     * display content comic hot list
     */
    void loadComicHot(List<BookObj> categoryList);

    void loadComicRandom(List<BookObj> categoryList);

    /**
     * The message comes from Throwable.getMessage and can be null.
     */
    void loadError(String errorMessage);

    /**
     * Called when the server answers with code 100 or 101.
     */
    void sessionTimeOut(String message);
}
