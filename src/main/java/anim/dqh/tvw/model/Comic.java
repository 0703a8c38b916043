/*
 * Extends BookObj only to swap its list binder, returning a ComicViewHolder built around this
 * comic.
 */
package anim.dqh.tvw.model;

import anim.dqh.tvw.viewHolder.ComicViewHolder;

import com.vn.fa.adapter.multipleviewtype.DataBinder;

import java.util.List;

public class Comic extends BookObj {
    private List<BookObj> listBook;

    @Override
    public DataBinder getViewBinder() {
        return new ComicViewHolder(this);
    }
}
