/*
 * Callbacks the author list screen receives from AuthorListPresenter: filter keywords, a page of
 * authors, errors and session expiry.
 */
package anim.dqh.tvw.authorScreen.listScreen;

import anim.dqh.tvw.model.Author;
import anim.dqh.tvw.model.KeyWord;

import com.vn.fa.base.mvp.MvpView;

import java.util.List;

public interface AuthorListLoadView extends MvpView {
    void loadFilter(List<KeyWord> listFilter);

    void loadListAuthor(List<Author> listAuthor);

    void loadError(String textError);

    void sessionTimeOut(String message);
}
