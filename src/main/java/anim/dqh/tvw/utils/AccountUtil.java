/*
 * Holds the signed-in account in a process-wide singleton and derives identity data from it.
 * getPreLogin supplies the user, token and account type used to sign requests, falling back to a
 * guest identity when no one is logged in. Login state means an account with a non-null userId.
 * Package and VIP checks read the first entry of the account's package list.
 */
package anim.dqh.tvw.utils;

import anim.dqh.tvw.model.Account;
import anim.dqh.tvw.model.Package;
import anim.dqh.tvw.model.PreLogin;

import com.google.gson.Gson;

import vn.com.mimenix.clipvn.object.VegaIDAccountObject;

public class AccountUtil {

    private static final String TAG = "AccountUtil";
    /**
     * Volatile so the double-checked locking in getInstance never publishes a half-built instance
     * to another thread.
     */
    static volatile AccountUtil instance;

    public Account account;

    public static AccountUtil getInstance() {
        if (instance == null) {
            synchronized (AccountUtil.class) {
                if (instance == null) {
                    instance = new AccountUtil();
                }
            }
        }
        return instance;
    }

    public static PreLogin getPreLogin() {
        PreLogin preLogin;
        Account account = AccountUtil.getInstance().getAccount();
        String token;
        String user;
        String account_type;
        // A missing account, or one without userId, yields the guest identity: user "guest",
        // account type "0", and the MD5 of "guest" as token.
        if (account == null || !AccountUtil.getInstance().isLogin()) {
            token = StringUtil.md5("guest");
            user = "guest";
            account_type = "0";
        } else {
            token = account.tid;
            user = account.userId;
            // An empty account type is sent as "0", the same value used for guests.
            if (StringUtil.isEmpty(account.account_type)) {
                account_type = "0";
            } else {
                account_type = account.account_type;
            }
        }
        preLogin = new PreLogin();
        preLogin.user = user;
        preLogin.token = token;
        preLogin.account_type = account_type;
        return preLogin;
    }

    public void saveAccountFromJson(String string) {
        account = new Gson().fromJson(string, Account.class);
    }


    /**
     * Overrides whatever account_type the JSON carried with the given value.
     */
    public void saveAccountFromJson(String string, String account_type) {
        account = new Gson().fromJson(string, Account.class);
        account.account_type = account_type;
    }

    public boolean isLogin() {
        return account != null && account.userId != null;
    }

    public boolean isNetPlusAccount() {
        return account != null && account.getIs_netplus() == 1;
    }

    public Account getAccount() {
        return account;
    }

    public String getAccountDisplay() {
        if (account == null)
            return "";

        String name = account.fullname;
        // Falls back to the account field when the full name is empty.
        return StringUtil.isEmpty(name) ? account.account : name;
    }

    public void setAccount(Account acc) {
        account = acc;
    }

    public boolean isVip() {
        return (account != null && account.getPackageName() != null && account.getPackageName().size() > 0);
    }

    public String getAccountId() {
        if (isLogin()) {
            return account.userId;
        }
        // Same fallback name as getPreLogin, so Realm records and requests agree for logged-out
        // users.
        return "guest";
    }

    public Package getCurrentPackage() {
        Package pack = null;

        try {
            // Any failure here returns null: no account, a null list, or an empty list (index 0
            // missing).
            pack = (Package) account.getPackageName().get(0);
        } catch (Exception e) {
            return null;
        }

        return pack;
    }

    public boolean isOTT() {
        return getCurrentPackage() != null &&
                getCurrentPackage().owner != null && getCurrentPackage().owner.toLowerCase().equals("waka");
    }

    public void convertVegaIDAccountObject(VegaIDAccountObject vegaIDAccountObject) {
        // Profile fields are copied only onto an existing account; with none, the call does
        // nothing.
        if (account != null) {
            account.mobile = vegaIDAccountObject.mMobile;
            account.verify_mobile_status = vegaIDAccountObject.mVerify_Mobile_Status;
            account.verify_email_status = vegaIDAccountObject.mVerify_Email_Status;
            account.address = vegaIDAccountObject.mAddress;
            account.fullname = vegaIDAccountObject.mFullName;
            account.thumb = vegaIDAccountObject.mAvatar;
            account.email = vegaIDAccountObject.mEmail;
        }
    }

    public String getUserNameAndToken() {
        if (account != null) {
            if (!StringUtil.isEmpty(account.getmAccessToken()) &&
                    !StringUtil.isEmpty(account.getmRefreshToken()) &&
                    !StringUtil.isEmpty(account.tid)) {
                return getAccountDisplay() + "-"
                        + account.getmId() + "-"
                        + account.getmAccessToken() + "-"
                        + account.getmRefreshToken() + "-"
                        + account.getUserId() + "-"
                        + account.tid;
            } else if (StringUtil.isEmpty(account.getmAccessToken()) &&
                    StringUtil.isEmpty(account.getmRefreshToken()) &&
                    !StringUtil.isEmpty(account.tid)) {
                return getAccountDisplay() + "-"
                        + account.getUserId() + "-"
                        + account.tid;
            } else {
                return getAccountDisplay() + "-"
                        + account.userId;
            }
        }
        return null;
    }
}
