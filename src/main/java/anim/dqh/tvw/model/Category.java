/*
 * Represents a category node that can carry child categories. getViewType maps special type codes
 * from Const to numeric view types and otherwise uses isRoot to tell roots from leaves.
 * getViewBinder picks an audio row for author-type categories and a filter row for all others. Two
 * child lists exist: children, mapped from JSON by SerializedName, and childrenFake, filled by the
 * constructors.
 */
package anim.dqh.tvw.model;

import anim.dqh.tvw.Const;
import anim.dqh.tvw.viewHolder.CategoryAudioViewHolder;
import anim.dqh.tvw.viewHolder.CategoryFilterViewHolder;

import com.google.gson.annotations.SerializedName;
import com.vn.fa.adapter.multipleviewtype.DataBinder;
import com.vn.fa.adapter.multipleviewtype.IViewBinder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Category implements Serializable, IViewBinder {
    /**
     * Public, and also reachable through getCurrentlyOpen and setCurrentlyOpen, which box it as a
     * Boolean. Passing null to the setter throws NullPointerException on unboxing.
     */
    public boolean isCurrentlyOpen = false;
    private boolean isSelected;
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name = "";
    /**
     * isRoot, hasChildrent and getChildrens read only this list, never childrenFake.
     */
    @SerializedName("children")
    private List<Category> children;
    @SerializedName("type")
    private int type = 0;
    @SerializedName("parent_id")
    private String parent_id = "";
    public String subName;


    private int is_storylove;
    private String description;
    private int order;
    private int total_item;
    /**
     * None of the constructors sets children, so an object built in code reports no children until
     * setChildren is called.
     */
    public Category(int id, String name, String subName) {
        this.id = id;
        this.name = name;
        this.subName = subName;
    }

    public Category(int id, String name, String subName, int type, List<Category> childrens) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.subName = subName;
        this.childrenFake = childrens;
    }

    public Category(int id, String name, String subName, int type, List<Category> childrens, int is_storylove) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.subName = subName;
        this.childrenFake = childrens;
        this.is_storylove = is_storylove;
    }
    public Category(String name, int type) {
        this.name = name;
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int catalog_id) {
        this.id = catalog_id;
    }

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public List<Category> getChildren() {
        return children;
    }

    public void setChildren(List<Category> children) {
        this.children = children;
    }

    public Boolean getCurrentlyOpen() {
        return isCurrentlyOpen;
    }

    public void setCurrentlyOpen(Boolean currentlyOpen) {
        isCurrentlyOpen = currentlyOpen;
    }

    public String getSubName() {
        return subName;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getTotal_item() {
        return total_item;
    }

    public void setTotal_item(int total_item) {
        this.total_item = total_item;
    }

    public List<Category> getChildrenFake() {
        return childrenFake;
    }

    public void setIs_storylove(int is_storylove) {
        this.is_storylove = is_storylove;
    }
    public int getIs_storylove() {
        return is_storylove;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setChildrenFake(List<Category> childrenFake) {
        this.childrenFake = childrenFake;
    }

    /**
     * Set by the five- and six-argument constructors and by setChildrenFake. Apart from its
     * getter, nothing in this class reads it.
     */
    private List<Category> childrenFake;

    /**
     * A category is a root when it has at least one child, or when its id is 0 and its type is
     * neither 5 nor 6. For example, id 0 with type 0 and no children is a root, while id 3 with no
     * children is not.
     */
    public boolean isRoot() {
        if (children != null && children.size() > 0) {
            return true;
        } else if (id == 0 && type != 6 && type != 5)
            return true;
        return false;
    }

    public List<Category> getChildrens() {
        if (children != null && children.size() > 0) {
            // Copies children, so inserting the extra entry leaves the stored list unchanged. The
            // entry at index 0 reuses this category's id, type and is_storylove and takes
            // Const.CATEGORY_ALL as its name. It also keeps this name as subName and gets the real
            // children as childrenFake. With two children, the result has three entries.
            List<Category> categories = new ArrayList<>(children);
            categories.add(0, new Category(id, Const.CATEGORY_ALL, name, type, children, is_storylove));
            return categories;
        }
        // A category without children yields a new empty list, not null.
        return new ArrayList<>();
    }

    public int getViewType() {
        // The order of tests matters. The empty-type case also requires an empty name, and the
        // other Const codes are checked next. Only a category that matches none of them falls back
        // to isRoot, which gives 1 for a root and 1001 otherwise.
        if (type == Const.CATEGORY_TYPE_EMPTY && name.isEmpty()) {
            return 0;
        } else if (type == Const.CATEGORY_TYPE_NOTIFI) {
            return 4;
        } else if (type == Const.CATEGORY_TYPE_NETPLUS) {
            return 7;
        } else if (type == Const.CATEGORY_TYPE_VIPCODE) {
            return 5;
        } else if (type == Const.CATEGORY_TYPE_ACCOUNT) {
            return 3;
        } else if (type == Const.CATEGORY_TYPE_NONE) {
            return 2;
        } else if (type == Const.CATEGORY_TYPE_FORUM) {
            return 147;
        } else if (type == Const.CATEGORY_TYPE_CHANGE_GIFT) {
            return 101;
        } else if (type == Const.CATEGORY_TYPE_VIEW_TAROT) {
            return 103;
        }
        else if (isRoot()) {
            return 1;
        } else {
            return 1001;
        }
    }

    public boolean hasChildrent() {
        return children != null && children.size() > 0;
    }

    @Override
    public DataBinder getViewBinder() {
        // Author-type categories bind to the audio row; every other type, including the special
        // menu types, binds to the filter row.
        if (type == Const.CATEGORY_TYPE_AUTHOR) {
            return new CategoryAudioViewHolder(this);
        }
        return new CategoryFilterViewHolder(this);
    }
}
