/*
 * Wraps one search text, which callers set through setTextSearch, and hands the adapter a new
 * QuerryBookShelfViewHolder for this object each time getViewBinder runs.
 */
package anim.dqh.tvw.model;

import anim.dqh.tvw.viewHolder.QuerryBookShelfViewHolder;

import com.vn.fa.adapter.multipleviewtype.DataBinder;
import com.vn.fa.adapter.multipleviewtype.IViewBinder;

import java.io.Serializable;

/**
 * A search text of the bookshelf history list.
 */
public class QuerryBookShelf implements IViewBinder, Serializable {
    private String textSearch;

    public String getTextSearch() {
        return textSearch;
    }

    public void setTextSearch(String textSearch) {
        this.textSearch = textSearch;
    }

    @Override
    public DataBinder getViewBinder() {
        return new QuerryBookShelfViewHolder(this);
    }
}
