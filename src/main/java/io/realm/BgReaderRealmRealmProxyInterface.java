/*
 * Declares Realm getter and setter pairs for the BgReaderRealm record: id, version, colors,
 * watermark settings, thumbnail URLs and background paths.
 */
package io.realm;

public interface BgReaderRealmRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public int realmGet$version();
    public void realmSet$version(int value);
    /**
     * font_color is a String, while fontBgColor and color_watermark are int, so the two kinds of
     * color are set in different forms.
     */
    public String realmGet$font_color();
    public void realmSet$font_color(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$thumb_small_url();
    public void realmSet$thumb_small_url(String value);
    public String realmGet$thumb_large_url();
    public void realmSet$thumb_large_url(String value);
    public int realmGet$is_vip();
    public void realmSet$is_vip(int value);
    public int realmGet$order();
    public void realmSet$order(int value);
    /**
     * typeFontColor is boolean, but typeBackground is an int and can hold more than two values.
     */
    public boolean realmGet$typeFontColor();
    public void realmSet$typeFontColor(boolean value);
    public int realmGet$typeBackground();
    public void realmSet$typeBackground(int value);
    public int realmGet$fontBgColor();
    public void realmSet$fontBgColor(int value);
    public int realmGet$show_watermark();
    public void realmSet$show_watermark(int value);
    public int realmGet$color_watermark();
    public void realmSet$color_watermark(int value);
    public String realmGet$backgroundPath();
    public void realmSet$backgroundPath(String value);
    public String realmGet$backgroundPathSmall();
    public void realmSet$backgroundPathSmall(String value);
}
