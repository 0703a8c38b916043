package anim.dqh.tvw.model;

import java.io.Serializable;

/**
 * The promo popup: an image and what a tap opens (a notification type with its data).
 */
public class PopupBanner implements Serializable {
    private String url_img;
    private String type;
    private String data;
    private int xbol;
    private String collection_name;

    public String getUrl_img() {
        return url_img;
    }

    public String getType() {
        return type;
    }

    public String getData() {
        return data;
    }

    public int getXbol() {
        return xbol;
    }

    public String getCollection_name() {
        return collection_name;
    }
}
