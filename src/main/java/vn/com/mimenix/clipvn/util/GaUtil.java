/*
 * A lazily created singleton that forwards payment events to Common.eventGA, so they end up in
 * logcat; getInstant ignores its activity argument.
 */
package vn.com.mimenix.clipvn.util;

import android.app.Activity;

/**
 * Event log of the payment flow.
 */
public class GaUtil {
    private static GaUtil instance;

    public static GaUtil getInstant(Activity activity) {
        if (instance == null) {
            instance = new GaUtil();
        }
        return instance;
    }

    public void sendEvent(String category, String action, String label) {
        Common.eventGA(category, action, label);
    }
}
