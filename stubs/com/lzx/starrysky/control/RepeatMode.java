// Stand-in for the StarrySky audio library (com.lzx.starrysky): no registry serves it.
package com.lzx.starrysky.control;

/** 100 in order, 200 one song, 300 shuffle; loop wraps the queue (100) or repeats the song (200). */
public class RepeatMode {
    public static final int REPEAT_MODE_NONE = 100;
    public static final int REPEAT_MODE_ONE = 200;
    public static final int REPEAT_MODE_SHUFFLE = 300;

    private final int repeatMode;
    private final boolean isLoop;

    public RepeatMode(int repeatMode, boolean isLoop) {
        this.repeatMode = repeatMode;
        this.isLoop = isLoop;
    }

    public int getRepeatMode() {
        return repeatMode;
    }

    public boolean isLoop() {
        return isLoop;
    }
}
