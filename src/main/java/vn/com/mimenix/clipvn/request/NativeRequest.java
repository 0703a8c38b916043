/*
 * A Volley request that always hands the listener a NativeBaseResponseObject, on success and on
 * error alike. parseNetworkResponse turns the HTTP reply into that object, and deliverError builds
 * one from a failed reply with a status-based code and a fallback message. Every request carries
 * fixed client headers from ConstantBase. buildRequestTag hashes the URL and those headers into a
 * tag, caches it, and lets setRequestTag replace it.
 */
package vn.com.mimenix.clipvn.request;

import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import vn.com.mimenix.clipvn.object.NativeBaseResponseObject;
import vn.com.mimenix.clipvn.util.ConstantBase;
import vn.com.mimenix.clipvn.util.SDKUtils;
import vn.com.mimenix.clipvn.voley.AuthFailureError;
import vn.com.mimenix.clipvn.voley.NetworkResponse;
import vn.com.mimenix.clipvn.voley.ParseError;
import vn.com.mimenix.clipvn.voley.Request;
import vn.com.mimenix.clipvn.voley.Response;
import vn.com.mimenix.clipvn.voley.VolleyError;
import vn.com.mimenix.clipvn.voley.toolbox.HttpHeaderParser;

public class NativeRequest extends Request<NativeBaseResponseObject> {
	private final Response.Listener<NativeBaseResponseObject> listener;
	private String requestTag;
	private String url = "";
	
	/**
	 * Takes (int, String) and prefixes the API base URL, while the (String, int) constructor below
	 * uses the URL as given.
	 */
	public NativeRequest(int method, String url,
			Response.Listener<NativeBaseResponseObject> listener) {
		// No error listener is passed, so failures reach the caller only through the deliverError
		// override.
		super(method, "https://www.company.example/api/v1/" + url, null);
		this.url = "https://www.company.example/api/v1/" + url;
		this.listener = listener;
	}
	
	public NativeRequest(String url, int method,
			Response.Listener<NativeBaseResponseObject> listener) {
		super(method, url, null);
		this.url = url;
		this.listener = listener;
	}
	
	@Override
	public String getBodyContentType() {
    	return "application/json; charset=" + getParamsEncoding();
	}
	
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = super.getHeaders();

        // The parent may return an immutable empty map, and put on that map would throw
        // UnsupportedOperationException, so a fresh HashMap takes its place.
        if (headers == null
                || headers.equals(Collections.emptyMap())) {
            headers = new HashMap<String, String>();
        }

        headers.put("Content-Type", ConstantBase.VALUE_HEADER_CONTENT_TYPE);
        headers.put("X-Client-Id", ConstantBase.VALUE_HEADER_CLIENT_ID);
        headers.put("X-Client-Secret", ConstantBase.VALUE_HEADER_CLIENT_SECRET);
        headers.put("Accept-Language", ConstantBase.VALUE_HEADER_ACCEPT_LANGUAGE);

        return headers;
    }
    
    @Override
    public byte[] getBody() throws AuthFailureError {
    	return super.getBody();
    }
    
    @Override
    protected Response<NativeBaseResponseObject> parseNetworkResponse(NetworkResponse response) {
 		try {
			NativeBaseResponseObject responseObject = new NativeBaseResponseObject(); 
			// 204 No Content has no body, so it is mapped straight to code 200 to count as
			// success.
			if (response.statusCode == 204) responseObject.code = 200;
			else if (response.data == null || response.data.length <= 0) responseObject.code = response.statusCode;
			else{
				String json = new String(
						response.data,
						HttpHeaderParser.parseCharset(response.headers));

				// A body that is not JSON makes this throw JSONException, which the last catch
				// turns into a ParseError.
				responseObject = new NativeBaseResponseObject(json);
			}

			return Response.success(responseObject, HttpHeaderParser.parseCacheHeaders(response));

		} catch (UnsupportedEncodingException e) {
			return Response.error(new ParseError(e));
		} catch (JsonSyntaxException e) {
			return Response.error(new ParseError(e));
        } catch (Exception e) {
        	return Response.error(new ParseError(e));
		}
	}
	
	@Override
	protected void deliverResponse(NativeBaseResponseObject response) {
		listener.onResponse(response);
	}

	@Override
	public void deliverError(VolleyError error) {
		// Starts from code -1 so the status fallback below can tell that no code was parsed.
		NativeBaseResponseObject responseObject = new NativeBaseResponseObject();
		responseObject.code = -1; // unknown failure defaults to -1
		if (error.networkResponse != null) {
			if (error.networkResponse.data != null) {
				// Decoded with the platform default charset, not the header charset used in
				// parseNetworkResponse.
				String json = new String(error.networkResponse.data);
				try {
					responseObject = new NativeBaseResponseObject(json);
				} catch (Exception e) {
					// body is not JSON; keep the default object
					e.printStackTrace();
				}
			}
			// Worked example: a 404 with an HTML body fails to parse, so code stays -1 and becomes
			// 404. A JSON body without a code key leaves code at 0, so the status is not copied.
			if (responseObject.code == -1) { // set status code for response code can't pass (404, 500, ....)
				responseObject.code = error.networkResponse.statusCode;
			}
		}
		// Any non-200 result without a message gets a fixed fallback text, so the listener always
		// has something to show.
		if (TextUtils.isEmpty(responseObject.message) && responseObject.code != 200) {
			responseObject.message = "C\u00f3 l\u1ed7i x\u1ea3y ra!";
		}
		if (listener != null) listener.onResponse(responseObject);
	}
    
    /**
     * Setup request Tag for callback controller
     */
	public String buildRequestTag() {
		// Once a tag is set or built, it is reused, and later header changes do not alter it.
		if (!TextUtils.isEmpty(requestTag)) return requestTag;
		StringBuilder builder = new StringBuilder(url);
		try {
			Map<String, String> headers = getHeaders();
			Set<String> headersKey = headers.keySet();
			Iterator<String> headersKeyLoop = headersKey.iterator();
			while (headersKeyLoop.hasNext()) {
				String key = headersKeyLoop.next();
				builder.append(key + headers.get(key));
			}
		} catch (AuthFailureError e) {
			e.printStackTrace();
		}
		// The tag is the SDKUtils.md5 hash of the URL followed by each header name and value pair;
		// if getHeaders fails, only the URL is hashed.
		requestTag = SDKUtils.md5(builder.toString());
		return requestTag;
	}
	public void setRequestTag(String requestTag) {
		this.requestTag = requestTag;
	}

	@Override
	protected VolleyError parseNetworkError(VolleyError volleyError) {
		// Returns the error unchanged, so deliverError sees the raw network response.
		return volleyError;
	}
}
