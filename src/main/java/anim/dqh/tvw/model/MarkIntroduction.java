/*
 * Holds the title, description and point count of one earning way, all read through getters only,
 * and gives the adapter a new MarkIntroductionViewHolder wrapping this object on each
 * getViewBinder call.
 */
package anim.dqh.tvw.model;

import anim.dqh.tvw.viewHolder.MarkIntroductionViewHolder;

import com.vn.fa.adapter.multipleviewtype.DataBinder;
import com.vn.fa.adapter.multipleviewtype.IViewBinder;

import java.io.Serializable;

/**
 * One way to earn points and how many it gives.
 */
public class MarkIntroduction implements IViewBinder, Serializable {
    private String title;
    private String description;
    private int point;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getPoint() {
        return point;
    }

    @Override
    public DataBinder getViewBinder() {
        return new MarkIntroductionViewHolder(this);
    }
}
