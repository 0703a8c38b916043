package vn.com.mimenix.clipvn.util;

/**
 * Header values of the JSON API requests (NativeRequest).
 */
public class ConstantBase {
    public static final String VALUE_HEADER_CONTENT_TYPE = "application/json";
    public static final String VALUE_HEADER_CLIENT_ID = "";
    public static final String VALUE_HEADER_CLIENT_SECRET = "";
    public static final String VALUE_HEADER_ACCEPT_LANGUAGE = "vi";
}
