package anim.dqh.tvw.model;

import java.io.Serializable;

/**
 * A banner of a slide show. type says what a tap opens (book, category, collection, author,
 * link, book_retail...), id is that item's id and target_url the link.
 */
public class SlideShow implements Serializable {
    public int id;
    public String title;
    public String type;
    public String image_url;
    public int is_xbol;
    public String target_url;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getTarget_url() {
        return target_url;
    }
}
