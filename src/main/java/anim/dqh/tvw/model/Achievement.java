/*
 * An achievement with a thumbnail, a name, a progress percent, a member count and a list of
 * sub-levels. It implements IViewBinder so that a multiple-view-type adapter can ask it for the
 * holder that draws it. The only constructor fills four display fields. Id, description, intro
 * text, code and sub-levels are set through the setters or stay at their defaults.
 */
package anim.dqh.tvw.model;

import anim.dqh.tvw.viewHolder.AchievementViewHolder;

import com.vn.fa.adapter.multipleviewtype.DataBinder;
import com.vn.fa.adapter.multipleviewtype.IViewBinder;

import java.io.Serializable;
import java.util.List;

public class Achievement implements Serializable, IViewBinder {
    private String achievement_thumbnail;
    private int achievement_id;
    private String achievement_name;
    private String achievement_description;
    private String achievement_intro_text;
    private String achievement_code;
    private int total_member;
    /**
     * The percent is stored as given, with no range check here.
     */
    private int percent;
    /**
     * This list is null until it is set, and getSub returns the stored list itself rather than a
     * copy.
     */
    private List<AchievementSub> sub;

    /**
     * This is the only constructor. achievement_id stays 0 and the other string fields and sub
     * stay null until they are set.
     */
    public Achievement(String achievement_thumbnail, String achievement_name, int percent, int total_member) {
        this.achievement_thumbnail = achievement_thumbnail;
        this.achievement_name = achievement_name;
        this.percent = percent;
        this.total_member = total_member;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public String getAchievement_thumbnail() {
        return achievement_thumbnail;
    }

    public void setAchievement_thumbnail(String achievement_thumbnail) {
        this.achievement_thumbnail = achievement_thumbnail;
    }

    public int getAchievement_id() {
        return achievement_id;
    }

    public void setAchievement_id(int achievement_id) {
        this.achievement_id = achievement_id;
    }

    public String getAchievement_name() {
        return achievement_name;
    }

    public void setAchievement_name(String achievement_name) {
        this.achievement_name = achievement_name;
    }

    public String getAchievement_description() {
        return achievement_description;
    }

    public void setAchievement_description(String achievement_description) {
        this.achievement_description = achievement_description;
    }

    public String getAchievement_intro_text() {
        return achievement_intro_text;
    }

    public void setAchievement_intro_text(String achievement_intro_text) {
        this.achievement_intro_text = achievement_intro_text;
    }

    public String getAchievement_code() {
        return achievement_code;
    }

    public void setAchievement_code(String achievement_code) {
        this.achievement_code = achievement_code;
    }

    public int getTotal_member() {
        return total_member;
    }

    public void setTotal_member(int total_member) {
        this.total_member = total_member;
    }

    public List<AchievementSub> getSub() {
        return sub;
    }

    public void setSub(List<AchievementSub> sub) {
        this.sub = sub;
    }

    @Override
    public DataBinder getViewBinder() {
        // Each call builds a new AchievementViewHolder wrapping this same instance, so the holder
        // reads the current field values.
        return new AchievementViewHolder(this);
    }
}
