/*
 * Holds a reply notification's author name, avatar, text and time, and returns a new
 * NotifyCommentViewHolder for this object whenever the adapter asks for its binder.
 */
package anim.dqh.tvw.model;

import anim.dqh.tvw.viewHolder.NotifyCommentViewHolder;

import com.vn.fa.adapter.multipleviewtype.DataBinder;
import com.vn.fa.adapter.multipleviewtype.IViewBinder;

import java.io.Serializable;

/**
 * A reply notification in the reader. status_unread is 0 until the user opens it.
 */
public class NotifyComment implements IViewBinder, Serializable {
    private String id;
    private String fullname;
    private String avatar;
    private String content;
    private String created_time;
    /**
     * The only field with a setter, so a caller can change the read state on the same object the
     * list holds.
     */
    private int status_unread;

    public String getId() {
        return id;
    }

    public String getFullname() {
        return fullname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public String getCreated_time() {
        return created_time;
    }

    public int getStatus_unread() {
        return status_unread;
    }

    public void setStatus_unread(int status_unread) {
        this.status_unread = status_unread;
    }

    @Override
    public DataBinder getViewBinder() {
        return new NotifyCommentViewHolder(this);
    }
}
