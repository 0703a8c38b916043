/*
 * Holds the answer's field names, which VegaJson reads, and builds request URLs. genGetUrl joins
 * the base URL and the method and appends the encoded parameters; the request code also uses that
 * text as a request's tag.
 */
package vn.com.mimenix.projectbase.network;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

import vn.com.mimenix.projectbase.ApplicationBase;

/**
 * Field names of a server answer and the GET form of a request.
 */
public class VegaRequest {
    public static final String error = "code";
    public static final String message = "message";
    public static final String data = "data";

    /**
     * Uses the global base URL as read at call time.
     */
    public static String genGetUrl(String method, LinkedHashMap<String, String> params) {
        return genGetUrl(ApplicationBase.baseUrl, method, params);
    }

    /**
     * base + method + "?k=v&..." with keys and values URL-encoded in map order.
     */
    public static String genGetUrl(String baseUrl, String method, Map<String, String> params) {
        StringBuilder url = new StringBuilder(baseUrl == null ? "" : baseUrl).append(method == null ? "" : method);
        if (params != null && !params.isEmpty()) {
            // Appends with '&' when the base or method already holds a query. Example: base "api/"
            // and method "list?x=1" with {p: "a b"} give "api/list?x=1&p=a+b".
            url.append(url.indexOf("?") < 0 ? "?" : "&").append(encode(params));
        }
        return url.toString();
    }

    public static String encode(Map<String, String> params) {
        StringBuilder body = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // Encoding stops at the failing entry, and the pairs built so far are returned.
            e.printStackTrace();
        }
        return body.toString();
    }
}
