/*
 * One level of an achievement. It holds an id, a level name and code, a member count, a metric
 * value, two flags and a link to its parent Achievement.
 */
package anim.dqh.tvw.model;

import java.io.Serializable;

public class AchievementSub implements Serializable {
    private String id;
    private String level_name;
    private String level_code;
    private int member_count;
    /**
     * Both flags start false and change only through setFirst and setFired.
     */
    private boolean isFirst = false;
    private boolean isFired = false;
    /**
     * The metric value is a string, so comparing it against the level bounds needs parsing.
     */
    private String metric_val;
    /**
     * Achievement holds a list of subs and each sub points back to an Achievement. Java
     * serialization of either object therefore writes both.
     */
    private Achievement achievement;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLevel_name() {
        return level_name;
    }

    public void setLevel_name(String level_name) {
        this.level_name = level_name;
    }

    public String getLevel_code() {
        return level_code;
    }

    public void setLevel_code(String level_code) {
        this.level_code = level_code;
    }

    public int getMember_count() {
        return member_count;
    }

    public void setMember_count(int member_count) {
        this.member_count = member_count;
    }

    public String getMetric_val() {
        return metric_val;
    }

    public void setMetric_val(String metric_val) {
        this.metric_val = metric_val;
    }

    public boolean isFirst() {
        return isFirst;
    }

    public void setFirst(boolean first) {
        isFirst = first;
    }

    public boolean isFired() {
        return isFired;
    }

    public void setFired(boolean fired) {
        isFired = fired;
    }

    public Achievement getAchievement() {
        return achievement;
    }

    public void setAchievement(Achievement achievement) {
        this.achievement = achievement;
    }
}
