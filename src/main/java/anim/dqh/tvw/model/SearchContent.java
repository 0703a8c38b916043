/*
 * Holds one search suggestion, with a getter and setter for each field, so a caller can build or
 * change it field by field. getViewBinder does not look at content_type and returns a new
 * SearchContentViewHolder for each suggestion, so rows of all kinds share one holder.
 */
package anim.dqh.tvw.model;

import anim.dqh.tvw.viewHolder.SearchContentViewHolder;

import com.vn.fa.adapter.multipleviewtype.DataBinder;
import com.vn.fa.adapter.multipleviewtype.IViewBinder;

import java.io.Serializable;

/**
 * A search suggestion. content_type says what it opens (book, audio_book, comic, book_retail,
 * magazine, comboebook, collection, author, reviews); authors carry their name in author.
 * For collections short_content holds is_xbol.
 */
public class SearchContent implements IViewBinder, Serializable {
    private int id;
    private String title;
    /**
     * For author suggestions this holds the author's own name rather than the author of a book.
     */
    private String author;
    private String thumb;
    private String content_type;
    /**
     * An int despite its name; for collections it carries the is_xbol value that SearchItem keeps
     * in a field of that name.
     */
    private int short_content;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getContent_type() {
        return content_type;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }

    public int getShort_content() {
        return short_content;
    }

    public void setShort_content(int short_content) {
        this.short_content = short_content;
    }

    @Override
    public DataBinder getViewBinder() {
        return new SearchContentViewHolder(this);
    }
}
