// Stand-in for the GDT ad SDK (com.qq.e), which no registry serves: keeps the personalised-ads
// choice (0 on, 1 off) for the stand-in loaders, which serve no ads anyway.
package com.qq.e.comm.managers.setting;

public class GlobalSetting {
    private static int personalizedState;

    public static void setPersonalizedState(int state) {
        personalizedState = state;
    }
}
