/*
 * Callbacks through which PublishingDetailPresenter hands a loaded page of books, an error or a
 * session timeout to its view.
 */
package anim.dqh.tvw.publishingScreen.loadDetail;

import anim.dqh.tvw.model.BookObj;

import com.vn.fa.base.mvp.MvpView;

import java.util.List;

public interface PublishingDetailLoadView extends MvpView {
    void loadListBook(List<BookObj> result);
    void loadError(String errorMessage);
    void sessionTimeOut(String messageDate);
}
