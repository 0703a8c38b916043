/*
 * Callbacks through which PublishingListPresenter hands a page of publishers, an error or a
 * session timeout to its view.
 */
package anim.dqh.tvw.publishingScreen.loadList;

import anim.dqh.tvw.model.Publishing;

import com.vn.fa.base.mvp.MvpView;

import java.util.List;

public interface PublishingListLoadView extends MvpView {
    void loadListPublishing(List<Publishing> result);

    void loadError(String errorMessage);

    void sessionTimeOut(String messageDate);
}
