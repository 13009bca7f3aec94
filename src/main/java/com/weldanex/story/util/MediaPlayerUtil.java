/*
 * Extends MediaPlayer as a single, lazily created player shared by every caller, so starting a new
 * track replaces whatever was playing.
 */
package com.weldanex.story.util;

import android.media.MediaPlayer;

import java.io.IOException;

/**
 * 绘本背景音频，全局一个播放器
 */
public class MediaPlayerUtil extends MediaPlayer {
    private static MediaPlayerUtil instance;

    public static synchronized MediaPlayerUtil getMediaPlayer() {
        if (instance == null) {
            instance = new MediaPlayerUtil();
        }
        return instance;
    }

    /**
     * 从头播放url，播完回调onFinish
     */
    public void player(String url, OnPlayFinishListener listener) {
        try {
            // reset returns the player to the idle state, which setDataSource needs before it will
            // accept a new source.
            reset();
            setDataSource(url);
            // Preparation runs asynchronously, so playback starts from the prepared callback.
            setOnPreparedListener(MediaPlayer::start);
            setOnCompletionListener(mp -> listener.onFinish());
            prepareAsync();
        } catch (IOException e) {
            // If the source cannot be set, the error is only logged and nothing plays.
            e.printStackTrace();
        }
    }

    public void stopPlay() {
        reset();
    }

    public interface OnPlayFinishListener {
        void onFinish();
    }
}
