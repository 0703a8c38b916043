package vn.com.mimenix.clipvn.object;

/**
 * One promotion of an acorn package: unit 1 means rate is a percentage of the price, otherwise
 * rate is the bonus itself.
 */
public class SoiObject {
    private String name;
    private Integer unit;
    private double rate;

    public String getName() {
        return name;
    }

    public Integer getUnit() {
        return unit;
    }

    public double getRate() {
        return rate;
    }
}
