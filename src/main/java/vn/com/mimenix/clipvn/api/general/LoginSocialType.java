package vn.com.mimenix.clipvn.api.general;

public enum LoginSocialType {
    FACEBOOK("facebook"), GOOGLE("google");

    /**
     * The login_type value sent to the server.
     */
    public final String value;

    LoginSocialType(String value) {
        this.value = value;
    }
}
