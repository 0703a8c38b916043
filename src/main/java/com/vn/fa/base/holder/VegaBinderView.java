package com.vn.fa.base.holder;

import com.vn.fa.adapter.multipleviewtype.DataBinder;

import org.greenrobot.eventbus.EventBus;

/**
 * Binder of one model row: holds the model in data; subclasses give the layout, make the holder
 * (usually an inner VegaViewHolder) and bind the model to it.
 */
public abstract class VegaBinderView<T> extends DataBinder {
    public T data;

    public VegaBinderView(T data) {
        this.data = data;
    }

    public void sendEvent(Object event) {
        if (event != null) {
            EventBus.getDefault().post(event);
        }
    }
}
