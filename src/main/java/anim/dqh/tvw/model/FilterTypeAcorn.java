/*
 * Holds one filter or tab entry and chooses the row layout that shows it in a multi-view-type list
 * adapter. The adapter asks each item for its binder through getViewBinder, and the answer depends
 * only on typeFilter. The selection flag and the other fields are set by callers after
 * construction and are read by whichever view holder the item picks.
 */
package anim.dqh.tvw.model;

import anim.dqh.tvw.viewHolder.FilterBenefitViewHolder;
import anim.dqh.tvw.viewHolder.FilterGroupViewHolder;
import anim.dqh.tvw.viewHolder.FilterRankingViewHolder;
import anim.dqh.tvw.viewHolder.TabHistoryOakViewHolder;
import anim.dqh.tvw.viewHolder.TabIndexReaderViewHolder;
import anim.dqh.tvw.viewHolder.TabRankingHomeViewHolder;

import com.vn.fa.adapter.multipleviewtype.DataBinder;
import com.vn.fa.adapter.multipleviewtype.IViewBinder;

import java.io.Serializable;

public class FilterTypeAcorn implements Serializable, IViewBinder {
    private String id;
    private String filter_name;
    private String filter_icon;
    private boolean isSelected;
    /**
     * Decides the row layout in getViewBinder. A later setTypeFilter call changes the binder
     * returned on the next call.
     */
    private TypeFilter typeFilter;
    private int type;
    private String link;
    private int filter_id;

    /**
     * Sets only id, name and kind. The icon, link and selection flag start as null or false, and
     * type and filter_id start at 0, until their setters run.
     */
    public FilterTypeAcorn(String id, String filter_name, TypeFilter typeFilter) {
        this.id = id;
        this.filter_name = filter_name;
        this.typeFilter = typeFilter;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFilter_icon() {
        return filter_icon;
    }

    public void setFilter_icon(String filter_icon) {
        this.filter_icon = filter_icon;
    }

    public String getFilter_name() {
        return filter_name;
    }

    public void setFilter_name(String filter_name) {
        this.filter_name = filter_name;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public TypeFilter getTypeFilter() {
        return typeFilter;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTypeFilter(TypeFilter typeFilter) {
        this.typeFilter = typeFilter;
    }

    public int getFilter_id() {
        return filter_id;
    }

    public void setFilter_id(int filter_id) {
        this.filter_id = filter_id;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    /**
     * FILTER_TYPE and FILTER_BENEFIT have no branch of their own, so both reach the benefit view
     * holder.
     */
    public enum TypeFilter {
        FILTER_TYPE,
        FILTER_RANKING,
        FILTER_BENEFIT,
        FILTER_INDEX,
        FILTER_HISTORY,
        FILET_TAB_RANKING_HOME,
        FILTER_GROUP_LIST,
    }

    /**
     * Builds a new view holder on each call and passes this item into it, so the holder reads the
     * item's current field values.
     */
    @Override
    public DataBinder getViewBinder() {
        if (typeFilter == TypeFilter.FILTER_RANKING) {
            return new FilterRankingViewHolder(this);
        } else if (typeFilter == TypeFilter.FILTER_GROUP_LIST) {
            return new FilterGroupViewHolder(this);
        } else if (typeFilter == TypeFilter.FILTER_INDEX) {
            return new TabIndexReaderViewHolder(this);
        } else if (typeFilter == TypeFilter.FILTER_HISTORY) {
            return new TabHistoryOakViewHolder(this);
        } else if (typeFilter == TypeFilter.FILET_TAB_RANKING_HOME) {
            return new TabRankingHomeViewHolder(this);
        } else
            return new FilterBenefitViewHolder(this);
    }
}
