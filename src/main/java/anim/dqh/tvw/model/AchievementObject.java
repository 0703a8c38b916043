/*
 * A Serializable holder of text fields describing an achievement level, with only plain getters
 * and setters. Metric bounds, times and reading counts are all kept as strings, so any numeric use
 * needs parsing by the caller. resId is the only numeric field. It reads 0 until it is set.
 */
package anim.dqh.tvw.model;

import java.io.Serializable;

public class AchievementObject implements Serializable {
    /**
     * name and achievement_name are separate fields with separate accessors. Nothing here ties one
     * to the other.
     */
    private String name;
    private String achievement_name;
    private String title;
    private String description;
    private String intro_text;
    private String level_name;
    private String updated_time;
    /**
     * min_metric_val and max_metric_val are strings, and nothing checks that they parse or that
     * the minimum is not above the maximum.
     */
    private String min_metric_val;
    private String max_metric_val;
    private String achievement_thumbnail;
    /**
     * reading_times is a string, not a count, so it may be null or empty rather than 0.
     */
    private String reading_times;
    /**
     * end_time and updated_time are kept as raw strings. The class does no date parsing or
     * comparison.
     */
    private String end_time;
    /**
     * resId is a primitive int, so it is never null. An unset value reads as 0.
     */
    private int resId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAchievement_name() {
        return achievement_name;
    }

    public void setAchievement_name(String achievement_name) {
        this.achievement_name = achievement_name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIntro_text() {
        return intro_text;
    }

    public void setIntro_text(String intro_text) {
        this.intro_text = intro_text;
    }

    public String getLevel_name() {
        return level_name;
    }

    public void setLevel_name(String level_name) {
        this.level_name = level_name;
    }

    public String getUpdated_time() {
        return updated_time;
    }

    public void setUpdated_time(String updated_time) {
        this.updated_time = updated_time;
    }

    public String getAchievement_thumbnail() {
        return achievement_thumbnail;
    }

    public void setAchievement_thumbnail(String achievement_thumbnail) {
        this.achievement_thumbnail = achievement_thumbnail;
    }

    public String getMin_metric_val() {
        return min_metric_val;
    }

    public void setMin_metric_val(String min_metric_val) {
        this.min_metric_val = min_metric_val;
    }

    public String getMax_metric_val() {
        return max_metric_val;
    }

    public void setMax_metric_val(String max_metric_val) {
        this.max_metric_val = max_metric_val;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getReading_times() {
        return reading_times;
    }

    public void setReading_times(String reading_times) {
        this.reading_times = reading_times;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }
}
