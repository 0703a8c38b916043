/*
 * Lazily creates one shared instance and, on that first creation only, a FirebaseAnalytics handle
 * from the given context. Both event methods have empty bodies, so calls through them do nothing.
 */
package anim.dqh.tvw.ga;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

public class GaUtils {
    public static final String TAG = GaUtils.class.getCanonicalName();
    private static FirebaseAnalytics mFirebaseAnalytics;
    private static GaUtils mInstance;

    public static GaUtils getInstant(Context ctx) {
        if (mInstance == null) {
            mInstance = new GaUtils();
            // A null context on the first call leaves mFirebaseAnalytics null, and later calls
            // never retry because mInstance is already set.
            if (ctx != null) {
                mFirebaseAnalytics = FirebaseAnalytics.getInstance(ctx);
            }
        }
        return mInstance;
    }

    public void sendEvent(String category, String action, String label) {
    }

    public void sendEventTechnology(Context ctx, String action, String label) {
    }
}
