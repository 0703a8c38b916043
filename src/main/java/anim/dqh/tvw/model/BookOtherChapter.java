package anim.dqh.tvw.model;

import anim.dqh.tvw.viewHolder.BookOtherChapterViewHolder;

import com.vn.fa.adapter.multipleviewtype.DataBinder;
import com.vn.fa.adapter.multipleviewtype.IViewBinder;

import java.io.Serializable;

/**
 * One chapter of a serial read in the reader's chapter list. book_id is the chapter's own book, and
 * selected marks the chapter being read.
 */
public class BookOtherChapter implements IViewBinder, Serializable {
    private int book_id;
    private String name;
    private String desc;
    private boolean selected;

    public int getBook_id() {
        return book_id;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public DataBinder getViewBinder() {
        return new BookOtherChapterViewHolder(this);
    }
}
