package com.vn.fa.base.util;

import android.util.Log;

/**
 * Debug log switch for the library; nothing is logged until init(true).
 */
public class FaLog {
    private static boolean enabled;

    public static void init(boolean enable) {
        enabled = enable;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void d(String tag, String message) {
        if (enabled) {
            Log.d(tag, message);
        }
    }
}
