/*
 * Each instance wraps one Retrofit for its base URL. All instances share the lazily created
 * OkHttpClient, and a logging instance derives its own client from it with an extra interceptor.
 * Builder collects the base URL and logging flag; create returns the Retrofit proxy for a service
 * interface.
 */
package com.vn.fa.net;

import com.vn.fa.base.util.FaLog;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import retrofit2.Retrofit;

/**
 * Retrofit over OkHttp for one base URL; with logging each request line and answer code is
 * written to the debug log.
 */
public class ApiService {
    private static final String TAG = "ApiService";
    /**
     * Created once by client() and reused, so every instance shares its connection pool and
     * 30-second timeouts.
     */
    private static OkHttpClient sharedClient;

    private final Retrofit retrofit;

    private ApiService(String baseUrl, boolean logging) {
        OkHttpClient client = client();
        if (logging) {
            // newBuilder copies the shared client's settings and pool. The interceptor is added to
            // this copy only, so instances without logging are unaffected.
            client = client.newBuilder().addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    // FaLog writes only when enabled, so this interceptor stays silent until
                    // FaLog.init(true).
                    FaLog.d(TAG, "--> " + chain.request().method() + " " + chain.request().url());
                    Response response = chain.proceed(chain.request());
                    FaLog.d(TAG, "<-- " + response.code() + " " + response.request().url());
                    return response;
                }
            }).build();
        }
        // Retrofit rejects a null base URL and one whose path does not end with a slash.
        retrofit = new Retrofit.Builder().baseUrl(baseUrl).client(client).build();
    }

    /**
     * synchronized, so concurrent first calls still build a single client.
     */
    private static synchronized OkHttpClient client() {
        if (sharedClient == null) {
            sharedClient = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return sharedClient;
    }

    public <T> T create(Class<T> clazz) {
        return retrofit.create(clazz);
    }

    public static final class Builder {
        private String baseUrl;
        private boolean logging;

        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder logging(boolean logging) {
            this.logging = logging;
            return this;
        }

        public ApiService build() {
            return new ApiService(baseUrl, logging);
        }
    }
}
