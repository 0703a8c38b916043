/*
 * Groups four result objects, a metric, the current achievement, the next achievement and the next
 * level, into one container with plain getters and setters. It does no logic, and any part left
 * unset is null.
 */
package anim.dqh.tvw.model;

public class StatisticsReadToday {

    private MetricObj metric;
    private CurrentAchievementObj current_achievement;
    private NextAchievementObj next_achievement;
    private NextLevelObj next_level;

    public CurrentAchievementObj getCurrent_achievement() {
        return current_achievement;
    }

    public void setCurrent_achievement(CurrentAchievementObj current_achievement) {
        this.current_achievement = current_achievement;
    }

    public MetricObj getMetric() {
        return metric;
    }

    public void setMetric(MetricObj metric) {
        this.metric = metric;
    }

    public NextAchievementObj getNext_achievement() {
        return next_achievement;
    }

    public void setNext_achievement(NextAchievementObj next_achievement) {
        this.next_achievement = next_achievement;
    }

    public NextLevelObj getNext_level() {
        return next_level;
    }

    public void setNext_level(NextLevelObj next_level) {
        this.next_level = next_level;
    }

}
