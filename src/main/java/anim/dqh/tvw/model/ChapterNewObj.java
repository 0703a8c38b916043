package anim.dqh.tvw.model;

import java.io.Serializable;

/**
 * The newest chapter of a serial book: its id and title.
 */
public class ChapterNewObj implements Serializable {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
