package anim.dqh.tvw.viewHolder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of one drawer-menu row: populate fills it from the item, and a tap on the row calls
 * onClick.
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {

    public BaseViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    public abstract void populate(T item);

    @Override
    public void onClick(View view) {
    }
}
