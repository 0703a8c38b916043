/*
 * Callbacks of a typed list request: started, failed with a message, or finished with the items
 * and the root answer.
 */
package vn.com.mimenix.projectbase.network.api;

import java.util.ArrayList;

import vn.com.mimenix.projectbase.network.VegaJson;

public interface ListObjectRequestListener<T> {
    void onStartRequest();

    void onRequestError(String message);

    void onFinshRequestListObject(boolean success, String message, ArrayList<T> list, VegaJson rootJson);
}
