/*
 * Builds Volley's default request queue for the context and wraps it in the SDK's RequestQueue.
 */
package vn.com.mimenix.clipvn.voley.toolbox;

import android.content.Context;

import vn.com.mimenix.clipvn.voley.RequestQueue;

public class Volley {

    public static RequestQueue newRequestQueue(Context context) {
        return new RequestQueue(com.android.volley.toolbox.Volley.newRequestQueue(context));
    }
}
