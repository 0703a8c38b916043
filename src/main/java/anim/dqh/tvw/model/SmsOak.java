/*
 * SMS payment amount that is its own list row: getViewBinder wraps it in an SmsMoneyViewHolder,
 * and price has no setter, so only selected can change after the object is built.
 */
package anim.dqh.tvw.model;

import anim.dqh.tvw.viewHolder.SmsMoneyViewHolder;

import com.vn.fa.adapter.multipleviewtype.DataBinder;
import com.vn.fa.adapter.multipleviewtype.IViewBinder;

import java.io.Serializable;

/**
 * An amount that can be paid by SMS.
 */
public class SmsOak implements IViewBinder, Serializable {
    private int price;
    private boolean selected;

    public int getPrice() {
        return price;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public DataBinder getViewBinder() {
        // Each call builds a fresh holder around this same instance, not a copy.
        return new SmsMoneyViewHolder(this);
    }
}
