/*
 * Describes one playback-speed choice, with its numeric speed, display text and selection state,
 * and shows it through SpeedAudioViewHolder in a multi-view-type list.
 */
package anim.dqh.tvw.model;

import anim.dqh.tvw.viewHolder.SpeedAudioViewHolder;

import com.vn.fa.adapter.multipleviewtype.DataBinder;
import com.vn.fa.adapter.multipleviewtype.IViewBinder;

public class SpeedAudioObj implements IViewBinder {

    private float speed;
    private String speedString;
    private boolean isSelected;


    /**
     * speed and speedString are stored separately, and neither is derived from the other. Changing
     * one through its setter leaves the other as it was, so callers must keep the pair in step.
     * One item might hold the values 1.5f and "1.5x".
     */
    public SpeedAudioObj(float speed, String speedString, boolean isSelected) {
        this.speed = speed;
        this.speedString = speedString;
        this.isSelected = isSelected;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public String getSpeedString() {
        return speedString;
    }

    public void setSpeedString(String speedString) {
        this.speedString = speedString;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public DataBinder getViewBinder() {
        return new SpeedAudioViewHolder(this);
    }
}
