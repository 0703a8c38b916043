package vn.com.mimenix.projectbase.adapter;

import vn.com.mimenix.projectbase.network.VegaJson;

public class EndlessListViewAdapter {

    /**
     * Told when a page starts loading and when it ends; json is null when the request failed.
     */
    public interface OnloadDataCallback {
        void onStartLoad();

        void onLoadFinish(boolean success, int numberItem, VegaJson json);
    }
}
