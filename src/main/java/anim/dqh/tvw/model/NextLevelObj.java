package anim.dqh.tvw.model;

import java.io.Serializable;

/**
 * The next level and the metric value it needs.
 */
public class NextLevelObj implements Serializable {
    private int level;
    private int metric_val;

    public int getLevel() {
        return level;
    }

    public int getMetric_val() {
        return metric_val;
    }
}
