/*
 * Shows or hides views, and resolves color resources through a stored application context.
 */
package com.galtefen.basemoudle.util;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

public class UiUtil {
    private static Context context;

    public static void init(Context ctx) {
        // Only the application context is kept, so the static field never holds an activity;
        // getColor needs this to have run first.
        context = ctx.getApplicationContext();
    }

    public static void visible(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static void gone(View view) {
        view.setVisibility(View.GONE);
    }

    public static int getColor(int colorId) {
        return ContextCompat.getColor(context, colorId);
    }
}
