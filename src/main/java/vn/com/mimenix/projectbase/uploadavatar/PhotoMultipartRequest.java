/*
 * Sends one image to a server as a multipart POST and turns the JSON reply into a VegaJson with
 * its error, message and data fields filled in. Each constructor puts a single JPEG part, taken
 * from a File or a byte array, into a shared entity builder. Volley later calls getBody, which
 * builds the entity and writes it to bytes, and getHeaders, which adds the session cookie. Results
 * and errors both go to the same listener, and an error arrives there as a null response.
 */
package vn.com.mimenix.projectbase.uploadavatar;

import android.app.Activity;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonSyntaxException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.json.JSONException;

import vn.com.mimenix.projectbase.network.KeepSession;
import vn.com.mimenix.projectbase.network.VegaJson;
import vn.com.mimenix.projectbase.network.VegaRequest;

public class PhotoMultipartRequest extends Request<VegaJson> {

  /**
   * Filled once by the constructor and built again each time getBody is called, so a retried
   * request sends the same parts.
   */
  private MultipartEntityBuilder mBuilder = MultipartEntityBuilder.create();

  private static final String FILE_PART_NAME = "avatar";

  protected Response.Listener<VegaJson> listener;

  public PhotoMultipartRequest(Activity activity, String url,
                               Response.Listener<VegaJson> listener, File file) {
    // No Volley error listener is passed because deliverError is overridden to send failures to
    // the success listener.
    super(Method.POST, url, null);

    this.listener = listener;
    // The timeout is 50000 ms with one retry, and a backoff multiplier of 1.0 gives the retry the
    // same timeout.
    setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0F));
    buildMultipartEntity(file);
  }

  public PhotoMultipartRequest(Activity activity, String url,
                               Response.Listener<VegaJson> listener, byte[] imgByte) {
    super(Method.POST, url, null);

    this.listener = listener;
    setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0F));
    buildMultipartEntity(imgByte);
  }

  private void buildMultipartEntity(File file) {
    mBuilder.addBinaryBody(FILE_PART_NAME, file, ContentType.create("image/jpeg"), "Avatar");
    mBuilder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
    // The boundary "xx" must match the one in getBodyContentType, or the server cannot split the
    // body into parts.
    mBuilder.setLaxMode().setBoundary("xx").setCharset(Charset.forName("UTF-8"));
  }

  private void buildMultipartEntity(byte[] file) {
    mBuilder.addBinaryBody(FILE_PART_NAME, file, ContentType.create("image/jpeg"), "Avatar");
    mBuilder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
    mBuilder.setLaxMode().setBoundary("xx").setCharset(Charset.forName("UTF-8"));
  }

  @Override
  public byte[] getBody() throws AuthFailureError {
    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    try {
      HttpEntity entity = mBuilder.build();

      // If writing fails, the bytes written so far are returned, which may be none, and the
      // request is still sent.
      entity.writeTo(bos);
    } catch (IOException e) {
      VolleyLog
              .e("IOException writing to ByteArrayOutputStream bos, building the multipart request.");
    }

    return bos.toByteArray();
  }

  @Override
  protected Response<VegaJson> parseNetworkResponse(NetworkResponse response) {
    VegaJson flResponseBase = new VegaJson();
    try {
      // Decodes with the charset from the Content-Type header; Volley's parser falls back to
      // ISO-8859-1 when there is none.
      String temporary = new String(response.data,
              HttpHeaderParser.parseCharset(response.headers));
      // Strip a UTF-8 byte order mark decoded as Latin-1
      temporary = temporary.replaceAll("\u00ef\u00bb\u00bf", "");
      // A JSONException from parsing, or from reading the error or message keys, ends in the
      // ParseError branch below.
      flResponseBase = new VegaJson(temporary);
      // Error field
      flResponseBase.error = flResponseBase.getInt(VegaRequest.error);
      // Message field
      flResponseBase.message = flResponseBase.getString(VegaRequest.message);
      // The data key is optional: if it is missing, data stays unset and the response still counts
      // as a success.
      try {
        // Data field
        flResponseBase.data = flResponseBase.getString(VegaRequest.data);

      } catch (JSONException e) {
        e.printStackTrace();
      }

    } catch (UnsupportedEncodingException e) {
      return Response.error(new ParseError(e));
    } catch (JsonSyntaxException e) {
      return Response.error(new ParseError(e));
    } catch (JSONException e) {
      return Response.error(new ParseError(e));
    }
    return Response.success(flResponseBase,
            HttpHeaderParser.parseCacheHeaders(response));
  }

  @Override
  protected VolleyError parseNetworkError(VolleyError volleyError) {
    VolleyError error;

    // Only the response body text is kept as the message, so the status code and the original
    // cause are lost. With no body, a fixed text is used.
    if (volleyError.networkResponse != null
            && volleyError.networkResponse.data != null) {

      String errorString = new String(volleyError.networkResponse.data);

      error = new VolleyError(errorString);
    } else {
      String errorMessage = "Network error" + " in ";
      error = new VolleyError(errorMessage);
    }

    return error;
  }

  @Override
  public void deliverError(VolleyError error) {
    // Errors are reported to the listener as a null response
    if (listener != null) {
      // The listener cannot tell a timeout, a parse error and a server error apart, because each
      // one reaches it as null.
      listener.onResponse(null);
    }
  }

  @Override
  protected void deliverResponse(VegaJson response) {
    if (listener != null) {
      listener.onResponse(response);
    }
  }

  /**
   * Add Header
   */
  @Override
  public Map<String, String> getHeaders() throws AuthFailureError {
    Map<String, String> headers = super.getHeaders();

    // Volley's default headers map is the immutable empty map, so a new HashMap is needed before
    // the cookie can be put into it.
    if (headers == null || headers.equals(Collections.emptyMap())) {
      headers = new HashMap<String, String>();
    }
    // Runs on every call, so each attempt, retries included, carries the current session cookie.
    KeepSession.get().addSessionCookie(headers);
    return headers;
  }

  @Override
  public String getBodyContentType() {
    return "multipart/form-data;boundary=xx";
  }

}
