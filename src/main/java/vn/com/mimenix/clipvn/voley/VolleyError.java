package vn.com.mimenix.clipvn.voley;

/**
 * The SDK's name for com.android.volley.VolleyError.
 */
public class VolleyError extends com.android.volley.VolleyError {

    public VolleyError() {
    }

    public VolleyError(String message) {
        super(message);
    }

    public VolleyError(Throwable cause) {
        super(cause);
    }

    public VolleyError(com.android.volley.NetworkResponse response) {
        super(response);
    }

    /**
     * The same failure under the SDK's type; the network answer is kept.
     */
    public static VolleyError from(com.android.volley.VolleyError error) {
        if (error instanceof VolleyError) {
            return (VolleyError) error;
        }
        return error.networkResponse != null ? new VolleyError(error.networkResponse) : new VolleyError(error);
    }
}
