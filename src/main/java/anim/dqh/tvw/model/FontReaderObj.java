/*
 * Stores a font name and whether it is selected, as a row item for a multi-view-type list adapter.
 * getViewBinder always binds it with the font view holder.
 */
package anim.dqh.tvw.model;

import anim.dqh.tvw.viewHolder.FontReaderViewHolder;

import com.vn.fa.adapter.multipleviewtype.DataBinder;
import com.vn.fa.adapter.multipleviewtype.IViewBinder;

import java.io.Serializable;

public class FontReaderObj implements Serializable, IViewBinder{
    private String nameFont;
    private boolean isSelected;

    public FontReaderObj(String nameFont) {
        this.nameFont = nameFont;
    }

    public String getNameFont() {
        return nameFont;
    }

    public void setNameFont(String nameFont) {
        this.nameFont = nameFont;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Builds a new holder on each call and wraps this item in it.
     */
    @Override
    public DataBinder getViewBinder() {
        return new FontReaderViewHolder(this);
    }
}
