/*
 * Holds a magazine's id, title and thumb, read through getters only, and gives the adapter a new
 * MagazineViewHolder bound to this object each time getViewBinder is called.
 */
package anim.dqh.tvw.model;

import anim.dqh.tvw.viewHolder.MagazineViewHolder;

import com.vn.fa.adapter.multipleviewtype.DataBinder;
import com.vn.fa.adapter.multipleviewtype.IViewBinder;

import java.io.Serializable;

/**
 * A magazine of the magazine category and search.
 */
public class Magazine implements IViewBinder, Serializable {
    private int id;
    private String title;
    private String thumb;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getThumb() {
        return thumb;
    }

    @Override
    public DataBinder getViewBinder() {
        return new MagazineViewHolder(this);
    }
}
