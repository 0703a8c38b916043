/*
 * Holds one book rating and lets the adapter pick its row from typeRate. Apart from id and
 * created_time, every field has a setter, so a caller can fill in or edit a rating on the object
 * itself and mark it RATE_BEST before the list binds it.
 */
package anim.dqh.tvw.model;

import anim.dqh.tvw.viewHolder.RateBestViewHolder;
import anim.dqh.tvw.viewHolder.RateViewHolder;

import com.vn.fa.adapter.multipleviewtype.DataBinder;
import com.vn.fa.adapter.multipleviewtype.IViewBinder;

import java.io.Serializable;

/**
 * A rating of a book: 1 to 5 stars, a text, and who wrote it. RATE_BEST marks the top ratings
 * shown on the book page; the rest are rows of the rating list.
 */
public class RateObj implements IViewBinder, Serializable {
    private int id;
    /**
     * Star count; the class note gives 1 to 5, but setRate stores whatever int it is given.
     */
    private int rate;
    private String content;
    private String fullname;
    private String avatar;
    private String created_time;
    private TypeRate typeRate;

    public int getId() {
        return id;
    }

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCreated_time() {
        return created_time;
    }

    public TypeRate getTypeRate() {
        return typeRate;
    }

    public void setTypeRate(TypeRate typeRate) {
        this.typeRate = typeRate;
    }

    @Override
    public DataBinder getViewBinder() {
        // Only RATE_BEST selects RateBestViewHolder; a null typeRate, the default, gives the plain
        // RateViewHolder.
        if (typeRate == TypeRate.RATE_BEST) {
            return new RateBestViewHolder(this);
        }
        return new RateViewHolder(this);
    }

    public enum TypeRate {
        RATE_BEST
    }
}
