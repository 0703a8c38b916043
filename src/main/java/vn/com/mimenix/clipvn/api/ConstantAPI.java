package vn.com.mimenix.clipvn.api;

/**
 * Addresses the SDK asks outside its own servers.
 */
public interface ConstantAPI {
    /**
     * Country lookup: "token" gives {"access_token"}, "country" (token in the Authorization
     * header) gives {"data": {"country_code"}}.
     */
    String URL_CHECK_FOREIGN = "https://geo.company.example/";
    String URL_GOOGLE_TOKEN_INFO = "https://www.googleapis.com/oauth2/v3/tokeninfo";
    String URL_FACEBOOK_ME = "https://graph.facebook.com/me";
}
