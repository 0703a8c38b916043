package vn.com.mimenix.projectbase.network.api;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import vn.com.mimenix.projectbase.network.KeepSession;
import vn.com.mimenix.projectbase.network.VegaRequest;

/**
 * One Volley queue for the process, requests tagged so a screen can cancel its own.
 */
public class RequestUtil {
    private static RequestUtil instance;
    private RequestQueue queue;

    public static synchronized RequestUtil getInstant() {
        if (instance == null) {
            instance = new RequestUtil();
        }
        return instance;
    }

    /**
     * Keeps the items' order; a null value is sent as "".
     */
    public static LinkedHashMap<String, String> buildPara(ParaItem... items) {
        LinkedHashMap<String, String> para = new LinkedHashMap<>();
        if (items != null) {
            for (ParaItem item : items) {
                if (item != null) {
                    para.put(item.key, item.value == null ? "" : item.value);
                }
            }
        }
        return para;
    }

    private synchronized RequestQueue getQueue(Context ctx) {
        if (queue == null && ctx != null) {
            queue = Volley.newRequestQueue(ctx.getApplicationContext());
        }
        return queue;
    }

    public void addRequestQueue(Request<?> request, Context ctx, String tag) {
        RequestQueue requestQueue = getQueue(ctx);
        request.setTag(tag);
        if (requestQueue == null) {
            request.deliverError(new VolleyError("No context to send the request"));
            return;
        }
        requestQueue.add(request);
    }

    public void cancelRequest(final String tag) {
        if (queue != null && tag != null) {
            queue.cancelAll(new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(Request<?> request) {
                    return tag.equals(request.getTag());
                }
            });
        }
    }

    /**
     * Sends params to baseUrl + path, as a query for GET and as a form body otherwise, and hands
     * the answer text (read as UTF-8 unless the server names a charset) to onAnswer. An HTTP error
     * that carries a body is handed on as an answer too, so the body's code reaches the caller.
     * Returns the request's tag.
     */
    public String sendRequest(Context ctx, final int method, String baseUrl, String path, final Map<String, String> params,
                              boolean cache, final Response.Listener<String> onAnswer, final Response.ErrorListener onError) {
        final String tag = VegaRequest.genGetUrl(baseUrl, path, params);
        String url = method == Request.Method.GET ? tag : VegaRequest.genGetUrl(baseUrl, path, null);
        StringRequest request = new StringRequest(method, url, onAnswer, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error.networkResponse != null && error.networkResponse.data != null && error.networkResponse.data.length > 0) {
                    onAnswer.onResponse(new String(error.networkResponse.data, Charset.forName("UTF-8")));
                } else {
                    onError.onErrorResponse(error);
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return method == Method.GET || params == null ? new HashMap<String, String>() : params;
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                KeepSession.get().addSessionCookie(headers);
                return headers;
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                KeepSession.get().checkSessionCookie(response.headers);
                String charset = HttpHeaderParser.parseCharset(response.headers, "UTF-8");
                return Response.success(new String(response.data, Charset.forName(charset)),
                        HttpHeaderParser.parseCacheHeaders(response));
            }
        };
        request.setShouldCache(cache);
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1f));
        addRequestQueue(request, ctx, tag);
        return tag;
    }

    /**
     * The text of a Volley failure for an error callback.
     */
    public static String getErrorMessage(VolleyError error) {
        return error.getMessage() != null ? error.getMessage() : error.toString();
    }
}
