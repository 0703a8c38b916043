/*
 * Carries a collection's data, read through getters except the wish counters, which have setters
 * so a wishlist toggle can update this object in place. getViewBinder hands the object to
 * CollectionSeriViewHolder so a multi-type list adapter can draw it.
 */
package anim.dqh.tvw.model;

import anim.dqh.tvw.viewHolder.CollectionSeriViewHolder;

import com.vn.fa.adapter.multipleviewtype.DataBinder;
import com.vn.fa.adapter.multipleviewtype.IViewBinder;

import java.io.Serializable;
import java.util.List;

/**
 * A collection (series) header: its texts, counters and the reader's wishlist state.
 * is_wished is 1 when the collection is on the wishlist, 0 otherwise.
 */
public class CollectionSeri implements IViewBinder, Serializable {
    private int id;
    private String name;
    private String description;
    private String category_name;
    private String content_type;
    private String content_detail_url;
    private String collection_thumbnail;
    private String collection_thumbnail_large;
    private String state_text;
    private int number_chapter;
    private int current_number_chapter;
    private int view;
    private int wish_number;
    /**
     * Nothing here keeps is_wished and wish_number in step; a caller changing the wish state sets
     * both, e.g. is_wished 0 to 1 and wish_number 12 to 13.
     */
    private int is_wished;
    private int is_xbol;
    /**
     * is_complete is a boolean while the other flags are ints, which is why its getter reads
     * isIs_complete.
     */
    private boolean is_complete;
    /**
     * authors has no default, so it stays null unless filled in, and getAuthors returns the stored
     * list itself.
     */
    private List<AuthorShort> authors;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getContent_type() {
        return content_type;
    }

    public String getContent_detail_url() {
        return content_detail_url;
    }

    public String getCollection_thumbnail() {
        return collection_thumbnail;
    }

    public String getCollection_thumbnail_large() {
        return collection_thumbnail_large;
    }

    public String getState_text() {
        return state_text;
    }

    public int getNumber_chapter() {
        return number_chapter;
    }

    public int getCurrent_number_chapter() {
        return current_number_chapter;
    }

    public int getView() {
        return view;
    }

    public int getWish_number() {
        return wish_number;
    }

    public void setWish_number(int wish_number) {
        this.wish_number = wish_number;
    }

    public int getIs_wished() {
        return is_wished;
    }

    public void setIs_wished(int is_wished) {
        this.is_wished = is_wished;
    }

    public int getIs_xbol() {
        return is_xbol;
    }

    public boolean isIs_complete() {
        return is_complete;
    }

    public List<AuthorShort> getAuthors() {
        return authors;
    }

    @Override
    public DataBinder getViewBinder() {
        // A new view holder is built on each call, so no holder is shared between items or calls.
        return new CollectionSeriViewHolder(this);
    }
}
