/*
 * Keeps one shared Retrofit and rebuilds it only when the requested base URL no longer matches, so
 * callers that alternate between two hosts rebuild on every switch. Its converter turns a response
 * body into its full text.
 */
package vn.com.mimenix.clipvn.retrofit;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * One Retrofit per base URL last asked for; answers are read as plain text.
 */
public class RetrofitClient {
    private static Retrofit retrofit;

    public static synchronized Retrofit getClient(String baseUrl) {
        // The match is a prefix test against the current base URL's text, so a later call with a
        // shorter URL that the current one starts with reuses the existing client.
        if (retrofit == null || !retrofit.baseUrl().toString().startsWith(baseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(new Converter.Factory() {
                        @Override
                        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
                            if (type != String.class) {
                                // Returning null for any type other than String lets Retrofit try
                                // its next converter factory.
                                return null;
                            }
                            return new Converter<ResponseBody, String>() {
                                @Override
                                public String convert(ResponseBody body) throws IOException {
                                    return body.string();
                                }
                            };
                        }
                    })
                    .build();
        }
        return retrofit;
    }
}
