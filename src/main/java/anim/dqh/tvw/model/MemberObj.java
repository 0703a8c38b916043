/*
 * Holds a member's level and achievement names, two counters and a nested MetricObj. It is a
 * Serializable holder that only gets and sets.
 */
package anim.dqh.tvw.model;

import java.io.Serializable;

public class MemberObj implements Serializable {
    private String level_code;
    private String level_name;
    private String achievement_name;
    /**
     * Starts explicitly at 0. The zero initializer gives the same value an int field would get by
     * default.
     */
    private int metric_val = 0;
    /**
     * Like metric_val, it defaults to 0.
     */
    private int current_col = 0;
    /**
     * Null until setMetric is called. Since both classes are Serializable, the nested object is
     * serialized along with this one.
     */
    private MetricObj metric;

    public String getLevel_code() {
        return level_code;
    }

    public void setLevel_code(String level_code) {
        this.level_code = level_code;
    }

    public String getLevel_name() {
        return level_name;
    }

    public void setLevel_name(String level_name) {
        this.level_name = level_name;
    }

    public String getAchievement_name() {
        return achievement_name;
    }

    public void setAchievement_name(String achievement_name) {
        this.achievement_name = achievement_name;
    }

    public int getMetric_val() {
        return metric_val;
    }

    public void setMetric_val(int metric_val) {
        this.metric_val = metric_val;
    }

    public int getCurrent_col() {
        return current_col;
    }

    public void setCurrent_col(int current_col) {
        this.current_col = current_col;
    }

    public MetricObj getMetric() {
        return metric;
    }

    public void setMetric(MetricObj metric) {
        this.metric = metric;
    }
}
