package vn.com.mimenix.projectbase.adapterV1;

import vn.com.mimenix.projectbase.model.VegaObject;

/**
 * onFinish gets success = (code == 0), the object the converter built (or null) and the answer.
 */
public abstract class LoadObjectListenerV1 {

    public void onStartRequest() {
    }

    public abstract void onRequestError(String message);

    public abstract void onFinish(boolean success, VegaObject object, VegaJsonV1 json);
}
