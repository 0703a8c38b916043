package anim.dqh.tvw.model;

import anim.dqh.tvw.viewHolder.BookStoreGridViewHolder;
import anim.dqh.tvw.viewHolder.BookStoreHorizontalViewHolder;

import com.vn.fa.adapter.multipleviewtype.DataBinder;
import com.vn.fa.adapter.multipleviewtype.IViewBinder;

import java.io.Serializable;

/**
 * A book store (a curated shop with its own VIP package). typeStore picks the row: horizontal on
 * the home screen, grid in the store list; a store with no type shows as a grid.
 */
public class BookStore implements IViewBinder, Serializable {
    private int id;
    private String title;
    private String description;
    private String other_description;
    private String image_url;
    private int num_items;
    private int type_store;
    private Package package_vip;
    private TypeStore typeStore;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getOther_description() {
        return other_description;
    }

    public String getImage_url() {
        return image_url;
    }

    public int getNum_items() {
        return num_items;
    }

    public int getType_store() {
        return type_store;
    }

    public Package getPackage_vip() {
        return package_vip;
    }

    public TypeStore getTypeStore() {
        return typeStore;
    }

    public void setTypeStore(TypeStore typeStore) {
        this.typeStore = typeStore;
    }

    @Override
    public DataBinder getViewBinder() {
        if (typeStore == TypeStore.BOOKSTORE_HORIZONTAL) {
            return new BookStoreHorizontalViewHolder(this);
        }
        return new BookStoreGridViewHolder(this);
    }

    public enum TypeStore {
        BOOKSTORE_GRID,
        BOOKSTORE_HORIZONTAL
    }
}
