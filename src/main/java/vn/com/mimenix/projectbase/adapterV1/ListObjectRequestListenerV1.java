/*
 * Callbacks of a V1 list request: started, failed with a message, or finished with parsed items
 * and the answer.
 */
package vn.com.mimenix.projectbase.adapterV1;

import java.util.ArrayList;

import vn.com.mimenix.projectbase.model.VegaObject;

public interface ListObjectRequestListenerV1 {
    void onStartRequest();

    void onRequestError(String message);

    void onFinshRequestListObject(boolean success, String message, ArrayList<VegaObject> list, VegaJsonV1 json);
}
