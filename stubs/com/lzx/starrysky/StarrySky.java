// Stand-in for the StarrySky audio library (com.lzx.starrysky): no registry serves it.
package com.lzx.starrysky;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.lzx.starrysky.cache.ICache;
import com.lzx.starrysky.control.PlayerControl;

import java.util.ArrayList;
import java.util.List;

/** Entry point: init once with the application, then StarrySky.with() controls the one player. */
public class StarrySky {
    private static PlayerControl control;
    private static final List<Activity> activityStack = new ArrayList<>();

    public static void init(Application application, ICache cache) {
        if (control != null) {
            control.release();
        }
        control = new PlayerControl(application, cache);
        activityStack.clear();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activityStack.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activityStack.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    public static PlayerControl with() {
        return control;
    }

    /** The activities created and not yet destroyed, oldest first. */
    public static List<Activity> getActivityStack() {
        return activityStack;
    }
}
