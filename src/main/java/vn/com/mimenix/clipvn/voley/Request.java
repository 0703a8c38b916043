/*
 * Connects Volley's request class to the SDK's wrapper types. Each final override of a Volley hook
 * converts Volley's argument to the SDK type, calls the SDK overload that subclasses implement or
 * override, and converts the result back. The error listener is wrapped the same way, so it
 * receives VolleyError.from(error) instead of the raw Volley error.
 */
package vn.com.mimenix.clipvn.voley;

import java.util.Map;

/**
 * A Volley request written against the SDK's types: subclasses parse a NetworkResponse into a
 * Response and see failures as the SDK's VolleyError.
 */
public abstract class Request<T> extends com.android.volley.Request<T> {

    public Request(int method, String url, final Response.ErrorListener listener) {
        super(method, url, listener == null ? null : new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(com.android.volley.VolleyError error) {
                listener.onErrorResponse(VolleyError.from(error));
            }
        });
    }

    protected abstract Response<T> parseNetworkResponse(NetworkResponse response);

    @Override
    protected final com.android.volley.Response<T> parseNetworkResponse(com.android.volley.NetworkResponse response) {
        // The subclass's Response goes back to Volley through toVolley(), which turns an error
        // Response into Volley's error form.
        return parseNetworkResponse(new NetworkResponse(response)).toVolley();
    }

    protected VolleyError parseNetworkError(VolleyError volleyError) {
        return volleyError;
    }

    @Override
    protected final com.android.volley.VolleyError parseNetworkError(com.android.volley.VolleyError volleyError) {
        return parseNetworkError(VolleyError.from(volleyError));
    }

    public void deliverError(VolleyError error) {
        // Hands the SDK error to Volley's deliverError; this compiles because the SDK VolleyError
        // is passed where Volley's error type is expected.
        super.deliverError(error);
    }

    @Override
    public final void deliverError(com.android.volley.VolleyError error) {
        deliverError(VolleyError.from(error));
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        try {
            return super.getHeaders();
        } catch (com.android.volley.AuthFailureError e) {
            // Rethrown as the SDK's AuthFailureError, keeping only the message.
            throw new AuthFailureError(e.getMessage());
        }
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        try {
            return super.getBody();
        } catch (com.android.volley.AuthFailureError e) {
            throw new AuthFailureError(e.getMessage());
        }
    }
}
