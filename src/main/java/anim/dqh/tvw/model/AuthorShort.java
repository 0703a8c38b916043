package anim.dqh.tvw.model;

import java.io.Serializable;

/**
 * Id and name of an author or publishing house, as nested in books and collections.
 */
public class AuthorShort implements Serializable {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
