package anim.dqh.tvw.model;

import java.io.Serializable;

/**
 * An author of a free/hot item.
 */
public class FreeHotAuthor implements Serializable {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
