package anim.dqh.tvw.model;

import java.io.Serializable;

/**
 * A ranking tab: its id and title.
 */
public class TabRanking implements Serializable {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
