/*
 * Pairs a total leaf count with a list of PackageLeaf entries; Serializable, so both travel
 * together when the object is serialized.
 */
package anim.dqh.tvw.model;

import java.io.Serializable;
import java.util.List;

public class DonateLeafPackage implements Serializable {
    private int total_leaf;

    public int getTotal_leaf() {
        return total_leaf;
    }

    public void setTotal_leaf(int total_leaf) {
        this.total_leaf = total_leaf;
    }

    public List<PackageLeaf> getList() {
        return list;
    }

    public void setList(List<PackageLeaf> list) {
        this.list = list;
    }

    private List<PackageLeaf> list;
}
