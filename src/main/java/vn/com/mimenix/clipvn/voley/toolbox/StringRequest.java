/*
 * Adapts Volley's string request to the SDK's listener types. A null error listener stays null.
 */
package vn.com.mimenix.clipvn.voley.toolbox;

import vn.com.mimenix.clipvn.voley.Response;
import vn.com.mimenix.clipvn.voley.VolleyError;

/**
 * Volley's StringRequest with the SDK's listeners.
 */
public class StringRequest extends com.android.volley.toolbox.StringRequest {

    public StringRequest(int method, String url, Response.Listener<String> listener,
                         final Response.ErrorListener errorListener) {
        // Each failure passes through VolleyError.from, which keeps an SDK error as is and
        // otherwise wraps it, keeping networkResponse when present.
        super(method, url, listener, errorListener == null ? null : new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(com.android.volley.VolleyError error) {
                errorListener.onErrorResponse(VolleyError.from(error));
            }
        });
    }
}
