package anim.dqh.tvw.model;

/**
 * Both bounds are stored exactly as given. Nothing checks that min_metric_val is not greater than
 * max_metric_val.
 */
public class CurrentAchievementObj {
    private int min_metric_val;
    private int max_metric_val;

    public int getMax_metric_val() {
        return max_metric_val;
    }

    public void setMax_metric_val(int max_metric_val) {
        this.max_metric_val = max_metric_val;
    }

    public int getMin_metric_val() {
        return min_metric_val;
    }

    public void setMin_metric_val(int min_metric_val) {
        this.min_metric_val = min_metric_val;
    }
}
