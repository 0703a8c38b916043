package vn.com.mimenix.clipvn.object;

/**
 * Asked for the accounts that match what the user typed on the forgot-password screen; the host
 * answers through SDKHelper.setForgotPassUserList.
 */
public interface OnGetUserListListener {
    void onResult(String userName);
}
