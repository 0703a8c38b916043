/*
 * Holds two int counters, listening_times and reading_times. Both start at 0 and are Serializable,
 * so the object can be nested inside MemberObj.
 */
package anim.dqh.tvw.model;

import java.io.Serializable;

public class MetricObj implements Serializable {
    private int listening_times;
    private int reading_times;

    public int getListening_times() {
        return listening_times;
    }

    public void setListening_times(int listening_times) {
        this.listening_times = listening_times;
    }

    public int getReading_times() {
        return reading_times;
    }

    public void setReading_times(int reading_times) {
        this.reading_times = reading_times;
    }
}
