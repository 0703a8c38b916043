package anim.dqh.tvw.model;

import java.io.Serializable;
import java.util.List;

/**
 * A friend shown on the acorn screen, with the books in their shelf.
 */
public class FriendAccount implements Serializable {
    private String fullname;
    private String thumb;
    private int total_book;
    private List<BookObj> data;

    public String getFullname() {
        return fullname;
    }

    public String getThumb() {
        return thumb;
    }

    public int getTotal_book() {
        return total_book;
    }

    public List<BookObj> getData() {
        return data;
    }
}
