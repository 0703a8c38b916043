package vn.com.mimenix.clipvn.voley;

/**
 * The SDK's name for com.android.volley.AuthFailureError.
 */
public class AuthFailureError extends com.android.volley.AuthFailureError {

    public AuthFailureError(String message) {
        super(message);
    }
}
