package anim.dqh.tvw.model;

import anim.dqh.tvw.viewHolder.FilterViewHolder;

import com.vn.fa.adapter.multipleviewtype.DataBinder;
import com.vn.fa.adapter.multipleviewtype.IViewBinder;

import java.io.Serializable;

/**
 * A filter choice (category or type) of a list screen. An id of 0 with an empty type means "all".
 */
public class FilterObject implements IViewBinder, Serializable {
    private int id;
    private String name;
    private String type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public DataBinder getViewBinder() {
        return new FilterViewHolder(this);
    }
}
