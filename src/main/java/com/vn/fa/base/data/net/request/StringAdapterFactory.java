/*
 * A Request.Factory that is itself a RequestService: init builds an ApiService for the factory's
 * baseUrl and isLogging, and get and post forward to it. FaRequest checks for this class to pass
 * on the raw body text.
 */
package com.vn.fa.base.data.net.request;

import com.vn.fa.net.ApiService;
import com.vn.fa.net.adapter.Request;

import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;

/**
 * Request adapter whose answers reach the callback as the raw body text, without JSON parsing.
 */
public class StringAdapterFactory extends Request.Factory implements RequestService {
    private RequestService service;

    @Override
    protected void init() {
        service = new ApiService.Builder().baseUrl(baseUrl).logging(isLogging).build().create(RequestService.class);
    }

    @Override
    public Call<ResponseBody> get(String url, Map<String, String> params) {
        return service.get(url, params);
    }

    @Override
    public Call<ResponseBody> post(String url, Map<String, String> params) {
        return service.post(url, params);
    }
}
