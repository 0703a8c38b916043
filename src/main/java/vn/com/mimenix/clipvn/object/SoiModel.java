package vn.com.mimenix.clipvn.object;

import java.util.List;

/**
 * An acorn package as the host sends it: price, acorn count and promotions.
 */
public class SoiModel {
    private Integer price;
    private Integer nut;
    private List<SoiObject> promotion;

    public Integer getPrice() {
        return price;
    }

    public Integer getNut() {
        return nut;
    }

    public List<SoiObject> getPromotion() {
        return promotion;
    }
}
