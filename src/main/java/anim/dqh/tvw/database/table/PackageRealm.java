/*
 * Holds one purchasable package row for Realm: name and description, prices, duration, type,
 * points, sale and HTML text, an expiry time, and the user and owner it belongs to. Unlike the
 * other table classes its columns are private, so code outside the class reaches them only through
 * the getter and setter pair each field has.
 */
package anim.dqh.tvw.database.table;

import io.realm.RealmObject;

public class PackageRealm extends RealmObject {
    private int id;
    private String package_name;
    private String name;
    private String description;
    /**
     * expired_time is a string and is never parsed here, so comparing it to a clock is left to
     * callers.
     */
    private String expired_time;
    private int duration;
    /**
     * old_price and price are independent ints; no code here derives one from the other or checks
     * that price is below old_price, and package_fee is kept separately as text.
     */
    private int old_price;
    private int price;
    private int type;
    private int point;
    private String sale;
    private String html;
    /**
     * bit_code is a plain int with no masking or range check in its setter.
     */
    private int bit_code;
    private String userId;
    private String package_fee;
    private String owner;

    /**
     * The empty constructor leaves every field at its default: null text and 0 for numbers.
     */
    public PackageRealm() {
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public String getPackage_fee() {
        return package_fee;
    }

    public void setPackage_fee(String package_fee) {
        this.package_fee = package_fee;
    }

    public int getId() {
        return id;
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

    public int getPrice() {
        return price;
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

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getBit_code() {
        return bit_code;
    }

    public void setBit_code(int bit_code) {
        this.bit_code = bit_code;
    }
}
