// Stand-in for the StarrySky audio library (com.lzx.starrysky): no registry serves it.
package com.lzx.starrysky.utils;

public class StarrySkyConstant {
    /** Whether songs are played through the ICache's proxy URL. */
    public static boolean KEY_CACHE_SWITCH = false;
}
