/*
 * Stores every value as a string in one private SharedPreferences file, except the floating button
 * position. Every access goes through prefs(), which picks the context: a given context replaces
 * the cached application context; otherwise the cached one, or NativeVegaID's mCtx, is used. When
 * no context can be found, reads return "", 0 or -1 and writes are dropped without notice. Writes
 * use apply(), so reads see them at once while the disk write happens later. A call with a
 * context, such as restoreIntent at start, must come before the context-free billing methods, or
 * their data is not stored.
 */
package vn.com.mimenix.clipvn.util;

import android.content.Context;
import android.content.SharedPreferences;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.object.AccountPassObject;
import vn.com.mimenix.clipvn.object.VegaIDAccountObject;

/**
 * The SDK's saved state: session tokens, the last account, the floating button position and the
 * Google purchase that still waits for the server's confirmation. Methods without a context use
 * the application context seen last.
 */
public class PreferenceUtil {
    private static final String PREFS = "vegaid_sdk";
    private static Context appContext;
    private static String endedAccessToken = "";

    /**
     * Prefers the application context, so the cached static does not hold on to an activity, and
     * falls back to the given context when getApplicationContext returns null; NativeVegaID.mCtx
     * is used only when nothing is cached yet.
     */
    private static SharedPreferences prefs(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        } else if (appContext == null && NativeVegaID.getInstance().mCtx != null) {
            appContext = NativeVegaID.getInstance().mCtx.getApplicationContext();
        }
        return appContext == null ? null : appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String get(Context context, String key) {
        SharedPreferences prefs = prefs(context);
        // A missing key and missing storage both read as "", so callers cannot tell a cleared
        // value from storage that is not there.
        return prefs == null ? "" : prefs.getString(key, "");
    }

    private static void put(Context context, String... keysAndValues) {
        SharedPreferences prefs = prefs(context);
        if (prefs == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        // The arguments are read as key-value pairs; a trailing key with no value is skipped
        // because i + 1 must stay in range. A null value is stored as "", so put(c, "a", null)
        // stores a = "" and reads never see null.
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            editor.putString(keysAndValues[i], keysAndValues[i + 1] == null ? "" : keysAndValues[i + 1]);
        }
        // One apply per call, so all the pairs of a call are committed together.
        editor.apply();
    }

    public static String getRememberAccessToken(Context context) {
        return get(context, "access_token");
    }

    public static String getRememberRefreshToken(Context context) {
        return get(context, "refresh_token");
    }

    public static void saveRememberToken(Context context, VegaIDAccountObject account) {
        if (account != null) {
            // Only the access token and account id are written here; the refresh token is saved
            // separately through saveRefreshToken.
            put(context, "access_token", account.mAccess_Token, "account_id", account.mId);
        }
    }

    public static void saveRefreshToken(Context context, String refreshToken) {
        put(context, "refresh_token", refreshToken);
    }

    /**
     * Ends the saved session; the remembered user name and account id stay. The access token is
     * kept for the server logout that follows (SDKHelper.doLogout ends the session first).
     */
    public static void removeRememberToken(Context context) {
        // This read has to come before the put below, which blanks the token. Only the latest
        // ended token is kept, in memory, so it is lost when the process restarts.
        endedAccessToken = get(context, "access_token");
        // The values are blanked rather than removed, which reads the same through get().
        put(context, "access_token", "", "refresh_token", "", "account_info", "");
    }

    /**
     * Held in memory only; it stays "" until removeRememberToken runs in this process.
     */
    public static String getEndedAccessToken() {
        return endedAccessToken;
    }

    public static String getRememberAccountId(Context context) {
        return get(context, "account_id");
    }

    public static void saveLoginType(Context context, int loginType) {
        put(context, "login_type", String.valueOf(loginType));
    }

    public static int getLoginType(Context context) {
        try {
            // The value is stored as text by saveLoginType. An absent or empty value fails to
            // parse and yields -1, the same result as a saved -1.
            return Integer.parseInt(get(context, "login_type"));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public static void saveAccountInformation(Context context, String accountJson) {
        put(context, "account_info", accountJson);
    }

    public static void saveRememberPassword(Context context, AccountPassObject account, String passwordMd5) {
        // A null account still writes the password, with an empty name.
        put(context, "remember_name", account == null ? "" : account.mName, "remember_password", passwordMd5);
    }

    public static void savePassDevice(Context context, String name, String passwordMd5) {
        put(context, "device_name", name, "device_password", passwordMd5);
    }

    public static void saveUserLogin(Context context, String userName) {
        put(context, "user_login", userName);
    }

    public static void saveFloating(Context context, float x, float y) {
        // Stored as floats directly because put() writes only strings; with no storage the
        // position is not saved and both getters return 0.
        SharedPreferences prefs = prefs(context);
        if (prefs != null) {
            prefs.edit().putFloat("floating_x", x).putFloat("floating_y", y).apply();
        }
    }

    public static float getFloatingX(Context context) {
        SharedPreferences prefs = prefs(context);
        return prefs == null ? 0 : prefs.getFloat("floating_x", 0);
    }

    public static float getFloatingY(Context context) {
        SharedPreferences prefs = prefs(context);
        return prefs == null ? 0 : prefs.getFloat("floating_y", 0);
    }

    /**
     * The purchase to confirm with the server again if the app stops before it is confirmed;
     * empty values clear it.
     */
    public static void saveDataToConfirmGooglePlay(String orderNo, String productId, String accountName, String signature,
                                                   String purchaseData) {
        // Uses a null context, so it depends on the cached application context or NativeVegaID's
        // context; with neither, nothing is stored. Passing "" for every value clears the saved
        // purchase.
        put(null, "confirm_order_no", orderNo, "confirm_product_id", productId, "confirm_account_name", accountName,
                "confirm_signature", signature, "confirm_purchase_data", purchaseData);
    }

    public static void saveDataBilling(String signature, String purchaseData) {
        // Also uses a null context, with the same dependence on the cached context.
        put(null, "billing_signature", signature, "billing_purchase_data", purchaseData);
    }

    public static void setOrderIDBillingGoogle(String orderNo, String productId, String accountName, String accountId) {
        put(null, "billing_order_no", orderNo, "billing_product_id", productId, "billing_account_name", accountName,
                "billing_account_id", accountId);
    }

    /**
     * Reads the order number written by setOrderIDBillingGoogle; getProductID and getAccountID
     * read its product and account id keys.
     */
    public static String getOrderIDBillingGoogle(Context context) {
        return get(context, "billing_order_no");
    }

    public static String getProductID(Context context) {
        return get(context, "billing_product_id");
    }

    public static String getAccountID(Context context) {
        return get(context, "billing_account_id");
    }

    /**
     * The result the purchase screen ended with, kept for the next start.
     */
    public static void saveIntent(int resultCode, int requestCode, String data) {
        // Both codes are stored as decimal text; a null data value becomes "".
        put(null, "intent_result_code", String.valueOf(resultCode), "intent_request_code", String.valueOf(requestCode),
                "intent_data", data);
    }

    /**
     * Called at start: remembers the application context the context-free methods use.
     */
    public static void restoreIntent(Context context) {
        // Only caches the context through prefs(); no stored value is read here.
        prefs(context);
    }
}
