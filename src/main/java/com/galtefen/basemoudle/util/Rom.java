/*
 * Compares Build.MANUFACTURER with one fixed maker name, ignoring letter case.
 */
package com.galtefen.basemoudle.util;

import android.os.Build;

public class Rom {
    public static boolean isOppo() {
        return "OPPO".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
