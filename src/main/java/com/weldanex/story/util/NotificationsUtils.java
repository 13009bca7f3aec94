/*
 * Offers the two calls a caller needs for notification permission: a status check through
 * NotificationManagerCompat and a jump to the app's settings page.
 */
package com.weldanex.story.util;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

/**
 * 通知栏权限：是否开启，以及打开本应用的通知设置。
 */
public class NotificationsUtils {

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static void toNotificationSetting(Context context) {
        // This settings action exists from Android 8.0 (API 26) onward; the package extra names
        // this app.
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        // NEW_TASK lets this start from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
