/*
 * Writes error logs under one fixed tag so they can be filtered together.
 */
package com.galtefen.basemoudle.util;

import android.util.Log;

public class LOG {
    private static final String TAG = "story";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void exception(Exception e) {
        // getMessage may be null; String.valueOf turns it into the text "null", and the stack
        // trace is still logged.
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }
}
