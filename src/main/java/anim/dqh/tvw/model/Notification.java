/*
 * Holds one inbox entry and gives the adapter a new NotificationViewHolder bound to it on each
 * getViewBinder call. status and selected are the only fields with setters, so the read state and
 * the list selection can be changed on the same object the list already holds, without rebuilding
 * it.
 */
package anim.dqh.tvw.model;

import anim.dqh.tvw.viewHolder.NotificationViewHolder;

import com.vn.fa.adapter.multipleviewtype.DataBinder;
import com.vn.fa.adapter.multipleviewtype.IViewBinder;

import java.io.Serializable;

/**
 * A notification of the user's inbox. status 1 is unread, 0 read, 9 deleted; type and data say what
 * it opens (type 20 carries a gift code in data).
 */
public class Notification implements IViewBinder, Serializable {
    private String id;
    private int type;
    private String data;
    private String title;
    private String content;
    private String url_img;
    private String updated_time;
    /**
     * Kept as an int code with a setter, so a caller can move the entry between the unread, read
     * and deleted codes on this object.
     */
    private int status;
    /**
     * Not part of the entry's own data; it keeps only this item's selection in the list and is
     * false until setSelected changes it.
     */
    private boolean selected;

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getData() {
        return data;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl_img() {
        return url_img;
    }

    public String getUpdated_time() {
        return updated_time;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public DataBinder getViewBinder() {
        return new NotificationViewHolder(this);
    }
}
