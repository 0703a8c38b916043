package anim.dqh.tvw.model;

import anim.dqh.tvw.viewHolder.BookFreeViewHolder;

import com.vn.fa.adapter.multipleviewtype.DataBinder;
import com.vn.fa.adapter.multipleviewtype.IViewBinder;

import java.io.Serializable;
import java.util.List;

/**
 * A free or hot item of any kind (book, comic, audio book, magazine issue); object_type tells
 * which, and object_id is its id in that kind.
 */
public class FreeHotObj implements IViewBinder, Serializable {
    private int object_id;
    private String object_name;
    private String object_type;
    private String thumb;
    public String label_type;
    private int is_freelancer;
    private List<FreeHotAuthor> authors;

    public int getObject_id() {
        return object_id;
    }

    public String getObject_name() {
        return object_name;
    }

    public String getObject_type() {
        return object_type;
    }

    public String getThumb() {
        return thumb;
    }

    public int getIs_freelancer() {
        return is_freelancer;
    }

    public List<FreeHotAuthor> getAuthors() {
        return authors;
    }

    /**
     * Same value as getObject_id.
     */
    public int getId() {
        return object_id;
    }

    @Override
    public DataBinder getViewBinder() {
        return new BookFreeViewHolder(this);
    }
}
