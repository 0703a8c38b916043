/*
 * Holds a publisher's id, name and book total, all read through getters only, and gives the
 * multi-view adapter a new PublishingViewHolder bound to this object on each getViewBinder call.
 */
package anim.dqh.tvw.model;

import anim.dqh.tvw.viewHolder.PublishingViewHolder;

import com.vn.fa.adapter.multipleviewtype.DataBinder;
import com.vn.fa.adapter.multipleviewtype.IViewBinder;

import java.io.Serializable;

/**
 * A publisher and how many books it has.
 */
public class Publishing implements IViewBinder, Serializable {
    private int publisher_id;
    private String publisher_name;
    private int total;

    public int getPublisher_id() {
        return publisher_id;
    }

    public String getPublisher_name() {
        return publisher_name;
    }

    public int getTotal() {
        return total;
    }

    @Override
    public DataBinder getViewBinder() {
        return new PublishingViewHolder(this);
    }
}
