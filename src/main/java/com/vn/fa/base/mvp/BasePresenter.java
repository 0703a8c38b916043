package com.vn.fa.base.mvp;

/**
 * Presenter bound to one view; subclasses report results through getMvpView().
 */
public class BasePresenter<V extends MvpView> {
    private V mvpView;
    /**
     * Number of the latest list page request. A reply to an earlier one belongs to a filter the
     * list has left since (a tag picked while it loaded), so it is dropped.
     */
    private int listRequestNo;

    public void attachView(V mvpView) {
        this.mvpView = mvpView;
    }

    public V getMvpView() {
        return mvpView;
    }

    /** Numbers a new list page request; its reply is kept only while isLatestListRequest holds. */
    protected int nextListRequest() {
        return ++listRequestNo;
    }

    protected boolean isLatestListRequest(int requestNo) {
        return requestNo == listRequestNo;
    }
}
