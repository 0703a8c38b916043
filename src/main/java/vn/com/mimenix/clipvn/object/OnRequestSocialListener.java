package vn.com.mimenix.clipvn.object;

/**
 * onSuccess gets the social network's user JSON.
 */
public interface OnRequestSocialListener {
    void onSuccess(String user);

    void onFailed(String message);
}
