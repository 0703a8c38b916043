/*
 * Callbacks that NewPresenter uses to deliver news pages, error messages and session-timeout
 * messages to its attached screen.
 */
package anim.dqh.tvw.newScreen;

import anim.dqh.tvw.model.NewObject;

import com.vn.fa.base.mvp.MvpView;

import java.util.List;

public interface NewLoadView extends MvpView {
    void loadListNew(List<NewObject> result);

    void loadNewRelate(List<NewObject> result);

    void loadError(String error);

    void sessionTimeOut(String message);
}
