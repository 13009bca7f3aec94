// Stand-in for the GDT ad SDK (com.qq.e), which no registry serves. Ad services are not rebuilt:
// every load answers "no ad" later on the main looper, as a network without fill does.
package com.qq.e.comm.util;

import android.os.Handler;
import android.os.Looper;

public class NoFill {
    public static final String MSG = "没有广告";

    public static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
