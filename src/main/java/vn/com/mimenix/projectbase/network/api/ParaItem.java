/*
 * An immutable key and value pair, built only through buildItem; RequestUtil.buildPara collects
 * these into an ordered parameter map.
 */
package vn.com.mimenix.projectbase.network.api;

/**
 * One request parameter.
 */
public class ParaItem {
    public final String key;
    public final String value;

    private ParaItem(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public static ParaItem buildItem(String key, String value) {
        return new ParaItem(key, value);
    }
}
