/*
 * Base holder that binds one VegaMediaObject subtype T into its row view. Subclasses implement
 * bindView, and the attach and detach hooks do nothing unless overridden.
 */
package vn.com.mimenix.projectbase.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import vn.com.mimenix.projectbase.model.VegaMediaObject;

/**
 * Holder of one VegaMediaObject row; the adapters forward attach and detach to it.
 */
public abstract class BaseViewHolder<T extends VegaMediaObject> extends RecyclerView.ViewHolder {
    /**
     * Null until setRecycleAdapter is called.
     */
    protected RecyclerView.Adapter<?> recycleAdapter;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public void setRecycleAdapter(RecyclerView.Adapter<?> recycleAdapter) {
        this.recycleAdapter = recycleAdapter;
    }

    public abstract void bindView(T object);

    public void onAttachedToWindow() {
    }

    public void onDetachedFromWindown() {
    }
}
