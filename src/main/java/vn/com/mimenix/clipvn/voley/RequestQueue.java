/*
 * Forwards add and cancelAll unchanged to the Volley queue it was given.
 */
package vn.com.mimenix.clipvn.voley;

/**
 * The SDK's handle on a Volley queue.
 */
public class RequestQueue {
    private final com.android.volley.RequestQueue queue;

    public RequestQueue(com.android.volley.RequestQueue queue) {
        this.queue = queue;
    }

    public <T> com.android.volley.Request<T> add(com.android.volley.Request<T> request) {
        return queue.add(request);
    }

    /**
     * Cancels the queued requests whose tag is the given tag.
     */
    public void cancelAll(Object tag) {
        queue.cancelAll(tag);
    }
}
