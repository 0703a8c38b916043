package vn.com.mimenix.clipvn.viewholer;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import vn.com.mimenix.clipvn.object.VegaObjectBase;

/**
 * Holder of one VegaObjectBase row of a NativeRecyclerViewAdapter.
 */
public abstract class VegaIDViewHolerBase<T extends VegaObjectBase> extends RecyclerView.ViewHolder {

    public VegaIDViewHolerBase(android.view.View itemView) {
        super(itemView);
    }

    public abstract void bindView(T object);

    /**
     * A full-width row of one line of text, for list rows that have no layout of their own.
     */
    public static TextView newTextRow(ViewGroup parent) {
        TextView row = new TextView(parent.getContext());
        int padding = (int) (16 * parent.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }
}
