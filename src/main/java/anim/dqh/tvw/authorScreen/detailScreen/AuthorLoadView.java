/*
 * Callbacks that the author detail screen receives from AuthorPresenter: the author's details, the
 * author's books, related authors, the follow result, failures tagged by request type, and session
 * expiry.
 */
package anim.dqh.tvw.authorScreen.detailScreen;

import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.model.Author;
import anim.dqh.tvw.model.BookObj;

import com.vn.fa.base.mvp.MvpView;

import java.util.List;

public interface AuthorLoadView extends MvpView{
    void loadDetailAuthor(Author mAuthor);

    void loadError(WakaRequestFactory.DemoRequestType type);

    void loadListBook(List<BookObj> listBook);

    void loadOtherAuthor(List<Author> authorList);

    void doSubscribe(boolean isSubScribe);

    void sessionTimeOut(String message);
}
