// Stand-in for the GDT ad SDK (com.qq.e), which no registry serves: takes the personalised-ads
// choice (0 on, 1 off); the stand-in loaders serve no ads, so it is not kept.
package com.qq.e.comm.managers.setting;

public class GlobalSetting {
    public static void setPersonalizedState(int state) {
    }
}
