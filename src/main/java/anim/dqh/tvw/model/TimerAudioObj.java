/*
 * Sleep-timer option that is its own list row: getViewBinder wraps it in a TimerAudioViewHolder.
 * Time and label are fixed by the constructor, and only selected can change afterwards.
 */
package anim.dqh.tvw.model;

import anim.dqh.tvw.viewHolder.TimerAudioViewHolder;

import com.vn.fa.adapter.multipleviewtype.DataBinder;
import com.vn.fa.adapter.multipleviewtype.IViewBinder;

/**
 * A sleep-timer choice of the audio player: the time in milliseconds (0 cancels) and its label.
 */
public class TimerAudioObj implements IViewBinder {
    /**
     * Milliseconds. An int tops out at 2147483647 ms, about 24.8 days, well beyond any timer
     * choice.
     */
    private int time;
    private String timeString;
    private boolean selected;

    public TimerAudioObj(int time, String timeString, boolean selected) {
        this.time = time;
        this.timeString = timeString;
        this.selected = selected;
    }

    public int getTime() {
        return time;
    }

    public String getTimeString() {
        return timeString;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public DataBinder getViewBinder() {
        return new TimerAudioViewHolder(this);
    }
}
