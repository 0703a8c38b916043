package anim.dqh.tvw.model;

import anim.dqh.tvw.viewHolder.AudioBookHomeViewHolder;
import anim.dqh.tvw.viewHolder.AudioBookSearchViewHolder;
import anim.dqh.tvw.viewHolder.AudioBookVerticalViewHolder;

import com.vn.fa.adapter.multipleviewtype.DataBinder;

import java.util.ArrayList;
import java.util.List;

/**
 * An audio book. It is a BookObj (so the shelf, wishlist and purchase code take it as one) with
 * the audio fields added. typeShow picks the row: TYPE_GRID for search and category grids,
 * TYPE_VERTICAL for the related list, unset for the home row.
 */
public class AudioBookObj extends BookObj {
    private String name;
    private String accent;
    private int total_chapter;
    private int epub_id;
    private List<Category> categories;
    public ArrayList<AuthorAudioBookObj> authors;
    private TypeShow typeShow;

    public String getName() {
        return name;
    }

    public String getAccent() {
        return accent;
    }

    public int getTotal_chapter() {
        return total_chapter;
    }

    public int getEpub_id() {
        return epub_id;
    }

    public List<Category> getCategories() {
        return categories;
    }

    public TypeShow getTypeShow() {
        return typeShow;
    }

    public void setTypeShow(TypeShow typeShow) {
        this.typeShow = typeShow;
    }

    @Override
    public DataBinder getViewBinder() {
        if (typeShow == TypeShow.TYPE_GRID) {
            return new AudioBookSearchViewHolder(this);
        } else if (typeShow == TypeShow.TYPE_VERTICAL) {
            return new AudioBookVerticalViewHolder(this);
        }
        return new AudioBookHomeViewHolder(this);
    }

    public enum TypeShow {
        TYPE_GRID,
        TYPE_VERTICAL
    }
}
