/*
 * Acorn-ranking reader that is its own list row: getViewBinder wraps it in a
 * TopUserAcornViewHolder. Fields have only getters: strings stay null and total_book stays 0
 * unless filled from outside.
 */
package anim.dqh.tvw.model;

import anim.dqh.tvw.viewHolder.TopUserAcornViewHolder;

import com.vn.fa.adapter.multipleviewtype.DataBinder;
import com.vn.fa.adapter.multipleviewtype.IViewBinder;

import java.io.Serializable;

/**
 * A reader of the acorn ranking; created_time is "yyyy-MM-dd HH:mm:ss".
 */
public class UserAcorns implements IViewBinder, Serializable {
    private String fullname;
    private String account_name;
    private String avatar;
    /**
     * Kept as text. Turning it into a date is left to whoever reads it.
     */
    private String created_time;
    private int total_book;

    public String getFullname() {
        return fullname;
    }

    public String getAccount_name() {
        return account_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCreated_time() {
        return created_time;
    }

    public int getTotal_book() {
        return total_book;
    }

    @Override
    public DataBinder getViewBinder() {
        return new TopUserAcornViewHolder(this);
    }
}
