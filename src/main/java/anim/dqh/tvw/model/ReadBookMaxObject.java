/*
 * Adds a maximum value, its date and a note, all strings, to the fields inherited from
 * AchievementObject, and always shows the item through ReadMaxViewHolder in a multi-view-type
 * list.
 */
package anim.dqh.tvw.model;

import anim.dqh.tvw.viewHolder.ReadMaxViewHolder;

import com.vn.fa.adapter.multipleviewtype.DataBinder;
import com.vn.fa.adapter.multipleviewtype.IViewBinder;

public class ReadBookMaxObject extends AchievementObject implements IViewBinder {
    private String max_value;
    private String max_date;
    private String achievement_note;

    public String getAchievement_note() {
        return achievement_note;
    }

    public void setAchievement_note(String achievement_note) {
        this.achievement_note = achievement_note;
    }

    public String getMax_date() {
        return max_date;
    }

    public void setMax_date(String max_date) {
        this.max_date = max_date;
    }

    public String getMax_value() {
        return max_value;
    }

    public void setMax_value(String max_value) {
        this.max_value = max_value;
    }

    /**
     * Returns a new holder on each call, whatever the field values are.
     */
    @Override
    public DataBinder getViewBinder() {
        return new ReadMaxViewHolder(this);
    }
}
