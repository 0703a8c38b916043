/*
 * setAdapter keeps the adapter when it is a ListBindAdapter, so getOffset can count its rows.
 * getParams turns offset and limit into the string map that a FaRequest takes.
 */
package com.vn.fa.base.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.vn.fa.adapter.multipleviewtype.ListBindAdapter;
import com.vn.fa.widget.RecyclerViewWrapper;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The app's paged list: a RecyclerViewWrapper that keeps its bind adapter and gives the paging
 * values (offset = rows loaded, limit = page size) a request for the next page needs.
 */
public class FARecyclerview extends RecyclerViewWrapper {
    private static final int DEFAULT_LIMIT = 20;

    protected ListBindAdapter adapter;
    protected int offset;

    public FARecyclerview(Context context) {
        super(context);
    }

    public FARecyclerview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FARecyclerview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        // Any other adapter, or null, clears the reference, and getOffset then returns offset
        // alone.
        this.adapter = adapter instanceof ListBindAdapter ? (ListBindAdapter) adapter : null;
        super.setAdapter(adapter);
    }

    public int getLimit() {
        return DEFAULT_LIMIT;
    }

    public int getOffset() {
        // This is offset (0 unless a subclass changes it) plus the rows held: with 40 rows loaded,
        // the next page starts at 40.
        return adapter != null ? offset + adapter.size() : offset;
    }

    public Map<String, String> getParams() {
        Map<String, String> params = new LinkedHashMap<>();
        // The ordered map puts offset before limit in the request.
        params.put("offset", String.valueOf(getOffset()));
        params.put("limit", String.valueOf(getLimit()));
        return params;
    }
}
