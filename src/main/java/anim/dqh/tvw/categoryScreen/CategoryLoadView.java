/*
 * Results CategoryLoadPresenter delivers: a page of books, an error message, or a session timeout
 * reason.
 */
package anim.dqh.tvw.categoryScreen;

import anim.dqh.tvw.model.BookObj;

import com.vn.fa.base.mvp.MvpView;

import java.util.List;

public interface CategoryLoadView extends MvpView {

    void loadListBook(List<BookObj> bookContent);

    void loadError(String message);

    void sessionTimeOut(String reason);
}
