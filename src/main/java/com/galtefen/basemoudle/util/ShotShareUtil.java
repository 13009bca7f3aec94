/*
 * Returns the absolute path of the app's internal cache directory.
 */
package com.galtefen.basemoudle.util;

import com.galtefen.basemoudle.BaseApplication;

public class ShotShareUtil {
    public static String getDiskCachePath() {
        return BaseApplication.Companion.getInstance().getCacheDir().getAbsolutePath();
    }
}
