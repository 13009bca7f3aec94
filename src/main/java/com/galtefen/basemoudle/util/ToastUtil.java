/*
 * Shows short, long and centered toasts, falling back to the application instance when no context
 * is passed; toast simply calls shortShow.
 */
package com.galtefen.basemoudle.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.galtefen.basemoudle.BaseApplication;

public class ToastUtil {

    /**
     * Toasts must be shown from the main thread, so callers in OkHttp callbacks post there first,
     * as OpenVipActivity does.
     */
    public static void shortShow(String text) {
        shortShow(BaseApplication.Companion.getInstance(), text);
    }

    public static void shortShow(Context context, String text) {
        // The application context keeps the toast from holding a reference to an activity.
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void toast(String text) {
        shortShow(text);
    }

    public static void toastCenter(String text) {
        Toast toast = Toast.makeText(BaseApplication.Companion.getInstance(), text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void toastLong(String text) {
        Toast.makeText(BaseApplication.Companion.getInstance(), text, Toast.LENGTH_LONG).show();
    }
}
