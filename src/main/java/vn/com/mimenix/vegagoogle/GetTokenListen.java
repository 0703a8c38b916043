package vn.com.mimenix.vegagoogle;

/**
 * Result of asking Google for the signed-in account's token: the token alone, or with the
 * account id and e-mail.
 */
public interface GetTokenListen {
    void onGetTokenSuccess(String token);

    void onGetTokenSuccess(String token, String accountId, String email);

    void onGetTokenFail();

    void onCancelGetToken();
}
