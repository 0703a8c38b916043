/*
 * Carries one point-shop gift for two lists: gifts to redeem and the reader's redeemed gifts. Most
 * fields are read-only; description, used_expired_time and received have setters so a screen can
 * change them in place, and typeGift is set by whoever builds the list.
 */
package anim.dqh.tvw.model;

import anim.dqh.tvw.viewHolder.GiftChangePointViewHolder;
import anim.dqh.tvw.viewHolder.GiftChangedViewHolder;

import com.vn.fa.adapter.multipleviewtype.DataBinder;
import com.vn.fa.adapter.multipleviewtype.IViewBinder;

import java.io.Serializable;

/**
 * A gift that can be bought with points, or one already redeemed. typeGift tells which list it
 * belongs to and picks the row. Times are server date strings except created_time (seconds).
 * type is 1 for a VIP code, 2 for a card, 3 for a book, 6 for an unlimited gift.
 */
public class GiftPoint implements IViewBinder, Serializable {
    private int id;
    private int type;
    private String title;
    private String description;
    private String avatar;
    private String code;
    private String serial;
    /**
     * type, status and visible are int codes stored without any check on their values.
     */
    private int point;
    private int status;
    private int visible;
    private int total;
    /**
     * The field and its getter are both spelled currentChage, so callers must use that name.
     */
    private String currentChage;
    /**
     * created_time is a long count of seconds, unlike the string times below; multiply by 1000 to
     * get milliseconds, e.g. 1,700,000,000 s becomes 1,700,000,000,000 ms.
     */
    private long created_time;
    private String start_time;
    private String expired_time;
    private String redeem_time;
    private String used_expired_time;
    /**
     * received starts false and changes only through setReceived.
     */
    private boolean received;
    private TypeGift typeGift;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCode() {
        return code;
    }

    public String getSerial() {
        return serial;
    }

    public int getPoint() {
        return point;
    }

    public int getStatus() {
        return status;
    }

    public int getVisible() {
        return visible;
    }

    public int getTotal() {
        return total;
    }

    public String getCurrentChage() {
        return currentChage;
    }

    public long getCreated_time() {
        return created_time;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getExpired_time() {
        return expired_time;
    }

    public String getRedeem_time() {
        return redeem_time;
    }

    public String getUsed_expired_time() {
        return used_expired_time;
    }

    public void setUsed_expired_time(String used_expired_time) {
        this.used_expired_time = used_expired_time;
    }

    public boolean isReceived() {
        return received;
    }

    public void setReceived(boolean received) {
        this.received = received;
    }

    public TypeGift getTypeGift() {
        return typeGift;
    }

    public void setTypeGift(TypeGift typeGift) {
        this.typeGift = typeGift;
    }

    @Override
    public DataBinder getViewBinder() {
        // Only TYPE_GIFT_CHANGED selects GiftChangedViewHolder; TYPE_GIFT_CHANGE_POINT and a
        // typeGift never set (null) both get GiftChangePointViewHolder.
        if (typeGift == TypeGift.TYPE_GIFT_CHANGED) {
            return new GiftChangedViewHolder(this);
        }
        return new GiftChangePointViewHolder(this);
    }

    public enum TypeGift {
        TYPE_GIFT_CHANGE_POINT,
        TYPE_GIFT_CHANGED
    }
}
