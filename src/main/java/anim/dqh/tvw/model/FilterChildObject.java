/*
 * Represents one filter option in a list, holding a display name, a type, an optional value and a
 * selection flag. getViewBinder wraps the option in a FilterChildViewHolder.
 */
package anim.dqh.tvw.model;

import anim.dqh.tvw.viewHolder.FilterChildViewHolder;

import com.vn.fa.adapter.multipleviewtype.DataBinder;
import com.vn.fa.adapter.multipleviewtype.IViewBinder;

public class FilterChildObject implements IViewBinder {


    public String fillter_name;
    public String fillter_type;

    /**
     * Leaves isSelected false and fillter_value null; the three-argument form sets the selection
     * up front.
     */
    public FilterChildObject(String fillter_name, String fillter_type) {
        this.fillter_name = fillter_name;
        this.fillter_type = fillter_type;
    }

    public FilterChildObject(String fillter_name, String fillter_type, boolean isSelected) {
        this.fillter_name = fillter_name;
        this.fillter_type = fillter_type;
        this.isSelected = isSelected;
    }

    private boolean isSelected;

    public String getFillter_name() {
        return fillter_name;
    }

    public void setFillter_name(String fillter_name) {
        this.fillter_name = fillter_name;
    }

    public String getFillter_type() {
        return fillter_type;
    }

    public void setFillter_type(String fillter_type) {
        this.fillter_type = fillter_type;
    }

    public String getFillter_value() {
        return fillter_value;
    }

    public void setFillter_value(String fillter_value) {
        this.fillter_value = fillter_value;
    }

    /**
     * Not set by either constructor; only setFillter_value or direct field access gives it a
     * value.
     */
    public String fillter_value;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Returns a new FilterChildViewHolder on each call, bound to this option.
     */
    @Override
    public DataBinder getViewBinder() {
        return new FilterChildViewHolder(this);
    }
}
