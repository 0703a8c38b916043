package com.vn.fa.base.mvp;

/**
 * Presenter bound to one view; subclasses report results through getMvpView().
 */
public class BasePresenter<V extends MvpView> {
    private V mvpView;

    public void attachView(V mvpView) {
        this.mvpView = mvpView;
    }

    public V getMvpView() {
        return mvpView;
    }
}
