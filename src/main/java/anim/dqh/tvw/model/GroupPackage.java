/*
 * Carries a named list of Package entries, both read through getters only, and wraps itself in a
 * new GroupPackageViewHolder each time the adapter calls getViewBinder.
 */
package anim.dqh.tvw.model;

import anim.dqh.tvw.viewHolder.GroupPackageViewHolder;

import com.vn.fa.adapter.multipleviewtype.DataBinder;
import com.vn.fa.adapter.multipleviewtype.IViewBinder;

import java.io.Serializable;
import java.util.List;

/**
 * A group of VIP packages shown together.
 */
public class GroupPackage implements IViewBinder, Serializable {
    private String name;
    private List<Package> list;

    public String getName() {
        return name;
    }

    public List<Package> getList() {
        return list;
    }

    @Override
    public DataBinder getViewBinder() {
        return new GroupPackageViewHolder(this);
    }
}
