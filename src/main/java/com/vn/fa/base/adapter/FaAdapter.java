package com.vn.fa.base.adapter;

import android.view.View;

import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.adapter.multipleviewtype.DataBinder;
import com.vn.fa.adapter.multipleviewtype.VegaBindAdapter;
import com.vn.fa.base.holder.OnItemClickListener;
import com.vn.fa.base.holder.VegaBinderView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The app's list adapter: model rows plus an optional item click listener. The listener is set on
 * each row view before the row binds, so a row that sets its own click listener keeps it.
 */
public class FaAdapter extends VegaBindAdapter {
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The model of the row at position (the binder itself for a row that is not a VegaBinderView).
     */
    public Object getItemData(int position) {
        DataBinder binder = binderList.get(position);
        if (binder instanceof VegaBinderView) {
            return ((VegaBinderView) binder).data;
        }
        return binder;
    }

    @Override
    public void onBindViewHolder(final BinderViewHolder holder, int position) {
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION && onItemClickListener != null) {
                        onItemClickListener.onClick(v, pos);
                    }
                }
            });
        }
        super.onBindViewHolder(holder, position);
    }
}
