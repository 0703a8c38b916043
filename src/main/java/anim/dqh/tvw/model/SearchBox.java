package anim.dqh.tvw.model;

import anim.dqh.tvw.viewHolder.SearchBoxViewHolder;

import com.vn.fa.adapter.multipleviewtype.DataBinder;
import com.vn.fa.adapter.multipleviewtype.IViewBinder;

import java.io.Serializable;
import java.util.List;

/**
 * One box of the combined search: a kind of content (type), its title and the items found.
 */
public class SearchBox implements IViewBinder, Serializable {
    private String type;
    private String title;
    private List<SearchItem> list;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public List<SearchItem> getList() {
        return list;
    }

    @Override
    public DataBinder getViewBinder() {
        return new SearchBoxViewHolder(this);
    }
}
