/*
 * Describes a purchasable package and renders it as a list row in one of three ways. getViewBinder
 * chooses the holder from typePackage, and the collapse/expand row also receives packageList.
 * Prices are kept as raw ints: getItemMount returns the number, while getPrice and getOldPrice
 * return display text made by StringUtil. Many fields are public and also have accessors, so code
 * can read or write the same value either way.
 */
package anim.dqh.tvw.model;

import anim.dqh.tvw.Const;
import anim.dqh.tvw.utils.StringUtil;
import anim.dqh.tvw.viewHolder.PackageCollapTitleViewHolder;
import anim.dqh.tvw.viewHolder.PackageInfoViewHolder;
import anim.dqh.tvw.viewHolder.PackageViewHolder;

import com.vn.fa.adapter.multipleviewtype.DataBinder;
import com.vn.fa.adapter.multipleviewtype.IViewBinder;

import java.io.Serializable;
import java.util.List;

/**
 * It implements Serializable and holds packageList, so serializing a package also serializes its
 * nested packages.
 */
public class Package implements Serializable, IViewBinder {
    public String description;
    public String alias;
    public int bit_code;
    public int id;
    public String name;
    public int duration;
    public int price;
    public int old_price;
    public int type;
    public String html;
    public String expired_time;
    public String owner;
    public Object carrier_sms;
    public int point;
    public String package_fee;
    public boolean is_waka_vip;
    public String sale;
    public String type_package;
    public String package_name;
    /**
     * Private with a getter and setter, like fee, brief and label.
     */
    private int amount_compare;
    private String brief;
    public boolean isCollap;
    /**
     * Starts explicitly at 0.
     */
    private int fee = 0;
    /**
     * Only the PACKAGE_COLLAP_EXPAND branch of getViewBinder passes this list on, to its view
     * holder.
     */
    private List<Package> packageList;
    public boolean isVerifyViettel;
    /**
     * When this is null or PACKAGE_REGISTER, getViewBinder uses the plain PackageViewHolder.
     */
    private TypePackage typePackage;
    public boolean isVipStore;
    private String label;
    private boolean isSelected;

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public String getPackage_fee() {
        return package_fee;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public void setPackage_fee(String package_fee) {
        this.package_fee = package_fee;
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSale() {
        return sale;
    }

    public void setSale(String sale) {
        this.sale = sale;
    }

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public int getOld_price() {
        return old_price;
    }

    public void setOld_price(int old_price) {
        this.old_price = old_price;
    }

    public String getExpired_time() {
        return expired_time;
    }

    public void setExpired_time(String expired_time) {
        this.expired_time = expired_time;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public Object getCarrier_sms() {
        return carrier_sms;
    }

    public void setCarrier_sms(Object carrier_sms) {
        this.carrier_sms = carrier_sms;
    }

    /**
     * Returns the same int field as getType.
     */
    public int getTypeView() {
        return type;
    }

    /**
     * setId takes an int, but this getter returns its decimal text. For example, id 42 gives "42".
     */
    public String getId() {
        return String.valueOf(id);
    }

    /**
     * Returns the raw int price without formatting. getPrice returns the display text instead.
     */
    public int getItemMount() {
        return price;
    }

    public String getItemname() {
        return name;
    }

    /**
     * The value comes from Const and is the same for every package.
     */
    public int getItemmType() {
        return Const.PRODUCT_TYPE_PACKAGE;
    }

    public int getBit_code() {
        return bit_code;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getType_package() {
        return type_package;
    }

    public void setType_package(String type_package) {
        this.type_package = type_package;
    }

    public void setBit_code(int bit_code) {
        this.bit_code = bit_code;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    /**
     * Passes expired_time to StringUtil.parseTimeToMilisecond and returns that method's result.
     * The format it accepts is defined there.
     */
    public long getLongExpTime() {
        return StringUtil.parseTimeToMilisecond(expired_time);
    }

    public boolean isCollap() {
        return isCollap;
    }

    public void setCollap(boolean collap) {
        isCollap = collap;
    }

    /**
     * Returns an empty string when price is zero or negative, for example 0 or -5. Otherwise it
     * widens the int to double and formats it with StringUtil, without decimals.
     */
    public String getPrice() {
        if(price <= 0)  return "";
        return StringUtil.doubleToStringNoDecimal(price);
    }

    /**
     * Uses the same zero-or-negative check as getPrice, but appends " Vnđ" to the formatted
     * number. The suffix is added only when old_price is greater than 0.
     */
    public String getOldPrice() {
        if(old_price <= 0)  return "";
        return StringUtil.doubleToStringNoDecimal(old_price) + " Vnđ";
    }

    public int getFee() {
        return fee;
    }

    public void setFee(int fee) {
        this.fee = fee;
    }

    public List<Package> getPackageList() {
        return packageList;
    }

    public void setPackageList(List<Package> packageList) {
        this.packageList = packageList;
    }

    public int getAmount_compare() {
        return amount_compare;
    }

    public void setAmount_compare(int amount_compare) {
        this.amount_compare = amount_compare;
    }

    public boolean isVerifyViettel() {
        return isVerifyViettel;
    }

    public void setVerifyViettel(boolean verifyViettel) {
        isVerifyViettel = verifyViettel;
    }

    public TypePackage getTypePackage() {
        return typePackage;
    }

    public void setTypePackage(TypePackage typePackage) {
        this.typePackage = typePackage;
    }

    /**
     * Has three values, and each maps to one holder in getViewBinder.
     */
    public enum TypePackage {
        PACKAGE_REGISTER,
        PACKAGE_INFO,
        PACKAGE_COLLAP_EXPAND
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Compares typePackage using its getter. For example, PACKAGE_INFO gives PackageInfoViewHolder
     * and PACKAGE_COLLAP_EXPAND gives PackageCollapTitleViewHolder with packageList. Every other
     * case, null included, gives PackageViewHolder. A new holder is made on each call.
     */
    @Override
    public DataBinder getViewBinder() {
        if(getTypePackage() == TypePackage.PACKAGE_INFO){
            return new PackageInfoViewHolder(this);
        }else if(getTypePackage() == TypePackage.PACKAGE_COLLAP_EXPAND){
            return new PackageCollapTitleViewHolder(this, packageList);
        }else
            return new PackageViewHolder(this);
    }
}
