/*
 * Holds one result inside a search box and picks its row holder from content_type, which is
 * compared without regard to case. getViewBinder returns a new holder on each call.
 */
package anim.dqh.tvw.model;

import anim.books.reader.viewHolder.search.SearchAuthorViewHolder;
import anim.books.reader.viewHolder.search.SearchBookViewHolder;
import anim.books.reader.viewHolder.search.SearchCollectionViewHolder;

import com.vn.fa.adapter.multipleviewtype.DataBinder;
import com.vn.fa.adapter.multipleviewtype.IViewBinder;

import java.io.Serializable;

/**
 * An item of a search box. Authors get the author row, books of every kind the book row, and
 * collections, combos and reviews the collection row.
 */
public class SearchItem implements IViewBinder, Serializable {
    private int id;
    private String title;
    private String author;
    private String thumb;
    private String content_type;
    private int is_xbol;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getThumb() {
        return thumb;
    }

    public String getContent_type() {
        return content_type;
    }

    public int getIs_xbol() {
        return is_xbol;
    }

    @Override
    public DataBinder getViewBinder() {
        // Checked first, and only author matches here; a null content_type fails every
        // equalsIgnoreCase test and falls through to the collection row.
        if ("author".equalsIgnoreCase(content_type)) {
            return new SearchAuthorViewHolder(this);
        } else if ("book".equalsIgnoreCase(content_type) || "audio_book".equalsIgnoreCase(content_type)
                || "comic".equalsIgnoreCase(content_type) || "magazine".equalsIgnoreCase(content_type)
                || "book_retail".equalsIgnoreCase(content_type)) {
            // Five kinds reach the book row: book, audio_book, comic, magazine and book_retail;
            // BOOK_RETAIL matches as well because case is ignored.
            return new SearchBookViewHolder(this);
        }
        // Every other value, such as collection, comboebook, reviews or an unknown type, gets the
        // collection row.
        return new SearchCollectionViewHolder(this);
    }
}
