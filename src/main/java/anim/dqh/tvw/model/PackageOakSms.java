/*
 * Holds an SMS acorn pack's id and picture plus a selected flag that callers toggle with
 * setSelected, and returns a new PackageSmsOakViewHolder for this object each time the adapter
 * asks for a binder.
 */
package anim.dqh.tvw.model;

import anim.dqh.tvw.viewHolder.PackageSmsOakViewHolder;

import com.vn.fa.adapter.multipleviewtype.DataBinder;
import com.vn.fa.adapter.multipleviewtype.IViewBinder;

import java.io.Serializable;

/**
 * An acorn pack bought by SMS.
 */
public class PackageOakSms implements IViewBinder, Serializable {
    private int id;
    private String thumb;
    private boolean selected;

    public int getId() {
        return id;
    }

    public String getThumb() {
        return thumb;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public DataBinder getViewBinder() {
        return new PackageSmsOakViewHolder(this);
    }
}
