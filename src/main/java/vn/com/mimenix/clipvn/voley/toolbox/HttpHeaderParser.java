package vn.com.mimenix.clipvn.voley.toolbox;

/**
 * The SDK's name for Volley's header parser; its static helpers take the SDK's NetworkResponse.
 */
public class HttpHeaderParser extends com.android.volley.toolbox.HttpHeaderParser {
}
