/*
 * A list item with no data of its own, used to place a PaddingTranparentViewHolder row in a
 * multi-view-type list.
 */
package anim.dqh.tvw.model;

import anim.dqh.tvw.viewHolder.PaddingTranparentViewHolder;

import com.vn.fa.adapter.multipleviewtype.DataBinder;
import com.vn.fa.adapter.multipleviewtype.IViewBinder;

public class PaddingTranparentObj implements IViewBinder {
    @Override
    public DataBinder getViewBinder() {
        return new PaddingTranparentViewHolder(this);
    }
}
