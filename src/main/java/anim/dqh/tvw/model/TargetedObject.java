/*
 * Extends AchievementObject with a list of related achievements and a flag that picks which of two
 * view holders shows the item in a multi-view-type list. The flag defaults to false, so the
 * targeted layout is used unless setGiftObject(true) has been called.
 */
package anim.dqh.tvw.model;

import anim.dqh.tvw.viewHolder.GiftAchievementViewHolder;
import anim.dqh.tvw.viewHolder.TargetedViewHolder;

import com.vn.fa.adapter.multipleviewtype.DataBinder;
import com.vn.fa.adapter.multipleviewtype.IViewBinder;

import java.util.ArrayList;
import java.util.List;

public class TargetedObject extends AchievementObject implements IViewBinder {
    private List<AchievementObject> listTargetObject;
    private boolean isGiftObject;

    public boolean isGiftObject() {
        return isGiftObject;
    }

    public void setGiftObject(boolean giftObject) {
        isGiftObject = giftObject;
    }

    /**
     * Never returns null. When no list was set, it returns a fresh empty ArrayList that is not
     * stored, so items added to it are lost. Callers that build the list must pass it to
     * setListTargetObject.
     */
    public List<AchievementObject> getListTargetObject() {
        return listTargetObject == null ? new ArrayList<>() : listTargetObject;
    }

    public void setListTargetObject(List<AchievementObject> listTargetObject) {
        this.listTargetObject = listTargetObject;
    }

    /**
     * Returns a new TargetedViewHolder when isGiftObject is false and a new
     * GiftAchievementViewHolder when it is true.
     */
    @Override
    public DataBinder getViewBinder() {
        if (!isGiftObject) {
            return new TargetedViewHolder(this);
        } else {
            return new GiftAchievementViewHolder(this);
        }

    }
}
