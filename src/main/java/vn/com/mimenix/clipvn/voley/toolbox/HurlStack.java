package vn.com.mimenix.clipvn.voley.toolbox;

/**
 * The SDK's name for Volley's HttpURLConnection stack; subclasses choose how connections open.
 */
public class HurlStack extends com.android.volley.toolbox.HurlStack {
}
