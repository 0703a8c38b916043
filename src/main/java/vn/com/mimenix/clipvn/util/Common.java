/*
 * Writes the SDK's events to logcat under one tag: normal events at info level as "category |
 * action | label", errors at warning level as "action | label".
 */
package vn.com.mimenix.clipvn.util;

import android.util.Log;

/**
 * The SDK's event log (category, action, label), written to logcat.
 */
public class Common {
    private static final String TAG = "VegaIDSDK";

    public enum TypePayment {
        GOOGLE_PAYMENT
    }

    public static void eventGA(String category, String action, String label) {
        Log.i(TAG, category + " | " + action + " | " + label);
    }

    public static void logErrorSDKEventGA(String action, String label) {
        Log.w(TAG, action + " | " + label);
    }

    public static void paymentEvent(TypePayment type) {
        // The action is the enum name, so a Google payment logs "PAYMENT | GOOGLE_PAYMENT | ".
        eventGA("PAYMENT", String.valueOf(type), "");
    }
}
