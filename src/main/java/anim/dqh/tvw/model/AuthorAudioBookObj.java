package anim.dqh.tvw.model;

import java.io.Serializable;

/**
 * An author or narrator entry inside an audio book.
 */
public class AuthorAudioBookObj implements Serializable {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
