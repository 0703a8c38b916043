package anim.dqh.tvw.model;

import java.io.Serializable;
import java.util.List;

/**
 * The answer to a book request: a message name, a picture, books and a link to share.
 */
public class ResultXinsachObj implements Serializable {
    private String name;
    private String thumb;
    private String link;
    private List<BookObj> list;

    public String getName() {
        return name;
    }

    public String getThumb() {
        return thumb;
    }

    public String getLink() {
        return link;
    }

    public List<BookObj> getList() {
        return list;
    }
}
