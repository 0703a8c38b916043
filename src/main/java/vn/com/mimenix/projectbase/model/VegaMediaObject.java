package vn.com.mimenix.projectbase.model;

import android.view.ViewGroup;

import vn.com.mimenix.projectbase.adapter.BaseViewHolder;

/**
 * An object shown as one row of the load-more adapters; subclasses give the row's layout and
 * holder.
 */
public class VegaMediaObject extends VegaObject {
    private int viewType;

    public int getViewType() {
        return viewType;
    }

    public VegaMediaObject setViewType(int viewType) {
        this.viewType = viewType;
        return this;
    }

    public int getItemLayoutId(int position) {
        return 0;
    }

    public BaseViewHolder<?> getViewItemViewHolder(int position, ViewGroup parent) {
        return null;
    }
}
