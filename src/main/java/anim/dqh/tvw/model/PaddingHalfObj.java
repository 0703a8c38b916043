/*
 * A list item with no data of its own, used to place a PaddingHalfViewHolder row in a
 * multi-view-type list.
 */
package anim.dqh.tvw.model;

import anim.dqh.tvw.viewHolder.PaddingHalfViewHolder;

import com.vn.fa.adapter.multipleviewtype.DataBinder;
import com.vn.fa.adapter.multipleviewtype.IViewBinder;

public class PaddingHalfObj implements IViewBinder {
    @Override
    public DataBinder getViewBinder() {
        return new PaddingHalfViewHolder(this);
    }
}
