/*
 * Defines a Realm-persisted background record: an int id, large and small thumbnail URL strings, a
 * font color string, order, is_vip and version ints, plus a background path and type, a small
 * path, font and watermark settings and a name. Each private field has exactly one plain
 * getter/setter pair and no other accessor. Nothing validates or converts a value, and no field
 * gets a default beyond Java's own.
 */
package anim.dqh.tvw.database.table;

import io.realm.RealmObject;

/**
 * Unlike the other two tables here, this class implements no proxy interface and defines no
 * realmGet$/realmSet$ methods, so all access goes through the getters and setters below.
 */
public class BgReaderRealm extends RealmObject {
    /**
     * Every field is private, so callers cannot write a field directly and must use its setter.
     */
    private int id;
    private String thumb_large_url;
    private String thumb_small_url;
    private String font_color;
    private int order;
    private int is_vip;
    private int version;

    // -> information for background

    private String backgroundPath;
    /**
     * typeBackground and fontBgColor are ints, while font_color is a String and typeFontColor is a
     * boolean; each is stored as given, and none is derived from another.
     */
    private int typeBackground;

    private String backgroundPathSmall;
    private boolean typeFontColor;
    private int fontBgColor;
    private String name;
    private int show_watermark;
    private int color_watermark;

    /**
     * Leaves every int at 0, every String at null and typeFontColor at false.
     */
    public BgReaderRealm() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getThumb_large_url() {
        return thumb_large_url;
    }

    public void setThumb_large_url(String thumb_large_url) {
        this.thumb_large_url = thumb_large_url;
    }

    public String getThumb_small_url() {
        return thumb_small_url;
    }

    public void setThumb_small_url(String thumb_small_url) {
        this.thumb_small_url = thumb_small_url;
    }

    public String getFont_color() {
        return font_color;
    }

    public void setFont_color(String font_color) {
        this.font_color = font_color;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getBackgroundPath() {
        return backgroundPath;
    }

    public void setBackgroundPath(String backgroundPath) {
        this.backgroundPath = backgroundPath;
    }

    public int getTypeBackground() {
        return typeBackground;
    }

    public void setTypeBackground(int typeBackground) {
        this.typeBackground = typeBackground;
    }

    public String getBackgroundPathSmall() {
        return backgroundPathSmall;
    }

    public void setBackgroundPathSmall(String backgroundPathSmall) {
        this.backgroundPathSmall = backgroundPathSmall;
    }

    /**
     * Uses the is prefix because the field is a boolean; setTypeFontColor is its only writer.
     */
    public boolean isTypeFontColor() {
        return typeFontColor;
    }

    public void setTypeFontColor(boolean typeFontColor) {
        this.typeFontColor = typeFontColor;
    }

    public int getFontBgColor() {
        return fontBgColor;
    }

    public void setFontBgColor(int fontBgColor) {
        this.fontBgColor = fontBgColor;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getShow_watermark() {
        return show_watermark;
    }

    public void setShow_watermark(int show_watermark) {
        this.show_watermark = show_watermark;
    }

    public int getColor_watermark() {
        return color_watermark;
    }

    /**
     * Stores the int as given, with no range check on the value.
     */
    public void setColor_watermark(int color_watermark) {
        this.color_watermark = color_watermark;
    }
}
