package com.vn.fa.base.mvp;

/**
 * Marker for the views a BasePresenter reports to.
 */
public interface MvpView {
}
