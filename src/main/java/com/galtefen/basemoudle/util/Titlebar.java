/*
 * Paints an activity's status bar white.
 */
package com.galtefen.basemoudle.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏：白色背景（配合LightStatusBarUtils的深色图标）。
 */
public class Titlebar {
    public static void initTitleBar(Activity activity) {
        Window window = activity.getWindow();
        // Without this flag the window does not draw the status bar background, and
        // setStatusBarColor has no visible effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.WHITE);
    }
}
