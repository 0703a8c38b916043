/*
 * Carries the purchase and access state for an item: price, watermark and scroll flags,
 * verification statuses, ownership, payment switches, a package and fee details. It is a plain
 * Serializable holder with one getter and setter per field. The class applies no checks or
 * defaults beyond Java's zero, false and null.
 */
package anim.dqh.tvw.model;

import java.io.Serializable;

public class BoughtItem implements Serializable {
    /**
     * Prices and amounts here are ints, so this type holds no fractional values.
     */
    private int our_price;
    private int show_watermark;
    private int scroll_disable;

    /**
     * The three verification fields are ints, not booleans, so each can hold more than two states.
     */
    private int need_verified;
    private int verify_mobile_status;
    private int verify_email_status;

    /**
     * Unlike the int flags around them, is_bough, read and button_buy are real booleans and
     * default to false.
     */
    private boolean is_bough;
    private boolean read;

    private int is_off_payment;
    private String message;
    private boolean button_buy;

    private int owner;
    private int bit_code;


    /**
     * Java serialization of a BoughtItem also writes this object. A non-null package_vip whose
     * class is not Serializable makes writeObject throw NotSerializableException.
     */
    private Package package_vip;
    private int type;
    private String package_name;
    /**
     * amount_compare and fee are plain ints with no range check; zero or negative values are
     * stored as given.
     */
    private int amount_compare;
    private int fee;
    private int is_show_message;

    public int getOur_price() {
        return our_price;
    }

    public void setOur_price(int our_price) {
        this.our_price = our_price;
    }

    public int getShow_watermark() {
        return show_watermark;
    }

    public void setShow_watermark(int show_watermark) {
        this.show_watermark = show_watermark;
    }

    public int getScroll_disable() {
        return scroll_disable;
    }

    public void setScroll_disable(int scroll_disable) {
        this.scroll_disable = scroll_disable;
    }

    public int getNeed_verified() {
        return need_verified;
    }

    /**
     * The parameter is named is_verify, but the value is stored in need_verified.
     */
    public void setNeed_verified(int is_verify) {
        this.need_verified = is_verify;
    }

    public int getVerify_email_status() {
        return verify_email_status;
    }

    public void setVerify_email_status(int verify_email_status) {
        this.verify_email_status = verify_email_status;
    }

    public int getVerify_mobile_status() {
        return verify_mobile_status;
    }

    public void setVerify_mobile_status(int verify_mobile_status) {
        this.verify_mobile_status = verify_mobile_status;
    }

    public boolean isIs_bough() {
        return is_bough;
    }

    public void setIs_bough(boolean is_bough) {
        this.is_bough = is_bough;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public int getIs_off_payment() {
        return is_off_payment;
    }

    public void setIs_off_payment(int is_off_payment) {
        this.is_off_payment = is_off_payment;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isButton_buy() {
        return button_buy;
    }

    public void setButton_buy(boolean button_buy) {
        this.button_buy = button_buy;
    }

    public int getOwner() {
        return owner;
    }

    public void setOwner(int owner) {
        this.owner = owner;
    }

    public int getBit_code() {
        return bit_code;
    }

    public void setBit_code(int bit_code) {
        this.bit_code = bit_code;
    }

    public Package getPackage_vip() {
        return package_vip;
    }

    public void setPackage_vip(Package package_vip) {
        this.package_vip = package_vip;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public int getAmount_compare() {
        return amount_compare;
    }

    public void setAmount_compare(int amount_compare) {
        this.amount_compare = amount_compare;
    }

    public int getFee() {
        return fee;
    }

    public void setFee(int fee) {
        this.fee = fee;
    }

    public int getIs_show_message() {
        return is_show_message;
    }

    public void setIs_show_message(int is_show_message) {
        this.is_show_message = is_show_message;
    }
}
