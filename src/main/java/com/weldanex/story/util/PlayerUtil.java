package com.weldanex.story.util;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.lzx.starrysky.StarrySky;
import com.lzx.starrysky.utils.StarrySkyConstant;
import com.weldanex.story.NotificationReceiver;
import com.weldanex.story.R;
import com.weldanex.story.activity.App;
import com.weldanex.story.activity.PlayDetailActivity;
import com.weldanex.story.activity.TrampolineActivity;

public class PlayerUtil {
    /** Sets the player up with the application, caching played songs through AndroidVideoCache, and its notification. */
    public static void init() {
        Context context = App.Companion.getContext();
        StarrySkyConstant.KEY_CACHE_SWITCH = true;
        StarrySky.init((Application) context, new App.AndroidVideoCache(context));
        // A notification tap opens PlayDetailActivity. From Android 12 a receiver may no longer start
        // an activity from a notification, so TrampolineActivity takes the tap there.
        StarrySky.with().setNotification(R.drawable.ic_playing_tag, PlayDetailActivity.class.getName(),
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? TrampolineActivity.class : NotificationReceiver.class);
    }
}
