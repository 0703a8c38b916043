/*
 * Debug-gated logging: every method returns at once while `debug` is false, its default, and `w`
 * then writes non-empty messages to the Android log under a fixed tag.
 */
package anim.dqh.tvw.database.sql.lite;

import android.util.Log;

public class VegaLog {

    public static boolean debug = false;

    private static String tag = "VegaLog";

    private static int maxLogSize = 1000;

    public static void w(String msg) {
        if (!debug) return;

        if (!StringUtil.isEmpty(msg)) {
            Log.w(tag, msg);
        }
    }

    public static void i(String msg) {
        if (!debug) return;

        if (StringUtil.isEmpty(msg))
            return;
    }

    public static void d(String msg) {
        if (!debug) return;

        if (StringUtil.isEmpty(msg))
            return;
    }

    public static void e(String msg) {
        if (!debug) return;

        // Runs length/1000 + 1 times: 2500 characters give ranges [0,1000), [1000,2000) and
        // [2000,2500).
        for (int i = 0; i <= msg.length() / maxLogSize; i++) {
            int start = i * maxLogSize;
            int end = (i + 1) * maxLogSize;
            end = end > msg.length() ? msg.length() : end;
            msg.substring(start, end);
        }
    }
}
