package com.vn.fa.adapter.multipleviewtype;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The holder every DataBinder creates for its row.
 */
public class BinderViewHolder extends RecyclerView.ViewHolder {

    public BinderViewHolder(View itemView) {
        super(itemView);
    }
}
