/*
 * Reads an installed package's version name or code through the PackageManager, printing any
 * exception and returning a fallback instead of throwing.
 */
package com.vn.fa.base.util;

import android.content.Context;
import android.content.pm.PackageInfo;

public class PakageUtil {

    public static String getVersionName(Context context, String packageName){
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            return packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only on failure, for example an unknown package name; the code getter returns -1
        // the same way.
        return "";
    }

    public static int getVersionCode(Context context, String packageName){
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            return packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }
}
