/*
 * Keeps one shared FirebaseAnalytics handle and logs each SDK payment event through it as a
 * view-item event, with category, action, label and value as parameters.
 */
package vn.com.mimenix.clipvn.analytic;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * SDK payment events sent to Firebase Analytics; nothing is sent when the first call had no
 * context or Firebase is not set up.
 */
public class FirebaseAnalyticsLogEvent {
    private static FirebaseAnalyticsLogEvent instance;
    /**
     * Static, so the handle from the first newInstance call serves every later call; contexts
     * passed in later calls are ignored.
     */
    private static FirebaseAnalytics firebaseAnalytics;

    public static FirebaseAnalyticsLogEvent newInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalyticsLogEvent();
            if (context != null) {
                try {
                    // An exception here is printed and leaves the handle null, so sendEvent then
                    // drops every event.
                    firebaseAnalytics = FirebaseAnalytics.getInstance(context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return instance;
    }

    public void sendEvent(String category, String action, String label, int value) {
        if (firebaseAnalytics == null) {
            return;
        }
        Bundle params = new Bundle();
        params.putString("Category", category);
        params.putString("Action", action);
        params.putString("Label", label);
        params.putInt(FirebaseAnalytics.Param.VALUE, value);
        // Every call logs the same VIEW_ITEM event; calls differ only in the Category, Action and
        // Label keys and the standard value parameter.
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params);
    }
}
