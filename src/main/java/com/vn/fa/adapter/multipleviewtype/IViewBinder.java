package com.vn.fa.adapter.multipleviewtype;

/**
 * A model that can be shown in a bind adapter: it names the binder (layout + holder) of its row.
 */
public interface IViewBinder {
    DataBinder getViewBinder();
}
