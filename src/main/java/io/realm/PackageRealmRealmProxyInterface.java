/*
 * Declares Realm getter and setter pairs for a package record holding its name, description, HTML
 * text, duration, expiry, pricing, points and userId.
 */
package io.realm;

public interface PackageRealmRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public int realmGet$bit_code();
    public void realmSet$bit_code(int value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$package_name();
    public void realmSet$package_name(String value);
    public String realmGet$description();
    public void realmSet$description(String value);
    /**
     * expired_time is a String, while duration and type are int.
     */
    public String realmGet$expired_time();
    public void realmSet$expired_time(String value);
    public int realmGet$type();
    public void realmSet$type(int value);
    public int realmGet$duration();
    public void realmSet$duration(int value);
    /**
     * owner is a String here, unlike the int owner of the book accessors.
     */
    public String realmGet$owner();
    public void realmSet$owner(String value);
    /**
     * package_fee and sale are Strings, while price, old_price and point are int, so fee text and
     * numeric prices are set separately.
     */
    public String realmGet$package_fee();
    public void realmSet$package_fee(String value);
    public String realmGet$html();
    public void realmSet$html(String value);
    public int realmGet$price();
    public void realmSet$price(int value);
    public int realmGet$old_price();
    public void realmSet$old_price(int value);
    public int realmGet$point();
    public void realmSet$point(int value);
    public String realmGet$sale();
    public void realmSet$sale(String value);
    public String realmGet$userId();
    public void realmSet$userId(String value);
}
