/*
 * Holds a log tag and a static enable flag that disableLog and enableLog switch for the whole
 * process.
 */
package vn.com.mimenix.projectbase.util;

public class VLog {
    public static final String TAG = "VLog";

    private static boolean isEnalbeLog = true;
    
    public static void e(String pError) {
    }
    
    public static void disableLog() {
        isEnalbeLog = false;
    }
    
    public static void enableLog() {
        isEnalbeLog = true;
    }

}
