// Stand-in for the StarrySky audio library (com.lzx.starrysky): no registry serves it.
package com.lzx.starrysky.control;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.lzx.starrysky.SongInfo;

/**
 * The player's one notification. Its tap starts tapClass (an activity, else a broadcast receiver)
 * with the extras "songInfo" and "bundleInfo", whose "targetClass" names the screen to open.
 */
class PlayerNotification {
    private static final String CHANNEL = "starrysky_player";
    private static final int ID = 1001;
    private final Context context;
    private final NotificationManager manager;
    private final int smallIcon;
    private final String targetClass;
    private final Class<?> tapClass;

    PlayerNotification(Context context, int smallIcon, String targetClass, Class<?> tapClass) {
        this.context = context;
        this.smallIcon = smallIcon;
        this.targetClass = targetClass;
        this.tapClass = tapClass;
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "播放", NotificationManager.IMPORTANCE_LOW));
        }
    }

    void show(SongInfo song) {
        Bundle bundleInfo = new Bundle();
        bundleInfo.putString("targetClass", targetClass);
        Intent intent = new Intent(context, tapClass).putExtra("songInfo", song).putExtra("bundleInfo", bundleInfo);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        PendingIntent tap = Activity.class.isAssignableFrom(tapClass)
                ? PendingIntent.getActivity(context, ID, intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), flags)
                : PendingIntent.getBroadcast(context, ID, intent, flags);
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, CHANNEL) : new Notification.Builder(context);
        manager.notify(ID, builder.setSmallIcon(smallIcon).setContentTitle(song.getSongName())
                .setContentText(song.getArtist()).setContentIntent(tap).setOngoing(true).build());
    }

    void cancel() {
        manager.cancel(ID);
    }
}
