/*
 * Describes one reader background entry: its ids, ordering, thumbnail URLs, font colour and
 * watermark settings, plus a selection flag. getViewBinder maps the entry to a row: typeBackground
 * 0 gives a font-background row, and any other value gives a share-quote row. There is no explicit
 * constructor, so the int fields start at 0, the booleans at false and the strings at null until
 * setters run.
 */
package anim.dqh.tvw.model;

import anim.dqh.tvw.viewHolder.BgReaderFontViewHolder;
import anim.dqh.tvw.viewHolder.BgReaderShareQuoteViewHolder;

import com.vn.fa.adapter.multipleviewtype.DataBinder;
import com.vn.fa.adapter.multipleviewtype.IViewBinder;

import java.io.Serializable;

public class BgReaderObject implements Serializable, IViewBinder {

    /**
     * Five int fields share this one declaration, and each has its own getter and setter below.
     * color_watermark is a separate field from show_watermark.
     */
    private int id,order,is_vip,version,color_watermark;
    private int fontBgColor;
    private int typeBackground;
    /**
     * Selection state read by isSelected. Within this class, only setSelected changes it.
     */
    private boolean isSelected;
    private String backgroundPath;
    private String backgroundPathSmall;

    private String name;
    /**
     * A boolean, whereas font_color holds the colour as a string. isTypeFontColor and
     * setTypeFontColor are its only accessors.
     */
    private boolean typeFontColor;
    private String thumb_large_url;
    private String thumb_small_url;
    private String font_color;
    private int show_watermark;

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

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getBackgroundPathSmall() {
        return backgroundPathSmall;
    }

    public void setBackgroundPathSmall(String backgroundPathSmall) {
        this.backgroundPathSmall = backgroundPathSmall;
    }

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

    /**
     * The parameter is named watermark, but the value is stored in show_watermark.
     */
    public void setShow_watermark(int watermark) {
        this.show_watermark = watermark;
    }

    public int getColor_watermark() {
        return color_watermark;
    }

    public void setColor_watermark(int color_watermark) {
        this.color_watermark = color_watermark;
    }

    @Override
    public DataBinder getViewBinder() {
        // Only the exact value 0 selects the font row. Because the field defaults to 0, an entry
        // whose typeBackground was never set also binds as a font row. Neither branch sets an item
        // view type, unlike the binders in Author.
        if (typeBackground == 0) {
            return new BgReaderFontViewHolder(this);
        }
        return new BgReaderShareQuoteViewHolder(this);
    }
}
