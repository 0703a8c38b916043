/*
 * Holds a leaf package's id, name and four counts, and shows it as a list row through a single
 * view holder. Every field starts at 0 or null and is filled through setters. getViewBinder makes
 * a new PackageLeafViewHolder around this item on each call, so the row shows whatever values the
 * fields hold at that moment. The class is Serializable, and its fields are only ints and a
 * String.
 */
package anim.dqh.tvw.model;

import anim.dqh.tvw.viewHolder.PackageLeafViewHolder;

import com.vn.fa.adapter.multipleviewtype.DataBinder;
import com.vn.fa.adapter.multipleviewtype.IViewBinder;

import java.io.Serializable;

public class PackageLeaf implements Serializable, IViewBinder {
    private int id;
    private String name;
    /**
     * Kept separate from total_leaf_user and total_leaf_book. Nothing here adds them up or checks
     * them against each other.
     */
    private int total_leaf;
    private int total_leaf_user;
    private int total_leaf_book;
    private int total_vote;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTotal_leaf() {
        return total_leaf;
    }

    public void setTotal_leaf(int total_leaf) {
        this.total_leaf = total_leaf;
    }

    public int getTotal_leaf_user() {
        return total_leaf_user;
    }

    public void setTotal_leaf_user(int total_leaf_user) {
        this.total_leaf_user = total_leaf_user;
    }

    public int getTotal_leaf_book() {
        return total_leaf_book;
    }

    public void setTotal_leaf_book(int total_leaf_book) {
        this.total_leaf_book = total_leaf_book;
    }

    public int getTotal_vote() {
        return total_vote;
    }

    public void setTotal_vote(int total_vote) {
        this.total_vote = total_vote;
    }

    /**
     * This is the only binder choice this item has, since no field changes which holder is used.
     */
    @Override
    public DataBinder getViewBinder() {
        return new PackageLeafViewHolder(this);
    }
}
