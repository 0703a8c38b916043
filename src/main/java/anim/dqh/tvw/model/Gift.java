package anim.dqh.tvw.model;

import anim.dqh.tvw.viewHolder.GiftViewHolder;

import com.vn.fa.adapter.multipleviewtype.DataBinder;
import com.vn.fa.adapter.multipleviewtype.IViewBinder;

import java.io.Serializable;

/**
 * A gift: a code of some type (type 1 is a VIP code), or an item with a quantity.
 */
public class Gift implements IViewBinder, Serializable {
    private int type;
    private String code;
    private String name;
    private String description;
    private int quantity;

    public int getType() {
        return type;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public int getQuantity() {
        return quantity;
    }

    @Override
    public DataBinder getViewBinder() {
        return new GiftViewHolder(this);
    }
}
