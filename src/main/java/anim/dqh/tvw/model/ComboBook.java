/*
 * Carries a combo's prices, purchase state and member books, with setters only for the UI state
 * (selected, typeCombo) that list screens change. getViewBinder reads typeCombo on each call, so
 * setting it before the item reaches an adapter decides which of three holders draws it.
 */
package anim.dqh.tvw.model;

import anim.dqh.tvw.viewHolder.ComboBookPriceViewHolder;
import anim.dqh.tvw.viewHolder.ComboTabViewHolder;
import anim.dqh.tvw.viewHolder.ComboViewHolder;

import com.vn.fa.adapter.multipleviewtype.DataBinder;
import com.vn.fa.adapter.multipleviewtype.IViewBinder;

import java.io.Serializable;
import java.util.List;

/**
 * A combo: several books sold together at a promotion price. typeCombo picks the row: a price
 * chip, a tab, or (unset) the combo card.
 */
public class ComboBook implements IViewBinder, Serializable {
    private int id;
    private String name;
    private String description;
    private String thumb;
    private String content_detail_url;
    /**
     * price, original_price, promotion_price and promotion_percent are separate stored values;
     * none is computed from the others here.
     */
    private int price;
    private int original_price;
    private int promotion_price;
    private int promotion_percent;
    private int amount_compare;
    private int fee;
    private int is_bought;
    /**
     * list has no default and getList returns it as stored, so it may be null and edits to it
     * change this combo.
     */
    private List<BookObj> list;
    /**
     * selected starts false and changes only through setSelected.
     */
    private boolean selected;
    private TypeCombo typeCombo;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getThumb() {
        return thumb;
    }

    public String getContent_detail_url() {
        return content_detail_url;
    }

    public int getPrice() {
        return price;
    }

    public int getOriginal_price() {
        return original_price;
    }

    public int getPromotion_price() {
        return promotion_price;
    }

    public int getPromotion_percent() {
        return promotion_percent;
    }

    public int getAmount_compare() {
        return amount_compare;
    }

    public int getFee() {
        return fee;
    }

    public int getIs_bought() {
        return is_bought;
    }

    public List<BookObj> getList() {
        return list;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public TypeCombo getTypeCombo() {
        return typeCombo;
    }

    public void setTypeCombo(TypeCombo typeCombo) {
        this.typeCombo = typeCombo;
    }

    @Override
    public DataBinder getViewBinder() {
        // The == comparisons are null-safe, so an unset typeCombo reaches ComboViewHolder without
        // a NullPointerException.
        if (typeCombo == TypeCombo.TYPE_PRICE) {
            return new ComboBookPriceViewHolder(this);
        } else if (typeCombo == TypeCombo.TYPE_TAB) {
            return new ComboTabViewHolder(this);
        }
        return new ComboViewHolder(this);
    }

    public enum TypeCombo {
        TYPE_PRICE,
        TYPE_TAB
    }
}
