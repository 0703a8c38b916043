package com.vn.fa.adapter.multipleviewtype;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * One row of a ListBindAdapter: the layout to inflate, the holder made from it and how the row is
 * bound. Rows share a view type (and so recycled holders) when they have the same binder class and
 * layout, unless itemViewType gives an explicit type.
 */
public abstract class DataBinder {
    private static final Map<String, Integer> AUTO_TYPES = new HashMap<>();
    private static final int FIRST_AUTO_TYPE = 100000;

    private int itemViewType = -1;
    private ListBindAdapter adapter;

    public abstract BinderViewHolder newHolder(View view);

    public abstract void bindViewHolder(BinderViewHolder holder, int position);

    public abstract int getLayoutResource();

    /**
     * Sets an explicit view type for this row and returns the binder itself.
     */
    public DataBinder itemViewType(int type) {
        this.itemViewType = type;
        return this;
    }

    public int getItemViewType() {
        if (itemViewType >= 0) {
            return itemViewType;
        }
        String key = getClass().getName() + ":" + getLayoutResource();
        synchronized (AUTO_TYPES) {
            Integer type = AUTO_TYPES.get(key);
            if (type == null) {
                type = FIRST_AUTO_TYPE + AUTO_TYPES.size();
                AUTO_TYPES.put(key, type);
            }
            return type;
        }
    }

    /**
     * The adapter that last held or bound this row; null before it was added to one.
     */
    public ListBindAdapter getAdapter() {
        return adapter;
    }

    void setAdapter(ListBindAdapter adapter) {
        this.adapter = adapter;
    }
}
