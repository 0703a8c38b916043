/*
 * Copies a Volley response's status, body, headers, not-modified flag and network time into the
 * SDK type.
 */
package vn.com.mimenix.clipvn.voley;

/**
 * The SDK's name for com.android.volley.NetworkResponse.
 */
public class NetworkResponse extends com.android.volley.NetworkResponse {

    public NetworkResponse(com.android.volley.NetworkResponse response) {
        super(response.statusCode, response.data, response.headers, response.notModified, response.networkTimeMs);
    }
}
