/*
 * Wraps a single search-term string so it can be shown as a SearchWordViewHolder row in a
 * multi-view-type list.
 */
package anim.dqh.tvw.model;

import anim.dqh.tvw.viewHolder.SearchWordViewHolder;

import com.vn.fa.adapter.multipleviewtype.DataBinder;
import com.vn.fa.adapter.multipleviewtype.IViewBinder;

public class SearchWord implements IViewBinder {
    /**
     * Package-private and unset by the constructor, so it is null until setWordSearch is called.
     */
    String wordSearch;

    public SearchWord() {
    }

    public String getWordSearch() {
        return wordSearch;
    }

    public void setWordSearch(String wordSearch) {
        this.wordSearch = wordSearch;
    }

    @Override
    public DataBinder getViewBinder() {
        return new SearchWordViewHolder(this);
    }
}
