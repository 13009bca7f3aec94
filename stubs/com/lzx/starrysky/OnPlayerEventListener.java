// Stand-in for the StarrySky audio library (com.lzx.starrysky): no registry serves it.
package com.lzx.starrysky;

import com.lzx.starrysky.manager.PlaybackStage;

public interface OnPlayerEventListener {
    void onPlaybackStageChange(PlaybackStage stage);
}
