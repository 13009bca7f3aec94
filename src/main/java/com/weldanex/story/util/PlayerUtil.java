package com.weldanex.story.util;

import android.app.Application;
import android.content.Context;

import com.lzx.starrysky.StarrySky;
import com.lzx.starrysky.utils.StarrySkyConstant;
import com.weldanex.story.activity.App;

public class PlayerUtil {
    /** Sets the player up with the application, caching played songs through AndroidVideoCache. */
    public static void init() {
        Context context = App.Companion.getContext();
        StarrySkyConstant.KEY_CACHE_SWITCH = true;
        StarrySky.init((Application) context, new App.AndroidVideoCache(context));
    }
}
