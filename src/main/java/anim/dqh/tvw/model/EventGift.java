/*
 * Groups an event's name with its gifts; getViewBinder wraps the event in a fresh
 * EventGiftViewHolder, and getGifts returns the stored list, possibly null.
 */
package anim.dqh.tvw.model;

import anim.dqh.tvw.viewHolder.EventGiftViewHolder;

import com.vn.fa.adapter.multipleviewtype.DataBinder;
import com.vn.fa.adapter.multipleviewtype.IViewBinder;

import java.io.Serializable;
import java.util.List;

/**
 * An event and the gifts it hands out.
 */
public class EventGift implements IViewBinder, Serializable {
    private String name;
    private List<Gift> gifts;

    public String getName() {
        return name;
    }

    public List<Gift> getGifts() {
        return gifts;
    }

    @Override
    public DataBinder getViewBinder() {
        return new EventGiftViewHolder(this);
    }
}
