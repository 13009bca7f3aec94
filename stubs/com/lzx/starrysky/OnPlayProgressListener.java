// Stand-in for the StarrySky audio library (com.lzx.starrysky): no registry serves it.
package com.lzx.starrysky;

public interface OnPlayProgressListener {
    /** Both in milliseconds. */
    void onPlayProgress(long currPos, long duration);
}
