/*
 * Static factory for an ApiService bound to the googleapis.com base URL through RetrofitClient.
 */
package vn.com.mimenix.clipvn.retrofit;

public class ApiUtils {
    private ApiUtils() {
    }

    public static ApiService getAPIService() {
        return RetrofitClient.getClient("https://www.googleapis.com").create(ApiService.class);
    }

}
