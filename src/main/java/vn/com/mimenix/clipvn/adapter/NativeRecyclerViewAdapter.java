/*
 * Adapts a list of VegaObjectBase items to a RecyclerView without knowing their kinds: each item
 * reports its view type, builds the holder for that type and is bound into a holder through
 * bindView.
 */
package vn.com.mimenix.clipvn.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import vn.com.mimenix.clipvn.object.VegaObjectBase;
import vn.com.mimenix.clipvn.viewholer.VegaIDViewHolerBase;

/**
 * Shows VegaObjectBase items; each item gives its own view type and holder.
 */
public class NativeRecyclerViewAdapter extends RecyclerView.Adapter<VegaIDViewHolerBase> {
    private final Context mCtx;
    private final ArrayList<?> mItems;

    public NativeRecyclerViewAdapter(Context context, ArrayList<?> items) {
        mCtx = context;
        // A null list becomes a new empty one; any other list is kept by reference, so the
        // caller's later edits show after a notify call.
        mItems = items == null ? new ArrayList<>() : items;
    }

    private VegaObjectBase getItem(int position) {
        // Every element must be a VegaObjectBase; any other element throws ClassCastException when
        // its position is first used.
        return (VegaObjectBase) mItems.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getViewType();
    }

    @Override
    public VegaIDViewHolerBase onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder is built by the first item with the requested type, at that item's position;
        // a type no item has throws.
        for (int i = 0; i < mItems.size(); i++) {
            if (getItem(i).getViewType() == viewType) {
                return getItem(i).getViewItemViewHolder(i, parent);
            }
        }
        throw new IllegalStateException("No item of view type " + viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(VegaIDViewHolerBase holder, int position) {
        holder.bindView(getItem(position));
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }
}
