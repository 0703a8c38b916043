/*
 * Carries a translation group's profile and counts, together with layout state kept for its list
 * row. getViewBinder chooses one of three view holders from typeGroup. The height and line-count
 * fields carry values between the row's collapsed and expanded states. The values are set through
 * setters, and the chosen holder reads them from the item it is given.
 */
package anim.dqh.tvw.model;

import anim.dqh.tvw.viewHolder.GroupHighlightViewHolder;
import anim.dqh.tvw.viewHolder.GroupTranslateTopViewHolder;
import anim.dqh.tvw.viewHolder.GroupTranslateViewHolder;

import com.vn.fa.adapter.multipleviewtype.DataBinder;
import com.vn.fa.adapter.multipleviewtype.IViewBinder;

import java.io.Serializable;

public class GroupTranslateObject implements Serializable, IViewBinder {
    private int id;
    private String name;
    private String share_link;
    private String thumb;
    private int total_book;
    private int total_word;
    private int total_leaf;
    private int status;
    private String description;
    private String created_time;
    /**
     * Picks the row layout. When it is null, neither enum branch matches, so the default group
     * view holder is used.
     */
    private TypeGroup typeGroup;
    /**
     * A plain flag that starts false. The holders that read it are the ones that decide what it
     * hides.
     */
    private boolean hideLine;
    /**
     * Default 0 until set. It is kept beside collapseWebHeight so the row has both heights stored
     * on the item for the expanded and collapsed states.
     */
    private int expandWebHeight;
    private int collapseWebHeight;
    /**
     * Starts at 0. Like the two height fields, it is stored on the item rather than in the holder.
     */
    private int lineCount;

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

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public int getTotal_book() {
        return total_book;
    }

    public void setTotal_book(int total_book) {
        this.total_book = total_book;
    }

    public boolean isHideLine() {
        return hideLine;
    }

    public void setHideLine(boolean hideLine) {
        this.hideLine = hideLine;
    }

    public String getCreated_time() {
        return created_time;
    }

    public void setCreated_time(String created_time) {
        this.created_time = created_time;
    }

    public String getShare_link() {
        return share_link;
    }

    public void setShare_link(String share_link) {
        this.share_link = share_link;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTotal_leaf() {
        return total_leaf;
    }

    public void setTotal_leaf(int total_leaf) {
        this.total_leaf = total_leaf;
    }

    public int getTotal_word() {
        return total_word;
    }

    public void setTotal_word(int total_word) {
        this.total_word = total_word;
    }

    public TypeGroup getTypeGroup() {
        return typeGroup;
    }

    public void setTypeGroup(TypeGroup typeGroup) {
        this.typeGroup = typeGroup;
    }

    public int getExpandWebHeight() {
        return expandWebHeight;
    }

    public void setExpandWebHeight(int expandWebHeight) {
        this.expandWebHeight = expandWebHeight;
    }

    public int getCollapseWebHeight() {
        return collapseWebHeight;
    }

    public void setCollapseWebHeight(int collapseWebHeight) {
        this.collapseWebHeight = collapseWebHeight;
    }
    public int getLineCount() {
        return lineCount;
    }

    public void setLineCount(int lineCount) {
        this.lineCount = lineCount;
    }
    /**
     * Only two values. Any other case is a null typeGroup, and that falls to the default holder.
     */
    public enum TypeGroup {
        GROUP_TOP,
        GROUP_HIGHLIGHT
    }

    /**
     * Builds a fresh holder on each call. For example, GROUP_HIGHLIGHT gives
     * GroupHighlightViewHolder, and an unset type gives GroupTranslateViewHolder.
     */
    @Override
    public DataBinder getViewBinder() {
        if(typeGroup == TypeGroup.GROUP_TOP){
            return new GroupTranslateTopViewHolder(this);
        }else if(typeGroup == TypeGroup.GROUP_HIGHLIGHT){
            return new GroupHighlightViewHolder(this);
        }else
            return new GroupTranslateViewHolder(this);
    }
}
