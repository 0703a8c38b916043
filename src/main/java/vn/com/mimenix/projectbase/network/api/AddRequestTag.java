package vn.com.mimenix.projectbase.network.api;

/**
 * A screen that keeps the tags of the requests it started, to cancel them when it goes away.
 */
public interface AddRequestTag {
    void addRequestTag(String tag);
}
