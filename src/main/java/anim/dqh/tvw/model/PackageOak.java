/*
 * Holds one purchasable package and picks which row view displays it in a multi-view-type list.
 * The adapter library calls getViewBinder, and the result depends only on the typePackage field,
 * so typePackage has to be set before the list asks for a binder. Every other field is a plain
 * value read and written through its getter and setter, with no checks or derived values. The
 * class is Serializable, so whole instances, including the promotion list, can be passed through
 * Java serialization.
 */
package anim.dqh.tvw.model;

import anim.dqh.tvw.viewHolder.PackageEndowOakViewHolder;
import anim.dqh.tvw.viewHolder.PackageOakViewHolder;

import com.vn.fa.adapter.multipleviewtype.DataBinder;
import com.vn.fa.adapter.multipleviewtype.IViewBinder;

import java.io.Serializable;
import java.util.List;

/**
 * The no-argument constructor leaves every field at its default: ints at 0, and the strings, the
 * list and typePackage at null.
 */
public class PackageOak implements IViewBinder, Serializable {
    private int id;
    private int service_id;
    private int price;
    private int nut;
    /**
     * Java serialization copies this list with the object, so it succeeds only if the list
     * implementation and each PromotionPackage element are themselves serializable.
     */
    private List<PromotionPackage> promotion;
    private int lineCount;
    private String description;
    private String name;
    private String package_code;
    private int amount_compare;
    private int fee;
    private String brief_level_1;
    private String brief_level_2;

    /**
     * Controls only the choice of view holder in getViewBinder and is never set by this class
     * itself.
     */
    private TypePackage typePackage;

    public PackageOak() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getService_id() {
        return service_id;
    }

    public void setService_id(int service_id) {
        this.service_id = service_id;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getNut() {
        return nut;
    }

    public void setNut(int nut) {
        this.nut = nut;
    }

    public List<PromotionPackage> getPromotion() {
        return promotion;
    }

    public void setPromotion(List<PromotionPackage> promotion) {
        this.promotion = promotion;
    }

    public int getLineCount() {
        return lineCount;
    }

    public void setLineCount(int lineCount) {
        this.lineCount = lineCount;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPackage_code() {
        return package_code;
    }

    public void setPackage_code(String package_code) {
        this.package_code = package_code;
    }

    public int getAmount_compare() {
        return amount_compare;
    }

    public void setAmount_compare(int amount_compare) {
        this.amount_compare = amount_compare;
    }

    public TypePackage getTypePackage() {
        return typePackage;
    }

    public void setTypePackage(TypePackage typePackage) {
        this.typePackage = typePackage;
    }

    public int getFee() {
        return fee;
    }

    public void setFee(int fee) {
        this.fee = fee;
    }

    public String getBrief_level_1() {
        return brief_level_1;
    }

    public void setBrief_level_1(String name_level_1) {
        this.brief_level_1 = name_level_1;
    }

    public String getBrief_level_2() {
        return brief_level_2;
    }

    public void setBrief_level_2(String name_level_2) {
        this.brief_level_2 = name_level_2;
    }

    @Override
    public DataBinder getViewBinder() {
        // Builds a new holder on every call and passes it this instance. TYPE_ENDOW selects
        // PackageEndowOakViewHolder. Any other value, including TYPE_PACKAGE and a null
        // typePackage that was never set, falls through to PackageOakViewHolder.
        return typePackage == TypePackage.TYPE_ENDOW ? new PackageEndowOakViewHolder(this) : new PackageOakViewHolder(this);
    }

    /**
     * Has two constants, and only TYPE_ENDOW changes the binder choice. Adding a constant here
     * routes it to the default package holder unless getViewBinder is also changed.
     */
    public enum TypePackage {
        TYPE_ENDOW,
        TYPE_PACKAGE
    }

}
