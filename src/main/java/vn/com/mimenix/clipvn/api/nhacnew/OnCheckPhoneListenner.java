package vn.com.mimenix.clipvn.api.nhacnew;

/**
 * onExistAccount gets the account's contacts JSON ({"mobile", "email"}).
 */
public interface OnCheckPhoneListenner {
    void onExistAccount(String data);

    void onNotExistAccount(String message);

    void onError(String message);
}
