package anim.dqh.tvw.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the push registration id in its own preferences file. No id stored reads as "".
 */
public class FcmSharePreferenceUtil {
    private static final String PREFS_NAME = "fcm_preferences";
    private static final String PROPERTY_REG_ID = "registration_id";

    public static String getRegistrationId(Context context) {
        return getPreferences(context).getString(PROPERTY_REG_ID, "");
    }

    /**
     * A null token is stored as "", so the next start asks for one again.
     */
    public static void storeRegistrationId(Context context, String regId) {
        getPreferences(context).edit().putString(PROPERTY_REG_ID, regId == null ? "" : regId).apply();
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
