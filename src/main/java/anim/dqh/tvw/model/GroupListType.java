/*
 * Holds one store group and gives the multi-view adapter a row binder chosen by typeGroup:
 * getViewBinder builds a new GroupTypeListViewHolder for TYPE_LIST and a GroupTypeHomeViewHolder
 * otherwise. typeGroup and selected are the only fields with setters, so a caller sets them on the
 * existing object before the list binds it; the other fields are only read through getters.
 */
package anim.dqh.tvw.model;

import anim.dqh.tvw.viewHolder.GroupTypeHomeViewHolder;
import anim.dqh.tvw.viewHolder.GroupTypeListViewHolder;

import com.vn.fa.adapter.multipleviewtype.DataBinder;
import com.vn.fa.adapter.multipleviewtype.IViewBinder;

import java.io.Serializable;
import java.util.List;

/**
 * A group of categories of the acorn store. typeGroup picks the row: a tab icon on the home
 * screen or a list entry with its categories.
 */
public class GroupListType implements IViewBinder, Serializable {
    private String name;
    private String type;
    private String thumb;
    private int total_book;
    private List<Category> data;
    private boolean selected;
    private TypeGroup typeGroup;

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getThumb() {
        return thumb;
    }

    public int getTotal_book() {
        return total_book;
    }

    public List<Category> getData() {
        return data;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public TypeGroup getTypeGroup() {
        return typeGroup;
    }

    public void setTypeGroup(TypeGroup typeGroup) {
        this.typeGroup = typeGroup;
    }

    @Override
    public DataBinder getViewBinder() {
        // The identity check matches only TYPE_LIST, so TYPE_HOME and an unset, null typeGroup
        // both fall through to the home row.
        if (typeGroup == TypeGroup.TYPE_LIST) {
            return new GroupTypeListViewHolder(this);
        }
        return new GroupTypeHomeViewHolder(this);
    }

    public enum TypeGroup {
        TYPE_HOME,
        TYPE_LIST
    }
}
