/*
 * Holds a news item's text, view count and share link and lets the adapter pick its row through
 * typeNew. A caller building the header sets typeNew to HEADER_NEW and can overwrite the name,
 * description, content and creation time with the setters before binding. getViewBinder then
 * creates a new holder on each call.
 */
package anim.dqh.tvw.model;

import anim.dqh.tvw.viewHolder.NewHeaderViewHolder;
import anim.dqh.tvw.viewHolder.NewViewHolder;

import com.vn.fa.adapter.multipleviewtype.DataBinder;
import com.vn.fa.adapter.multipleviewtype.IViewBinder;

import java.io.Serializable;

/**
 * A news item. typeNew HEADER_NEW is the opened item shown on top of the detail list; other items
 * are list rows.
 */
public class NewObject implements IViewBinder, Serializable {
    private String news_id;
    private String news_name;
    private String description;
    private String content;
    private String thumb;
    private String created_time;
    private int num_view;
    private String linkShare;
    /**
     * Null for ordinary rows: HEADER_NEW is the enum's only value, so leaving typeNew unset is how
     * a plain list row is marked.
     */
    private TypeNew typeNew;

    public String getNews_id() {
        return news_id;
    }

    public String getNews_name() {
        return news_name;
    }

    public void setNews_name(String news_name) {
        this.news_name = news_name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getThumb() {
        return thumb;
    }

    public String getCreated_time() {
        return created_time;
    }

    public void setCreated_time(String created_time) {
        this.created_time = created_time;
    }

    public int getNum_view() {
        return num_view;
    }

    public String getLinkShare() {
        return linkShare;
    }

    public TypeNew getTypeNew() {
        return typeNew;
    }

    public void setTypeNew(TypeNew typeNew) {
        this.typeNew = typeNew;
    }

    @Override
    public DataBinder getViewBinder() {
        // Only HEADER_NEW gets the header holder; a null typeNew gives NewViewHolder.
        if (typeNew == TypeNew.HEADER_NEW) {
            return new NewHeaderViewHolder(this);
        }
        return new NewViewHolder(this);
    }

    public enum TypeNew {
        HEADER_NEW
    }
}
