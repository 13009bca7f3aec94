// Stand-in for the StarrySky audio library (com.lzx.starrysky): no registry serves it.
package com.lzx.starrysky.control;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.lzx.starrysky.OnPlayProgressListener;
import com.lzx.starrysky.OnPlayerEventListener;
import com.lzx.starrysky.SongInfo;
import com.lzx.starrysky.cache.ICache;
import com.lzx.starrysky.manager.PlaybackStage;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * A queue played by one MediaPlayer on the main looper. Stage changes go to the tagged listeners
 * and to playbackState(); progress goes to the tagged progress listeners every second while playing.
 */
public class PlayerControl {
    private final Context context;
    private final ICache cache;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final MutableLiveData<PlaybackStage> stageData = new MutableLiveData<>();
    private final Map<String, OnPlayerEventListener> eventListeners = new LinkedHashMap<>();
    private final Map<String, OnPlayProgressListener> progressListeners = new LinkedHashMap<>();
    private final Random random = new Random();
    private MediaPlayer player;
    private List<SongInfo> playList = new ArrayList<>();
    private int index = -1;
    private boolean prepared;
    private String stage = PlaybackStage.IDLE;
    private boolean advance;
    private RepeatMode repeatMode = new RepeatMode(RepeatMode.REPEAT_MODE_NONE, false);
    private PlayerNotification notification;

    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            if (!isPlaying()) {
                return;
            }
            long pos = player.getCurrentPosition();
            long duration = player.getDuration();
            for (OnPlayProgressListener l : new ArrayList<>(progressListeners.values())) {
                l.onPlayProgress(pos, duration);
            }
            handler.postDelayed(this, 1000);
        }
    };

    private final Runnable timedOff = this::stopMusic;

    public PlayerControl(Context context, ICache cache) {
        this.context = context.getApplicationContext();
        this.cache = cache;
    }

    /** Plays list[index] from the start, unless it is the song already loaded: that one goes on (resumed if paused). */
    public void playMusic(List<SongInfo> list, int index) {
        SongInfo loaded = prepared ? getNowPlayingSongInfo() : null;
        playList = new ArrayList<>(list);
        if (loaded != null && index >= 0 && index < list.size() && loaded.getSongId().equals(list.get(index).getSongId())) {
            this.index = index;
            restoreMusic();
            return;
        }
        play(index);
    }

    public void skipToNext() {
        int next = repeatMode.getRepeatMode() == RepeatMode.REPEAT_MODE_SHUFFLE
                ? random.nextInt(playList.size()) : index + 1;
        if (next >= playList.size()) {
            if (!repeatMode.isLoop()) {
                return;
            }
            next = 0;
        }
        play(next);
    }

    public void skipToPrevious() {
        int prev = index - 1;
        if (prev < 0) {
            if (!repeatMode.isLoop()) {
                return;
            }
            prev = playList.size() - 1;
        }
        play(prev);
    }

    public void seekTo(long pos, boolean isPlayWhenPaused) {
        if (!prepared) {
            return;
        }
        player.seekTo((int) pos);
        if (isPlayWhenPaused) {
            restoreMusic();
        }
    }

    public void pauseMusic() {
        advance = false;
        if (isPlaying()) {
            player.pause();
            setStage(PlaybackStage.PAUSE, null);
        }
    }

    /** Resumes the paused song, or plays the current one again after a stop. */
    public void restoreMusic() {
        if (prepared && !isPlaying()) {
            player.start();
            setStage(PlaybackStage.PLAYING, null);
            handler.post(progressTick);
        } else if (!prepared && getNowPlayingSongInfo() != null) {
            play(index);
        }
    }

    public void stopMusic() {
        advance = false;
        handler.removeCallbacks(timedOff);
        if (player != null) {
            player.reset();
        }
        prepared = false;
        if (!PlaybackStage.IDLE.equals(stage)) {
            setStage(PlaybackStage.IDLE, null);
        }
    }

    public boolean isPlaying() {
        return PlaybackStage.PLAYING.equals(stage);
    }

    public List<SongInfo> getPlayList() {
        return playList;
    }

    public int getNowPlayingIndex() {
        return index;
    }

    public SongInfo getNowPlayingSongInfo() {
        return index >= 0 && index < playList.size() ? playList.get(index) : null;
    }

    public RepeatMode getRepeatMode() {
        return repeatMode;
    }

    public void setRepeatMode(int mode, boolean isLoop) {
        repeatMode = new RepeatMode(mode, isLoop);
    }

    /** Stops playback after time ms; 0 cancels a pending stop. */
    public void stopByTimedOff(long time, boolean isPause, boolean isFinishCurrSong) {
        // isPause and isFinishCurrSong are ignored, so when the timer fires it always stops
        // playback outright. The library can instead pause, or wait for the current song to end.
        handler.removeCallbacks(timedOff);
        if (time > 0) {
            handler.postDelayed(timedOff, time);
        }
    }

    public void addPlayerEventListener(OnPlayerEventListener listener, String tag) {
        eventListeners.put(tag, listener);
    }

    public void setOnPlayProgressListener(OnPlayProgressListener listener, String tag) {
        progressListeners.put(tag, listener);
    }

    /** Removes this listener, whatever its tag; one registered since under the same tag stays. */
    public void removePlayerEventListener(OnPlayerEventListener listener) {
        eventListeners.values().remove(listener);
    }

    public void removeProgressListener(OnPlayProgressListener listener) {
        progressListeners.values().remove(listener);
    }

    /**
     * Shows a notification while a song plays (updated when the song changes, removed when playback
     * stops); its tap starts tapClass, an activity or a receiver, to open targetClass.
     */
    public void setNotification(int smallIcon, String targetClass, Class<?> tapClass) {
        notification = new PlayerNotification(context, smallIcon, targetClass, tapClass);
    }

    public LiveData<PlaybackStage> playbackState() {
        return stageData;
    }

    /** Frees the MediaPlayer; used when StarrySky is set up again. */
    public void release() {
        handler.removeCallbacksAndMessages(null);
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private void play(int i) {
        if (i < 0 || i >= playList.size()) {
            return;
        }
        advance = false;
        index = i;
        SongInfo song = playList.get(i);
        prepared = false;
        handler.removeCallbacks(progressTick);
        setStage(PlaybackStage.SWITCH, null);
        String url = song.getSongUrl();
        if (cache != null && cache.isOpenCache()) {
            String proxy = cache.getProxyUrl(url, song);
            if (proxy != null) {
                url = proxy;
            }
        }
        MediaPlayer mp = player();
        mp.reset();
        try {
            mp.setDataSource(url);
            mp.prepareAsync();
        } catch (Exception e) {
            setStage(PlaybackStage.ERROR, e.getMessage());
        }
    }

    /**
     * Plays with the platform MediaPlayer, with callbacks on the main looper, in place of the
     * library's background player service.
     */
    private MediaPlayer player() {
        if (player == null) {
            player = new MediaPlayer();
            player.setOnPreparedListener(mp -> {
                prepared = true;
                mp.start();
                setStage(PlaybackStage.PLAYING, null);
                handler.post(progressTick);
            });
            player.setOnCompletionListener(mp -> onCompletion());
            player.setOnErrorListener((mp, what, extra) -> {
                prepared = false;
                setStage(PlaybackStage.ERROR, "what=" + what + ", extra=" + extra);
                return true;
            });
        }
        return player;
    }

    /**
     * IDLE first (a listener may stop or pause there), then the next song by the repeat mode,
     * posted so the player has left its completion callback.
     */
    private void onCompletion() {
        advance = true;
        setStage(PlaybackStage.IDLE, null);
        handler.post(() -> {
            if (advance) {
                playNextByMode();
            }
        });
    }

    private void playNextByMode() {
        if (repeatMode.getRepeatMode() != RepeatMode.REPEAT_MODE_ONE) {
            skipToNext();
        } else if (repeatMode.isLoop()) {
            play(index);
        }
    }

    private void setStage(String newStage, String errorMsg) {
        stage = newStage;
        PlaybackStage s = new PlaybackStage(newStage, getNowPlayingSongInfo(), errorMsg);
        if (notification != null && PlaybackStage.PLAYING.equals(newStage)) {
            notification.show(getNowPlayingSongInfo());
        } else if (notification != null && PlaybackStage.IDLE.equals(newStage)) {
            notification.cancel();
        }
        for (OnPlayerEventListener l : new ArrayList<>(eventListeners.values())) {
            l.onPlaybackStageChange(s);
        }
        stageData.setValue(s);
    }
}
