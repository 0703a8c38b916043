package anim.dqh.tvw.model;

import java.io.Serializable;
import java.util.List;

/**
 * The VIP package groups offered for a book or on the VIP screen.
 */
public class PackageContent implements Serializable {
    private List<GroupPackage> content;

    public List<GroupPackage> getContent() {
        return content;
    }
}
