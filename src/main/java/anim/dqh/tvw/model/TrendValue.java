/*
 * Holds the listening and reading counts for one trend day; getMinute reports their sum, so 3
 * listening and 4 reading give 7.
 */
package anim.dqh.tvw.model;

import java.io.Serializable;

public class TrendValue implements Serializable {

    private int listening_times;

    private int reading_times;

    public int getMinute() {
        return listening_times + reading_times;
    }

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
