/*
 * Reads the installed app's version name from the package manager.
 */
package com.galtefen.basemoudle.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class MyUtil {

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Falls back to an empty string if the app's own package is not found.
            return "";
        }
    }
}
