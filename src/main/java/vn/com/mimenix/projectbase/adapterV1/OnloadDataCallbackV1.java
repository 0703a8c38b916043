/*
 * Told when a V1 page starts loading and when it ends.
 */
package vn.com.mimenix.projectbase.adapterV1;

public interface OnloadDataCallbackV1 {
    void onStartLoad();

    void onLoadFinish(boolean success, int numberItem, VegaJsonV1 json);
}
