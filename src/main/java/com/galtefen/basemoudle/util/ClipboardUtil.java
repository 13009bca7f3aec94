/*
 * Puts plain text on the system clipboard, replacing whatever primary clip was there before.
 */
package com.galtefen.basemoudle.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipboardUtil {

    public static void copyText(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The label "text" only describes the clip; pasting reads the text itself.
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
