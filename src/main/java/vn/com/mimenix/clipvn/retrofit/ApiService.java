/*
 * Retrofit interface for the Google Play Developer API lookup of one subscription purchase. Each
 * argument fills the matching path placeholder, and the reply arrives as a String.
 */
package vn.com.mimenix.clipvn.retrofit;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface ApiService {

    @GET("/androidpublisher/v3/applications/{package-name}/purchases/subscriptions/{sku}/tokens/{purchase-token}")
    Call<String> getConfirmPayment(
            @Path("package-name") String _packageName,
            @Path("sku") String _sku,
            @Path("purchase-token") String _purchaseToken
    );
}
