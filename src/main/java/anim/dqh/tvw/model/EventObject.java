/*
 * Holds an event's id, name and start time as plain strings; begin_time is never parsed here, so
 * callers convert it.
 */
package anim.dqh.tvw.model;

import java.io.Serializable;

/**
 * A reading event; begin_time is "yyyy-MM-dd HH:mm:ss".
 */
public class EventObject implements Serializable {
    private String id;
    private String name;
    private String begin_time;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getBegin_time() {
        return begin_time;
    }
}
