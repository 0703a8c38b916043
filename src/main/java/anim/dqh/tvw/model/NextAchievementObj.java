package anim.dqh.tvw.model;

import java.io.Serializable;

/**
 * The next achievement to reach and the metric value it needs.
 */
public class NextAchievementObj implements Serializable {
    private String name;
    private int metric_val;

    public String getName() {
        return name;
    }

    public int getMetric_val() {
        return metric_val;
    }
}
