package com.vn.fa.adapter.multipleviewtype;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * RecyclerView adapter over a list of DataBinder rows. Each row inflates its own layout and makes
 * its own holder. add and addAll do not notify (callers notify after filling the list); insert,
 * remove and clear notify the change they make.
 */
public class ListBindAdapter extends RecyclerView.Adapter<BinderViewHolder> {
    protected final List<DataBinder> binderList = new ArrayList<>();
    // The binder that last reported each view type; onCreateViewHolder runs right after
    // getItemViewType for the row it creates a holder for.
    private final Map<Integer, DataBinder> binderByType = new HashMap<>();

    public int size() {
        return binderList.size();
    }

    public List<DataBinder> getBinderList() {
        return binderList;
    }

    public void add(DataBinder binder) {
        if (binder != null) {
            binder.setAdapter(this);
            binderList.add(binder);
        }
    }

    public void insert(DataBinder binder, int position) {
        if (binder != null) {
            binder.setAdapter(this);
            binderList.add(position, binder);
            notifyItemInserted(position);
        }
    }

    public void addAll(List<DataBinder> binders) {
        if (binders != null) {
            for (DataBinder binder : binders) {
                add(binder);
            }
        }
    }

    public void remove(int position) {
        if (position >= 0 && position < binderList.size()) {
            binderList.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        binderList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return binderList.size();
    }

    @Override
    public int getItemViewType(int position) {
        DataBinder binder = binderList.get(position);
        int type = binder.getItemViewType();
        binderByType.put(type, binder);
        return type;
    }

    @Override
    public BinderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DataBinder binder = binderByType.get(viewType);
        if (binder == null) {
            for (DataBinder b : binderList) {
                if (b.getItemViewType() == viewType) {
                    binder = b;
                    break;
                }
            }
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(binder.getLayoutResource(), parent, false);
        return binder.newHolder(view);
    }

    @Override
    public void onBindViewHolder(BinderViewHolder holder, int position) {
        DataBinder binder = binderList.get(position);
        binder.setAdapter(this);
        binder.bindViewHolder(holder, position);
    }
}
