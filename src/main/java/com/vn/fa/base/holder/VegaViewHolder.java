package com.vn.fa.base.holder;

import android.content.Context;
import android.view.View;

import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;

import butterknife.ButterKnife;

/**
 * Row holder whose @BindView fields are bound from the row view as soon as it is constructed.
 */
public class VegaViewHolder extends BinderViewHolder {

    public VegaViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public Context getContext() {
        return itemView.getContext();
    }
}
