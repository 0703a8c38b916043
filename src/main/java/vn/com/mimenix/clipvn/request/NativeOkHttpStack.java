/*
 * A HurlStack whose HTTP connections come from OkHttp's URL factory. The no-argument constructor
 * wraps a new OkHttpClient, and the other takes a supplied factory and throws NullPointerException
 * for null. Otherwise the request handling stays with HurlStack.
 */
package vn.com.mimenix.clipvn.request;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.OkUrlFactory;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import vn.com.mimenix.clipvn.voley.toolbox.HurlStack;

public class NativeOkHttpStack extends HurlStack {
    private final OkUrlFactory okUrlFactory;

    public NativeOkHttpStack() {
        this(new OkUrlFactory(new OkHttpClient()));
    }

    /**
     * Create a OkHttpStack with a custom OkUrlFactory
     * @param okUrlFactory to instantiate an UrlConnection to perform the HttpRequest.
     */
    public NativeOkHttpStack(OkUrlFactory okUrlFactory) {
        if (okUrlFactory == null) {
            throw new NullPointerException("Client must not be null.");
        }
        this.okUrlFactory = okUrlFactory;
    }

    /**
     * Overrides the connection hook so each URL opens through okUrlFactory instead of the platform
     * URL handler.
     */
    @Override protected HttpURLConnection createConnection(URL url) throws IOException {
        return okUrlFactory.open(url);
    }
}
