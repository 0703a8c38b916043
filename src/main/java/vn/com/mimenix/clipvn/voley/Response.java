/*
 * Holds either a result with its cache entry or an error. Only the error marks failure, so
 * success(null, entry) still counts as a success.
 */
package vn.com.mimenix.clipvn.voley;

import com.android.volley.Cache;

/**
 * A parsed answer or a failure, in the SDK's types; toVolley() hands it to Volley.
 */
public class Response<T> {

    public interface Listener<T> extends com.android.volley.Response.Listener<T> {
    }

    public interface ErrorListener {
        void onErrorResponse(VolleyError error);
    }

    public final T result;
    public final Cache.Entry cacheEntry;
    public final VolleyError error;

    /**
     * The constructor is private, so success() and error() are the only ways to build one.
     */
    private Response(T result, Cache.Entry cacheEntry, VolleyError error) {
        this.result = result;
        this.cacheEntry = cacheEntry;
        this.error = error;
    }

    public static <T> Response<T> success(T result, Cache.Entry cacheEntry) {
        return new Response<>(result, cacheEntry, null);
    }

    public static <T> Response<T> error(VolleyError error) {
        return new Response<>(null, null, error);
    }

    public boolean isSuccess() {
        return error == null;
    }

    /**
     * Package-private, so only code in this package, such as Request's parseNetworkResponse,
     * converts it.
     */
    com.android.volley.Response<T> toVolley() {
        return isSuccess() ? com.android.volley.Response.success(result, cacheEntry)
                : com.android.volley.Response.<T>error(error);
    }
}
